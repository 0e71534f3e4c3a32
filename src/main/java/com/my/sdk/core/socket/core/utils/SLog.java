package com.my.sdk.core.socket.core.utils;

import android.util.Log;

/**
 * The socket client's log; silent unless setIsDebug(true) was called.
 */
public class SLog {
    private static volatile boolean debug;

    public static void setIsDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void i(String msg) {
        if (debug) {
            Log.i("OkSocket", msg);
        }
    }
}
