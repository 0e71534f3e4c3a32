/*
 * Builds an AdInfoAdapter from a splash ad with the inherited fillAdInfo; unlike the interstitial
 * helper, exceptions are not caught and reach the SplashAd constructor.
 */
package umeng.splash;

import com.umeng.union.UMSplashAD;

import ads.mediation.sdk.core.platform.umeng.AdInfoAdapter;
import ads.mediation.sdk.core.platform.umeng.AdInfoExtractor;

/**
 * 开屏广告相关工具类
 */
public class SplashAdUtils extends AdInfoExtractor {

    /**
     * 从开屏广告中提取广告信息
     */
    public static AdInfoAdapter wrapSplashAd(UMSplashAD ad) {
        AdInfoAdapter adInfoAdapter = new AdInfoAdapter();
        fillAdInfo(ad, adInfoAdapter);
        return adInfoAdapter;
    }

}
