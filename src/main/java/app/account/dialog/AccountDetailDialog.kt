/*
 * Builds a dialog anchored to the bottom of the screen around an AccountDetailView and links its
 * account list to the caller's callback.
 */
package app.account.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import com.base.common.R
import com.renrolin.uix.BaseDialog
import com.work.user.billdata.entity.AccountDetail

class AccountDetailDialog(context: Context, style: Int, contentView: View) : BaseDialog(context, style, contentView) {

    companion object factory {
        fun show(cxt: Context, detail: AccountDetail?, callBack: ((AccountDetail) -> Unit)?): AccountDetailDialog {
            val detailView = AccountDetailView(cxt)
            val dialog = AccountDetailDialog(cxt, R.style.DialogThemeDefalut, detailView)
            dialog.setAnimation(R.style.BottomToTopAnim)
            dialog.setGravity(Gravity.BOTTOM)
            // The callback gets the chosen account and a change flag. The dialog closes only when
            // the flag is true, and the caller is told either way, after any dismiss.
            detailView.bindDetail(detail) { c, isChange ->
                if (isChange) {
                    dialog.dismiss()
                }
                callBack?.invoke(c)
            }
            return dialog
        }
    }
}
