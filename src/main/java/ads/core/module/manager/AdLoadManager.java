/*
 * Drives each ad request through a fixed chain of gates, then hands loading to
 * PlaceholderAdNetwork. load takes a snapshot of the config under the lock, tags the request with
 * the source attribution and reports "request". The first gate that fails ends the call: it
 * reports "fail" and posts onFail with that gate's code. Show and click events of a loaded ad flow
 * back through an AdEventListener created per request, which updates StrategyDao's counters before
 * forwarding the event to the config's listener.
 */
package ads.core.module.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.adsdk.mediation.core.AppInfo;
import com.adsdk.mediation.core.ad.api.AdListener;
import com.adsdk.mediation.core.ad.config.AdPlatformConfig;
import com.adsdk.mediation.platform.PlaceholderAdNetwork;
import com.valsanor.bbb.e.mediation.optimize.OptimizeStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import ads.api.AdProvider;
import ads.config.AdItem;
import ads.core.AdRuntimeConfig;
import ads.core.module.AdModule;
import ads.core.service.AdEventListener;
import ads.core.util.DebugLog;
import ads.model.AdRequest2;
import app.sdk.mobile.core.ads.manager.Ad;
import app.sdk.mobile.core.ads.model.AdError3;
import app.sdk.mobile.core.ads.model.InterstitialAd;
import app.sdk.mobile.core.ads.model.RewardVideoAd;
import app.optimize.store.StrategyDao;

/**
 * Loads one ad per request: checks that the SDK runs and ads are allowed for this user, asks the
 * app's AdProvider which networks serve the placement, skips a placement past its daily show or
 * click limit (counted in optimize.db: each show and click of its ads), picks one network by
 * weight and loads from it.
 * The listener hears the result on the main thread: a RewardVideoAd for reward-video slots, an
 * InterstitialAd (splash, interstitial) otherwise; onSuccess shows it.
 */
public class AdLoadManager {

    /**
     * Codes for the gates that load checks before it contacts a network; a network failure passes
     * its own code through unchanged.
     */
    public static final int ERROR_NOT_READY = -1;
    public static final int ERROR_NOT_ALLOWED = -2;
    public static final int ERROR_NO_CONFIG = -3;
    public static final int ERROR_DAILY_LIMIT = -4;

    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Shared across requests and handed to pick, so successive requests draw from one random
     * sequence.
     */
    private final Random random = new Random();
    private Context context;
    private AdRuntimeConfig config;

    public synchronized void setConfig(Context context, AdRuntimeConfig config) {
        this.context = context;
        this.config = config;
    }

    public synchronized boolean isConfigured() {
        return config != null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void load(final AdRequest2 request, final AdListener<?> adListener) {
        final AdListener listener = adListener;
        final AdRuntimeConfig cfg;
        // The config is read once under the lock, so the whole request uses one config even if
        // setConfig runs in the meantime.
        synchronized (this) {
            cfg = config;
        }
        final String adId = request.getAdId();
        // The attribution is attached before any check, so even a request that fails carries it.
        request.putExtra("srcplat", AdModule.getSrcPlat());
        request.putExtra("srcqid", AdModule.getSrcQid());
        event(cfg, adId, "request");
        // A null cfg means init has not run, and isStarted false means initSdk has not run; either
        // case gives ERROR_NOT_READY.
        if (cfg == null || !AdModule.isStarted()) {
            fail(cfg, listener, adId, ERROR_NOT_READY, "ad sdk not ready");
            return;
        }
        AppInfo appInfo = cfg.getAppInfoProvider();
        // A missing AppInfo provider does not block ads; only an explicit refusal does.
        if (appInfo != null && !appInfo.isAdAllowed()) {
            fail(cfg, listener, adId, ERROR_NOT_ALLOWED, "ad not allowed");
            return;
        }
        AdProvider provider = cfg.getAdType();
        Ad ad = provider == null ? null : provider.createAd(adId, request.getExtras().get("gametype"));
        // A null provider, a null ad, an ad that is not an AdPlatformConfig, or a pick that
        // returns null all end in ERROR_NO_CONFIG.
        AdPlatformConfig.Platform platform = ad instanceof AdPlatformConfig ? ((AdPlatformConfig) ad).pick(random) : null;
        if (platform == null) {
            fail(cfg, listener, adId, ERROR_NO_CONFIG, "no ad config for " + adId);
            return;
        }
        // A non-null platform means ad is an AdPlatformConfig, and this cast relies on that.
        final OptimizeStrategy strategy = ((AdPlatformConfig) ad).getStrategy();
        if (strategy != null) {
            // A list with one item goes through removeExhausted; if the list comes back empty, the
            // slot's daily click or show count is used up. The show limit goes into AdItem's third
            // argument.
            List<AdItem> items = new ArrayList<>();
            items.add(new AdItem(strategy.posId, strategy.dayClickLimit, strategy.dayShowLimit));
            StrategyDao.getInstance().removeExhausted(items);
            if (items.isEmpty()) {
                fail(cfg, listener, adId, ERROR_DAILY_LIMIT, "daily limit reached for " + adId);
                return;
            }
        }
        final AdEventListener events = new AdEventListener() {
            @Override
            public void onAdEvent(String id, String name) {
                // Only show and click events are counted, and the boolean tells the DAO whether
                // the event was a click. Every event, counted or not, is still forwarded to the
                // config's listener.
                if (strategy != null && ("show".equals(name) || "click".equals(name))) {
                    StrategyDao.getInstance().recordEvent(strategy, "click".equals(name));
                }
                event(cfg, id, name);
            }
        };
        DebugLog.d("load " + adId + " from " + platform.sdkName + " " + platform.posId);
        // Any slot type other than reward_video, including null, yields an InterstitialAd.
        final boolean reward = "reward_video".equals(platform.slotType);
        PlaceholderAdNetwork.load(platform.sdkName, platform.posId, new PlaceholderAdNetwork.LoadCallback() {
            @Override
            public void onLoaded() {
                event(cfg, adId, "loaded");
                if (listener != null) {
                    listener.onSuccess(reward ? new RewardVideoAd(adId, events)
                            : new InterstitialAd(adId, events));
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // Network failures reuse fail, so they report "fail" and reach onFail on the main
                // thread with the network's own code and message.
                fail(cfg, listener, adId, code, message);
            }
        });
    }

    @SuppressWarnings("rawtypes")
    private void fail(AdRuntimeConfig cfg, final AdListener listener, String adId, final int code, final String message) {
        // The "fail" event is sent even when there is no listener to tell.
        event(cfg, adId, "fail");
        if (listener == null) return;
        // Because the call is posted to the main looper, onFail never runs inside load itself,
        // even for gate failures.
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onFail(new AdError3(code, message));
            }
        });
    }

    private void event(AdRuntimeConfig cfg, String adId, String name) {
        // With no config, which is the not-ready case, events are dropped without notice.
        AdEventListener events = cfg == null ? null : cfg.getAdListener();
        if (events != null) events.onAdEvent(adId, name);
    }
}
