/*
 * Builds a centered confirmation dialog around a DeleteAccountView and routes its two buttons:
 * confirm runs the caller's action and then dismisses, while cancel only dismisses.
 */
package app.account.view

import android.content.Context
import android.view.Gravity
import android.view.View
import com.renrolin.uix.BaseDialog
import com.work.user.R

class ConfirmDialog : BaseDialog {
    constructor(context: Context, themeResId: Int, view: View) : super(context, themeResId, view)

    companion object {
        fun createDialog(c: Context, confirm: ()->Unit): ConfirmDialog {
            val deleteAccountView = DeleteAccountView(c)
            val dialogView = ConfirmDialog(c, R.style.DialogThemeDefalut, deleteAccountView)
            // Touching outside the dialog leaves it open.
            dialogView.setCanceledOnTouchOutside(false)
            dialogView.setGravity(Gravity.CENTER)
            // The caller's action runs before dismiss, so it executes while the dialog is still
            // showing.
            deleteAccountView.confirm = {
                confirm.invoke()
                dialogView.dismiss()
            }
            deleteAccountView.cancel = {
                dialogView.dismiss()
            }

            return dialogView
        }
    }
}
