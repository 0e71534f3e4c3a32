/*
 * Builds a bottom-anchored dialog that holds an account list and an add button. create inflates
 * the layout and wraps its root in the dialog. It then connects the list's selection callback so a
 * picked AccountDetail is reported and the dialog closes. Finally it preselects the given detail
 * or id, and makes the add button open the account category route.
 */
package app.account.dialog

import android.content.Context
import com.component.sdk.getLastClickTime
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import app.bill.binding.TransferChooseAccountDialogBinding
import com.alibaba.android.arouter.launcher.ARouter
import com.base.common.R
import com.renrolin.uix.BaseDialog
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import com.work.user.billdata.entity.AccountDetail

class AccountDetailDialog2(
    context: Context, themeResId: Int, contentView: View
) : BaseDialog(context, themeResId, contentView) {

    companion object Creator {
        fun create(
            cxt: Context,
            detail: AccountDetail?,
            accountId: Long = -1L,
            onSelected: ((AccountDetail) -> Unit)?,
        ): AccountDetailDialog2 {
            val df = inflateBinding(cxt)
            val mDialog = AccountDetailDialog2(
                cxt, R.style.DialogThemeDefalut, df.root
            )
            mDialog.setAnimation(R.style.BottomToTopAnim)
            mDialog.setGravity(Gravity.BOTTOM)
            // The chosen item is reported before dismissing; when onSelected is null, picking an
            // item only closes the dialog.
            df.accountListView.setCallBack() {
                onSelected?.invoke(it)
                mDialog.dismiss()
            }
            // accountId falls back to -1L when callers omit it; matching against detail or id is
            // left to setSelectedDetail.
            df.accountListView.setSelectedDetail(detail, accountId)
            val addButton = df.addBtn
            addButton.setOnClickListener {
                // 800ms 内的重复点击被忽略
                val currentTimeMillis = System.currentTimeMillis()
                // A tap passes when more than 800 ms separate it from the stored time, e.g. 1000
                // ms later passes, 500 ms later is dropped. A Checkable view always passes.
                if (Math.abs(currentTimeMillis - getLastClickTime(addButton)) > 800L || addButton is Checkable) {
                    ClickAudioPlayer.play()
                    // Only accepted taps update the stored time, so dropped taps do not extend the
                    // 800 ms window.
                    addButton.setLastClickTime(currentTimeMillis)
                    ARouter.getInstance().build("/bill/AccountCategoryActivity")
                        .navigation()
                }
            }
            return mDialog
        }

        /**
         * Inflated with a null parent and not attached, so the root is free to become the dialog's
         * content view.
         */
        private fun inflateBinding(context: Context): TransferChooseAccountDialogBinding {
            return TransferChooseAccountDialogBinding.inflate(LayoutInflater.from(context), null, false)
        }
    }
}
