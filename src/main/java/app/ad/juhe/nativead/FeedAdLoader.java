/*
 * Requests a batch of native feed ads from the vendor SDK and hands them to the caller as FeedAd
 * objects through an AdListLoadListener. loadAd builds fixed video settings and a request from the
 * config's code id and request count. toAdList wraps each returned NativeAdData in a JuheNativeAd
 * and keeps those whose material type is not -1. Each SDK response ends in either onSuccess with
 * the wrapped list or onFail carrying code 5, 7 or 9.
 */
package app.ad.juhe.nativead;

import android.content.Context;

import com.voguetool.sdk.client.AdError;
import com.voguetool.sdk.client.AdLoadListener;
import com.voguetool.sdk.client.AdRequest;
import com.voguetool.sdk.client.NativeAdData;
import com.voguetool.sdk.client.VideoSettings;
import com.voguetool.sdk.client.feedlist.FeedListNativeAdListener;

import ads.api.AdListLoadListener;
import ads.api.AdLoader;
import ad.core.feed.AdConfig;
import ad.core.feed.FeedAd;
import app.ad.juhe.JuheAdError;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生广告加载类
 */

public class FeedAdLoader implements AdLoader<FeedAd> {

    /**
     * Returns null when the SDK hands back null or an empty list, otherwise the wrapped ads in SDK
     * order, so the caller must check for both null and empty.
     */
    private List<FeedAd> toAdList(AdConfig adConfig, final List<NativeAdData> nativeAdDataList) {
        if (null != nativeAdDataList && !nativeAdDataList.isEmpty()) {

            List<FeedAd> feedAdList = new ArrayList<>(nativeAdDataList.size());

            for (NativeAdData nativeAdData : nativeAdDataList) {
                JuheNativeAd nativeAd = new JuheNativeAd(nativeAdData);
                if (nativeAd.getMaterialType() != -1) {
                    feedAdList.add(nativeAd);
                }
            }

            return feedAdList;

        } else {
            return null;
        }
    }

    @Override
    public void loadAd(Context context, final AdConfig adConfig, final AdListLoadListener<FeedAd> listener) {

        VideoSettings.Builder builder = new VideoSettings.Builder();
        // List loads always use muted autoplay with no progress bar, user control or detail page;
        // the policy value 1 is passed through unchanged.
        VideoSettings settings = builder.setAutoPlayMuted(true)
                .setNeedProgressBar(false)
                .setEnableUserControl(false)
                .setEnableDetailPage(false)
                .setAutoPlayPolicy(1)
                .build();

        AdRequest ar = new AdRequest.Builder(context).setCodeId(adConfig.codeId)
                .appendParameter("com.sdk.key.ESP", 2048)
                .setAdRequestCount(adConfig.requestCount)
                .setVideoSettings(settings)
                .build();
        // In this listener, b receives the returned ad list and a receives a request error.
        ar.loadFeedListNativeAd(new FeedListNativeAdListener() {

            @Override
            public void b(final List<NativeAdData> nativeAdDataList) {
                final List<FeedAd> appAdList = toAdList(adConfig, nativeAdDataList);
                if (null != appAdList && !appAdList.isEmpty()) {
                    // With more than one ad, success is reported at once without waiting for any
                    // video caching.
                    if (appAdList.size() > 1) {
                        listener.onSuccess(appAdList);
                    } else {
                        // 只有一条且为视频广告时，缓存完成后再回调
                        NativeAdData nativeAdData = nativeAdDataList.get(0);
                        // A single video ad is cached before success is reported, so the caller
                        // sees it only once it can play; a cache error turns the whole load into
                        // failure code 9.
                        if (nativeAdData.isVideoAd()) {
                            nativeAdData.load(new AdLoadListener() {
                                @Override
                                public void a() {
                                    listener.onSuccess(appAdList);
                                }

                                @Override
                                public void b(AdError adError) {
                                    listener.onFail(new JuheAdError(9, "video cache failed!"));
                                }
                            });
                        } else {
                            listener.onSuccess(appAdList);
                        }
                    }
                } else {
                    // A null and an empty wrapped list both report failure code 7.
                    listener.onFail(new JuheAdError(7, "no data back!"));
                }
            }

            @Override
            public void a(AdError adError) {
                // Request errors are forwarded with code 5 and the SDK's own message.
                listener.onFail(new JuheAdError(5, adError.getErrorMessage()));
            }
        });
    }
}
