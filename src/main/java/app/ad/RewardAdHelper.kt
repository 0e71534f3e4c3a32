/*
 * Launches rewarded video ads for five placements and turns a verified reward into app callbacks.
 * Each show method resolves the activity from the context, shows a loading dialog and hands
 * RewardVideoManager a placement key plus a RewardVideoCallback wrapping one private listener. The
 * listeners dismiss the dialog when the ad shows and post a failure toast on error. They call the
 * caller's reward lambda only when the ad reports a reward and the cached user has a non-empty
 * token. The cat and fish listeners then call CatApi with that token and, on success, reload the
 * cat home data and toast the amount from the response.
 */
package app.ad

import android.content.Context
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import app.core.model.AdErrorInfo
import app.core.model.AdListener
import app.ad.manager.RewardVideoManager
import app.ad.reward2.RewardVideoCallback
import app.config3.CatHomeManager
import com.component.sdk.toast.ToastHelper
import com.work.user.escort.CatHome
import briveren.http.HttpRequest
import briveren.http.LoadingDialogManager
import briveren.http.BriveRen as ServiceFactory
import app.common.util.ActivityUtils as ActivityFinder
import briveren.util.ThreadUtils as MainThreadRunner
import escort.api.CatApi
import java.lang.ref.WeakReference
import user.cache.UserCache

object RewardAdHelper {

    /**
     * 显示每日任务激励视频
     */
    fun showDailyTask(context: Context, onReward: () -> Unit) {
        // The resolved activity must be a non-null AppCompatActivity, because the cast below
        // throws otherwise; the manager receives it only through a WeakReference.
        val activity = ActivityFinder.getActivity(context)
        // The dialog is dismissed only by the listener's show() or onFail() paths, or by the API
        // response handler in the cat and fish flows.
        LoadingDialogManager.show(activity)
        // The key string selects the placement; hideDailyTask reports the same key, so the two
        // literals must stay in sync.
        RewardVideoManager.showRewardVideo(
            WeakReference(activity as AppCompatActivity),
            "meirirenwu",
            RewardVideoCallback(DailyTaskCallback(onReward, context))
        )
    }

    /**
     * 显示登录奖励激励视频
     */
    fun showLoginReward(context: Context, onReward: () -> Unit) {
        val activity = ActivityFinder.getActivity(context)
        LoadingDialogManager.show(activity)
        RewardVideoManager.showRewardVideo(
            WeakReference(activity as AppCompatActivity),
            "leijidenglu",
            RewardVideoCallback(LoginRewardCallback(onReward, context))
        )
    }

    /**
     * 显示喵星人激励视频
     */
    fun showCatReward(context: Context, onShow: () -> Unit, onRewardVerified: () -> Unit) {
        // onShow is passed to the listener and runs on the main thread when the ad starts showing,
        // just before the dialog is dismissed.
        val activity = ActivityFinder.getActivity(context)
        LoadingDialogManager.show(activity)
        RewardVideoManager.showRewardVideo(
            WeakReference(activity as AppCompatActivity),
            "zhaocaimiao",
            RewardVideoCallback(CatRewardCallback(onRewardVerified, context, onShow))
        )
    }

    /**
     * 显示小鱼干激励视频
     */
    fun showFishReward(context: Context, onRewardVerified: () -> Unit) {
        // The listener here is InviteRewardCallback, which credits the reward through
        // CatApi.videoPoint.
        val activity = ActivityFinder.getActivity(context)
        LoadingDialogManager.show(activity)
        RewardVideoManager.showRewardVideo(
            WeakReference(activity as AppCompatActivity),
            "xiaoyugan",
            RewardVideoCallback(InviteRewardCallback(onRewardVerified, context))
        )
    }

    /**
     * 显示签到激励视频
     */
    fun showCheckInReward(context: Context, onReward: () -> Unit) {
        val activity = ActivityFinder.getActivity(context)
        LoadingDialogManager.show(activity)
        RewardVideoManager.showRewardVideo(
            WeakReference(activity as AppCompatActivity),
            "7riqiandao",
            RewardVideoCallback(CheckInRewardCallback(onReward, context))
        )
    }

    /**
     * Reports a request for the same key that showDailyTask uses; only the daily, cat and fish
     * placements have such a method.
     */
    fun hideDailyTask() {
        RewardVideoManager.reportAdRequest("meirirenwu")
    }

