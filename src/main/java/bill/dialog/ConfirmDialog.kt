/*
 * Builds a centered confirmation dialog around a DeleteAccountView that shows the given text, and
 * tapping outside does not close it.
 */
package bill.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import com.renrolin.uix.BaseDialog
import com.work.user.R

class ConfirmDialog(context: Context, themeId: Int, view: View) :
    BaseDialog(context, themeId, view) {

    companion object factory {

        fun create(c: Context, text: String, confirm: () -> Unit): ConfirmDialog {
            val view = DeleteAccountView(c).apply {
                setContent(text)
            }
            val dialogView = ConfirmDialog(c, R.style.DialogThemeDefalut, view)
            dialogView.setCanceledOnTouchOutside(false)
            dialogView.setGravity(Gravity.CENTER)

            // Confirm runs the caller's callback and then dismisses, while cancel only dismisses,
            // so the callback never runs on cancel.
            view.confirm = {
                confirm()
                dialogView.dismiss()
            }

            view.cancel = {
                dialogView.dismiss()
            }
            return dialogView
        }
    }

}
