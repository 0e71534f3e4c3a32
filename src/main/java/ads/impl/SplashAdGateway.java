/*
 * Presents splash ads by forwarding every showAd call to a SplashAdLoaderLite built for the given
 * placement. The public delegate field can be replaced with another SplashPresenter.
 */
package ads.impl;

import android.app.Activity;
import android.view.ViewGroup;

import ad.core.SplashPresenter;
import ads.api.AdLoadListener2;
import ads.model.AdRequest2;

/**
 * Delegates to {@link SplashAdLoaderLite}.
 */
public class SplashAdGateway implements SplashPresenter {

    public SplashPresenter delegate;

    public SplashAdGateway(String placementId) {
        delegate = new SplashAdLoaderLite(placementId);
    }

    @Override
    public void showAd(Activity activity, ViewGroup container, AdRequest2 request, AdLoadListener2 listener) {
        delegate.showAd(activity, container, request, listener);
    }
}