    fun hideCatReward() {
        RewardVideoManager.reportAdRequest("zhaocaimiao")
    }

    fun hideFishReward() {
        RewardVideoManager.reportAdRequest("xiaoyugan")
    }

    /**
     * Every listener here uses the same gate: the reward is given only if adListener is non-null,
     * isRewarded() is true and the cached token is non-empty; a missing user becomes an empty
     * token and so gets no reward.
     */
    private class DailyTaskCallback(
        private val onReward: () -> Unit,
        private val context: Context
    ) : RewardVideoCallback.RewardListener {
        override fun onSuccess(adListener: AdListener?) {
            val user = UserCache.getUser()
            val token = user?.token ?: ""
            if (adListener != null && adListener.isRewarded() && !TextUtils.isEmpty(token)) {
                onReward()
            }
        }

        override fun onFail(errorInfo: AdErrorInfo?) {
            // Posted to the main thread because it dismisses a dialog and shows a toast, both of
            // which are UI work.
            MainThreadRunner.post { showLoadFailToast(context) }
        }

        override fun show() {
            MainThreadRunner.post { hideLoading() }
        }

        private fun showLoadFailToast(context: Context) {
            LoadingDialogManager.dismissDialog()
            ToastHelper.show(context, "广告请求失败，请稍后尝试")
        }

        private fun hideLoading() {
            LoadingDialogManager.dismissDialog()
        }
    }

    /**
     * Behaves exactly like DailyTaskCallback; only the placement that uses it differs.
     */
    private class LoginRewardCallback(
        private val onReward: () -> Unit,
        private val context: Context
    ) : RewardVideoCallback.RewardListener {
        override fun onSuccess(adListener: AdListener?) {
            val user = UserCache.getUser()
            val token = user?.token ?: ""
            if (adListener != null && adListener.isRewarded() && !TextUtils.isEmpty(token)) {
                onReward()
            }
        }

        override fun onFail(errorInfo: AdErrorInfo?) {
            MainThreadRunner.post { showLoadFailToast(context) }
        }

        override fun show() {
            MainThreadRunner.post { hideLoading() }
        }

        private fun showLoadFailToast(context: Context) {
            LoadingDialogManager.dismissDialog()
            ToastHelper.show(context, "广告请求失败，请稍后尝试")
        }

        private fun hideLoading() {
            LoadingDialogManager.dismissDialog()
        }
    }

    /**
     * On top of the shared gate, it credits coins on the server and runs onShow when the ad
     * appears.
     */
    private class CatRewardCallback(
        private val onRewardVerified: () -> Unit,
        private val context: Context,
        private val onShow: () -> Unit
    ) : RewardVideoCallback.RewardListener {
        override fun onSuccess(adListener: AdListener?) {
            val user = UserCache.getUser()
            val token = user?.token ?: ""
            if (adListener != null && adListener.isRewarded() && !TextUtils.isEmpty(token)) {
                // The caller's callback fires before, and independently of, the videoMoney
                // request, so it has already run by the time that request completes or fails.
                onRewardVerified()
                // Sends the same token that passed the check; CatRewardRequestListener handles the
                // response.
                ServiceFactory.createService(CatApi::class.java)
                    .videoMoney(token, CatRewardRequestListener(context))
                    .execute()
            }
        }

        override fun onFail(errorInfo: AdErrorInfo?) {
            MainThreadRunner.post { showLoadFailToast(context) }
        }

        override fun show() {
            MainThreadRunner.post {
                onShow()
                LoadingDialogManager.dismissDialog()
            }
        }

        private fun showLoadFailToast(context: Context) {
            LoadingDialogManager.dismissDialog()
            ToastHelper.show(context, "广告请求失败，请稍后尝试")
        }

        private class CatRewardRequestListener(private val context: Context) :
            HttpRequest.HttpCallback {
            /**
             * Handling is posted to the main thread because it dismisses the dialog and shows a
             * toast.
             */
            override fun onSuccess(request: HttpRequest) {
                MainThreadRunner.post { handleResponse(request, context) }
            }

            /**
             * The error path only returns true; it shows no toast and does not dismiss the dialog.
             */
            override fun onError(request: HttpRequest?, error: HttpRequest.ErrorInfo?): Boolean = true
        }

        companion object {
            /**
             * Reloads cat home data with no-op callbacks, then toasts get_money from the response,
             * so get_money 50 puts 50 in the message; if the cast or responseData yields null,
             * only the reload happens.
             */
            private fun handleResponse(request: HttpRequest, context: Context) {
                LoadingDialogManager.dismissDialog()
                CatHomeManager.loadCatHome(CatHomeConsumer, CatRewardDoneAction)
                val response = request.cast<CatApi.VideoActivityResponse>()?.responseData
                response?.let {
                    ToastHelper.show(context, "恭喜获得${it.get_money}喵币")
                }
            }

            /**
             * No-op consumer: the reload result is ignored in this flow.
             */
            private object CatHomeConsumer : (CatHome?) -> Unit {
                override fun invoke(p1: CatHome?) = Unit
            }

            private object CatRewardDoneAction : () -> Unit {
                override fun invoke() = Unit
            }
        }
    }

