/*
 * Coordinates push registration through a shared singleton. The first addListener requests the
 * server timestamp and then, whatever that outcome, requests the config with the manifest app key
 * and the cached cid. handleConfig turns the answer into a PushConfig that every ConfigListener
 * receives. The flags started, cidRegistered and serverTsPending decide whether a later listener
 * is answered from cache, starts a new attempt or waits. The server timestamp is stored with the
 * elapsedRealtime of saving, so the current server time can be extrapolated later.
 */
package com.my.sdk.stpush.common.inner.register;

import android.content.Context;
import android.os.SystemClock;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.ObjectUtils;
import app.common.util.NumberUtils;
import com.my.sdk.core_framework.utils.text.StringUtils;
import com.my.sdk.stpush.app.SdkInitializer;
import com.my.sdk.stpush.business.notification.MessageRouter;
import com.my.sdk.stpush.common.bean.PushConfig;
import com.my.sdk.stpush.common.bean.Type;
import com.my.sdk.stpush.common.inner.PushContext;
import com.my.sdk.stpush.helper.PushSettings;
import com.my.sdk.stpush.helper.StpushUtils;
import com.my.sdk.stpush.support.utils.ManifestUtils;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 推送配置统一注册器。
 * <p>
 * 负责时间戳、cid、push config 的拉取顺序，并向业务层分发配置结果。
 */
public class ConfigRegister {
    public static final String logTag = "STLOG_StPushConfigRegister ";
    /**
     * cid、config 的请求状态
     */
    public static abstract class Callback<T> {
        /**
         * CidCallback calls this with the non-empty timestamp it has just saved, and calls
         * onFailure for an empty body or a request error.
         */
        public abstract void onSuccess(T t);

        public abstract void onFailure();
    }


    public static volatile ConfigRegister instance;
    /**
     * Copy-on-write, so the notify loops walk a snapshot and a listener may remove itself while
     * being notified, as ThirdTokenConfigListener does. The field is public and reassignable,
     * which is why addListener checks it for null.
     */
    public CopyOnWriteArrayList<ConfigListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * handleConfig mutates this object in place, and onConfig receives the same reference. A
     * rejected app id is cleared from it again.
     */
    public PushConfig config = new PushConfig();
    /**
     * Set only when handleConfig accepts a config. Together with a present app id, it lets
     * addListener replay the result instead of requesting again.
     */
    public final AtomicBoolean cidRegistered = new AtomicBoolean(false);
    /**
     * True once a config attempt has ended, or was skipped for missing app keys. addListener
     * consumes it with getAndSet, so only one retry starts per ended attempt.
     */
    public final AtomicBoolean serverTsPending = new AtomicBoolean(false);
    /**
     * Set by the first addListener and never reset here.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);

    /**
     * The type Push config listener.
     */
    public static abstract class ConfigListener {
        /**
         * On ready.
         */
        public abstract void onReady();

        /**
         * On config.
         *
         * @param config the config
         */
        public abstract void onConfig(PushConfig config);

        /**
         * On error.
         *
         * @param msg the msg
         */
        public abstract void onError(String msg);
        /**
         * On completed.
         */
        public abstract void onCompleted();
    }

    /**
     * The type Push config listener.
     */
    public static abstract class ReadyListener extends ConfigListener {

        /**
         * A default no-op, so subclasses need to handle only config, error and completion.
         */
        @Override
        public void onReady() {

        }
    }

    // 供同包回调类访问私有成员
    public static void accessStartCidRequest(ConfigRegister register) {
        register.startCidRequest();
    }

    public static void accessNotifyReady(ConfigRegister register) {
        register.notifyReady();
    }

    public static AtomicBoolean accessServerTsPending(ConfigRegister register) {
        return register.serverTsPending;
    }

    public static void accessHandleConfig(ConfigRegister register, Type type) {
        register.handleConfig(type);
    }

    public static void accessSaveServerTs(ConfigRegister register, String serverTs) {
        register.saveServerTs(serverTs);
    }

    public static void accessNotifyError(ConfigRegister register, String msg) {
        register.notifyError(msg);
    }

    /**
     * Get push config register.
     *
     * @return the push config register
     */
    public static ConfigRegister getInstance() {
        // The unlocked read keeps later calls lock-free. The second check inside the lock stops
        // two racing threads from each creating an instance, and volatile publishes the finished
        // object.
        if (instance == null) {
            synchronized (ConfigRegister.class) {
                if (instance == null) {
                    instance = new ConfigRegister();
                }
            }
        }
        return instance;
    }

