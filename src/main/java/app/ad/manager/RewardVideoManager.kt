/*
 * Gates, preloads and shows reward videos through the shared ad loader, using the control flags
 * set on this object. Placement ids come from TaskIdMapper.resolveType, and the caller's game type
 * is sent as the "gametype" extra. Load and show events are relayed to a RewardVideoCallback.
 */
package app.ad.manager

import androidx.appcompat.app.AppCompatActivity
import ads.core.AdSdk
import com.adsdk.mediation.core.ad.api.AdListener
import app.sdk.mobile.core.ads.model.AdError3
import app.core.model.AdErrorInfo
import ads.model.AdRequest2
import app.sdk.mobile.core.ads.model.RewardVideoAd
import app.ad2.TaskIdMapper
import app.ad.param.AdControlState
import app.ad.reward2.RewardVideoCallback
import java.lang.ref.WeakReference

object RewardVideoManager {

    /**
     * Must be set before isAdAvailable, canShowAd or reportAdRequest; they dereference it with
     * !! and throw when it is null.
     */
    var control: AdControlState? = null

    /**
     * Loads with showAfterLoad false and no listener, so the result only goes to the loader.
     */
    private fun reportEvent(eventId: String, taskId: String) {
        val manager = AdSdk.getAdLoader()
        val request = AdRequest2().apply {
            setShowAfterLoad(false)
            setAdId(eventId)
            putExtra("gametype", taskId)
        }
        manager.load(request, null)
    }

    /**
     * Ads are allowed only when they are enabled, the user is not underage and the privacy flag
     * passed in is false.
     */
    fun isAdAvailable(gameType: String, isRestrictedPrivacy: Boolean): Boolean {
        return control!!.isAdEnabled() && !control!!.isUnderage() && !isRestrictedPrivacy
    }

    fun canShowAd(gameType: String): Boolean {
        return isAdAvailable(gameType, control!!.isPrivacyRestricted())
    }

    /**
     * If the activity is gone or finishing, this returns at once and the callback is never
     * invoked.
     */
    fun showRewardVideo(activityWeak: WeakReference<AppCompatActivity>, gameType: String, iRewardVideoListener: RewardVideoCallback) {
        val activity = activityWeak.get()
        if (activity == null || activity.isFinishing) return

        val mappedId = TaskIdMapper.resolveType(gameType)
        val manager = AdSdk.getAdLoader()
        val request = AdRequest2().apply {
            setAdId(mappedId)
            setShowAfterLoad(true)
            putExtra("gametype", gameType)
        }
        manager.load(request, object : AdListener<RewardVideoAd> {

            override fun onFail(error: AdError3?) {
                // A null error is reported as code 0 with an empty message.
                val code = error?.code() ?: 0
                val message = error?.message ?: ""
                iRewardVideoListener.onFail(AdErrorInfo(code, message))
            }

            override fun onSuccess(ad: RewardVideoAd?): Boolean {
                // The activity is read again because it may have been collected while the ad
                // loaded. In that case the callback gets a fail with code 0, and false is
                // returned.
                val currentActivity = activityWeak.get() ?: run {
                    iRewardVideoListener.onFail(AdErrorInfo(0, ""))
                    return false
                }
                // showAd runs before show so that background audio is stopped first.
                iRewardVideoListener.showAd()
                ad?.show(currentActivity, iRewardVideoListener)
                return true
            }
        })
    }

    /**
     * Requests a reward video without showing it, if ads are available for the game type.
     */
    fun reportAdRequest(gameType: String) {
        // Passes false, so only the enabled and underage checks apply to preloading, not the
        // privacy flag.
        if (!isAdAvailable(gameType, false)) return
        reportEvent(TaskIdMapper.resolveType(gameType), gameType)
    }
}
