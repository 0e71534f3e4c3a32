/*
 * Loads one interstitial ad from the UMUnionSdk for a slot and reports it to the listener as a
 * list. loadAd first needs a live current activity from the ActivityTracker, then builds a
 * UMAdConfig from the slot id and hands the load to the SDK; the anonymous callback either
 * converts the returned display into an UmengInterstitialAd or forwards the failure message as an
 * UmengLoadError.
 */
package umeng.interstitial;

import android.app.Activity;
import android.content.Context;

import com.umeng.union.UMUnionSdk;
import com.umeng.union.api.UMAdConfig;
import com.umeng.union.api.UMUnionApi;

import ads.api.AdListLoadListener;
import ads.api.AdLoader;
import ads.mediation.sdk.core.ad.model.AdConfig;
import ads.mediation.sdk.core.ad.model.InterstitialAd;
import ads.mediation.sdk.core.ad.model.LoadError;
import ads.mediation.sdk.core.lifecycle.ActivityTracker;
import ads.mediation.sdk.core.locator.ServiceLocator;
import ads.mediation.sdk.core.platform.umeng.UmengLoadError;
import ads.mediation.sdk.core.util.ActivityAliveChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * 插屏广告加载器
 */
public class InterstitialLoader implements AdLoader<InterstitialAd> {

    /**
     * Returns null, not an empty list, when the display is null, and that null is passed straight
     * to onSuccess; otherwise the list holds exactly one ad.
     */
    private List<InterstitialAd> buildAdList(AdConfig config,UMUnionApi.AdDisplay ad){
        if (ad == null) {
            return null;
        }

        List<InterstitialAd> list = new ArrayList<>();
        UmengInterstitialAd myAd = new UmengInterstitialAd(ad);
        list.add(myAd);
        return list;
    }

    @Override
    public void loadAd(Context context, AdConfig config, AdListLoadListener<InterstitialAd> listener) {
        ActivityTracker trackers = ServiceLocator.get(ActivityTracker.class);
        Activity activity = trackers.getCurrentActivity();
        // Fails at once with code -1 when there is no current activity or it is no longer alive,
        // because the SDK load below is handed this activity.
        if (activity == null || !ServiceLocator.get(ActivityAliveChecker.class).isAlive(activity)) {
            if (listener != null) {
                LoadError error = new LoadError(-1, "activity not alive");
                listener.onFail(error);
            }
            return;
        }

        UMAdConfig umConfig = new UMAdConfig.Builder()
                .setSlotId(config.slotId)
                .build();

        UMUnionSdk.getApi().loadInterstitialAd(activity, umConfig, new UMUnionApi.AdLoadListener<UMUnionApi.AdDisplay>() {
            public void b(UMUnionApi.AdType adType, UMUnionApi.AdDisplay ad) {
                List<InterstitialAd> list = buildAdList(config,ad);
                if (listener != null) listener.onSuccess(list);
            }

            public void a(UMUnionApi.AdType adType, String message) {
                UmengLoadError error = new UmengLoadError(-1,message);
                if (listener != null) listener.onFail(error);
            }
        });

    }


}
