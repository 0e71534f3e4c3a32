/*
 * Registers one set of Activity lifecycle callbacks (a PushLifecycleCallbacks) on the Application,
 * at most once per process. start can be told to wait until push is ready, and it returns early
 * without effect when the context is empty, start has already succeeded, or push is not ready.
 * Before registering, the private stop removes any callbacks this manager registered earlier, so
 * the Application never holds two copies.
 */
package com.my.sdk.stpush.app;

import android.app.Application;
import android.content.Context;

import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.stpush.helper.StpushUtils;
import com.my.sdk.stpush.support.utils.PLogger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 推送的生命管理类
 */
public class PushLifecycleManager {
    public static final String TAG = "b";
    public static volatile PushLifecycleManager INSTANCE = null;

    public Application.ActivityLifecycleCallbacks callbacks;

    /**
     * Set only after registration succeeds, so an attempt that returned early or threw can be
     * retried by a later start call.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);

    public static String getTag() {
        return TAG;
    }

    public static PushLifecycleManager getInstance() {
        if (INSTANCE == null) {
            synchronized (PushLifecycleManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PushLifecycleManager();
                }
            }
        }
        return INSTANCE;
    }


    /**
     * 注册Activity的生命周期回调
     *
     * @param isBlock 是否先检测推送是否可用
     */
    public synchronized void start(Context context, boolean isBlock) {
        if (ObjectUtils.isEmpty(context)) {
            return;
        }
        if (started.get()) {
            return;
        }
        // With isBlock true and push not ready, nothing is registered and started stays false;
        // with isBlock false the readiness check is skipped.
        if (isBlock && !StpushUtils.isPushReady(context)) {
            return;
        }
        try {
            // A context whose application context is not an Application throws ClassCastException
            // here; it is caught and logged, and started stays false.
            Application application = (Application) context.getApplicationContext();
            if (ObjectUtils.isEmpty(application)) {
                return;
            }
            // Removes and clears any earlier callbacks first, so the registration below never adds
            // a duplicate.
            stop(application);
            this.callbacks = createCallbacks(application);
            application.registerActivityLifecycleCallbacks(callbacks);
            started.set(true);
        } catch (Exception e) {
            PLogger.e(TAG, e.toString());
        }
    }

    /**
     * 停止接收推送的生命周期回调
     */
    private synchronized void stop(Application application) {
        if (ObjectUtils.isEmpty(application)) {
            return;
        }
        if (!ObjectUtils.isEmpty(callbacks)) {
            application.unregisterActivityLifecycleCallbacks(callbacks);
        }
        callbacks = null;
    }

    /**
     * 创建Application的声明周期接口
     */
    private synchronized Application.ActivityLifecycleCallbacks createCallbacks(Application app) {
        return new PushLifecycleCallbacks(this, app);
    }
}
