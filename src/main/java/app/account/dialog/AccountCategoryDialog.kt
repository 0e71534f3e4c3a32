/*
 * Builds a dialog anchored to the bottom of the screen, with an AccountCategoryListView as its
 * content. When a category is picked, the caller hears about it and then the dialog closes.
 */
package app.account.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import com.base.common.R
import com.renrolin.uix.BaseDialog
import com.work.user.billdata.entity.AccountCategory

class AccountCategoryDialog(context: Context, style: Int, contentView: View) : BaseDialog(context, style, contentView) {

    companion object factory {
        fun show(cxt: Context, category: AccountCategory?, position: Int, callBack: ((AccountCategory) -> Unit)?): AccountCategoryDialog {
            val detailView = AccountCategoryListView(cxt)
            val dialog = AccountCategoryDialog(cxt, R.style.DialogThemeDefalut, detailView)
            dialog.setAnimation(R.style.BottomToTopAnim)
            dialog.setGravity(Gravity.BOTTOM)
            // The caller's callback runs before dismiss, and a null callback still lets the dialog
            // close on a pick.
            detailView.setCallBack { c ->
                callBack?.invoke(c)
                dialog.dismiss()
            }
            // The position is passed on as the list's selectedId, which drives the database
            // queries, while category decides which row is highlighted.
            detailView.show(category, position)
            return dialog
        }
    }
}
