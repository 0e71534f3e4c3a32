/*
 * A base ad item that tracks one piece of ad material through its life: a creation time and random
 * id, load and validity flags, show and click counters, download callbacks, and a timeout that
 * notifies an AdPool. Impression and click reports go to AdReporter only while the config allows
 * reporting and nothing has been reported yet. Both share one reportCount, so whichever comes
 * first blocks the other. Subclasses override hooks such as getClickArea, onImpressionReport and
 * onCeffectChanged, while several other AdItem methods return fixed defaults here.
 */
package com.valsanor.bbb.e.mediation.source;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import lib.ad.sdk.core.callback.CallbackWrapper;
import ads.api.AdLifecycleListener;
import ads.api.AdPool;
import lib.ad.sdk.core.mediation.api.AdRenderer;
import ads.api.DownloadListener;
import lib.ad.sdk.core.mediation.material.AdConfig;
import lib.ad.sdk.core.mediation.material.AdItem;
import lib.ad.sdk.core.mediation.material.AdUtils;
import lib.ad.sdk.core.mediation.material.LifecycleDispatcher;
import app.report.AdMaterialWrapper;
import app.report.AdReporter;
import lib.media.info.MediaInfo;
import lib.media.info.action.ActionInfo;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;

/**
 * @describe: 素材抽象类
 */
abstract public class Material implements AdItem {

    /**
     * 素材失效时长 1小时
     */
    public final long expireInterval = 60 * 60 * 1000L;
    /**
     * 素材唯一 id
     */
    public String uuid;
    /**
     * 广告基本参数
     */
    public AdConfig adInfo;
    /**
     * 我方素材对应渲染view对象
     */
    public AdRenderer renderer;

