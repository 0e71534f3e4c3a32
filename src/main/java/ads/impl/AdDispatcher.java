/*
 * Loads several ad types for one request and hands the caller only the highest-priced result.
 * loadAds splits the placement id into per-type ids, starts one load per type, and counts the
 * started loads in an AtomicInteger that it shares with every result callback. Each callback goes
 * through dispatchResult into onAdLoaded, which queues successes in a price-ordered PriorityQueue
 * and lowers the count on failures. When the queue size meets the count, notifyBestAd delivers the
 * top ad through MultiAdCallback and marks the rest as losers. AdForwardListener relays a splash
 * ad's view events to its AdViewCallback.
 */
package ads.impl;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Comparator;
import java.util.HashMap;
import java.util.PriorityQueue;
import java.util.concurrent.atomic.AtomicInteger;

import app.util.MiscUtils;
import ads.core.AdSdk;
import ad.core.SplashPresenter;
import ads.api.AdBindListener;
import ads.api.AdData;
import ads.api.AdListener;
import ads.api.AdSlot;
import ads.api.AdViewCallback;
import ads.api.MultiAdCallback;
import app.sdk.mobile.core.ads.model.AdConfig;
import app.sdk.mobile.core.ads.model.AdError2;
import app.sdk.mobile.core.ads.model.AdError3;
import app.sdk.mobile.core.ads.model.AdItem;
import app.sdk.mobile.core.ads.model.AdMaterial;
import app.sdk.mobile.core.ads.model.AdRequest2;
import app.sdk.mobile.core.ads.model.FeedAd;
import app.sdk.mobile.core.ads.model.InterstitialAd;
import app.sdk.mobile.core.ads.model.RewardVideoAd;
import app.sdk.mobile.core.ads.service.AdService;
import app.sdk.mobile.core.util.DeviceUtils;
import app.sdk.mobile.core.util.PlacementParser;

public class AdDispatcher {
  /**
   * Shared instance returned by getInstance and used by AdManager.loadMultiAd.
   */
  public static AdDispatcher instance = new AdDispatcher();

  public static AdDispatcher getInstance() {
    return instance;
  }

