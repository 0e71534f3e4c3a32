/*
 * Process-wide singleton that runs one-time push setup and then handles incoming action intents.
 * init2 configures the SDK and HTTP client, starts third-party push and registers a
 * ConnectCallback, which connects the socket once ConfigRegister delivers a config. handleAction
 * first calls checkAndConfig and then forwards the intent's action to IntentDispatcher.
 * checkAndConfig does nothing until init2 has set initialized and is limited to once per second by
 * passThrottle. It re-registers a listener only while no config has been received. configRequested
 * and lastConnectTime are shared with ConnectCallback through the static accessors.
 */
package com.my.sdk.stpush.common.inner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.my.sdk.core.http.HttpClient;
import com.my.sdk.core.http.HttpConfig;
import com.my.sdk.core.http.connect.impl.ConnectionFactory;
import com.my.sdk.core.http.cookie.CookieStore;
import com.my.sdk.core.http.simple.cache.CacheStore;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.stpush.app.PushSdkConfig;
import com.my.sdk.stpush.app.SdkInitializer;
import com.my.sdk.stpush.business.service.PushService2;
import com.my.sdk.stpush.common.bean.PushConfig;
import com.my.sdk.stpush.common.inner.register.ConfigRegister;
import com.my.sdk.stpush.connection.PushConnectionManager;
import com.my.sdk.stpush.helper.PushSettings;
import com.my.sdk.stpush.helper.StpushUtils;
import com.my.sdk.stpush.support.ThirdPushManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Entry point that initializes push and dispatches actions.
 */
public class PushController {

    /**
     * Set only at the end of init2, so if an earlier init step throws, the flag stays false and
     * the next init2 call runs the whole setup again.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Written by ConnectCallback: true after a config was delivered, false after a config error.
     */
    public final AtomicBoolean configRequested = new AtomicBoolean(false);

    public static volatile PushController instance;

    public static final long CONNECT_INTERVAL_MS = 1 * 1000L;

    /**
     * Milliseconds since boot, taken from SystemClock.elapsedRealtime. Starting at 0 means the
     * first check passes once the device has been up for at least one second.
     */
    public long lastConnectTime = 0;

    /**
     * Double-checked locking; the volatile instance field keeps a half-constructed controller from
     * being seen by another thread.
     */
    public static PushController getInstance() {
        if (instance == null) {
            synchronized (PushController.class) {
                if (instance == null) {
                    instance = new PushController();
                }
            }
        }
        return instance;
    }

    /**
     * Initializes push once.
     *
     * @param context your appication context.
     * @param intent  the intent with the init parameters.
     */
    public synchronized void init2(final Context context, final Intent intent) {
        // Being synchronized together with the initialized check means concurrent init2 calls run
        // setup once.
        if (ObjectUtils.isEmpty(context) || initialized.get()) {
            return;
        }

        // 初始化SDK和网络.
        initSdk(context, intent);

        // 初始化第三方推送.
        ThirdPushManager.getInstance().init(context);

        // 检测是否是main process.
        checkMainProcess(context);

        // 启动推送连接和获取配置.
        startPushProcess(context);

        initialized.set(true);

        PushService2.startService(context.getApplicationContext());

        PushCoreHelper.ensureContext(context);

        PushCoreHelper.registerReceivers(context);
    }

    /**
     * Handles the action carried by the intent.
     *
     * @param context the caller's context.
     * @param intent  the intent with the action you want to perform.
     */
    public synchronized void handleAction(final Context context, Intent intent) {
        if (ObjectUtils.isEmpty(context)) {
            return;
        }

        Bundle bundle = StpushUtils.getBundleExtra(intent);
        // The action is read from the bundle extra and is null when the intent carries no bundle;
        // it is still dispatched in that case.
        String action = ObjectUtils.isEmpty(bundle) ? null : bundle.getString("com_my_sdk_stpush_stp_action");

        // Runs before dispatch, so a throttled state refresh (service start, config listener)
        // happens ahead of the action itself.
        checkAndConfig(context);

        dispatchAction(context, intent, bundle, action);
    }

    public synchronized void reset() {

    }

    public static boolean isConnectAllowed(final PushController owner) {
        return owner.passThrottle();
    }

