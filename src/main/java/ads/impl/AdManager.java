/*
 * Central ad manager, created once through init and shared through getInstance. The constructor
 * builds one AdCache per ad type, the source and loader registries and the stats manager. It also
 * starts AdCoreService, with a first-run step when the tracker reports one, and registers
 * sdkCallback, whose completion stops that service and starts SdkReporter. Each load method stamps
 * the ad type on the request, fetches the cache's AdSource for the placement id and starts its
 * load. Multi-type loading is handed to AdDispatcher, and shower factories are kept per placement
 * id in sourceRegistry.
 */
package ads.impl;

import ads.core.AdRuntimeConfig;
import app.sdk.mobile.core.SdkContext;
import ad.core.SplashPresenter;
import ads.api.AdListener;
import ads.api.AdLoader;
import ads.api.AdProvider;
import ads.api.AdShower;
import ads.api.AdShowerFactory;
import ads.api.AdSlot;
import ads.api.AdSource;
import ads.api.MultiAdCallback;
import app.sdk.mobile.core.ads.manager.AdCoreService;
import app.sdk.mobile.core.ads.manager.AdStatus;
import app.sdk.mobile.core.ads.manager.StatsManager;
import app.sdk.mobile.core.ads.manager.StatsProvider;
import app.sdk.mobile.core.ads.model.AdCache;
import app.sdk.mobile.core.ads.model.AdMaterial;
import app.sdk.mobile.core.ads.model.AdRequest2;
import app.sdk.mobile.core.ads.model.BannerAd;
import app.sdk.mobile.core.ads.model.DrawVideoAd;
import app.sdk.mobile.core.ads.model.FeedAd;
import app.sdk.mobile.core.ads.model.InterstitialAd;
import app.sdk.mobile.core.ads.model.LoaderRegistry;
import app.sdk.mobile.core.ads.model.RewardVideoAd;
import app.sdk.mobile.core.ads.model.SourceRegistry;
import app.sdk.mobile.core.common.params.CommonCallbacks;
import app.sdk.mobile.core.common.params.CommonParams;
import app.sdk.mobile.core.common.report.SdkReporter;
import app.sdk.mobile.core.locator.ServiceLocator;
import app.sdk.mobile.core.monitor.ActivityTracker;

public class AdManager {
  public static AdManager instance;
  /**
   * Guards init so that only the first call creates the instance; later calls, and their configs,
   * are ignored, and getInstance returns null until init runs.
   */
  public static boolean initialized;

  public final AdProvider adProvider;
  public final SourceRegistry sourceRegistry;
  public final StatsManager statsManager;
  public final LoaderRegistry loaderRegistry;

  // Ad caches
  public final AdCache<RewardVideoAd> rewardVideoCache;
  public final AdCache<FeedAd> feedCache;
  public final AdCache<BannerAd> bannerCache;
  public final AdCache<InterstitialAd> interstitialCache;
  public final AdCache<DrawVideoAd> drawVideoCache;
  /**
   * Holds the ActivityTracker looked up from ServiceLocator; the constructor asks it whether this
   * is the first run.
   */
  public ActivityTracker configService;

  public static void init(AdRuntimeConfig config) {
    if (!initialized) {
      initialized = true;
      instance = new AdManager(config);
    }
  }

  public static AdManager getInstance() {
    return instance;
  }

  /**
   * Field initializers, sdkCallback included, run before this body, so the listener is already set
   * when it is registered at the end. startFirstRun is called ahead of start only when isFirstRun
   * is true. SdkContext must already be initialized, because its context is used for the
   * registration.
   */
  public AdManager(AdRuntimeConfig envBridge) {
    configService = ServiceLocator.get(ActivityTracker.class);
    // Each cache is named after the ad type string that the matching load method writes onto the
    // request.
    rewardVideoCache = new AdCache<>("reward_video");
    feedCache = new AdCache<>("feed");
    bannerCache = new AdCache<>("banner");
    interstitialCache = new AdCache<>("interstitial");
    drawVideoCache = new AdCache<>("draw_video_feed");
    // The provider comes from the runtime config's getAdType, and getProvider returns it
    // unchanged.
    adProvider = envBridge.getAdType();
    sourceRegistry = new SourceRegistry();
    statsManager = new StatsManager();
    loaderRegistry = new LoaderRegistry();

    if (configService.isFirstRun()) {
      AdCoreService.getInstance().startFirstRun();
    }

    AdCoreService.getInstance().start();
    ServiceLocator.get(CommonParams.class)
      .register(SdkContext.getInstance().getContext(), sdkCallback);
  }

