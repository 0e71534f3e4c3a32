/*
 * Creates an Ad from an ad type name and an ad id.
 */
package ads.api;

import app.sdk.mobile.core.ads.manager.Ad;

public interface AdProvider {
    Ad createAd(String adType, String adId);
}