  /**
   * Fails at once with code 3 when the placement id parses to no ids. Otherwise the outcome is
   * reported from onAdLoaded after the started loads report back.
   */
  public void loadAds(AdRequest2 request,
                      MultiAdCallback<FeedAd, RewardVideoAd, InterstitialAd, InterstitialAd, AdMaterial> callback) {
    // Map keys are ad type names (feed, reward_video, interstitial, interstitial_full_video,
    // splash) mapped to per-type placement ids; keys outside these five start no load.
    HashMap<String, String> adMap = PlacementParser.parse(request.getPlacementId());
    if (adMap == null || adMap.isEmpty()) {
      callback.onFail(new AdError3(3, "empty_config"));
      return;
    }

    // Set on the incoming request before any copy is taken from it.
    request.putParam("multiple_load", "1");
    // Number of results still expected: it is raised before each load starts and lowered by each
    // failure.
    AtomicInteger atomicInteger = new AtomicInteger(0);
    // Ordered by priceComparator, so the head is the highest price; the initial capacity of 5
    // matches the five ad types, but the queue can grow.
    PriorityQueue<AdSlot> queue = new PriorityQueue<>(5, priceComparator);

    AdService adService = AdSdk.getService();
    
    // Each typed request below is copied from the original request
    AdRequest2 baseRequest = request;
    String feedId = adMap.get("feed");
    if (feedId != null) {
      atomicInteger.incrementAndGet();
      // This copy is taken while request still points to baseRequest; the later branches copy
      // baseRequest explicitly because request is reassigned here.
      request = request.copy();
      request.setPlacementId(feedId);
      // Each type reads its own gametype_* parameter and stores it under the shared gametype key
      // on its own copy.
      request.putParam("gametype", getConfigValue(request, "gametype_embedded"));
      request.setCacheFirst(isCacheFirst(request, "usecachefirst_embedded"));
      
      adService.loadFeed(request, new AdListener<FeedAd>() {
        @Override
        public void onFail(AdError3 error) {
          // A failure reports null, which onAdLoaded treats as one fewer expected result.
          dispatchResult(AdDispatcher.this, atomicInteger, null, queue, callback);
        }

        @Override
        public boolean onSuccess(FeedAd feedAd) {
          dispatchResult(AdDispatcher.this, atomicInteger, feedAd, queue, callback);
          return true;
        }
      });
    }

    String rewardId = adMap.get("reward_video");
    if (rewardId != null) {
      atomicInteger.incrementAndGet();
      request = baseRequest.copy();
      request.setPlacementId(rewardId);
      request.putParam("gametype", getConfigValue(request, "gametype_rewardvideo"));
      request.setCacheFirst(isCacheFirst(request, "usecachefirst_rewardvideo"));
      
      adService.loadRewardVideo(request, new AdListener<RewardVideoAd>() {
        @Override
        public void onFail(AdError3 error) {
          dispatchResult(AdDispatcher.this, atomicInteger, null, queue, callback);
        }

        @Override
        public boolean onSuccess(RewardVideoAd rewardVideoAd) {
          dispatchResult(AdDispatcher.this, atomicInteger, rewardVideoAd, queue, callback);
          return true;
        }
      });
    }

    String interstitialId = adMap.get("interstitial");
    if (interstitialId != null) {
      atomicInteger.incrementAndGet();
      request = baseRequest.copy();
      request.setPlacementId(interstitialId);
      request.putParam("gametype", getConfigValue(request, "gametype_interstitial"));
      request.setCacheFirst(isCacheFirst(request, "usecachefirst_interstitial"));
      
      adService.loadInterstitial(request, new AdListener<InterstitialAd>() {
        @Override
        public void onFail(AdError3 error) {
          dispatchResult(AdDispatcher.this, atomicInteger, null, queue, callback);
        }

        @Override
        public boolean onSuccess(InterstitialAd interstitialAd) {
          dispatchResult(AdDispatcher.this, atomicInteger, interstitialAd, queue, callback);
          return true;
        }
      });
    }

    // The full video type also goes through loadInterstitial. notifyBestAd tells it apart from a
    // plain interstitial by the slot name in its click config and passes it as the fourth callback
    // argument.
    String fullVideoId = adMap.get("interstitial_full_video");
    if (fullVideoId != null) {
      atomicInteger.incrementAndGet();
      request = baseRequest.copy();
      request.setPlacementId(fullVideoId);
      request.putParam("gametype", getConfigValue(request, "gametype_fullvideo"));
      request.setCacheFirst(isCacheFirst(request, "usecachefirst_fullvideo"));
      
      adService.loadInterstitial(request, new AdListener<InterstitialAd>() {
        @Override
        public void onFail(AdError3 error) {
          dispatchResult(AdDispatcher.this, atomicInteger, null, queue, callback);
        }

        @Override
        public boolean onSuccess(InterstitialAd fullVideoAd) {
          dispatchResult(AdDispatcher.this, atomicInteger, fullVideoAd, queue, callback);
          return true;
        }
      });
    }

    String splashId = adMap.get("splash");
    // Splash has no cache-first setting and is shown rather than loaded: a full-size FrameLayout
    // is added to the request's container, and the presenter renders into it.
    if (splashId != null) {
      atomicInteger.incrementAndGet();
      AdRequest2 splashRequest = baseRequest.copy();
      splashRequest.setPlacementId(splashId);
      splashRequest.putParam("gametype", getConfigValue(splashRequest, "gametype_splash"));
      
      Activity activity = splashRequest.activity;
      FrameLayout frameLayout = new FrameLayout(activity);
      // -1 is ViewGroup.LayoutParams.MATCH_PARENT, used for both width and height.
      frameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
      splashRequest.container.addView(frameLayout);
      
      // The presenter comes from adService.createFeedAd; results return through
      // DispatchSplashCallback, which reports a bound ad as a success and an error or timeout as a
      // failure.
      SplashPresenter presenter = adService.createFeedAd(splashId);
      presenter.showAd(activity, frameLayout, splashRequest, new DispatchSplashCallback(this, atomicInteger, queue, callback));
    }

    // Catches a map that held none of the five known keys, in which case no load was started.
    if (atomicInteger.get() == 0) {
      callback.onFail(new AdError3(3, "empty_config"));
    }
  }

  /**
   * True when the request already uses cache-first or the given per-type parameter equals "true";
   * the match is case-sensitive, so a null value or "TRUE" leaves only the request's flag.
   */
  private boolean isCacheFirst(AdRequest2 request, String key) {
    return request.isUseCacheFirst() || "true".equals(getConfigValue(request, key));
  }

  /**
   * Static entry point shared by the anonymous load listeners and DispatchSplashCallback; a null
   * result means that load failed.
   */
  public static void dispatchResult(AdDispatcher dispatcher, AtomicInteger counter, AdSlot result, PriorityQueue<AdSlot> queue, MultiAdCallback callback) {
    dispatcher.onAdLoaded(counter, result, queue, callback);
  }

  /**
   * Reads per-type settings such as gametype_splash from the request's own parameters.
   */
  private String getConfigValue(AdRequest2 request, String key) {
    return request.getParam(key);
  }

