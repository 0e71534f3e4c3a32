/*
 * Bridges ad loader events for SplashAdLoaderLite to the caller's AdLoadListener2, using the
 * owner's package-private timer, timeoutTask, splashView and state. Rendering is posted to the
 * owner's timer as a CallbackRunnable, and showIn records and reports a shown ad. Show start, show
 * end, click, error and timeout each notify the listener and then quit the owner's loader thread;
 * onMessage and onLoaded only forward.
 */
package ads.impl;

import android.view.ViewGroup;

import com.valsanor.bbb.e.mediation.source.Material;

import ads.api.AdLoadListener2;
import ads.api.AdRenderer;
import ads.model.AdConfig;
import ads.model.AdError2;
import ads.model.AdMaterial;
import app.report.AdMaterialWrapper;
import app.report.AdReporter;

public class LoaderCallback implements AdRenderer {
    private Material material;
    final SplashAdLoaderLite owner;
    final AdLoadListener2 loadListener;

    public LoaderCallback(SplashAdLoaderLite owner, AdLoadListener2 loadListener) {
        this.owner = owner;
        this.loadListener = loadListener;
    }

    @Override
    public void prepare() {
        // Cancels the pending timeout so that timeoutTask cannot pick another ad once one is being
        // rendered.
        owner.timer.removeCallbacks(owner.timeoutTask);
    }

    @Override
    public void renderInto(AdMaterial ad, final ViewGroup container) {
        prepare();
        // The work runs later on the timer, so renderInto returns before the ad is bound.
        owner.timer.post(new CallbackRunnable(this, ad, container));
    }

    @Override
    public boolean showIn(final ViewGroup container, AdMaterial ad) {
        // Locks on this callback so that concurrent showIn calls record material and config one at
        // a time.
        synchronized (this) {
            owner.splashView.setAdContainer(container);
            // Kept for onAdClick, which reports the click against the most recently shown
            // material.
            material = ad;
            AdConfig config = ad.getAdConfig();
            config.adSource = ad.getAdSource();
            // Stamps the ad source and show time into the ad's config before the show report is
            // sent.
            config.showTime = System.currentTimeMillis();
            material.setAdConfig(config);
            AdReporter.reportShow(material);
            if (ad.needsWrapper()) {
                AdMaterialWrapper wrapper = new AdMaterialWrapper(ad);
                ad.setWrapper(wrapper);
                ad.attachWrapper(wrapper);
            }
            // 展示后回调
            onLoaded((AdError2) null);
            // Returns a permit to the state's one-permit semaphore after the show has been
            // recorded.
            owner.state.lock.release();
        }
        return true;
    }

    @Override
    public void onShowStart() {
        if (loadListener != null) {
            loadListener.onShowStart();
        }
        // This and the other terminal callbacks quit the loader thread, so the first of them ends
        // it.
        owner.quitHandler();
    }

    @Override
    public void onShowEnd() {
        if (loadListener != null) {
            loadListener.onShowEnd();
        }
        owner.quitHandler();
    }

    @Override
    public void onAdClick() {
        AdReporter.reportClick(material);
        if (loadListener != null) {
            loadListener.onAdClick();
        }
        owner.quitHandler();
    }

    @Override
    public void onMessage(String message) {
        if (loadListener != null) {
            loadListener.onMessage(message);
        }
    }

    @Override
    public void onError() {
        if (loadListener != null) {
            loadListener.onError();
        }
        owner.quitHandler();
    }

    @Override
    public void onLoaded(AdError2 error) {
        if (loadListener != null) {
            loadListener.onLoaded(error);
        }
    }

    @Override
    public void onTimeout() {
        if (loadListener != null) {
            loadListener.onTimeout();
        }
        owner.quitHandler();
    }
}