    public static void connectSocketOf(final PushController owner,
                                       final Context context,
                                       final PushConfig config) {
        owner.connectSocket(context, config);
    }

    public static AtomicBoolean getConfigRequested(PushController owner) {
        return owner.configRequested;
    }

    private void checkAndConfig(final Context context) {
        if (ObjectUtils.isEmpty(context)) {
            return;
        }

        // Short-circuit evaluation means passThrottle, which updates lastConnectTime, is consulted
        // only after initialization.
        if (initialized.get() && passThrottle()) {

            LogUtils.e("check>>" + StpushUtils.isPushReady(context));
            PushService2.startService(context.getApplicationContext());

            LogUtils.e("isRequestConfig.get()>>" + configRequested.get());
            // A listener is re-registered only while no config has been received, so repeated
            // actions after a successful connect do not request the config again.
            if (!configRequested.get()) {
                PushCoreHelper.noop(context.getApplicationContext());
                startPushProcess(context.getApplicationContext());
            }
        }
    }

    private synchronized void initSdk(final Context context, final Intent intent) {

        if (ObjectUtils.isEmpty(context)) {
            return;
        }

        PushSdkConfig config = PushSdkConfig.getInstance();
        config.setContext(context.getApplicationContext())
                .setDebug(Constants.DEBUG);

        Bundle bundle = StpushUtils.getBundleExtra(intent);

        // Without a bundle, debug logging is switched off; otherwise it follows the boolean
        // "stp_enable_log" extra, which defaults to false when absent.
        if (ObjectUtils.isEmpty(intent) || ObjectUtils.isEmpty(bundle)) {
            PushSdkConfig.setDebugEnabled(false);
        } else {
            PushSdkConfig.setDebugEnabled(bundle.getBoolean("stp_enable_log"));
        }

        // init stpush sdk.
        SdkInitializer.resetState().init(context.getApplicationContext(), config);

        // init http.
        initHttpClient(context.getApplicationContext());
    }

    private synchronized void initHttpClient(final Context context) {

        if (ObjectUtils.isEmpty(context)) {
            return;
        }

        // Replaces the global HttpClient config, with cookies held through the application context
        // and the cache placed in its cache directory.
        HttpClient.setConfig(HttpConfig.newBuilder()
                .cookieStore(CookieStore.newBuilder(context).build())
                .cacheStore(CacheStore.newBuilder(context.getCacheDir().getAbsolutePath()).build())
                .connectFactory(new ConnectionFactory(context.getPackageName(), Constants.DEBUG))
                .build()
        );
    }

    public synchronized boolean isPushEnabled(final Context context) {
        return PushSettings.isPushSwitchOn(context);
    }

    private synchronized void startPushProcess(final Context context) {

        if (ObjectUtils.isEmpty(context)) {
            return;
        }

        LogUtils.e("UIUtils.isMainProcess(context)>>" + StpushUtils.isPushReady(context));
        // When StpushUtils.isPushReady is true, no listener is added. Otherwise each call adds a
        // new ConnectCallback, so repeated calls before a config arrives can leave several
        // registered.
        if (StpushUtils.isPushReady(context)) {
            return;
        }

        ConfigRegister.getInstance().addListener(new ConnectCallback(this, context));
    }

    private synchronized void checkMainProcess(final Context context) {
        if (ObjectUtils.isEmpty(context) || StpushUtils.isPushReady(context)) {
            return;
        }
    }

    private boolean passThrottle() {
        long current = SystemClock.elapsedRealtime();

        // Example: with lastConnectTime 4500 and current 5000, the gap of 500 is under 1000, so
        // the call is rejected and the stored time stays 4500. At current 5600 it passes and
        // stores 5600.
        if (current - lastConnectTime < CONNECT_INTERVAL_MS) {
            // filter frequented connections.
            return false;
        } else {
            lastConnectTime = current;
            return true;
        }
    }

    private synchronized void connectSocket(Context context, PushConfig config) {
        LogUtils.e("connectSocket>>" + config);
        PushConnectionManager.getInstance().start(context, config);
    }

    private synchronized void dispatchAction(final Context context, Intent intent, Bundle bundle, String action) {
        IntentDispatcher.getInstance().dispatch(context, intent, bundle, action);
    }
}
