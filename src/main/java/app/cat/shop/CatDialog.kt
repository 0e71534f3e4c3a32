/*
 * Builds a full-screen dialog around a CatShopView that shows one shop cat and lets the user
 * either buy it or go add a bill for the cat's mission. createDialog binds the view and wires its
 * confirm callback: a true result calls requestUnlock, and a false result opens the bill screen.
 * It then posts the first-cat guide and records the cat through ShopCatCache before returning the
 * dialog. requestUnlock sends the buy request with the cached user's token. When the response
 * holds a Cat, PurchaseCallback reloads and syncs the cat home, dismisses the dialog with a toast
 * and, 100 ms later, shows a celebration animation.
 */
package app.cat.shop

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.alibaba.android.arouter.launcher.ARouter
import briveren.http.BriveRen
import briveren.http.HttpRequest
import com.renrolin.uix.BaseDialog
import briveren.util.ThreadUtils
import com.component.sdk.toast.ToastHelper
import app.guide.GuideHelper
import com.velnofen.xmlog.report.XMReportUtils
import app.shop.cat.ui.CatApi
import com.work.home.shop.ShopCatInfo
import app.shop.catlist.ShopCatCache
import app.config3.CatHomeManager
import com.work.user.R
import app.account.service.BillCategoryManager
import user.cache.UserCache
import app.celebrate.view.CelebrateView
import com.work.user.escort.Cat

class CatDialog(context: Context, theme: Int, view: View) : BaseDialog(context, theme, view) {

