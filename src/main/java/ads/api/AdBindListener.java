/*
 * Load listener that also receives the ad material once it is bound.
 */
package ads.api;

import app.sdk.mobile.core.ads.model.AdMaterial;

public interface AdBindListener extends AdLoadListener2 {
    void onBindAd(AdMaterial adMaterial);
}