    /**
     * 清理监听器。
     */
    public synchronized void clearListeners() {
        if (ObjectUtils.isEmpty(listeners)){
            return;
        }
        listeners.clear();
    }

    private synchronized void notifyError(final String msg) {
        if (ObjectUtils.isEmpty(listeners)) {
            return;
        }

        for (ConfigListener listener : listeners) {
            if (ObjectUtils.isEmpty(listener)) {
                continue;
            }
            listener.onError(msg);
        }
    }

    private synchronized void notifyConfig() {
        LogUtils.e(config);
        if (ObjectUtils.isEmpty(listeners)) {
            return;
        }

        // Iteration continues over the snapshot even when onConfig removes the current listener.
        for (ConfigListener listener : listeners) {
            if (ObjectUtils.isEmpty(listener)) {
                continue;
            }
            listener.onConfig(config);
        }
    }

    private synchronized void notifyReady() {
        if (ObjectUtils.isEmpty(listeners)) {
            return;
        }
        for (ConfigListener listener : listeners) {
            if (ObjectUtils.isEmpty(listener)) {
                continue;
            }
            listener.onReady();
        }
    }

    private synchronized void notifyCompleted() {
        if (ObjectUtils.isEmpty(listeners)) {
            return;
        }
        for (ConfigListener listener : listeners) {
            if (ObjectUtils.isEmpty(listener)) {
                continue;
            }
            listener.onCompleted();
        }
    }

    /**
     * 请求服务器时间戳并保存。
     */
    public synchronized void fetchCid(final Callback<String> callback) {
        // CidCallback persists a non-empty timestamp before forwarding it, so getServerTimestamp
        // already reflects it when callback.onSuccess runs.
        PushApi.getInstance().requestUnbind(new CidCallback(this, callback));
    }

    /**
     * 获取服务器时间戳
     */
    private void requestServerTs() {
        // ServerTsCallback2 moves on to startCidRequest on success and on failure alike, so a
        // failed timestamp request does not block the config request.
        fetchCid(new ServerTsCallback2(this));
    }

    /**
     * 开始后续流程（cid/config 拉取）。
     */
    private void startCidRequest() {
        LogUtils.e(logTag + "requestCidStart");
        Context context = SdkInitializer.resetState().getContext();
        // A missing context ends the attempt without setting serverTsPending, so later addListener
        // calls only queue their listeners.
        if (ObjectUtils.isEmpty(context)) {
            return;
        }
        String metaData = ManifestUtils.getMetaData(context, "STPUSH_APP_KEY");
        String cachedAppKey = PushContext.getInstance().getCachedAppKey(context);
        // If the manifest key differs from the cached one, the cached key is replaced and the
        // stored cid is blanked. The config request then carries an empty clientId, which putParam
        // omits.
        boolean isSameApp = StringUtils.equals(metaData, cachedAppKey);
        String clientId = "";
        if (isSameApp) {
            clientId = PushContext.getInstance().getCid(context);
        } else {
            PushContext.getInstance().cacheAppKey(context, metaData);
            PushContext.getInstance().saveCid(context, "");
        }
        // Without app keys no config request is made; the pending flag lets a later
        // addListener try again.
        if (StpushUtils.lacksAppKeys(context)) {
            serverTsPending.set(true);
            return;
        }
        String pkName = context.getPackageName();
        PushApi.getInstance().requestConfig(pkName, clientId, metaData, new ConfigCallback2(this));
    }

    /**
     * 获取当前服务器时间戳（毫秒）。
     *
     * @return 服务器时间戳字符串
     */
    public String getServerTimestamp() {
        Context context = SdkInitializer.resetState().getContext();
        if (ObjectUtils.isEmpty(context)) {
            return "";
        }
        // Example: a saved server time of 1000000, saved at realtime 5000 and read at realtime
        // 8000, gives 1003000.
        long serverTs = NumberUtils.parseLong(PushSettings.getSetting(context, "com_my_sdk_stpush_time_url_time"));
        long realTs = NumberUtils.parseLong(PushSettings.getSetting(context, "com_my_sdk_stpush_time_url_time_real"));
        // This requires a non-negative server time and a positive saved realtime; otherwise an
        // empty string is returned.
        if (serverTs >= 0 && realTs > 0) {
            long nowServerTs = serverTs + (SystemClock.elapsedRealtime() - realTs);
            return "" + nowServerTs;
        }
        return "";
    }

