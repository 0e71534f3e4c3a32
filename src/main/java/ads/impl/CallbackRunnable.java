/*
 * Renders the chosen splash ad on the owner's timer once LoaderCallback.renderInto posts it. It
 * stops the splash view from being removed, sends win and loss notices across owner.sortedAds,
 * binds the ad into the container and passes it to an AdBindListener.
 */
package ads.impl;

import android.view.ViewGroup;

import ads.api.AdBindListener;
import ads.model.AdConfig;
import ads.model.AdMaterial;
import ads.util.AdUtils;

public class CallbackRunnable implements Runnable {
    private final LoaderCallback callback;
    private final AdMaterial ad;
    private final ViewGroup container;

    public CallbackRunnable(LoaderCallback callback, AdMaterial ad, ViewGroup container) {
        this.callback = callback;
        this.ad = ad;
        this.container = container;
    }

    @Override
    public void run() {
        callback.owner.splashView.setForbidRemove(true);
        if (ad != null) {
            if (callback.loadListener instanceof AdBindListener) {
                int topECPM = 0;
                // sortedAds is ordered by descending ecpm, so its first entry is the top bid. If
                // ads with ecpm 50 and 30 are loaded and the 30 ad is chosen, notifyWin receives
                // (30, 50).
                AdMaterial topSource = (AdMaterial) AdUtils.getFirst(callback.owner.sortedAds);
                if (topSource != null && topSource.getAdConfig() != null) {
                    topECPM = topSource.getAdConfig().ecpm;
                }
                AdConfig config = ad.getAdConfig();
                ad.notifyWin(config.ecpm, topECPM);
                for (AdMaterial item : callback.owner.sortedAds) {
                    if (item != ad) {
                        item.notifyLoss(1);
                    }
                }
                ad.bindView(callback.owner.activity, container);
                ((AdBindListener) callback.loadListener).onBindAd(ad);
                return;
            }
        }
        // Reached for a null ad or for a listener that is not an AdBindListener. onError also
        // quits the owner's loader thread.
        callback.onError();
    }
}
