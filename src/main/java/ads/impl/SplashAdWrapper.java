/*
 * Presents splash ads by forwarding every showAd call to a SplashAdLoader built for the given
 * placement. The public delegate field can be replaced with another SplashPresenter.
 */
package ads.impl;

import android.app.Activity;
import android.view.ViewGroup;

import ad.core.SplashPresenter;
import ads.api.AdLoadListener2;
import ads.model.AdRequest2;

/**
 * Delegates to {@link SplashAdLoader}.
 */
public class SplashAdWrapper implements SplashPresenter {

    public SplashPresenter delegate;

    public SplashAdWrapper(String placementId) {
        delegate = new SplashAdLoader(placementId);
    }

    @Override
    public void showAd(Activity activity, ViewGroup container, AdRequest2 request, AdLoadListener2 listener) {
        delegate.showAd(activity, container, request, listener);
    }
}
