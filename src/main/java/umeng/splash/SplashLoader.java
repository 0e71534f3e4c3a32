/*
 * Requests a splash ad from the UMUnionSdk for the configured slot; on success it wraps the ad in
 * a SplashAd and passes it with the container to callback.show, and on failure it reports the
 * message through onCustomEvent with code -1. cancel does nothing, so a started request cannot be
 * stopped here.
 */
package umeng.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.umeng.union.UMSplashAD;
import com.umeng.union.UMUnionSdk;
import com.umeng.union.api.UMAdConfig;
import com.umeng.union.api.UMUnionApi;

import ads.api.AdShowCallback;
import ads.api.AdShower;
import ads.mediation.sdk.core.ad.model.AdConfig;

/**
 * 开屏广告加载器
 */
public class SplashLoader implements AdShower {

    @Override
    public void cancel() {

    }

    @Override
    public void show(Activity activity, AdConfig config, final ViewGroup group, final AdShowCallback callback) {

        UMAdConfig umConfig = new UMAdConfig.Builder()
                .setSlotId(config.slotId)
                .build();

        UMUnionSdk.loadSplashAd(umConfig, new UMUnionApi.AdLoadListener<UMSplashAD>() {
            @Override
            public void c(UMUnionApi.AdType adType, UMSplashAD ad) {
                if (callback != null) {
                    SplashAd splashAd = new SplashAd(ad, callback);
                    callback.show(group, splashAd);
                }
            }

            public void b(UMUnionApi.AdType adType, String message) {
                if (callback != null) {
                    callback.onCustomEvent(-1, message);
                }
            }
        }, 5000);
    }
}
