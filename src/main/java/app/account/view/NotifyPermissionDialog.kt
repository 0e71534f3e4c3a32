/*
 * Builds a centered notification-permission dialog around a NotifyPermissionView and wires its two
 * callbacks. The caller's confirm runs before the dialog dismisses, while the close action only
 * dismisses.
 */
package app.account.view

import android.content.Context
import android.view.Gravity
import android.view.View
import com.renrolin.uix.BaseDialog
import com.work.user.R

class NotifyPermissionDialog(context: Context, theme: Int, view: View) : BaseDialog(context, theme, view) {

    companion object NotifyPermissionDialogFactory {

        fun create(c: Context, confirm: () -> Unit): NotifyPermissionDialog {
            val view = NotifyPermissionView(c)
            val dialog = NotifyPermissionDialog(c, R.style.DialogThemeDefalut, view)
            // Touching outside does not dismiss it, so the view's buttons are the way to close it.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setGravity(Gravity.CENTER)
            view.confirm = {
                confirm()
                dialog.dismiss()
            }
            view.cancel = {
                dialog.dismiss()
            }
            return dialog
        }
    }
}
