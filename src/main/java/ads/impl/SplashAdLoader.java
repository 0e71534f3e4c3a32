/*
 * Runs one splash ad request per showAd call. showAd reports the request, checks the slot config,
 * drops exhausted items, attaches a SplashView and starts a high-priority HandlerThread whose
 * first message calls startLoading. startLoading resets the shared LoadState and sortedAds, arms
 * timeoutTask, and starts a bidding loader plus either a waterfall or a parallel loader; all of
 * them share sortedAds, state, splashView and the renderer. The renderer from createListener
 * reports shows, clicks and results, applies strategy and win/loss notices, forwards events to the
 * caller and quits the loader thread on terminal events.
 */
package ads.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.ViewGroup;

import ad.core.SplashPresenter;
import ads.api.AdLoadListener2;
import ads.api.AdRenderer;
import ads.api.AdShower;
import ads.config.AdConfigFactory;
import ads.config.AdItem;
import ads.config.SlotConfig;
import ads.log.Logger2;
import ads.model.AdConfig;
import ads.model.AdError2;
import ads.model.AdMaterial;
import ads.model.AdRequest2;
import ads.model.loader.BiddingLoader;
import ads.model.loader.ParallelLoader;
import ads.model.loader.WaterfallLoader;
import ads.service.ServiceLocator;
import ads.util.AdUtils;
import ads.util.DeviceUtils;
import ads.util.Reporter;
import ads.util.UiScheduler;
import ads.view.SplashView;
import app.optimize.AdOptimizer;
import app.optimize.store.StrategyDao;
import app.report.AdMaterialWrapper;
import app.report.AdReporter;
import com.valsanor.bbb.e.mediation.source.Material;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class SplashAdLoader implements SplashPresenter, Handler.Callback {
    public final static int MSG_LOAD = 1;
    private Activity activity;
    private String placementId;
    private SlotConfig config;
    /**
     * A shared scheduler obtained from ServiceLocator at construction; it carries the timeout
     * task, render work and error callbacks.
     */
    private UiScheduler timer = ServiceLocator.get(UiScheduler.class);
    private List<AdItem> adList;
    private AdRequest2 request;
    private Handler handler;
    private SplashView splashView;
    private AdRenderer listener;
    private Reporter reporter = ServiceLocator.get(Reporter.class);
    private String requestId;
    /**
     * The per-item timeout read from config in showAd; computeTimeout uses it and every loader
     * receives it.
     */
    private long timeoutMs;

    public SplashAdLoader(String placementId) {
        this.placementId = placementId;
        // The slot config is resolved once per instance for the "splash" type, so every showAd
        // call on this loader reuses it.
        config = AdConfigFactory.create(placementId, "splash", null);
        Logger2.log(config);
    }

    @Override
    public void showAd(Activity activity, ViewGroup container, AdRequest2 request, AdLoadListener2 adListener) {
        // A fresh id for each call ties the request report to the later result reports.
        requestId = DeviceUtils.newRequestId();
        reportRequest(request, requestId);
        // Both early exits post onError through notifyError and return before creating the view or
        // the thread.
        if (!config.isEnabled()) {
            notifyError(adListener);
            return;
        }
        adList = config.getAdItems();
        // Items StrategyDao counts as exhausted are removed. The request fails only when the
        // waterfall list and the bidding list are both empty.
        StrategyDao.getInstance().removeExhausted(adList);
        List<AdItem> biddingList = config.getBiddingItems();
        StrategyDao.getInstance().removeExhausted(biddingList);
        if (adList.isEmpty() && biddingList.isEmpty()) {
            notifyError(adListener);
            return;
        }
        this.activity = activity;
        // Stored so that handleMessage, running on the loader thread, can read the request and the
        // list.
        this.request = request;
        // 接口事件回调
        listener = createListener(adListener);
        // The splash view is sized from the waterfall count and fills the caller's container. The
        // loaders and the timeout render into it.
        splashView = new SplashView(activity, adList.size());
        container.addView(splashView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        timeoutMs = config.getTimeout();
        startLoaderThread();
    }

    private void startLoaderThread() {
        // -20: highest thread priority
        HandlerThread thread = new HandlerThread("splash-load-ad", -20);
        thread.start();
        // The Handler runs on the new thread's looper with this class as its callback, so
        // startLoading runs off the calling thread. quitHandler later ends this looper.
        handler = new Handler(thread.getLooper(), this);
        handler.sendEmptyMessage(MSG_LOAD);
    }

    /**
     * These state codes are public for callers; none of them is read within this class.
     */
    public static final int STATE_LOADED = 2;
    public static final int STATE_SHOWN = 3;
    public static final int STATE_FAILED = 4;
    public static final int STATE_TIMEOUT = 9;

    /**
     * Mutable per-request state shared by the loaders and the renderer; startLoading creates a new
     * one for each load. timedOut lets only the first timeout run act. lock is a one-permit
     * semaphore whose permit showIn releases.
     */
    public static class LoadState {
        public boolean finished = false;
        public AtomicInteger pendingCount = new AtomicInteger(0);
        public Semaphore lock = new Semaphore(1);
        public List<AdShower> sources = new ArrayList<>(3);
        public int retryCount;
        public int adCount;
        public int[] slotIds;
        public final AtomicBoolean timedOut = new AtomicBoolean(false);
        public AtomicInteger successCount = new AtomicInteger(0);
        public AtomicInteger failCount = new AtomicInteger(0);

        public final AtomicBoolean active = new AtomicBoolean(true);
    }

    private LoadState state;
    /**
     * Orders loaded materials by descending ecpm, with a null config counting as 0. Equal ecpms
     * compare as 1, never 0, so all ties are kept and the newer one sorts after the older. For
     * example, inserting a 30 ad into {50} yields 50-30 = 20, which places it after the 50 ad.
     */
    private final TreeSet<AdMaterial> sortedAds = new TreeSet<>(new Comparator<AdMaterial>() {
        @Override
        public int compare(AdMaterial lhs, AdMaterial rhs) {
            int lhsE = lhs.getAdConfig() != null ? lhs.getAdConfig().ecpm : 0;
            int rhsE = rhs.getAdConfig() != null ? rhs.getAdConfig().ecpm : 0;
            return rhsE == lhsE ? 1 : (rhsE - lhsE);
        }
    });
    /**
     * Fires after computeTimeout's delay unless prepare has removed it. The compareAndSet lets
     * only its first run act. That run clears the view's container, then renders the highest-ecpm
     * loaded material into the splash view, or reports onTimeout if nothing has loaded.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (state.timedOut.compareAndSet(false, true)) {
                splashView.setAdContainer(null);
                AdMaterial adMaterial = (AdMaterial) AdUtils.getFirst(sortedAds);
                if (adMaterial != null) {
                    listener.renderInto(adMaterial, splashView);
                } else {
                    listener.onTimeout();
                }
            }
        }
    };

    private void reportRequest(AdRequest2 request, String requestId) {
        // A throwaway AdConfig that carries only the request id, slot type and position for the
        // request report.
        AdConfig config = new AdConfig();
        config.requestId = requestId;
        config.slotType = request.getSlotType();
        config.position = request.getPosition();
        AdReporter.reportRequest(config);
    }

    private void startLoading(AdRequest2 request, List<AdItem> adList) {
        // Passes the configured message to the caller before any load starts.
        listener.onMessage(config.getMessage());
        // A fresh state and an emptied sortedAds keep an earlier load's results out of this one.
        state = new LoadState();
        sortedAds.clear();
        List<AdItem> biddingList = config.getBiddingItems();
        long biddingTimeout = computeTimeout(adList, biddingList);
        // The timeout is armed before any loader starts, so it covers the whole load.
        timer.postDelayed(timeoutTask, biddingTimeout);
        int loaderCount = config.getLoadCount();
        state.adCount = loaderCount;
        if (!biddingList.isEmpty()) {
            // The bidding loader runs only when bidding items exist. It also receives the timeout
            // task and a flag saying whether the waterfall list is empty.
            BiddingLoader biddingLoader = new BiddingLoader(sortedAds, placementId, activity, requestId, biddingList,
                    request, timeoutMs, splashView, listener, state, adList.isEmpty(), config.getBiddingTimeout(), timeoutTask);
            biddingLoader.load();
        }
        if (!adList.isEmpty()) {
            state.slotIds = new int[adList.size()];
            // Waterfall items go to WaterfallLoader unless the request is parallel, in which case
            // they go to ParallelLoader. this.request is the same object as the request parameter,
            // because handleMessage passes the field.
            if (!this.request.isParallel()) {
                WaterfallLoader loader = new WaterfallLoader(sortedAds, placementId, activity, requestId, adList,
                        request, timeoutMs, splashView, listener, state, loaderCount);
                loader.load();
            } else {
                ParallelLoader loader = new ParallelLoader(sortedAds, placementId, activity, requestId, adList,
                        request, timeoutMs, splashView, listener, state, loaderCount);
                loader.load();
            }
        }
    }

    /**
     * The total wait is the per-item timeout times the waterfall count, capped at 6000 ms; an
     * empty list or a non-positive timeoutMs gives 6000. For example, 1500 ms with 2 items gives
     * 3000, while 2500 ms with 3 items gives 7500, which is capped to 6000.
     */
    private long computeTimeout(List<AdItem> list, List<AdItem> biddingList) {
        long timeout;
        if (!list.isEmpty() && timeoutMs > 0) {
            timeout = Math.min(6000, timeoutMs * list.size());
        } else {
            timeout = 6000;
        }
        return timeout;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only MSG_LOAD starts loading. Returning false lets the Handler's own handleMessage run,
        // which does nothing for a plain Handler.
        if (msg.what == MSG_LOAD) {
            startLoading(request, adList);
        }
        return false;
    }

    /**
     * Builds the renderer that the loaders and the timeout task call. adListener may be null, so
     * each forward is guarded.
     */
    private AdRenderer createListener(final AdLoadListener2 adListener) {
        return new AdRenderer() {
            private AdConfig config;
            private Material material;

            @Override
            public void prepare() {
                timer.removeCallbacks(timeoutTask);
            }

            @Override
            public void renderInto(AdMaterial ad, final ViewGroup container) {
                prepare();
                // The render work is posted to the timer, and it forbids removal of the splash
                // view before touching the ad.
                timer.post(new Runnable() {
                    @Override
                    public void run() {
                        splashView.setForbidRemove(true);
                        if (ad != null) {
                            // Self-rendering materials draw themselves; all others are recorded
                            // through showIn. A null ad reports an error and sends a loss notice
                            // to every loaded material.
                            if (ad.isSelfRender()) {
                                ad.render(activity, container);
                            } else {
                                showIn(container, ad);
                            }
                        } else {
                            // listener is this same renderer, so the error also reaches adListener
                            // and quits the loader thread.
                            listener.onError();
                            for (AdMaterial item : sortedAds) {
                                item.notifyLoss(1);
                            }
                        }
                    }
                });
            }

            @Override
            public boolean showIn(final ViewGroup container, AdMaterial ad) {
                // Synchronized on the renderer so that concurrent showIn calls update material and
                // config one at a time.
                synchronized (this) {
                    splashView.setAdContainer(container);
                    this.material = ad;
                    config = ad.getAdConfig();
                    // Stamps the ad source and show time into the ad's config before the show
                    // report is sent.
                    config.adSource = ad.getAdSource();
                    config.showTime = System.currentTimeMillis();
                    material.setAdConfig(config);
                    AdReporter.reportShow(material);
                    if (ad.needsWrapper()) {
                        AdMaterialWrapper wrapper = new AdMaterialWrapper(ad);
                        ad.setWrapper(wrapper);
                        ad.attachWrapper(wrapper);
                    }
                    ad.setAdConfig(config);
                    ad.setSplashView(splashView);
                    // When a strategy is attached, the show is recorded as a non-click event and
                    // the optimizer is applied to the ad.
                    if (config.strategy != null) {
                        StrategyDao.getInstance().recordEvent(config.strategy, false);
                        AdOptimizer.instance.optimize(ad, config.strategy);
                    }
                    // The first entry of sortedAds is the highest bid. Showing a 30 ad while a 50
                    // ad is loaded sends notifyWin(30, 50) and a loss notice to every other
                    // material, including the 50 ad.
                    int topECPM = 0;
                    AdMaterial topSource = (AdMaterial) AdUtils.getFirst(sortedAds);
                    if (topSource != null && topSource.getAdConfig() != null) {
                        topECPM = topSource.getAdConfig().ecpm;
                    }
                    ad.notifyWin(config.ecpm, topECPM);
                    for (AdMaterial item : sortedAds) {
                        if (item != ad) {
                            item.notifyLoss(1);
                        }
                    }
                    // Reports success to the caller, then releases the state's semaphore permit
                    // once the show is set up.
                    onLoaded((AdError2) null);
                    state.lock.release();
                }
                return true;
            }

            @Override
            public void onShowStart() {
                if (adListener != null) {
                    adListener.onShowStart();
                }
                quitHandler();
            }

            @Override
            public void onShowEnd() {
                if (adListener != null) {
                    adListener.onShowEnd();
                }
                quitHandler();
            }

            @Override
            public void onAdClick() {
                // Copies the material recorded by showIn into a local; before any show it is null,
                // and only the caller is notified. Failures in the strategy or report steps are
                // printed, and the caller is notified anyway.
                Material m = material;
                if (m != null) {
                    try {
                        m.applyOptimizeStrategy();
                        AdReporter.reportClick(material);
                        StrategyDao.getInstance().recordEvent(config.strategy, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (adListener != null) {
                    adListener.onAdClick();
                }
                quitHandler();
            }

            @Override
            public void onMessage(String message) {
                if (adListener != null) {
                    adListener.onMessage(message);
                }
            }

            @Override
            public void onError() {
                if (adListener != null) {
                    adListener.onError();
                    // A failed result is reported only when a listener exists; the loader thread
                    // is quit either way.
                    AdReporter.reportResult(false, requestId);
                }
                quitHandler();
            }

            @Override
            public void onLoaded(AdError2 error) {
                if (adListener != null) {
                    adListener.onLoaded(error);
                    AdReporter.reportResult(true, requestId);
                }
            }

            @Override
            public void onTimeout() {
                if (adListener != null) {
                    adListener.onTimeout();
                }
                quitHandler();
            }
        };
    }

    /**
     * Ends the loader thread's looper. Several terminal callbacks can call this in turn, and any
     * exception, such as one from a handler not yet assigned, is swallowed.
     */
    private void quitHandler() {
        try {
            handler.getLooper().quit();
        } catch (Exception e) {
        }
    }

    private void notifyError(final AdLoadListener2 adListener) {
        if (adListener != null) {
            // Posted to the timer so that onError reaches the caller after showAd returns,
            // followed by a failed-result report.
            timer.post(new Runnable() {
                @Override
                public void run() {
                    adListener.onError();
                    AdReporter.reportResult(false, requestId);
                }
            });
        }
    }

    /**
     * Joins the ecpms in set order, highest first, with a comma after each and 0 for a null
     * config; for example, {50, 30} gives "50,30,".
     */
    public static String joinEcpms(TreeSet<AdMaterial> list) {
        String text = "";
        for (AdMaterial adMaterial : list) {
            text = text + (adMaterial.getAdConfig() != null ? adMaterial.getAdConfig().ecpm : 0) + ",";
        }
        return text;
    }
}
