/*
 * Loads one interstitial ad through the SDK and reports it as a one-element list. The work is
 * posted to the front of the reporting handler's queue, where the current top activity is checked.
 * When there is none, or it is no longer alive, the listener gets a failure with code -1 and no
 * request is made. Otherwise an SDK request is built against that activity and the loaded
 * controller is wrapped in an InterstitialAdAdapter. Click, close and show callbacks reach that
 * adapter through a one-slot array shared by the anonymous listener.
 */
package app.ad.interstitial;

import android.app.Activity;
import android.content.Context;

import com.voguetool.sdk.client.AdController;
import com.voguetool.sdk.client.AdError;
import com.voguetool.sdk.client.AdRequest;
import com.voguetool.sdk.client.interstitial.InterstitialAdListener;

import ads.api.AdListLoadListener;
import ads.api.AdLoader;
import app.core.model.AdConfig;
import app.core.model.AdError3;
import app.core.model.InterstitialAd;
import app.lifecycle.ActivityTracker;
import app.service.ServiceLocator;
import app.util.ActivityAliveChecker;
import app.util.AdReporter;

import java.util.ArrayList;
import java.util.Map;

public class InterstitialAdLoader implements AdLoader<InterstitialAd> {

    @Override
    public void loadAd(Context context, AdConfig config, AdListLoadListener<InterstitialAd> listener) {
        // postAtFrontOfQueue puts this ahead of messages already waiting on that handler's looper,
        // so the activity check and request run before them on that thread.
        ServiceLocator.get(AdReporter.class).getHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                ActivityTracker activityStack = ServiceLocator.get(ActivityTracker.class);
                Activity topActivity = activityStack.getTopActivity();
                // The request is tied to the top activity, so a missing or finishing one ends the
                // load here.
                if (topActivity == null || !ServiceLocator.get(ActivityAliveChecker.class).isAlive(topActivity)) {
                    if (listener != null) {
                        AdError3 adError = new AdError3(-1, "activity not alive");
                        listener.onFail(adError);
                    }
                    return;
                }

                // Holds the adapter once loaded so the later callbacks can reach it
                final InterstitialAdAdapter[] wrapper = new InterstitialAdAdapter[1];

                // Load-only mode makes the SDK fetch without displaying; display happens later
                // through the adapter's show.
                AdRequest adRequest = new AdRequest.Builder(topActivity)
                        .setCodeId(config.codeId)
                        .setOnlyLoadData(true)
                        .build();

                adRequest.loadInterstitialAd(new InterstitialAdListener() {

                    @Override
                    public void d() {
                    }

                    @Override
                    public void e(AdController adController) {
                        // The adapter keeps topActivity, the same activity this request was built
                        // with.
                        InterstitialAdAdapter ad = new InterstitialAdAdapter(topActivity, adController);
                        wrapper[0] = ad;

                        ArrayList<InterstitialAd> adList = new ArrayList<>(1);
                        adList.add(ad);
                        listener.onSuccess(adList);
                    }

                    @Override
                    public void c(AdError adError) {
                        if (listener != null) {
                            // The SDK error code and message are copied unchanged into the app's
                            // error type.
                            AdError3 adError2 = new AdError3(adError.getErrorCode(), adError.getErrorMessage());
                            listener.onFail(adError2);
                        }
                    }

                    @Override
                    public void a() {
                        // These forwarders depend on e() having filled wrapper[0] before the SDK
                        // reports a click, close or show.
                        wrapper[0].notifyAdClick();
                    }

                    @Override
                    public void b() {
                        wrapper[0].notifyAdClose();
                    }

                    @Override
                    public void f() {
                        wrapper[0].notifyAdShow();
                    }

                    @Override
                    public void g() {
                    }

                    @Override
                    public void h() {
                    }

                    @Override
                    public void i(Map<String, Object> map) {

                    }
                });
            }
        });

    }
}