  /**
   * Each started load either adds one ad to the queue or removes one from the expected count, so
   * the queue size equals the count once all have reported. For example, with three loads: feed
   * fails (count 2, queue 0), reward succeeds (2 vs 1), then interstitial succeeds (2 vs 2) and
   * the better of the two is delivered. If all three fail, the count reaches 0 with an empty queue
   * and the callback gets code 6.
   */
  private void onAdLoaded(AtomicInteger counter, AdSlot result, PriorityQueue<AdSlot> queue, MultiAdCallback callback) {
    if (result != null) {
      queue.add(result);
    } else {
      counter.decrementAndGet();
    }
    
    Log.e("AdTest", "loadAd: " + result);
    if (queue.size() == counter.get()) {
      Log.e("AdTest", MiscUtils.newBuilderWith("onLoadBack: ").append(queue.size()).append("  ").append(counter.get()).toString());
      if (counter.get() != 0) {
        for (AdSlot slot : queue) {
          Log.e("AdTest", "price: " + ((AdItem) slot).getClickConfig().price + "   " + slot);
        }
        notifyBestAd(queue, callback);
      } else {
        callback.onFail(new AdError3(6, "callback empty"));
      }
    }
  }

  /**
   * Polls the top-priced ad and passes it as the callback argument that matches its click config's
   * slotName; a slot name outside the five known values reaches no callback, though the report
   * fields are still set. Then the winner is marked "1", and every ad left in the queue is marked
   * "0" and discarded, all under one shared request id.
   */
  private void notifyBestAd(PriorityQueue<AdSlot> queue, MultiAdCallback<FeedAd, RewardVideoAd, InterstitialAd, InterstitialAd, AdMaterial> callback) {
    AdSlot bestAd = queue.poll();
    AdItem adItem = (AdItem) bestAd;
    String slotName = adItem.getClickConfig().slotName;
    
    if ("feed".equals(slotName)) {
      callback.onSuccess((FeedAd) bestAd, null, null, null, null);
    } else if ("reward_video".equals(slotName)) {
      callback.onSuccess(null, (RewardVideoAd) bestAd, null, null, null);
    } else if ("interstitial".equals(slotName)) {
      callback.onSuccess(null, null, (InterstitialAd) bestAd, null, null);
    } else if ("interstitial_full_video".equals(slotName)) {
      callback.onSuccess(null, null, null, (InterstitialAd) bestAd, null);
    } else if ("splash".equals(slotName)) {
      callback.onSuccess(null, null, null, null, (AdMaterial) bestAd);
    }

    String requestId = DeviceUtils.getRequestId();
    adItem.setReportField(requestId, "1");
    // Iterating a PriorityQueue is not in sorted order, which does not matter here because every
    // remaining ad is treated the same.
    for (AdSlot slot : queue) {
      AdItem adItem2 = (AdItem) slot;
      adItem2.setReportField(requestId, "0");
      adItem2.discard();
    }
  }

  /**
   * Ranks higher prices first, and a missing click config counts as price 0. For example, prices
   * 30 and 50 give compare = 50 - 30 = 20 > 0, so the 50 ad ranks first and notifyBestAd polls it.
   * Every slot must be an AdItem, or the cast throws ClassCastException.
   */
  public Comparator priceComparator = new Comparator<AdSlot>() {
    @Override
    public int compare(AdSlot adItem1, AdSlot adItem2) {
      AdData ad1 = (AdItem) adItem1;
      AdData ad2 = (AdItem) adItem2;
      
      AdConfig config1 = ad1.getClickConfig();
      AdConfig config2 = ad2.getClickConfig();
      
      int price1 = config1 != null ? config1.price : 0;
      int price2 = config2 != null ? config2.price : 0;
      
      return price2 - price1;
    }
  };

  /**
   * Inner class, so each instance needs an enclosing AdDispatcher. It keeps the material passed to
   * onBindAd and relays events to that material's viewCallback: show start to onBeforeClose, show
   * end to onClose, loaded to onShow and click to onAdClick, each skipped when viewCallback is
   * null. onBindAd must come first, since the other methods read ad without a null check.
   */
  public class AdForwardListener implements AdBindListener {
    public AdMaterial ad;

    @Override
    public void onBindAd(AdMaterial ad) {
      this.ad = ad;
    }

    @Override
    public void onShowStart() {
      AdViewCallback c = ad.viewCallback;
      if (c != null) c.onBeforeClose();
    }

    @Override
    public void onShowEnd() {
      AdViewCallback c = ad.viewCallback;
      if (c != null) c.onClose();
    }

    @Override
    public void onLoaded(AdError2 adError) {
      AdViewCallback viewCallback = ad.viewCallback;
      if (viewCallback != null) {
        viewCallback.onShow();
      }
    }

    @Override
    public void onAdClick() {
      AdViewCallback viewCallback = ad.viewCallback;
      if (viewCallback != null) {
        viewCallback.onAdClick();
      }
    }

    /**
     * Timeouts are handled as errors, so a subclass that overrides onError, such as
     * DispatchSplashCallback, sees both.
     */
    @Override
    public void onTimeout() {
      onError();
    }

    /**
     * No-op here; DispatchSplashCallback overrides it to report a failed load.
     */
    @Override
    public void onError() {
    }

    @Override
    public void onMessage(String message) {
    }
  }
}
