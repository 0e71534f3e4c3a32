package com.my.sdk.stpush.business.statistics.core.channel;

import android.content.Context;
import android.os.Build;

import com.my.sdk.core_framework.utils.DeviceInfo;

/**
 * The app and device descriptions the stats requests carry.
 */
public class ChannelUtils {
    /** package name and version, e.g. "com.app_1.0.3". */
    public static String getAppInfo(Context context) {
        return context.getPackageName() + "_" + DeviceInfo.getAppVersionName(context);
    }

    /** brand, model and Android version. */
    public static String getDeviceInfo(Context context) {
        return Build.BRAND + "_" + Build.MODEL + "_" + Build.VERSION.RELEASE;
    }
}