  /**
   * Each call builds a new presenter; createFeedAd below uses a different class, and AdDispatcher
   * uses that one for its splash slot.
   */
  public SplashPresenter createInterstitialAd(String namedKey) {
    return new SplashAdGateway(namedKey);
  }

  public SplashPresenter createFeedAd(String namedKey) {
    return new SplashAdWrapper(namedKey);
  }

  public <T extends AdSlot> AdLoader<T> getLoader(int type) {
    return loaderRegistry.get(type);
  }

  public void registerLoader(int type, AdLoader<? extends AdSlot> loader) {
    loaderRegistry.put(type, loader);
  }

  /**
   * Banner loads always allow the cache; the other types take cacheAllowed from the caller.
   */
  public void loadBanner(AdRequest2 config, AdListener<BannerAd> listener) {
    config.setAdType("banner");
    String slotId = config.getPlacementId();
    AdSource<BannerAd> source = bannerCache.getSource(slotId);
    source.load(true, config, listener);
  }

  /**
   * Writes the ad type onto the caller's own request object, then starts a load on the
   * interstitial cache's source for the placement id.
   */
  public void loadInterstitial(boolean cacheAllowed, AdRequest2 config, AdListener<InterstitialAd> listener) {
    config.setAdType("interstitial");
    String slotId = config.getPlacementId();
    AdSource<InterstitialAd> source = interstitialCache.getSource(slotId);
    source.load(cacheAllowed, config, listener);
  }

  public void loadRewardVideo(boolean cacheAllowed, AdRequest2 config, AdListener<RewardVideoAd> listener) {
    config.setAdType("reward_video");
    String slotId = config.getPlacementId();
    AdSource<RewardVideoAd> source = rewardVideoCache.getSource(slotId);
    source.load(cacheAllowed, config, listener);
  }

  public void loadDrawVideo(boolean cacheAllowed, AdRequest2 config, AdListener<DrawVideoAd> listener) {
    config.setAdType("draw_video_feed");
    String slotId = config.getPlacementId();
    AdSource<DrawVideoAd> source = drawVideoCache.getSource(slotId);
    source.load(cacheAllowed, config, listener);
  }

  public void loadFeed(boolean cacheAllowed, AdRequest2 config, AdListener<FeedAd> listener) {
    config.setAdType("feed");
    String slotId = config.getPlacementId();
    AdSource<FeedAd> source = feedCache.getSource(slotId);
    source.load(cacheAllowed, config, listener);
  }

  /**
   * Delegates to the AdDispatcher singleton; see its loadAds for how the winning ad is chosen.
   */
  public void loadMultiAd(AdRequest2 config,
                          MultiAdCallback<FeedAd, RewardVideoAd, InterstitialAd, InterstitialAd, AdMaterial> multiAdCallback) {
    AdDispatcher.getInstance().loadAds(config, multiAdCallback);
  }

  public AdProvider getProvider() {
    return adProvider;
  }

  /**
   * On completion, stops AdCoreService through release and then starts SdkReporter with the SDK
   * context.
   */
  public CommonCallbacks.InitListener sdkCallback = new CommonCallbacks.InitListener() {
    @Override
    public void onComplete() {
      AdManager.this.release();
      ServiceLocator.get(SdkReporter.class)
        .start(SdkContext.getInstance().getContext());
    }
  };

  public void release() {
    AdCoreService.getInstance().stop();
  }

  /**
   * Status comes from the AdStatus singleton, not from this manager's caches.
   */
  public int getSourceStatus(String placementId) {
    return AdStatus.getInstance().getStatus(placementId);
  }

  public StatsProvider getStats() {
    return statsManager;
  }

  public void registerShower(String placementId, AdShowerFactory factory) {
    sourceRegistry.put(placementId, factory);
  }

  /**
   * Returns null when no factory is registered for the placement; otherwise it asks the factory
   * for a shower on every call.
   */
  public AdShower getShower(String placementId) {
    AdShowerFactory factory = sourceRegistry.get(placementId);
    return factory != null ? factory.createShower() : null;
  }

}
