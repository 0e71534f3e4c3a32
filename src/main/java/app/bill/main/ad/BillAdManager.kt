package app.bill.main.ad

import ads.api.AdShowListener
import ads.core.AdSdk
import ads.model.AdRequest2
import app.sdk.mobile.core.ads.model.AdError3
import app.sdk.mobile.core.ads.model.InterstitialAd
import com.adsdk.mediation.core.ad.api.AdListener
import com.component.sdk.ActivityManage

/**
 * The print panel's ad: showAd (panel opened) requests the "print_bill" placement and shows it
 * over the top activity; closeAd (panel closed) takes it down. One ad at a time.
 */
object BillAdManager {

    const val PLACEMENT = "print_bill"

    private var ad: InterstitialAd? = null
    private var loading = false
    private var closed = false

    fun showAd() {
        if (loading || ad?.isShowing() == true) return
        val activity = ActivityManage.getInstance().topActivity() ?: return
        loading = true
        closed = false
        val request = AdRequest2().apply {
            setAdId(PLACEMENT)
            setShowAfterLoad(true)
        }
        AdSdk.getAdLoader().load(request, object : AdListener<InterstitialAd> {
            override fun onFail(error: AdError3?) {
                loading = false
            }

            override fun onSuccess(loaded: InterstitialAd?): Boolean {
                loading = false
                // The panel closed while the ad loaded, or the screen went away: don't show it.
                if (closed || loaded == null || activity.isFinishing) return false
                ad = loaded
                loaded.show(activity, object : AdShowListener {
                    override fun onAdShow() {}
                    override fun onAdClick() {}
                    override fun onRetry() {}
                    override fun onFinish() {
                        ad = null
                    }

                    override fun onStart() {}
                })
                return true
            }
        })
    }

    fun closeAd() {
        closed = true
        ad?.close()
        ad = null
    }
}
