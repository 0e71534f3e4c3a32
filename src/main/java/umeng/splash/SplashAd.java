/*
 * Wraps an SDK splash ad as an AdMaterial and turns its events into AdShowCallback calls. show
 * attaches this material to the container, installs a SplashListener and then asks the SDK ad to
 * render into that container. The listener forwards release and attach calls directly and posts
 * the show and click calls through the AdReporter using small runnables that hold the listener.
 */
package umeng.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.union.UMSplashAD;
import com.umeng.union.api.UMUnionApi;

import ads.api.AdShowCallback;
import ads.mediation.sdk.core.ad.model.AdMaterial;
import ads.mediation.sdk.core.locator.ServiceLocator;
import ads.mediation.sdk.core.util.AdReporter;
import ads.mediation.sdk.core.util.AdViewHelper;

/**
 * 友盟开屏广告
 */
public class SplashAd extends AdMaterial {

    public UMSplashAD splashAd;
    public AdShowCallback callback;
    public AdReporter reporter;

    public SplashAd(UMSplashAD ad, AdShowCallback listener) {
        super(SplashAdUtils.wrapSplashAd(ad));
        this.reporter = ServiceLocator.get(AdReporter.class);
        this.splashAd = ad;
        this.callback = listener;
    }

    @Override
    public String getECPMLevel() {
        return String.valueOf(splashAd.getECPM());
    }

    /**
     * 显示广告
     */
    @Override
    public void show(Activity act, ViewGroup container) {
        // The listener is set before splashAd.show so events raised while rendering reach it.
        AdViewHelper.attach(container, this);
        splashAd.setAdEventListener(new SplashListener(this, container));
        splashAd.show(container);
    }

    private class SplashListener implements UMUnionApi.SplashAdListener {

        private final SplashAd splash;
        private final ViewGroup group;

        public SplashListener(SplashAd splashAd, ViewGroup container) {
            this.splash = splashAd;
            this.group = container;
        }

        /**
         * Calls onRelease directly, not through the reporter.
         */
        public void b() {
            if (splash.callback != null) {
                splash.callback.onRelease();
            }
        }

        /**
         * Posts ShowRunnable, which hands the container and this SplashAd to canShow; the callback
         * null check happens here, at post time.
         */
        public void d() {
            if (splash.callback != null) {
                splash.reporter.post(new ShowRunnable(this));
            }
        }

        public void a(View view) {
            if (splash.callback != null) {
                splash.reporter.post(new ClickRunnable(this));
            }
        }

        /**
         * Ignores type and message and only calls onAttach on the callback.
         */
        public void c(int type, String message) {
            if (splash.callback != null) {
                splash.callback.onAttach();
            }
        }

        /**
         * 显示回调
         */
        private class ShowRunnable implements Runnable {

            private final SplashListener listener;

            public ShowRunnable(SplashListener listener) {
                this.listener = listener;
            }

            @Override
            public void run() {
                // Uses the group and splash captured by the SplashListener, so canShow receives
                // the same container that was passed to show.
                listener.splash.callback.canShow(listener.group, listener.splash);
            }
        }

        /**
         * 点击回调
         */
        private class ClickRunnable implements Runnable {

            private final SplashListener listener;

            public ClickRunnable(SplashListener listener) {
                this.listener = listener;
            }

            @Override
            public void run() {
                listener.splash.callback.onAdClicked();
            }
        }

    }

}
