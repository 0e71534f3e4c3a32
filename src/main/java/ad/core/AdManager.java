/*
 * Exposes the ad service through a process-wide static holder: initialize builds an AdServiceImpl
 * from a context and runtime config, wraps it in an AdManager and stores it, and getInstance
 * returns what was stored. Every AdService method on the wrapper forwards unchanged to the wrapped
 * delegate, so the behavior lives in the delegate. initSdk is a separate startup step that runs
 * SdkBootstrap and then starts the UMUnionSdk library by reflection.
 */
package ad.core;

import android.content.Context;

import ads.core.AdRuntimeConfig;
import ads.core.SdkBootstrap;
import ads.api.AdListener;
import ads.api.AdLoader;
import ads.api.AdShowerFactory;
import ads.api.AdSlot;
import ads.api.MultiAdCallback;
import ads.impl.AdServiceImpl;
import ads.mediation.sdk.core.ad.model.AdMaterial;
import ads.mediation.sdk.core.ad.model.AdRequest;
import ads.mediation.sdk.core.ad.model.BannerAd;
import ads.mediation.sdk.core.ad.model.DrawVideoAd;
import ads.mediation.sdk.core.ad.model.FeedAd;
import ads.mediation.sdk.core.ad.model.InterstitialAd;
import ads.mediation.sdk.core.ad.model.RewardVideoAd;
import ads.mediation.sdk.core.ad.service.AdService;

import java.lang.reflect.Method;

public class AdManager implements AdService {

    public final AdService delegate;

    public static AdService instance;

    public AdManager(AdService delegate) {
        this.delegate = delegate;
    }

    /**
     * 获取实例
     */
    public static AdService getInstance() {
        // Returns null until initialize has run; each later initialize replaces the stored
        // service, so callers that cached an earlier instance keep using the old delegate.
        return instance;
    }

    /**
     * 初始化
     */
    public static synchronized void initialize(Context context, AdRuntimeConfig value) {
        // Calls run one at a time, so the last caller's config is the one left in instance.
        AdServiceImpl impl = new AdServiceImpl(context, value);
        instance = new AdManager(impl);
    }

    /**
     * 初始化sdk
     */
    public static void initSdk(Context context) {
        SdkBootstrap.init(context);

        try {
            // Looked up by name instead of referenced directly; if the class is absent, the
            // ClassNotFoundException is caught below and only its stack trace is printed, leaving
            // SdkBootstrap's work in place.
            Class<?> umengAdSdkClz = Class.forName("com.umeng.union.UMUnionSdk");
            Method initMethod = umengAdSdkClz.getMethod("init", Context.class);
            // init is static, so the Class object passed as receiver is ignored by Method.invoke.
            initMethod.invoke(umengAdSdkClz, context);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void loadFeedAd(AdRequest request, AdListener<FeedAd> listener) {
        delegate.loadFeedAd(request, listener);
    }

    @Override
    public SplashPresenter createSplashPresenter(String from) {
        return delegate.createSplashPresenter(from);
    }

    @Override
    public void loadMixedAd(AdRequest request, MultiAdCallback<FeedAd, RewardVideoAd, InterstitialAd, InterstitialAd, AdMaterial> listener) {
        delegate.loadMixedAd(request, listener);
    }

    @Override
    public void registerLoader(int adType, AdLoader<? extends AdSlot> loader) {
        delegate.registerLoader(adType, loader);
    }

    @Override
    public void registerShowerFactory(String tag, AdShowerFactory factory) {
        delegate.registerShowerFactory(tag, factory);
    }

    @Override
    public int getAdType(String value) {
        return delegate.getAdType(value);
    }

    @Override
    public void loadRewardVideoAd(AdRequest request, AdListener<RewardVideoAd> listener) {
        delegate.loadRewardVideoAd(request, listener);
    }

    @Override
    public void loadInterstitialAd(AdRequest request, AdListener<InterstitialAd> listener) {
        delegate.loadInterstitialAd(request, listener);
    }

    @Override
    public SplashPresenter getSplashPresenter(String value) {
        return delegate.getSplashPresenter(value);
    }

    @Override
    public void loadDrawVideoAd(AdRequest request, AdListener<DrawVideoAd> listener) {
        delegate.loadDrawVideoAd(request, listener);
    }

    @Override
    public void loadBannerAd(AdRequest request, AdListener<BannerAd> listener) {
        delegate.loadBannerAd(request, listener);
    }

    @Override
    public void release() {
        delegate.release();
    }

}
