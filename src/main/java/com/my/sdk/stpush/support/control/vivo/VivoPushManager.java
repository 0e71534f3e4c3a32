/*
 * Drives the vivo PushClient for the IThirdPushManager contract, always through the application
 * context of the given Context. There is no separate registration call here. register switches
 * push on, and the VivoPushStateListener handed to turnOnPush forwards the registration id once
 * the SDK reports success. unRegister likewise only switches push off. isSupportDevice requires
 * both the SDK's own support check and a device brand that matches VIVO, and setSilentTime does
 * nothing.
 */
package com.my.sdk.stpush.support.control.vivo;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.stpush.support.control.IThirdPushManager;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;

public class VivoPushManager implements IThirdPushManager {
    /**
     * Lower-cased once so it can be compared with the lower-cased Build.BRAND.
     */
    public static final String VIVO = "Vivo".toLowerCase();
    public static final String brand = Build.BRAND;

    @Override
    public String getToken(Context ctx) {
        LogUtils.e("STLOG_VivoPushRev getToken  ");
        if (ObjectUtils.isEmpty(ctx)) {
            return null;
        }
        String regId = null;
        try {
            LogUtils.e("STLOG_VivoPushRev getToken  enter");
            // getToken returns null when the context is empty or this call throws.
            regId = PushClient.getInstance(ctx.getApplicationContext()).getRegId();
        } catch (Throwable throwable) {
            LogUtils.e("STLOG_VivoPushRev getToken throwable " + throwable);
        }
        return regId;
    }

    @Override
    public void init(Context ctx) {
        LogUtils.e("STLOG_VivoPushRev init   ");
        if (ObjectUtils.isEmpty(ctx)) {
            return;
        }
        try {
            // Only VivoPushException is caught here, so any other exception from initialize
            // reaches the caller.
            PushClient.getInstance(ctx.getApplicationContext()).initialize();
            LogUtils.e("STLOG_VivoPushRev init  enter ");
        } catch (VivoPushException e) {
            LogUtils.e("STLOG_VivoPushRev  vivo init: " + e.getMessage());
        }
    }

    @Override
    public boolean isSupportDevice(Context ctx) {
        if (ObjectUtils.isEmpty(ctx)) return false;
        boolean isSupport;
        try {
            // Both checks must pass. A brand of "VIVO" matches after lowercasing, and any
            // Throwable from either check counts as unsupported.
            isSupport = PushClient.getInstance(ctx.getApplicationContext()).isSupport()
                    && TextUtils.equals(VIVO, brand.toLowerCase());
        } catch (Throwable e) {
            isSupport = false;
        }
        return isSupport;
    }

    /**
     * 注册
     *
     * @param ctx
     */
    @Override
    public void register(Context ctx) {
        LogUtils.e("STLOG_VivoPushRev register  ");
        if (ObjectUtils.isEmpty(ctx)) {
            return;
        }
        try {
            LogUtils.e("STLOG_VivoPushRev register turnOnPush ");
            // The token comes from turning push on: the listener created in turnOnPush calls
            // setToken when it gets a zero state.
            this.turnOnPush(ctx.getApplicationContext());
        } catch (Throwable throwable) {
            LogUtils.e("STLOG_VivoPushRev register turnOnPush throwable =" + throwable);
        }
    }

    @Override
    public void turnOffPush(Context ctx) {
        if (ObjectUtils.isEmpty(ctx)) {
            return;
        }
        try {
            // The listener is built with turnOn set to false, so its callback only logs and never
            // stores a token.
            PushClient.getInstance(ctx.getApplicationContext()).turnOffPush(
                    new VivoPushStateListener(ctx.getApplicationContext(), false));
        } catch (Throwable throwable) {
        }
    }

    @Override
    public void turnOnPush(Context ctx) {
        LogUtils.e("STLOG_VivoPushRev turnOnPush  ");
        if (ObjectUtils.isEmpty(ctx)) {
            return;
        }
        try {
            LogUtils.e("STLOG_VivoPushRev turnOnPush enter ");
            // The listener is built with turnOn set to true, which lets a successful state change
            // push the current registration id to ThirdMsgManager.
            PushClient.getInstance(ctx.getApplicationContext()).turnOnPush(
                    new VivoPushStateListener(ctx.getApplicationContext(), true));
        } catch (Throwable throwable) {
            LogUtils.e("STLOG_VivoPushRev turnOnPush throwable " + throwable);
        }
    }


    @Override
    public void unRegister(Context ctx) {
        if (ObjectUtils.isEmpty(ctx)) {
            return;
        }
        try {
            // Unregistering only turns push off; no PushClient unregister method is called.
            this.turnOffPush(ctx.getApplicationContext());
        } catch (Throwable throwable) {
        }
    }

    /**
     * The empty body means silent-time requests are ignored for this channel.
     */
    @Override
    public void setSilentTime(Context ctx, int startH, int endH) {

    }
}
