/*
 * Builds a centered permission dialog around a PermissionDialogView. Confirm runs the caller's
 * callback and then dismisses, while cancel only dismisses.
 */
package app.account.view

import android.content.Context
import android.view.Gravity
import android.view.View
import com.renrolin.uix.BaseDialog
import com.work.mine.R

class PermissionDialog(context: Context, theme: Int, view: View) : BaseDialog(context, theme, view) {

    companion object PermissionDialogFactory {

        fun create(c: Context, confirm: () -> Unit): PermissionDialog {
            val view = PermissionDialogView(c)
            val dialog = PermissionDialog(c, R.style.DialogThemeDefalut, view)
            // Touching outside dismisses the dialog without calling either the caller's confirm or
            // the view's cancel.
            dialog.setCanceledOnTouchOutside(true)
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
