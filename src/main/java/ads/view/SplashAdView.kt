package ads.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import ads.api.AdShowListener
import ads.core.AdSdk
import ads.model.AdRequest2
import app.sdk.mobile.core.ads.model.AdError3
import app.sdk.mobile.core.ads.model.InterstitialAd
import com.adsdk.mediation.core.ad.api.AdListener

/**
 * The launcher's splash ad. Once attached it requests the "splash" placement with a deadline:
 * no ad in time, a failed load or ads not allowed go on at once (onNext); a shown ad goes on when
 * it is closed or its show time is over (onNextCloseAd).
 */
class SplashAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    companion object {
        const val PLACEMENT = "splash"
        const val LOAD_DEADLINE_MS = 3000L
        const val SHOW_MS = 5000L
    }

    private val handler = Handler(Looper.getMainLooper())
    private var onNext: (() -> Unit)? = null
    private var onNextCloseAd: (() -> Unit)? = null
    private var started = false
    private var done = false
    private var ad: InterstitialAd? = null

    fun setOnNextDo(action: () -> Unit) {
        onNext = action
    }

    fun setOnNextCloseAdDo(action: () -> Unit) {
        onNextCloseAd = action
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only a launcher that set its callbacks (protocol agreed) shows a splash.
        if (started || onNext == null) return
        started = true
        handler.postDelayed({ finish(onNext) }, LOAD_DEADLINE_MS)
        val request = AdRequest2().apply {
            setAdId(PLACEMENT)
            setShowAfterLoad(true)
        }
        AdSdk.getAdLoader().load(request, object : AdListener<InterstitialAd> {
            override fun onFail(error: AdError3?) {
                finish(onNext)
            }

            override fun onSuccess(loaded: InterstitialAd?): Boolean {
                if (done || loaded == null) return false
                handler.removeCallbacksAndMessages(null)
                ad = loaded
                loaded.showIn(this@SplashAdView, object : AdShowListener {
                    override fun onAdShow() {
                        handler.postDelayed({ finish(onNextCloseAd) }, SHOW_MS)
                    }

                    override fun onAdClick() {}
                    override fun onRetry() {}
                    override fun onFinish() {
                        finish(onNextCloseAd)
                    }

                    override fun onStart() {}
                })
                return true
            }
        })
    }

    private fun finish(action: (() -> Unit)?) {
        if (done) return
        done = true
        handler.removeCallbacksAndMessages(null)
        action?.invoke()
    }

    override fun onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null)
        done = true
        super.onDetachedFromWindow()
    }
}
