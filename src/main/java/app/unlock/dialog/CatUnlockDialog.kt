/*
 * Builds a full-screen dialog that announces an unlocked cat and offers a button that leads to the
 * shop. The companion's create fills an UnlockDialogView with the CatUnLock data and wires its
 * confirm and cancel callbacks to navigation and dismissal. It also records the unlock in
 * UserCache and CatHomeManager and schedules a first-time guide over the buy button. show displays
 * nothing when the stored no-tip time falls on today; UnlockDialogView writes that time to
 * CacheUtil under the same per-account key.
 */
package app.unlock.dialog

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.alibaba.android.arouter.launcher.ARouter
import app.config3.CatHomeManager
import app.config3.ShopCategories
import user.cache.UserCache
import com.renrolin.uix.BaseDialog
import app.util.DateUtils
import com.component.sdk.CacheUtil
import app.guide.GuideHelper
import com.work.user.R
import com.work.user.billdata.dto.CatUnLock
import java.util.Date

class CatUnlockDialog(context: Context, theme: Int, view: View) :
    BaseDialog(context, theme, view) {

    companion object {

        /**
         * Returns the dialog without showing it, and the unlock count and unlock event are posted
         * here, so they happen even when show later returns early.
         */
        fun create(context: Context, catUnLock: CatUnLock, confirm: () -> Unit): CatUnlockDialog {
            val unlockDialogView = UnlockDialogView(context)
            unlockDialogView.showUnlockResult(catUnLock)
            val catUnlockDialog =
                CatUnlockDialog(context, R.style.DialogThemeDefalutFullScreen, unlockDialogView)
            catUnlockDialog.setCanceledOnTouchOutside(false)
            catUnlockDialog.setGravity(Gravity.CENTER)
            // Confirm opens the shop on category 1 with this cat's code, then runs the caller's
            // callback and only then dismisses.
            unlockDialogView.confirm = {
                ARouter.getInstance()
                    .build("/home/ShopActivity")
                    .withInt("shopType", ShopCategories.CATEGORY_1)
                    .withString("catCode", catUnLock.cat_code)
                    .navigation()
                confirm.invoke()
                catUnlockDialog.dismiss()
            }

            unlockDialogView.cancel = {
                catUnlockDialog.dismiss()
            }
            UserCache.incrementUnlock()
            CatHomeManager.postUnlockEvent(catUnLock.cat_code)
            showBuyGuide(catUnlockDialog, catUnLock)
            return catUnlockDialog
        }

        private fun showBuyGuide(
            dialog: BaseDialog,
            catUnLock: CatUnLock,
        ) {
            val buyView = dialog.view.findViewById<View>(R.id.tv_buy)
            // Posting defers the guide until the view has been laid out, so the button's position
            // is read after layout rather than before.
            buyView.post {
                showGuideTip(dialog, catUnLock, buyView)
            }
        }

         fun showGuideTip(
            dialog: BaseDialog,
            catUnLock: CatUnLock,
            buyView: View,
        ) {
            // With no window or content root, it returns quietly and no guide appears.
            val decorView = dialog.bv.window?.decorView ?: return
            val root = decorView.findViewById<ViewGroup>(android.R.id.content) ?: return

            // Only the CAT_1 unlock, while this account's first-cat guide is pending, gets the
            // guide; the dialog is made non-cancelable while the guide overlays the content root.
            if (GuideHelper.isFirstGetCatPending(UserCache.getAccid())
                && TextUtils.equals("CAT_1", catUnLock.cat_code)
            ) {
                dialog.bv.setCancelable(false)
                val context = buyView.getContext()
                val guideLayerHelper = GuideHelper.createTextGuide(
                    context,
                    "去看看我们得到了什么？",
                    GuideHelper.getWindowRect(buyView)
                )
                GuideHelper.showGuideView(guideLayerHelper, root)
            }
        }

    }

    /**
     * Returning this without calling super.show keeps the return type for callers while leaving
     * the dialog hidden.
     */
    override fun show(): BaseDialog {
        val accid = UserCache.getUser()?.accid
        val longValue = CacheUtil.getLong("${accid}_unlock_no_tip")
        // The user switched the tip off for the stored date
        if (DateUtils.isToday(Date(longValue))) {
            return this
        }
        return super.show()
    }

    /**
     * Lays the window out behind the system bars as an application panel filling the screen, and
     * on Android P and later lets it extend into short-edge display cutouts.
     */
    override fun updateWindow(wm: Window) {
        val decorView = wm.decorView
        decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        wm.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL)
        val attributes = wm.attributes


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT
    }
}