    /**
     * Uses the same gate, then credits through videoPoint instead of videoMoney; it has no onShow
     * hook.
     */
    private class InviteRewardCallback(
        private val onRewardVerified: () -> Unit,
        private val context: Context
    ) : RewardVideoCallback.RewardListener {
        override fun onSuccess(adListener: AdListener?) {
            val user = UserCache.getUser()
            val token = user?.token ?: ""
            if (adListener != null && adListener.isRewarded() && !TextUtils.isEmpty(token)) {
                onRewardVerified()
                ServiceFactory.createService(CatApi::class.java)
                    .videoPoint(token, FishRewardRequestListener(context))
                    .execute()
            }
        }

        override fun onFail(errorInfo: AdErrorInfo?) {
            MainThreadRunner.post { showLoadFailToast(context) }
        }

        override fun show() {
            MainThreadRunner.post { hideLoading() }
        }

        private fun showLoadFailToast(context: Context) {
            LoadingDialogManager.dismissDialog()
            ToastHelper.show(context, "广告请求失败，请稍后尝试")
        }

        private fun hideLoading() {
            LoadingDialogManager.dismissDialog()
        }

        private class FishRewardRequestListener(private val context: Context) :
            HttpRequest.HttpCallback {
            override fun onSuccess(request: HttpRequest) {
                MainThreadRunner.post { handleResponse(request, context) }
            }

            override fun onError(request: HttpRequest?, error: HttpRequest.ErrorInfo?): Boolean = true
        }

        companion object {
            /**
             * Mirrors the cat handler but reads get_point, so get_point 20 gives a toast that
             * starts with 20.
             */
            private fun handleResponse(request: HttpRequest, context: Context) {
                LoadingDialogManager.dismissDialog()
                CatHomeManager.loadCatHome(FishHomeConsumer, FishRewardDoneAction)
                val response = request.cast<CatApi.VideoActivityResponse>()?.responseData
                response?.let {
                    ToastHelper.show(context, "${it.get_point}个小鱼干已到账")
                }
            }

            private object FishHomeConsumer : (CatHome?) -> Unit {
                override fun invoke(p1: CatHome?) = Unit
            }

            private object FishRewardDoneAction : () -> Unit {
                override fun invoke() = Unit
            }
        }
    }

    /**
     * Same behaviour as DailyTaskCallback, used by the check-in placement.
     */
    private class CheckInRewardCallback(
        private val onReward: () -> Unit,
        private val context: Context
    ) : RewardVideoCallback.RewardListener {
        override fun onSuccess(adListener: AdListener?) {
            val user = UserCache.getUser()
            val token = user?.token ?: ""
            if (adListener != null && adListener.isRewarded() && !TextUtils.isEmpty(token)) {
                onReward()
            }
        }

        override fun onFail(errorInfo: AdErrorInfo?) {
            MainThreadRunner.post { showLoadFailToast(context) }
        }

        override fun show() {
            MainThreadRunner.post { hideLoading() }
        }

        private fun showLoadFailToast(context: Context) {
            LoadingDialogManager.dismissDialog()
            ToastHelper.show(context, "广告请求失败，请稍后尝试")
        }

        private fun hideLoading() {
            LoadingDialogManager.dismissDialog()
        }
    }
}