    public AdMaterialWrapper reporter;
    /**
     * 素材参数
     */
    public MediaInfo mediaInfo = new MediaInfo();
    /**
     * 素材填充父类容器
     */
    public ViewGroup adContainer;
    /**
     * 素材加载 回调
     */
    public WeakReference<AdPool> listenerRef;
    /**
     * 广告事件监听
     */
    public LifecycleDispatcher eventSource;
    /**
     * 广告信息
     */
    public String extra;
    /**
     * 素材生产时间
     */
    public long createTime;
    /**
     * 素材资源来自广告商
     */
    public int sourceType;
    /**
     * 素材有效状态
     */
    public boolean valid;
    /**
     * 重试次数
     */
    public int retryCount = 4;
    /**
     * 加载状态
     */
    public boolean loaded;
    /**
     * 下载回调
     */
    public HashSet<CallbackWrapper<DownloadListener>> callbacks;
    /***
     * 广告上报次数，避免反复调用
     */
    public int reportCount;
    /**
     * 素材绑定时间
     */
    public long showTime;
    public int showCount;
    public int clickCount;
    public String sceneId;
    public Handler handler;
    public AdPool listener;
    /**
     * Runs on the handler given to scheduleTimeout and calls the strongly held listener stored
     * there, not the weak listenerRef.
     */
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            listener.onTimeout(Material.this);
        }
    };

    /**
     * Creation time uses elapsedRealtime, the same clock isExpired reads, so expiry does not shift
     * when the wall clock changes.
     */
    public Material() {
        createTime = SystemClock.elapsedRealtime();
        uuid = UUID.randomUUID().toString();
        eventSource = new LifecycleDispatcher(this);
    }

    @Override
    public String getReportKey() {
        // Without a config the key is an empty string rather than null, unlike getPosId and
        // getAppId.
        return adInfo != null ? AdUtils.buildKey(adInfo) : "";
    }

    @Override
    public int getRetryCount() {
        return retryCount;
    }

    @Override
    public void markShowTime() {
        showTime = SystemClock.elapsedRealtime();
    }

    @Override
    public long getShowTime() {
        return showTime;
    }

    @Override
    public String getTag() {
        return adInfo != null ? adInfo.tag : "";
    }

    @Override
    public int getMaterialType() {
        return -1;
    }

    @Override
    public void release() {

    }

    @Override
    public boolean isPreloaded() {
        return false;
    }

    @Override
    public boolean isAppAd() {
        return false;
    }

    @Override
    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    @Override
    public void setMediaInfo(MediaInfo target) {
        this.mediaInfo = target;
    }

    @Override
    public String getPosId() {
        return adInfo != null ? adInfo.posId : null;
    }

    @Override
    public String getAppId() {
        return adInfo != null ? adInfo.appId : null;
    }

    @Override
    public void setRetryCount(int maxTryCount) {
        retryCount = maxTryCount;
    }

    @Override
    public void triggerTimeout() {
        // The handler is only set by scheduleTimeout with a positive expireTime, so without that
        // call this does nothing. Removing the pending delayed task first makes the timeout fire
        // once now rather than again later.
        if (handler != null) {
            handler.removeCallbacks(timeoutTask);
            handler.post(timeoutTask);
        }
    }

    @Override
    public void addLifecycleListener(AdLifecycleListener target) {
        eventSource.addListener(target);
    }

    @Override
    public void reportImpression(String on_ad_click, String on_ad_imp) {
        // Reports straight away, without the reportEnabled and reportCount checks that
        // onImpression and onClick apply.
        AdReporter.report(getAdConfig(), this,
                true, null, on_ad_click, on_ad_imp);
    }

    /**
     * 广告内容加载
     */
    @Override
    public void setLoaded(boolean load) {
        loaded = load;
    }

    /**
     * 广告内容加载状态
     *
     * @return 加载成功与否 true on success
     */
    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void increaseShowCount() {
        this.showCount++;
    }

    @Override
    public void onImpression(int width, int height) {
        // The first impression or click raises reportCount to 1, after which both onImpression and
        // onClick return early.
        if (adInfo == null || !adInfo.reportEnabled || reportCount != 0) {
            return;
        }
        reportCount += 1;
        // The subclass hook runs before the shared report is sent.
        onImpressionReport(width, height);
        AdReporter.report(getAdConfig(), this, true, null, null, null);
    }

    /*
     *补充素材下载回调
     */
    @Override
    public void addDownloadListener(DownloadListener callback) {
        if (callback == null) {
            return;
        }
        // The set is created on the first add, so getCallbacks returns null until then.
        if (callbacks == null) {
            callbacks = new HashSet<>();
        }
        CallbackWrapper<DownloadListener> wrapper = new CallbackWrapper<>(callback);
        callbacks.add(wrapper);
    }

    @Override
    public void removeDownloadListener(DownloadListener callback) {
        if (callback == null) {
            return;
        }
        if (callbacks == null) {
            return;
        }
        // Removal wraps the callback in a new wrapper, so it only matches a stored entry when
        // CallbackWrapper equality compares the wrapped callback.
        CallbackWrapper<DownloadListener> wrapper = new CallbackWrapper<>(callback);
        callbacks.remove(wrapper);
    }

    /**
     * @return 广告生命周期超过1小时，需要返回true，否则返回false
     */
    @Override
    public boolean isExpired() {
        long current = SystemClock.elapsedRealtime();
        // Example: if created at 1,000 ms, the material counts as expired once elapsedRealtime
        // passes 3,601,000 ms; at exactly 3,601,000 it is not yet expired.
        return current - createTime > expireInterval;
    }

    public String getClickArea(int area) {
        return "null";
    }

    @Override
    public void scheduleTimeout(Handler handler, long expireTime, AdPool listener) {
        // A zero or negative expireTime leaves handler and listener unset; otherwise the timeout
        // fires one second after expireTime, so 5000 gives a 6000 ms delay.
        if (expireTime > 0) {
            this.handler = handler;
            this.listener = listener;
            this.handler.postDelayed(timeoutTask, expireTime + 1000);
        }
    }

    @Override
    public boolean isValid() {
        return valid;
    }

    @Override
    public int getShowCount() {
        return showCount;
    }

    @Override
    public AdLifecycleListener getLifecycleListener() {
        return eventSource;
    }

    @Override
    public void onCeffectChanged(int code) {
    }

    /**
     * Toggles the config's strategy: an optimize state drops to 0, and any other state becomes
     * normal and also resets ceffect to 0.
     */
    public void updateOptimizeState() {
        if (getAdConfig() != null && getAdConfig().optimizeStrategy != null) {
            if (getAdConfig().optimizeStrategy.isOptimize()) {
                getAdConfig().optimizeStrategy.setNo();
            } else {
                getAdConfig().optimizeStrategy.setNormal();
                updateCeffect(0);
            }
        }
    }

    public void updateCeffect(int code) {
        // The hook still hears the code when there is no config to store it in.
        if (getAdConfig() != null)
            getAdConfig().ceffect = code;
        onCeffectChanged(code);
    }


    @Override
    public void setAdConfig(AdConfig data) {
        adInfo = data;
    }

    @Override
    public void setReporter(AdMaterialWrapper reporter) {
        this.reporter = reporter;
    }

    @Override
    public AdConfig getAdConfig() {
        return adInfo;
    }

    @Override
    public void notifyListener() {
        // Does nothing until setListener has been called, or once the pool it refers to has been
        // collected.
        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().onMaterialEvent(this);
        }
    }

    @Override
    public boolean isClicked() {
        // True after at least one increaseClickCount; onClick itself leaves clickCount alone.
        return clickCount > 0;
    }

    @Override
    public void setListener(AdPool listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public int getSourceType() {
        return sourceType;
    }

    @Override
    public void onClick(int type) {
        if (adInfo == null || !adInfo.reportEnabled || reportCount != 0) {
            return;
        }
        reportCount += 1;
        // In this base class getClickArea returns the literal text "null", not a null reference.
        String area = getClickArea(type);
        AdReporter.report(getAdConfig(), this,
                false,
                area, null, null);
    }

    @Override
    public void increaseClickCount() {
        clickCount++;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public void setDisplayType(int value) {
    }

    @Override
    public void updateStatus(int value) {
    }

    @Override
    public Map<String, String> getExtraParams() {
        return null;
    }

    @Override
    public Activity getActivity() {
        return null;
    }


    @Override
    public void setAdContainer(ViewGroup in) {
        adContainer = in;
    }

    @Override
    public ActionInfo getActionInfo() {
        return null;
    }

    /**
     * 我方素材对应渲染view对象
     */
    public View getAdv(Rect hitRect) {
        // The base version ignores hitRect and returns the container set by setAdContainer, which
        // may be null.
        return adContainer;
    }


    /**
     * 广告被展示时上报
     */
    public void onImpressionReport(int width, int height) {

    }

    public void setSourceType(int in) {
        sourceType = in;
    }

    public void setRenderer(AdRenderer in) {
        this.renderer = in;
    }

    public HashSet<CallbackWrapper<DownloadListener>> getCallbacks() {
        return callbacks;
    }

}
