/*
 * Process-wide front for whichever vendor push implementation ThirdPushLoader selects for the
 * device. init loads that implementation, initialises it and then registers; every other operation
 * except getToken is forwarded only when an implementation exists and init has completed, and is
 * otherwise a no-op. getToken does not consult the implementation but returns the token stored in
 * PushSettings.
 */
package com.my.sdk.stpush.support;

import android.content.Context;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.stpush.common.inner.ThirdPushLoader;
import com.my.sdk.stpush.common.inner.register.ThirdTokenRegister;
import com.my.sdk.stpush.helper.PushSettings;
import com.my.sdk.stpush.support.control.IThirdPushManager;

import java.util.concurrent.atomic.AtomicBoolean;

/** 适配三方推送的管理者 */
public class ThirdPushManager implements IThirdPushManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    public static volatile ThirdPushManager instance;
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public static final String LOG_TAG = "STLOG_ThirdPushManager ";
    /**
     * Vendor implementation chosen by ThirdPushLoader; stays empty when no vendor matches, which
     * keeps isReady false.
     */
    public IThirdPushManager impl;

    public static ThirdPushManager getInstance() {
        if (instance == null) {
            synchronized (ThirdPushManager.class) {
                if (instance == null) {
                    instance = new ThirdPushManager();
                }
            }
        }
        return instance;
    }

    private boolean isReady() {
        return !ObjectUtils.isEmpty(impl) && initialized.get();
    }


    @Override
    public String getToken(Context context) {
        return PushSettings.getPushThirdToken(context);
    }

    @Override
    public void init(Context context) {
        // After a successful init this returns at once; when no implementation was found the flag
        // stays false, so a later init tries loading again.
        if (initialized.get()) {
            return;
        }
        impl = ThirdPushLoader.getThirdPushManager(context);
        LogUtils.e(LOG_TAG, "init ");
        if (!ObjectUtils.isEmpty(impl)) {
            LogUtils.e(LOG_TAG, "init thirdPushManagerImpl= " + impl.getClass().getName());
            impl.init(context);
            // Set only after impl.init has run, so the register call below reaches the
            // implementation.
            initialized.set(true);
        }
        if (ObjectUtils.isEmpty(impl)){
            // Without an implementation the token registration is marked failed, and register
            // below does nothing because isReady is false.
            ThirdTokenRegister.getInstance().markFailed();
        }
        register(context);
    }

    @Override
    public boolean isSupportDevice(Context context) {
        if (!isReady()) {
            return false;
        }
        return impl.isSupportDevice(context);
    }

    @Override
    public void register(Context context) {
        LogUtils.e(LOG_TAG, "init register ");
        if (isReady()) {
            impl.register(context);
            LogUtils.e("STLOG_ThirdPushManager is registed");
        }
    }

    @Override
    public void setSilentTime(Context context, int startTime, int endTime) {
        if (isReady()) {
            impl.setSilentTime(context, startTime, endTime);
        }
    }

    @Override
    public void turnOffPush(Context context) {
        if (isReady()) {
            impl.turnOffPush(context);
        }
    }

    @Override
    public void turnOnPush(Context context) {
        if (isReady()) {
            impl.turnOnPush(context);
        }
    }

    @Override
    public void unRegister(Context context) {
        if (isReady()) {
            impl.unRegister(context);
        }
    }


}
