package com.xm.xmcommon.util;

import android.os.Build;

public class XMCommonUtil {

    /**
     * The MSA OAID SDK serves Android 10 and later (earlier systems have the IMEI instead).
     */
    public static boolean canUseMdidSdk() {
        return Build.VERSION.SDK_INT >= 29;
    }
}
