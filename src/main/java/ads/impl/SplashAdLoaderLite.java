/*
 * Runs one splash ad request the way SplashAdLoader does, but it also drops items that fail
 * AdValidator, adds a game type to the request report and hands events to a LoaderCallback. showAd
 * filters the config lists, attaches a SplashView and starts a loader thread. That thread's first
 * message arms the timeout and starts the bidding loader and either the waterfall or the parallel
 * loader, all sharing sortedAds and state. Package-private fields and quitHandler let
 * LoaderCallback and CallbackRunnable reach the timer, view, state, ordered results and loader
 * thread.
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
import ads.config.AdConfigFactory;
import ads.config.AdItem;
import ads.config.SlotConfig;
import ads.log.Logger2;
import ads.model.AdConfig;
import ads.model.AdMaterial;
import ads.model.AdRequest2;
import ads.model.loader.BiddingLoader;
import ads.model.loader.ParallelLoader;
import ads.model.loader.WaterfallLoader;
import ads.service.ServiceLocator;
import ads.util.AdUtils;
import ads.util.AdValidator;
import ads.util.DeviceUtils;
import ads.util.Reporter;
import ads.util.UiScheduler;
import ads.view.SplashView;
import app.optimize.store.StrategyDao;
import app.report.AdReporter;

import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

public class SplashAdLoaderLite implements SplashPresenter, Handler.Callback {
    public final static int MSG_LOAD = 1;
    Activity activity;
    private String placementId;
    private SlotConfig config;
    UiScheduler timer = ServiceLocator.get(UiScheduler.class);
    private List<AdItem> adList;
    private AdRequest2 request;
    private Handler handler;
    SplashView splashView;
    private AdRenderer listener;
    private Reporter reporter = ServiceLocator.get(Reporter.class);
    private String requestId;
    private long timeoutMs;
    /**
     * A per-request LoadState reused from SplashAdLoader. startLoading replaces it, and
     * timeoutTask and LoaderCallback read it.
     */
    SplashAdLoader.LoadState state;

    public SplashAdLoaderLite(String placementId) {
        this.placementId = placementId;
        config = AdConfigFactory.create(placementId, "splash", null);
        Logger2.log(config);
    }

    @Override
    public void showAd(Activity activity, ViewGroup container, AdRequest2 request, AdLoadListener2 adListener) {
        requestId = DeviceUtils.newRequestId();
        reportRequest(request, requestId);
        if (!config.isEnabled()) {
            notifyError(adListener);
            return;
        }
        adList = config.getAdItems();
        // Invalid items are removed from each list in place, then exhausted ones are removed. The
        // request fails only if both lists end up empty.
        filterValid(adList);
        StrategyDao.getInstance().removeExhausted(adList);
        List<AdItem> biddingList = config.getBiddingItems();
        filterValid(biddingList);
        StrategyDao.getInstance().removeExhausted(biddingList);
        if (adList.isEmpty() && biddingList.isEmpty()) {
            notifyError(adListener);
            return;
        }
        this.activity = activity;
        this.request = request;
        // 接口事件回调
        listener = createListener(adListener);
        // Sized from the waterfall count after filtering.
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
        handler = new Handler(thread.getLooper(), this);
        handler.sendEmptyMessage(MSG_LOAD);
    }

    /**
     * Uses the same descending-ecpm order as SplashAdLoader, where ties compare as 1 so both are
     * kept. CallbackRunnable and timeoutTask take the first entry as the top bid.
     */
    final TreeSet<AdMaterial> sortedAds = new TreeSet<>(new Comparator<AdMaterial>() {
        @Override
        public int compare(AdMaterial lhs, AdMaterial rhs) {
            int lhsE = lhs.getAdConfig() != null ? lhs.getAdConfig().ecpm : 0;
            int rhsE = rhs.getAdConfig() != null ? rhs.getAdConfig().ecpm : 0;
            return rhsE == lhsE ? 1 : (rhsE - lhsE);
        }
    });
    Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Only the first run acts. It renders the top-ecpm material through
            // LoaderCallback.renderInto, which posts a CallbackRunnable, or reports onTimeout when
            // nothing has loaded.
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
        AdConfig config = new AdConfig();
        config.requestId = requestId;
        config.slotType = request.getSlotType();
        // Unlike SplashAdLoader's report, this one also carries the request's gametype parameter.
        config.gameType = request.getParam("gametype");
        config.position = request.getPosition();
        AdReporter.reportRequest(config);
    }

    private void startLoading(AdRequest2 request, List<AdItem> adList) {
        listener.onMessage(config.getMessage());
        state = new SplashAdLoader.LoadState();
        sortedAds.clear();
        List<AdItem> biddingList = config.getBiddingItems();
        long biddingTimeout = computeTimeout(adList, biddingList);
        // Armed before any loader starts; LoaderCallback.prepare removes it once an ad is
        // rendered.
        timer.postDelayed(timeoutTask, biddingTimeout);
        int loaderCount = config.getLoadCount();
        state.adCount = loaderCount;
        if (!biddingList.isEmpty()) {
            BiddingLoader biddingLoader = new BiddingLoader(sortedAds, placementId, activity, requestId, biddingList,
                    request, timeoutMs, splashView, listener, state, adList.isEmpty(), config.getBiddingTimeout(), timeoutTask);
            biddingLoader.load();
        }
        if (!adList.isEmpty()) {
            state.slotIds = new int[adList.size()];
            // Waterfall items go to WaterfallLoader unless the request is parallel, in which case
            // they go to ParallelLoader.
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

    private long computeTimeout(List<AdItem> list, List<AdItem> biddingList) {
        long timeout;
        // For example, 2000 ms per item with 4 items gives min(6000, 8000) = 6000. An empty list
        // or a non-positive timeoutMs also gives 6000.
        if (!list.isEmpty() && timeoutMs > 0) {
            timeout = Math.min(6000, timeoutMs * list.size());
        } else {
            timeout = 6000;
        }
        return timeout;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_LOAD) {
            startLoading(request, adList);
        }
        return false;
    }

    private AdRenderer createListener(final AdLoadListener2 adListener) {
        // Each showAd call gets a new LoaderCallback bound to this loader and the caller's
        // listener.
        return new LoaderCallback(this, adListener);
    }

    /**
     * Package-private so that LoaderCallback can end the loader thread on terminal events.
     * Failures, such as a handler that is still null, are swallowed.
     */
    void quitHandler() {
        try {
            handler.getLooper().quit();
        } catch (Exception e) {
        }
    }

    private void notifyError(final AdLoadListener2 adListener) {
        if (adListener != null) {
            // Posted so that the caller's onError arrives after showAd returns; no result is
            // reported on this path.
            timer.post(new Runnable() {
                @Override
                public void run() {
                    adListener.onError();
                }
            });
        }
    }

    /**
     * Walks backwards so that removing index i leaves the lower, unvisited indices unchanged. With
     * items [a, bad, c], it checks c, removes bad at index 1, then checks a.
     */
    private void filterValid(List<AdItem> adList) {
        for (int i = adList.size() - 1; i >= 0; --i) {
            AdItem item = adList.get(i);
            if (!AdValidator.isValid(item)) {
                adList.remove(i);
            }
        }
    }
}
