/*
 * Relays reward-video events to a RewardListener and logs each one. It stops background audio when
 * the ad is shown and resumes it on fail or complete.
 */
package app.ad.reward2

import ads.api.AdLoadAllListener
import app.core.model.AdErrorInfo
import app.core.model.AdListener as RewardResult
import com.renrolin.logx.XlogHelper
import com.component.sdk.player.BgAudioPlayer

open class RewardVideoCallback(val listener: RewardListener) : AdLoadAllListener {
    private val logTag = "IReward"

    /**
     * show and onComplete default to no-ops; implementers must handle only success and fail.
     */
    interface RewardListener {
        fun show() {}
        fun onComplete() {}
        fun onSuccess(rewardResult: RewardResult?)
        fun onFail(errorInfo: AdErrorInfo?)
    }

    /**
     * Background audio is not resumed here, only on fail or complete.
     */
    override fun onSuccess(rewardResult: RewardResult?) {
        XlogHelper.error(logTag, "onReward isVerified:${rewardResult?.isVerified()}")
        listener.onSuccess(rewardResult)
    }

    override fun onFail(errorInfo: AdErrorInfo?) {
        BgAudioPlayer.play()
        XlogHelper.error(logTag, "onError")
        listener.onFail(errorInfo)
    }

    override fun onComplete() {
        BgAudioPlayer.play()
        XlogHelper.error(logTag, "onComplete")
        listener.onComplete()
    }

    /**
     * RewardVideoManager calls this just before the ad is shown.
     */
    fun showAd(){
        XlogHelper.error(logTag, "show")
        BgAudioPlayer.stop()
        listener.show()
    }
}
