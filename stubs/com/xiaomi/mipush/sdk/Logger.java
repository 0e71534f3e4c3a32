// Stand-in for Xiaomi MiPush's log hook (the MiPush SDK is not served): keeps the logger given.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {
    public static LoggerInterface logger;

    public static void setLogger(Context context, LoggerInterface l) {
        logger = l;
    }
}
