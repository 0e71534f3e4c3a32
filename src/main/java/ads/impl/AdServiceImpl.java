/*
 * Implements AdService as a thin layer over the AdManager singleton. The constructor initializes
 * SdkContext with the application context before calling AdManager.init, and the manager's
 * constructor depends on that order because it reads SdkContext's context. Every load except
 * banner is forwarded with the cache allowed.
 */
package ads.impl;

import android.app.Application;
import android.content.Context;

import ads.core.AdRuntimeConfig;
import app.sdk.mobile.core.SdkContext;
import ad.core.SplashPresenter;
import ads.api.AdListener;
import ads.api.AdLoader;
import ads.api.AdShowerFactory;
import ads.api.AdSlot;
import ads.api.MultiAdCallback;
import app.sdk.mobile.core.ads.model.AdMaterial;
import app.sdk.mobile.core.ads.model.AdRequest2;
import app.sdk.mobile.core.ads.model.BannerAd;
import app.sdk.mobile.core.ads.model.DrawVideoAd;
import app.sdk.mobile.core.ads.model.FeedAd;
import app.sdk.mobile.core.ads.model.InterstitialAd;
import app.sdk.mobile.core.ads.model.RewardVideoAd;
import app.sdk.mobile.core.ads.service.AdService;

public class AdServiceImpl implements AdService {
  /**
   * Holds the shared manager; a second AdServiceImpl gets the same instance, because
   * AdManager.init acts only once and ignores the new config.
   */
  public AdManager adManager;

  public AdServiceImpl(Context context, AdRuntimeConfig config) {
    // The cast expects getApplicationContext to return an Application; any other type throws
    // ClassCastException.
    SdkContext.init((Application) context.getApplicationContext(), config);
    AdManager.init(config);
    adManager = AdManager.getInstance();
  }

  @Override
  public SplashPresenter createFeedAd(String placementId) {
    return adManager.createFeedAd(placementId);
  }

  @Override
  public SplashPresenter createInterstitialAd(String placementId) {
    return adManager.createInterstitialAd(placementId);
  }

  /**
   * Passes true for cacheAllowed, so callers of this service cannot ask for a cache bypass.
   */
  @Override
  public void loadRewardVideo(AdRequest2 config, AdListener<RewardVideoAd> listener) {
    adManager.loadRewardVideo(true, config, listener);
  }

  @Override
  public void loadDrawVideo(AdRequest2 config, AdListener<DrawVideoAd> listener) {
    adManager.loadDrawVideo(true, config, listener);
  }

  @Override
  public void loadFeed(AdRequest2 config, AdListener<FeedAd> listener) {
    adManager.loadFeed(true, config, listener);
  }

  @Override
  public void loadInterstitial(AdRequest2 config, AdListener<InterstitialAd> listener) {
    adManager.loadInterstitial(true, config, listener);
  }

  @Override
  public void loadBanner(AdRequest2 config, AdListener<BannerAd> listener) {
    adManager.loadBanner(config, listener);
  }

  @Override
  public void loadMultiAd(AdRequest2 config,
                          MultiAdCallback<FeedAd, RewardVideoAd, InterstitialAd, InterstitialAd, AdMaterial> multiAdCallback) {
    adManager.loadMultiAd(config, multiAdCallback);
  }

  @Override
  public void registerLoader(int type, AdLoader<? extends AdSlot> loader) {
    adManager.registerLoader(type, loader);
  }

  @Override
  public void registerShower(String placementId, AdShowerFactory factory) {
    adManager.registerShower(placementId, factory);
  }

  @Override public int getSourceStatus(String placementId) {
    return adManager.getSourceStatus(placementId);
  }

  @Override public void release() {
    adManager.release();
  }
}
