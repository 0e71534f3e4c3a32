/*
 * Builds a full-screen purchase-confirmation dialog around a PayTipsView. The factory binds the
 * clothing and examine data into the view, wraps the view in the dialog, and then wires the view's
 * two callbacks so that each one dismisses the dialog.
 */
package app.shop.catclothing.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.renrolin.uix.BaseDialog
import app.common.util.DensityUtils
import com.work.home.R
import com.work.home.shop.BuyExamine
import com.work.user.escort.ShopCatClothing

class BuyPayTipsDialog(context: Context, themeResId: Int, view: View) : BaseDialog(context, themeResId, view) {

    companion object Factory{

        fun create(cxt: Context, clothing: ShopCatClothing , buyexamine: BuyExamine,  onClickRight: (checked: Boolean, payment: String, commodityId:String,commodityName:String ) -> Unit): BuyPayTipsDialog {
            val view = PayTipsView(cxt)
            view.bindData(clothing,buyexamine)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // The dialog is created before the callbacks are assigned, because both lambdas
            // capture it in order to dismiss it.
            val dialog = BuyPayTipsDialog(cxt, R.style.DialogThemeDefalut, view)

            view.onClickLeft = {
                dialog.dismiss()
            }

            // Dismisses first, then passes the checkbox state, payment type and commodity fields
            // to the caller unchanged.
            view.onClickRight = { checked, payment, commodityId,commodityName ->
                dialog.dismiss()
                onClickRight(checked, payment, commodityId,commodityName)
            }

            dialog.setAnimation(R.style.CenterFadeAnim)
            // The dialog is sized to the whole screen, and outside taps do not close it.
            dialog.width = DensityUtils.screenWidth(cxt)
            dialog.height = DensityUtils.screenHeight(cxt)
            dialog.setCanceledOnTouchOutside(false)
            return dialog
        }
    }

}
