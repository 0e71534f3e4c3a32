// Stand-in for the Kuaishou ads SDK com.kwad.sdk.api.KsAdSDK: not served by any registry. Keeps
// the personal-recommendation flag the app sets.
package com.kwad.sdk.api;

public class KsAdSDK {

    private static boolean personalRecommend = true;

    public static void setPersonalRecommend(boolean enabled) {
        personalRecommend = enabled;
    }
}
