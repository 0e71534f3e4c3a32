package com.my.sdk.stpush.business.notification;

import android.os.Build;

/**
 * Whether notification channels exist (Android 8 and later).
 */
public class ChannelSupport {
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
