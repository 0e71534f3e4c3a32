/*
 * Converts an interstitial display into an AdInfoAdapter with the inherited fillAdInfo; any
 * exception while filling is printed and swallowed, so a partly filled adapter is still returned.
 */
package umeng.interstitial;

import com.umeng.union.api.UMUnionApi;

import ads.api.AdInfo;
import ads.mediation.sdk.core.platform.umeng.AdInfoAdapter;
import ads.mediation.sdk.core.platform.umeng.AdInfoExtractor;

/**
 * 插屏相关工具类
 */
public class InterstitialUtils extends AdInfoExtractor {

    public static AdInfo toAdAdapter(UMUnionApi.AdDisplay ad) {
        AdInfoAdapter adInfoAdapter = new AdInfoAdapter();
        try {
            fillAdInfo(ad, adInfoAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adInfoAdapter;
    }

}
