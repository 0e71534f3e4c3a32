package com.component.sdk;

import android.content.Context;

import com.my.sdk.core_framework.utils.DeviceInfo;

/**
 * Device facts that SdkModule hands to the crash reporter, read as the push SDK's DeviceInfo reads them.
 */
public class PhoneInfoUtils {

    /** The IMEI, or "" without the phone-state permission or before Android 8. */
    public static String getIMEI(Context context) {
        return DeviceInfo.getImei(context);
    }

    public static String getAndroidId(Context context) {
        return DeviceInfo.getAndroidId(context);
    }

    public static String getPhoneModel() {
        return DeviceInfo.getModel();
    }
}