    /**
     * Draws the window edge to edge: the layout-fullscreen and stable flags, plus short-edge
     * cutout mode on Android P and later, let content extend under the status bar and notch, and
     * the attributes are set to fill the screen both ways.
     */
    override fun updateWindow(wm: Window) {
        wm.decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        wm.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL)
        val lp = wm.attributes
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    companion object {

        /**
         * The caller's confirm runs after either branch of the view's confirm result but not on
         * cancel, which only dismisses; touches outside the dialog never close it.
         */
        fun createDialog(c: Context, shopCatInfo: ShopCatInfo, confirm: () -> Unit): CatDialog {
            val catShopView = CatShopView(c)
            catShopView.bind4(shopCatInfo)
            val dialog = CatDialog(c, R.style.DialogThemeDefalutFullScreen, catShopView)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setGravity(Gravity.CENTER)
            catShopView.confirm = { confirmed ->
                if (confirmed) {
                    requestUnlock(c, shopCatInfo, dialog)
                    // For CAT_1, starting the purchase also marks the guide as seen for the
                    // current account id.
                    if (TextUtils.equals(shopCatInfo.cat_code, "CAT_1")) {
                        GuideHelper.markGuideSeen(UserCache.getAccid())
                    }
                } else {
                    ThreadUtils.post { showMissionBill(shopCatInfo, dialog) }
                }
                confirm()
            }
            catShopView.cancel =  {
                dialog.dismiss()
            }
            scheduleGuide(dialog, shopCatInfo)
            ShopCatCache.markUnlocked(shopCatInfo)
            XMReportUtils.actionShowReport("Page", "MallCat")
            return dialog
        }

        /**
         * Posting to the view's queue defers the guide until after the view is attached and laid
         * out, when the submit button's window rect can be measured.
         */
        private fun scheduleGuide(dialogView: BaseDialog, info: ShopCatInfo) {
            // The cast assumes the dialog's view is a CatShopView, as createDialog builds it; any
            // other view throws ClassCastException here.
            val catDetailView = dialogView.view as CatShopView
            catDetailView.post { showUnlockGuide(info, catDetailView, dialogView) }
        }

        // Points the first-cat guide at the submit button and locks the dialog until it is used
        private fun showUnlockGuide(info: ShopCatInfo, view: CatShopView, dialogView: BaseDialog) {
            // The guide appears only when all four hold: the account's first-cat guide is pending,
            // the cat is unlocked (is_unlock 1), it is not owned (is_have 0), and its code is
            // CAT_1.
            if (GuideHelper.isFirstGetCatPending(UserCache.getAccid()) &&
                info.is_unlock == 1 && info.is_have == 0 && TextUtils.equals("CAT_1", info.cat_code)
            ) {
                val laySubmit = view.binding.laySubmit
                val winContent = dialogView.bv.window?.decorView?.findViewById<View>(Window.ID_ANDROID_CONTENT) as ViewGroup?
                if (winContent == null)
                    return
                dialogView.bv.setCancelable(false)
                GuideHelper.showGuideView(
                    GuideHelper.createTextGuide(
                        laySubmit.context, "点击获取", GuideHelper.getWindowRect(
                            laySubmit
                        )
                    ), winContent
                )
            }
        }

        /**
         * Does nothing when there is no cached user or the token is null or empty; a missing
         * cat_code is sent as an empty string. The result is handled by PurchaseCallback.
         */
        fun requestUnlock(c: Context, shopCatInfo: ShopCatInfo, dialog: CatDialog) {
            var user = UserCache.getUser()
            val token = user?.token
            val catCode = shopCatInfo.cat_code ?: ""
            if (!TextUtils.isEmpty(token)) {
                BriveRen.createService(CatApi::class.java)
                    .buyCat(token!!, catCode, PurchaseCallback(dialog, c, shopCatInfo))
                    .execute()
            }
        }

        /**
         * Uses only the first category of the first mission; if either list is null or empty,
         * categoryId stays 0 and id 0 is still looked up. Example: missions with categories [5, 7]
         * then [9] give category 5. The dialog is dismissed after navigating.
         */
        private fun showMissionBill(shopCatInfo: ShopCatInfo, dialogView: CatDialog) {
            var categoryId = 0
            val missions = shopCatInfo.mission
            if (missions != null && missions.size > 0) {
                val categorys = missions[0].category
                if (categorys != null && categorys.size > 0) {
                    // 只取第一个
                    categoryId = categorys[0]
                }
            }
            // 获取账单类目
            var billCategory = BillCategoryManager.getCategoryById(categoryId.toLong())
            ARouter.getInstance().build("/bill/AddBillActivity").withParcelable("currentCategory", billCategory).navigation()
            dialogView.dismiss()
        }

        internal class PurchaseCallback(
            private val dialog: CatDialog,
            private val context: Context,
            private val shopCatInfo: ShopCatInfo
        ) : HttpRequest.HttpCallback {

            /**
             * Only a non-null Cat in the response counts as a purchase; otherwise the dialog stays
             * open. The cat home is synced whichever of its two callbacks loadCatHome invokes.
             */
            override fun onSuccess(request: HttpRequest) {
                val response = request.getData() as CatApi.CatResponse?
                val catEscort = response?.responseData as Cat?
                if (catEscort != null) {
                    CatHomeManager.loadCatHome({ _ ->
                        CatHomeManager.syncCatHome { }
                    }, {
                        CatHomeManager.syncCatHome { }
                    })
                    ThreadUtils.runOnUiThread { dismissAfterPurchase(dialog) }
                    // The celebration is scheduled 100 ms after the dismissal is queued and uses
                    // the context captured when the dialog was created.
                    ThreadUtils.postDelayed({ showCatDescription(context, shopCatInfo) }, 100L)
                }
            }

            companion object {
                private fun showCatDescription(context: Context, shopCatInfo: ShopCatInfo) {
                    val view = CelebrateView(context)
                    val name = shopCatInfo.cat_name ?: ""
                    // CAT_1 uses a bundled asset. Other cats use the url of the last resource
                    // whose type is general, so with two general entries the second wins; if none
                    // matches or resource is null, an empty url is passed.
                    var cu = ""
                    if (TextUtils.equals(shopCatInfo.cat_code, "CAT_1")) {
                        cu = "asset://cat/jizhangmao/CAT_1_general.zip"
                    } else if (shopCatInfo.resource != null) {
                        shopCatInfo.resource?.let {
                            for (item in it) {
                                if (TextUtils.equals("general", item.type)) {
                                    cu = item.url
                                }
                            }
                        }
                    }
                    view.show(cu, name, "", CelebrateView.getCelebrateType())
                }

                private fun dismissAfterPurchase(dialog: CatDialog) {
                    ToastHelper.show(BriveRen.getContext(), "已购买")
                    dialog.dismiss()
                }
            }

            /**
             * Errors leave the dialog open, and no message is shown from this callback.
             */
            override fun onError(request: HttpRequest?, error: HttpRequest.ErrorInfo?): Boolean {
                return false
            }
        }
    }
}
