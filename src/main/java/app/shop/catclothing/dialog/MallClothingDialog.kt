/*
 * A factory for a dialog as wide as the screen that shows one clothing item's details in a
 * ClothingDetailView and logs a page-show report on each create call.
 */
package app.shop.catclothing.dialog

import android.content.Context
import android.view.View
import com.velnofen.xmlog.report.XMReportUtils
import com.work.home.R
import com.work.user.escort.ShopCatClothing
import com.renrolin.uix.BaseDialog
import app.common.util.DensityUtils

/**
 * 服装详情
 */
class MallClothingDialog(context: Context, themeResId: Int, view: View) :
    BaseDialog(context, themeResId, view) {

    companion object {
        /**
         *  canBuy 是否可购买
         */
        fun create(
            cxt: Context,
            item: ShopCatClothing,
            canBuy: Boolean = true,
        ): MallClothingDialog {
            val view: ClothingDetailView = ClothingDetailView(cxt);
            // isBuy is assigned before accept, so it is already set when the view receives the
            // item.
            view.isBuy = canBuy;
            view.accept(item);
            val dialog = MallClothingDialog(cxt, R.style.DialogThemeDefalut, view);
            dialog.setWidth(DensityUtils.screenWidth(cxt))
            dialog.setCanceledOnTouchOutside(false)
            // The view's close callback dismisses the dialog; touching outside does not.
            view.onClickClose = { dialog.dismiss() };
            XMReportUtils.actionShowReport("Page","MallClothing")
            return dialog;
        }
    }

}
