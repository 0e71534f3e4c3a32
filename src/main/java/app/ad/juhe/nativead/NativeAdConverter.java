/*
 * Copies the title, description, icon URL and image URL of an SDK NativeAdData into a new AdInfo,
 * setting ad type 2 for video ads and 1 otherwise.
 */
package app.ad.juhe.nativead;

import com.voguetool.sdk.client.NativeAdData;

import ads.api.AdMaterial;
import app.ad.juhe.AdInfo;

/**
 * 聚合原生广告转换类
 */

public class NativeAdConverter {

    public static AdMaterial convert(NativeAdData nativeAdData) {
        AdInfo info = new AdInfo();
        info.setTitle(nativeAdData.getTitle());
        info.setDesc(nativeAdData.getDesc());
        info.setAdType(nativeAdData.isVideoAd() ? 2 : 1); // 原生可以作为视频
        info.setIconUrl(nativeAdData.getIconUrl());
        info.setImageUrl(nativeAdData.getImageUrl());
        return info;
    }
}
