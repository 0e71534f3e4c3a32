package com.my.sdk.stpush.support.utils;

import com.my.sdk.core_framework.log.LogUtils;

/**
 * The push SDK's logger for its support classes; writes through LogUtils.
 */
public class PLogger {
    public static void e(Object... args) {
        LogUtils.e(args);
    }
}
