package com.my.sdk.stpush.common.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.my.sdk.core.http.HttpManager;
import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.stpush.common.inner.ThirdPushLoader;
import com.my.sdk.stpush.common.inner.register.ConfigRegister;
import com.my.sdk.stpush.open.AppDelegate;

import java.util.Locale;

import app.startup.task.StartupTask;

/**
 * Base of the push API: the request parameter holder and the device facts requests carry.
 */
public class StPushInfoBase extends StartupTask {
    private static AppDelegate appDelegate;
    public final HttpManager.Params httpRequester = new HttpManager.Params();

    public static void setAppDelegate(Context context, AppDelegate delegate) {
        appDelegate = delegate;
    }

    /** The "ts" of a request: the server's clock as last learned, else this device's. */
    public static String getDeviceSessionId() {
        String ts = ConfigRegister.getInstance().getServerTimestamp();
        return ObjectUtils.trimToEmptyNull(ts) ? String.valueOf(System.currentTimeMillis()) : ts;
    }

    /** The client type name of a vendor source code (100-104), "" for others. */
    public String getBrandName(int type) {
        switch (type) {
            case 100: return "xiaomi";
            case 101: return "huawei";
            case 102: return "oppo";
            case 103: return "meizu";
            case 104: return "vivo";
            default: return "";
        }
    }

    /** The client type name of a phone brand. */
    public String resolveBrand(String brand) {
        return getBrandName(ThirdPushLoader.codeOfBrand(brand));
    }

    /** Phone ids need a permission apps no longer get: empty. */
    public static String getImei(Context context) {
        return "";
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /** The last known network location's latitude, "" without permission or fix. */
    public static String getLatitude(Context context) {
        Location l = lastKnownLocation(context);
        return l == null ? "" : String.valueOf(l.getLatitude());
    }

    /** The last known network location's longitude, "" without permission or fix. */
    public static String getLongitude(Context context) {
        Location l = lastKnownLocation(context);
        return l == null ? "" : String.valueOf(l.getLongitude());
    }

    /** The last known network location, null without permission or fix. */
    @SuppressLint("MissingPermission")
    private static Location lastKnownLocation(Context context) {
        if (!ObjectUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return null;
        }
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return lm == null ? null : lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            return null;
        }
    }

    /** Province and city need a geocoder service: empty. */
    public static String getAdminArea(Context context) {
        return "";
    }

    public static String getLocality(Context context) {
        return "";
    }

    public static String getCountry(Context context) {
        return Locale.getDefault().getCountry();
    }
}
