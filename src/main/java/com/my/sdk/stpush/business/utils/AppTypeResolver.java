package com.my.sdk.stpush.business.utils;

import android.content.Context;
import android.os.Build;

import com.my.sdk.core_framework.utils.DeviceInfo;
import com.my.sdk.stpush.support.utils.ManifestUtils;

/**
 * The host app's and device's identifiers as the push SDK reports them.
 */
public class AppTypeResolver {

    /** The host app's type id (meta-data STPUSH_APP_TYPE_ID, else its package name). */
    public static String getAppTypeId(Context context) {
        if (context == null) {
            return "";
        }
        String id = ManifestUtils.getMetaData(context, "STPUSH_APP_TYPE_ID");
        return id.isEmpty() ? context.getPackageName() : id;
    }

    public static String getAppVersion(Context context) {
        return context == null ? "" : DeviceInfo.getAppVersionName(context);
    }

    public static String getVersionName(Context context) {
        return getAppVersion(context);
    }

    public static String getDeviceId(Context context) {
        return context == null ? "" : DeviceInfo.getDeviceId(context);
    }

    public static String getAdId(Context context) {
        return getDeviceId(context);
    }

    /** The device id, else the Android id. */
    public static String getUniqueId(Context context) {
        String id = getDeviceId(context);
        return id == null || id.isEmpty() ? DeviceInfo.getAndroidId(context) : id;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return DeviceInfo.getOsVersion();
    }
}