    /**
     * 获取当前服务器时间戳（秒）。
     *
     * @return 服务器时间戳字符串
     */
    public String getServerTimeSeconds() {
        // Integer division truncates, so 1003999 ms becomes 1003.
        return "" + NumberUtils.parseLong(getServerTimestamp()) / 1000;
    }

    /**
     * 保存服务器时间戳到本地设置。
     *
     * @param serverTs 服务器时间戳
     */
    private void saveServerTs(String serverTs) {
        Context context = SdkInitializer.resetState().getContext();
        if (ObjectUtils.isEmpty(context) || ObjectUtils.trimToEmptyNull(serverTs)) {
            return;
        }
        // Both keys are written as a pair, so getServerTimestamp combines a server time with the
        // realtime at which it was recorded.
        PushSettings.putSetting(context, "com_my_sdk_stpush_time_url_time", serverTs);
        PushSettings.putSetting(context, "com_my_sdk_stpush_time_url_time_real", "" + SystemClock.elapsedRealtime());
    }


    /**
     * 添加推送配置监听器。
     * <p>
     * 若已拉取配置，会立即回调当前结果；否则触发配置拉取流程。
     *
     * @param listener 监听器
     */
    public synchronized void addListener(final ConfigListener listener) {
        if (ObjectUtils.isEmpty(listener)) {
            return;
        }
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
        }
        // For later calls: if a cid was accepted and the app id is present, the cached result is
        // replayed. Otherwise a new attempt starts only when the last one has ended; if not, the
        // listener waits for the request in flight.
        if (started.get()) {
            listeners.add(listener);
            if (cidRegistered.get() && !PushConfig.isAppIdMissing(config)) {
                notifyReady();
                notifyConfig();
                return;
            }
            if (serverTsPending.getAndSet(false)) {
                requestServerTs();
            }
            return;
        }
        // Marked before the request, so callers serialized by the lock take the branch above.
        started.set(true);
        listeners.add(listener);
        requestServerTs();
    }

    /**
     * 移除推送配置监听器。
     *
     * @param listener 监听器
     */
    public synchronized void removeListener(final ConfigListener listener) {
        if (ObjectUtils.isEmpty(listeners) || listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    private void handleConfig(Type type) {
        // A null result gives onError with a fixed message. A missing context returns without
        // notifying anyone.
        if (ObjectUtils.isEmpty(type)) {
            notifyError("config error finally!!!");
            return;
        }
        Context context = SdkInitializer.resetState().getContext();
        if (ObjectUtils.isEmpty(context)) {
            return;
        }

        String clientId = type.getClientId();
        String serverTs = type.getServerTs();
        // An empty client id counts as completion, not error, and leaves config untouched. A
        // client id without a server timestamp is an error.
        if (ObjectUtils.trimToEmptyNull(clientId)) {
            notifyCompleted();
            return;
        }
        if (ObjectUtils.trimToEmptyNull(serverTs)) {
            notifyError("");
            return;
        }
        // The manifest's STPUSH_APP_KEY and STPUSH_APP_SECRET metadata go into serverUrl and
        // region, and the answer fills the id and timestamp, all before validation.
        config.setServerUrl(ManifestUtils.getMetaData(context, "STPUSH_APP_KEY"));
        config.setRegion(ManifestUtils.getMetaData(context, "STPUSH_APP_SECRET"));
        config.setAppId(clientId);
        config.setServerTs(serverTs);

        // A rejected app id is cleared: an empty one ends in onCompleted, a missing one in
        // onError, and cidRegistered is left unchanged in both cases.
        if (PushConfig.isAppIdEmpty(config)) {
            PushConfig.clearAppId(config);
            notifyCompleted();
            return;
        }
        if (PushConfig.isAppIdMissing(config)) {
            PushConfig.clearAppId(config);
            notifyError("");
            return;
        }

        // Only past these checks is the id accepted. The flag enables replay, the cid is persisted
        // for the next startCidRequest, and the router is told. The config answer's timestamp is
        // saved before onConfig.
        cidRegistered.set(true);
        PushContext.getInstance().saveCid(context, clientId);
        LogUtils.e(logTag + "requestCid>>>clientId " + clientId);
        MessageRouter.onClientIdRegistered(context, clientId);

        saveServerTs(serverTs);
        notifyConfig();
    }


}
