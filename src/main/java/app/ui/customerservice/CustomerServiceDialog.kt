/*
 * Builds a centered, fade-animated dialog around a CustomerServiceView and wires the view's two
 * callbacks to it. The companion show method sets the size and behavior, then returns the dialog.
 */
package app.ui.customerservice

import android.content.Context
import android.view.Gravity
import android.view.View
import com.renrolin.uix.BaseDialog
import app.common.util.DensityUtils
import com.work.user.R

class CustomerServiceDialog(context: Context, themeResId: Int, view: View) :
    BaseDialog(context, themeResId, view) {
    companion object {
        fun show(
            c: Context,
            goQQ: (CustomerServiceDialog) -> Unit
        ): CustomerServiceDialog {
            val serviceView = CustomerServiceView(c)
            val dialog = CustomerServiceDialog(c, R.style.DialogThemeDefalut, serviceView)
            dialog.setAnimation(R.style.CenterFadeAnim)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setGravity(Gravity.CENTER)
            dialog.setHeight(DensityUtils.getScreenHeight(c))
            // The caller's goQQ runs before dismiss, so it receives the dialog while the dialog is
            // still open.
            serviceView.goQQ = {
                goQQ(dialog)
                dialog.dismiss()
            }
            serviceView.cloes = {
                dialog.dismiss()
            }
            return dialog
        }
    }
}
