/*
 * Builds the AdInfo metadata used by reward video adapters, with its ad type set to 2.
 */
package app.ad.reward;

import app.ad.AdInfo;
import app.core.api.AdMetadata;

public class AdInfoFactory {

    public static AdMetadata createAdInfo() {
        AdInfo adInfo = new AdInfo();
        adInfo.setAdType(2);
        return adInfo;
    }
}
