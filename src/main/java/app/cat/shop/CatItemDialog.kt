/*
 * Builds a centered purchase dialog around a GoodsBuyView for one CatItem, and sends the buy
 * request when the view confirms. createDialog stores the item in the companion's selectedItem,
 * and buyItem later reads that field for the item code, so the purchase always uses whichever item
 * createDialog set last. On a response that carries a Master, the cached master is replaced, and
 * then a toast is shown and the dialog dismissed on the UI thread.
 */
package app.cat.shop

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import app.shop.cat.ui.CatApi
import com.renrolin.uix.BaseDialog
import com.velnofen.xmlog.report.XMReportUtils
import com.work.user.R
import com.work.user.escort.CatItem
import briveren.http.BriveRen
import briveren.http.HttpRequest
import briveren.util.ThreadUtils
import com.component.sdk.toast.ToastHelper
import com.work.user.escort.Master
import user.cache.UserCache

class CatItemDialog(context: Context, themeResId: Int, view: View): BaseDialog(context, themeResId, view) {
    companion object {
        /**
         * Lives in the companion object, so all dialogs share it; buyItem returns at once while it
         * is null.
         */
        var selectedItem: CatItem? = null
        /**
         * Sends nothing unless an item is selected and the cached user has a non-empty token; the
         * amount is sent as a decimal string, so 3 becomes "3".
         */
        fun buyItem(amount: Int, dialog: CatItemDialog) {
            if (selectedItem == null) return
            val user = UserCache.getUser()
            val token = user?.token
            if (!TextUtils.isEmpty(token)) {
                BriveRen.createService(CatApi::class.java).buyItem(
                    token!!, selectedItem?.item_code ?: "", amount.toString(),
                    object: HttpRequest.HttpCallback {
                        override fun onSuccess(response: HttpRequest) {
                            // If either the response object or its responseData is null, nothing
                            // more happens: the cache is untouched and the dialog stays open.
                            val master = (response.response as CatApi.MasterResponse?)?.responseData as Master?
                            if (master != null) {
                                UserCache.setMaster(master)
                                // Posted to the UI thread so that the toast and dismissal run
                                // there, whichever thread delivers the callback.
                                ThreadUtils.runOnUi {
                                    ToastHelper.show(BriveRen.getContext(), "已购买")
                                    dialog.dismiss()
                                }
                            }
                        }

                        // No local handling here, so on error nothing is cached and the dialog
                        // stays open.
                        override fun onError(request: HttpRequest?, error: HttpRequest.ErrorInfo?): Boolean {
                            return false
                        }
                    }).execute()
            }
        }

        fun createDialog(c: Context, catItem: CatItem, confirm: () -> Unit): CatItemDialog {
            val view = GoodsBuyView(c)
            // Must be assigned before the confirm lambda can fire, because buyItem reads this
            // field rather than catItem.
            selectedItem = catItem
            view.bindCatItem(catItem)
            val dialog = CatItemDialog(c, R.style.DialogThemeDefalut, view)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setGravity(Gravity.CENTER)

            // Runs the caller's callback first, then buys view.getGoodsNum(), read at tap time so the
            // chosen quantity is used.
            view.confirm = {
                confirm.invoke()
                buyItem(view.getGoodsNum(), dialog)
            }
            view.cancel = {
                dialog.dismiss()
            }
            // Reports a page-show event chosen by item type; any other type reports nothing.
            if (selectedItem?.type == "food") {
                XMReportUtils.actionShowReport("Page", "MallCatFood")
            } else if(selectedItem?.type == "health") {
                XMReportUtils.actionShowReport("Page", "MallMedicine")
            }
            return dialog
        }
    }


}
