/*
 * Routes each start command of the push service to a core loaded through ServiceCoreLoader. It
 * first fills in PushContext's context if that is unset. A start with no intent or no extras
 * counts as a restart by the system and loads the core only the first time. Otherwise, the first
 * start loads and starts the core, taking the initialize path when the stp action extra equals the
 * initialize action, and every later start is passed straight to the core. The started flag and
 * the core field are shared by all paths; any Throwable gives START_NOT_STICKY.
 */
package com.my.sdk.stpush.business;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.text.StringUtils;
import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.stpush.helper.StpushUtils;
import com.my.sdk.stpush.common.inner.PushContext;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Service的管理类
 */
public class ServiceManager {
    public static final String TAG = "STLOG_STServiceManager ";
    public static volatile ServiceManager INSTANCE = null;

    /**
     * Set by the first start of either kind, so only one start ever loads the core.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);
    public ServiceCore core;

    public static ServiceManager getInstance() {
        if (INSTANCE == null) {
            synchronized (ServiceManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ServiceManager();
                }
            }
        }
        return INSTANCE;
    }

    public void attach(Context context) {
    }

    public void destroy() {
        if (!ObjectUtils.isEmpty(core)) {
            core.onServiceDestroy();
        }
    }

    public void handleLowMemory() {
        LogUtils.e(TAG + "onLowMemory...");
    }

    private int startNormally(Service service, Intent intent, int flags, int startId) {
        startPushCore(service, intent);
        if (!ObjectUtils.isEmpty(core)) {
            return core.onServiceStartCommand(service, intent, flags, startId);
        }
        return Service.START_NOT_STICKY;
    }

    private int startFromInitialize(Service service, Intent intent, int flags, int startId) {
        LogUtils.e(TAG + "start from initialize...");
        startPushCore(service, intent);
        if (!ObjectUtils.isEmpty(core)) {
            return core.onServiceStartCommand(service, intent, flags, startId);
        }
        return Service.START_STICKY;
    }

    public int handleStartCommand(Service service, Intent intent, int flags, int startId) {
        // 上下文赋值
        if (!ObjectUtils.isEmpty(service)) {
            PushContext stContext = PushContext.getInstance();
            // The service's application context is set only when PushContext has none yet; an
            // existing one is kept.
            if (ObjectUtils.isEmpty(stContext.getContext())
                    && !ObjectUtils.isEmpty(service.getApplicationContext())) {
                stContext.setContext(service.getApplicationContext());
            }
        }

        try {
            Bundle extras = StpushUtils.getBundleExtra(intent);
            // A system restart redelivers no extras, so this branch starts the core with a null
            // intent.
            if (ObjectUtils.isEmpty(intent) || ObjectUtils.isEmpty(extras)) { // 系统自动拉起
                return startBySystem(service);
            }
            String action = extras.getString("com_my_sdk_stpush_stp_action");

            // Example: the first start with the initialize action loads the core; any later start
            // with extras comes here and goes straight to the core.
            if (started.get()) {//是否已经启动过Service
                return delegateStartCommand(service, intent, flags, startId);
            }

            // Set before the core is started, so a start arriving during loading is delegated
            // rather than starting the core again.
            started.set(true);
            if (StringUtils.equals(action, "com.my.sdk.stpush.action.initialize")) { // 初始化内部组件
                return startFromInitialize(service, intent, flags, startId);
            } else {
                return startNormally(service, intent, flags, startId);
            }
        } catch (Throwable e) {
            LogUtils.e(e);
        }

        // Only reached when the code above threw.
        return Service.START_NOT_STICKY;
    }

    public IBinder handleBind(Context service, Intent intent) {
        LogUtils.e(TAG + "onBind...");
        // 交给核心模块处理
        if (!ObjectUtils.isEmpty(core)) {
            return core.onServiceBind(service, intent);
        }
        return null;
    }

    /***
     * 被系统拉起时, 仅首次启动Core
     */
    private int startBySystem(Service service) {
        LogUtils.e(TAG + "start by system ####");
        // getAndSet makes checking and setting one step, so the core is started at most once here.
        if (!started.getAndSet(true)) {
            startPushCore(service, null);
        }
        return Service.START_STICKY;
    }

    private int delegateStartCommand(Context service, Intent intent, int flags, int startId) {
        if (!ObjectUtils.isEmpty(core)) {
            return core.onServiceStartCommand(service, intent, flags, startId);
        }
        return Service.START_STICKY;
    }

    /**
     * 加载并启动Core
     */
    private void startPushCore(Service service, Intent intent) {
        LogUtils.e("startPushCore ++++");
        if (ObjectUtils.isEmpty(service)) return;
        Context context = service.getApplicationContext();
        ServiceCoreLoader loader = ServiceCoreLoader.getInstance();
        loader.loadCore(context);
        //获取Core
        core = loader.getCore();
        if (!ObjectUtils.isEmpty(core)) {
            //Core 的启动
            core.start(service, intent);
        }
    }
}
