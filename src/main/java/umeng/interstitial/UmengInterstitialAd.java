/*
 * Adapts an SDK interstitial display to the InterstitialAdBase model: the constructor builds the
 * ad info through InterstitialUtils and fetches the AdReporter from the ServiceLocator. show
 * installs close and event listeners on the display before calling display.show. Show and click
 * events are posted through the reporter and notify the base lifecycle listener before the
 * caller's listener, while close goes straight to the caller's listener.
 */
package umeng.interstitial;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;

import com.umeng.union.api.UMUnionApi;

import ads.api.AdInteractionListener;
import ads.api.AdLifecycleListener;
import ads.mediation.sdk.core.ad.model.InterstitialAdBase;
import ads.mediation.sdk.core.locator.ServiceLocator;
import ads.mediation.sdk.core.util.AdReporter;

import java.lang.ref.WeakReference;

/**
 * 插屏广告
 */
public class UmengInterstitialAd extends InterstitialAdBase {

    /**
     * 1000 * 30 * 60 = 1,800,000 ms, i.e. 30 minutes after loadTime.
     */
    public final long timeoutMillis = 1000 * 30 * 60L;

    public WeakReference<Activity> activityRef;
    public UMUnionApi.AdDisplay display;
    public AdReporter reporter;

    public UmengInterstitialAd(UMUnionApi.AdDisplay ad) {
        super(InterstitialUtils.toAdAdapter(ad));
        this.reporter = ServiceLocator.get(AdReporter.class);
        this.display = ad;
    }

    @Override
    public void show(final Activity activity, final AdInteractionListener listener) {
        beforeShow();
        activityRef = new WeakReference<>(activity);

        display.setAdCloseListener(new UMUnionApi.AdCloseListener() {
            // Close is delivered inside the SDK callback itself, without going through
            // reporter.post like show and click below.
            public void a(UMUnionApi.AdType adType) {
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });

        display.setAdEventListener(new UMUnionApi.AdEventListener() {
            public void c() {
                reporter.post(new Runnable() {
                    @Override
                    public void run() {
                        AdLifecycleListener lifecycle = getLifecycleListener();
                        if (lifecycle != null) {
                            lifecycle.onAdShow();
                        }
                        if (listener != null) {
                            listener.onAdShow();
                        }
                    }
                });
            }

            public void a(View view) {
                reporter.post(new Runnable() {
                    @Override
                    public void run() {
                        AdLifecycleListener lifecycle = getLifecycleListener();
                        if (lifecycle != null) {
                            lifecycle.onAdClick();
                        }
                        if (listener != null) {
                            listener.onAdClick();
                        }
                    }
                });
            }

            // Left empty, so this event produces no notification to either listener.
            public void b(int type, String message) {
            }
        });

        display.show(activity);
    }

    @Override
    public boolean isExpired() {
        // Uses elapsedRealtime, which keeps counting through deep sleep and ignores wall-clock
        // changes; e.g. with loadTime 1,000,000 the ad is expired from 2,800,001 on, since
        // 2,800,000 gives a difference equal to the limit, not above it.
        return SystemClock.elapsedRealtime() - loadTime > timeoutMillis;
    }

    @Override
    public boolean isReusable() {
        return false;
    }

    @Override
    public int getMaterialType() {
        return 3;
    }

    @Override
    public String getECPMLevel() {
        return String.valueOf(display.getECPM());
    }

}
