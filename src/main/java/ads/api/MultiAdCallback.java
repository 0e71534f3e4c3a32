/*
 * Receives one result across five ad-type slots; AdDispatcher fills one slot and passes null for
 * the others.
 */
package ads.api;

import app.sdk.mobile.core.ads.model.AdError3;

public interface MultiAdCallback<T, X, Y, Z, U> {
    boolean onSuccess(T feedAd, X rewardVideoAd, Y interstitialAd, Z fullVideoAd, U splashAd);
    void onFail(AdError3 error);
}
