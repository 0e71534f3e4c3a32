/*
 * Process-wide entry point that sets up the push statistics pipeline once. start keeps the
 * application context and claims a one-shot flag. It stops when app keys are missing. Otherwise
 * init wires HttpClient into RequestManager, PushConfigProvider into InfoProviderRegistry and a
 * PushInitListener into Statistics, then starts Statistics. The stored context is the one
 * PushConfigProvider falls back to. The client field is the listener that
 * PushInitListener.register installs.
 */
package com.my.sdk.stpush.business.push;

import android.content.Context;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.stpush.business.statistics.Statistics;
import com.my.sdk.stpush.business.usage.callback.SessionListener;
import com.my.sdk.stpush.business.statistics.core.request.RequestManager;
import com.my.sdk.stpush.business.c.b.settings.AppState;
import com.my.sdk.stpush.business.statistics.storage.InfoProviderRegistry;
import com.my.sdk.stpush.business.utils.PushCheckHelper;
import com.my.sdk.stpush.common.bean.PushControl;
import com.my.sdk.stpush.common.inner.Constants;
import com.my.sdk.stpush.config.ApiUrls;
import com.my.sdk.stpush.helper.StpushUtils;
import com.my.sdk.stpush.support.utils.ManifestUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class PushInitializer {
    public Context appContext;
    /**
     * Starts true. The first start call that passes the readiness check sets it to false, which
     * blocks every later call.
     */
    public AtomicBoolean started = new AtomicBoolean(true);
    public SessionListener client;
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile PushInitializer instance;

    //util - 单例模式
    public static PushInitializer getInstance() {
        if (instance == null) {
            synchronized (PushInitializer.class) {
                if (instance == null) {
                    instance = new PushInitializer();
                }
            }
        }
        return instance;
    }

    public Context getContext() {
        return appContext;
    }

    public void start(Context context, PushControl control) {
        if (ObjectUtils.isEmpty(context)) {
            return;
        }
        // If the readiness check fails, the flag is left as is, so a later call can still try.
        if (PushCheckHelper.isReady(context)) {
            if (ObjectUtils.isEmpty(started)) {
                started = new AtomicBoolean(true);
            }
            // compareAndSet lets just one caller through even when several threads call start at
            // once. Everyone else returns here.
            if (!started.compareAndSet(true, false)) {
                return;
            }

            started.set(false);
            try {
                appContext = context.getApplicationContext();
                // Setup stops here when lacksAppKeys returns true; appContext stays stored either
                // way.
                if (StpushUtils.lacksAppKeys(appContext))
                    return;
                // Gets the caller's context, not appContext. Anything thrown during setup is
                // logged, and the flag stays consumed.
                init(context, control);
            } catch (Throwable e) {
                LogUtils.e(e);
            }
        }
    }

    /*
     初始化数据通道
     */
    private void init(Context context, PushControl control) {
        if (ObjectUtils.isEmpty(context)) {
            return;
        }
        if (PushCheckHelper.isReady(context)) {
            Statistics statistics = Statistics.getInstance();
            try {
                // Debug mode is switched on whenever ApiUrls.useProductionEnv is false.
                AppState.getInstance().setFlags(Constants.DEBUG, !ApiUrls.useProductionEnv).setToken("main_");
                RequestManager manage = RequestManager.getInstance();
                manage.setRequester(new HttpClient());
                InfoProviderRegistry registry = InfoProviderRegistry.getInstance();
                registry.register(new PushConfigProvider());
                // The listener must be set before init and start, so that a register call made
                // during them can fill client before the check below.
                statistics.setListener(new PushInitListener(this));
                statistics.init(context, control, ManifestUtils.getMetaData(context, "STPUSH_APP_KEY"));
                statistics.start();
                // client is set only through setClient. When no listener has been registered,
                // these session callbacks are skipped.
                if (!ObjectUtils.isEmpty(client)) {
                    client.onDuration("1");
                    client.onPause();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


    public static SessionListener setClient(PushInitializer initializer, SessionListener client) {
        initializer.client = client;
        return client;
    }

    public static SessionListener getClient(PushInitializer initializer) {
        return initializer.client;
    }
}
