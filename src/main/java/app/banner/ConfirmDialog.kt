/*
 * Builds a centered confirmation dialog around a VipServiceDialogView. The factory wires the
 * view's save button so that a tap runs the caller's callback and then closes the dialog.
 */
package app.banner

import android.content.Context
import android.view.Gravity
import android.view.View
import com.renrolin.uix.BaseDialog
import com.work.mine.R

/**
 * 会员服务确认弹窗
 */
class ConfirmDialog(context: Context, themeResId: Int, view: View) :
    BaseDialog(context, themeResId, view) {

    companion object DialogFactory {
        fun create(c: Context, confirm: () -> Unit): ConfirmDialog {
            val dialogView = VipServiceDialogView(c)
            val dialog = ConfirmDialog(c, R.style.DialogThemeDefalut, dialogView).apply {
                setCanceledOnTouchOutside(true)
                setGravity(Gravity.CENTER)
            }
            // Assigned after the dialog exists so the lambda can capture it; the caller's callback
            // runs first, then dismiss.
            dialogView.confirm = {
                confirm.invoke()
                dialog.dismiss()
            }

            return dialog
        }
    }
}
