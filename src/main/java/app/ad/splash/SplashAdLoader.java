/*
 * Loads a splash ad for the given activity and drives the caller's show callback from SDK events.
 * The request is sent in load-only mode with a 5000 ms timeout. When the controller arrives it is
 * wrapped in a SplashAdAdapter, stored in splashAd and passed to callback.show. Later events map
 * to the click, release, hide, countdown and error callbacks. splashAd is the state shared between
 * the load callback and the later can-show event.
 */
package app.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.MainThread;

import com.voguetool.sdk.client.AdController;
import com.voguetool.sdk.client.AdError;
import com.voguetool.sdk.client.AdRequest;
import com.voguetool.sdk.client.splash.SplashAdListener2;

import app.ad.AdInfo;
import ads.api.AdShowCallback;
import ads.api.AdShower;
import app.core.model.AdConfig;
import app.core.model.AdMaterial;

import java.util.Map;

public class SplashAdLoader implements AdShower {

    public AdMaterial splashAd;

    @Override
    public void show(Activity activity, AdConfig config, final ViewGroup container, final AdShowCallback callback) {
        final AdRequest adRequest = new AdRequest.Builder(activity)
                .setCodeId(config.codeId)
                .setTimeoutMs(5000)
                .setOnlyLoadData(true)
                .build();

        adRequest.loadSplashAd(new SplashAdListener2() {

            @Override
            public void d() {
            }

            @Override
            public void e(AdController adController) {
                // With no callback the controller is dropped and splashAd stays unset.
                if (callback == null) {
                    return;
                }

                AdInfo adInfo = new AdInfo();
                adInfo.setAdType(1);
                SplashAdAdapter ad = new SplashAdAdapter(adController, adInfo);
                SplashAdLoader.setSplashAd(SplashAdLoader.this, ad);
                callback.show(container, ad);
            }

            @Override
            public void c(AdError adError) {
                if (callback != null) {

                    // A null SDK error still reaches the callback, as code -1 with the message
                    // "unknown".
                    int code = adError != null ? adError.getErrorCode() : -1;
                    String msg = adError != null ? adError.getErrorMessage() : "unknown";
                    callback.onCustomEvent(code, msg);
                }
            }

            @Override
            public void a() {
                if (callback != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void b() {
                if (callback != null) {
                    callback.onRelease();
                }
            }

            @Override
            public void f() {
                if (callback != null) {
                    // Passes the material stored by e(); it is null if e() has not stored one.
                    callback.canShow(container, SplashAdLoader.getSplashAd(SplashAdLoader.this));
                }
            }

            @Override
            public void g() {
                if (callback != null) {
                    callback.onHide();
                }
            }

            @Override
            public void h(long millisUntilFinished) {
                if (callback != null) {

                    // Every tick is reported, and a tick of 0 also triggers onPrepare. Example:
                    // 1000 gives only onTimer(1000), while 0 gives onTimer(0) followed by
                    // onPrepare().
                    callback.onTimer(millisUntilFinished);
                }
                if (millisUntilFinished == 0 && callback != null) {
                    callback.onPrepare();
                }
            }

            @Override
            public void i(Map<String, Object> map) {
            }
        });
    }

    @MainThread
    @Override
    public void cancel() {

    }

    public static AdMaterial getSplashAd(SplashAdLoader loader) {
        return loader.splashAd;
    }

    /**
     * Returns the stored ad so a caller can assign and use it in one expression.
     */
    public static AdMaterial setSplashAd(SplashAdLoader loader, AdMaterial ad) {
        loader.splashAd = ad;
        return ad;
    }

}
