/*
 * Meizu push implementation of IThirdPushManager built on the Meizu PushManager API. init must run
 * first: it reads the app id and key from manifest meta-data into fields that register,
 * turnOnPush, turnOffPush and unRegister all check before calling Meizu. isSupportDevice accepts
 * Meizu devices unless a parsable Flyme version below 5 is found; getToken returns the push id
 * Meizu currently holds, and setSilentTime does nothing.
 */
package com.my.sdk.stpush.support.control.mz;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.meizu.cloud.pushsdk.PushManager;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.core_framework.utils.text.StringUtils;
import com.my.sdk.stpush.support.control.IThirdPushManager;
import com.my.sdk.stpush.support.utils.ManifestUtils;

public class MZPushManager implements IThirdPushManager {

    public String pushAppId;
    public String pushAppKey;

    @Override
    public String getToken(Context context) {
        if (ObjectUtils.isEmpty(context)) {
            return null;
        }
        return PushManager.getPushId(context);
    }

    @Override
    public void init(Context context) {
        if (ObjectUtils.isEmpty(context)) {
            return;
        }
        // The literal MZ_ text is removed from the meta-data values, so a manifest entry of
        // MZ_12345 yields 12345.
        pushAppId = StringUtils.replace(ManifestUtils.getMetaData(context, "MZ_PUSH_APP_ID"), "MZ_", "");
        pushAppKey = StringUtils.replace(ManifestUtils.getMetaData(context, "MZ_PUSH_APP_KEY"), "MZ_", "");

        LogUtils.e(new StringBuilder().append("STLOG_THIRD_PUSH_MZ pai>>").append(this.pushAppId).append("pak>>").append(this.pushAppKey).toString());
    }

    @Override
    public boolean isSupportDevice(Context context) {
        boolean support = false;
        try {
            support = MzSystemUtils.isBrandMeizu(context);
            if (!support) {
                return false;
            }
            // Build.DISPLAY decides the Flyme version; an empty display keeps the brand result, so
            // the device is accepted.
            String display = Build.DISPLAY;
            if (!TextUtils.isEmpty(display)) {
                if (display.startsWith("Flyme OS") || display.startsWith("Flyme")) {
                    try {
                        // Example: Flyme 8.1.0 strips to 8.1.0, splits to 8 and is accepted; Flyme
                        // OS 4.5 gives 4 and is rejected. A version that fails to parse falls back
                        // to accepted.
                        display = display.replaceAll("Flyme OS", "").replaceAll("Flyme", "");
                        display = display.trim();
                        String versionName = display.split("\\.")[0];
                        Integer versionNum = Integer.valueOf(versionName);
                        support = versionNum >= 5;
                    } catch (Throwable ignore) {
                        support = true;
                    }
                } else {
                    // A display string not starting with Flyme is accepted without a version
                    // check.
                    support = true;
                }
            }
            return support;
        } catch (Throwable e) {
        }
        return support;
    }

    @Override
    public void register(Context context) {
        // Skips the call unless a context is present and both the app id and key pass the
        // trimToEmpty checks.
        if (ObjectUtils.isEmpty(context)
                || ObjectUtils.trimToEmpty(pushAppId)
                || ObjectUtils.trimToEmpty(pushAppKey)
        ) {
            return;
        }
        PushManager.register(context, pushAppId, pushAppKey);
    }

    @Override
    public void setSilentTime(Context context, int startTime, int endTime) {

    }

    @Override
    public void turnOffPush(Context context) {
        if (ObjectUtils.isEmpty(context)
                || ObjectUtils.trimToEmpty(pushAppId)
                || ObjectUtils.trimToEmpty(pushAppKey)
        ) {
            return;
        }
        // The current push id is passed back to switchPush together with false to turn delivery
        // off.
        String pushId = PushManager.getPushId(context);
        PushManager.switchPush(context, pushAppId, pushAppKey, pushId, false);
    }

    @Override
    public void turnOnPush(Context context) {
        if (ObjectUtils.isEmpty(context)
                || ObjectUtils.trimToEmpty(pushAppId)
                || ObjectUtils.trimToEmpty(pushAppKey)
        ) {
            return;
        }
        String pushId = PushManager.getPushId(context);
        PushManager.switchPush(context, pushAppId, pushAppKey, pushId, true);
    }

    @Override
    public void unRegister(Context context) {
        if (ObjectUtils.isEmpty(context)
                || ObjectUtils.trimToEmpty(pushAppId)
                || ObjectUtils.trimToEmpty(pushAppKey)
        ) {
            return;
        }
        PushManager.unRegister(context, pushAppId, pushAppKey);
    }
}
