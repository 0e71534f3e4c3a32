/*
 * Declares the single call that shows a splash ad for a request inside a container and reports
 * through a listener.
 */
package ad.core;

import android.app.Activity;
import android.view.ViewGroup;

import ads.mediation.sdk.core.ad.api.SplashShowListener;
import ads.mediation.sdk.core.ad.model.AdRequest;

public interface SplashPresenter {
    void showAd(Activity activity, ViewGroup container, AdRequest request, SplashShowListener listener);
}
