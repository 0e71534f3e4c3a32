package com.my.sdk.core_framework.log;

import android.util.Log;

import com.my.sdk.core_framework.log.api.LogConfig;
import com.my.sdk.core_framework.log.api.Printer;

/**
 * The SDK's log: each argument (text or Throwable) is written through the configured printer,
 * android.util.Log by default.
 */
public class LogUtils {
    private static Printer printer;
    private static LogConfig logConfig = new LogConfig();

    public static void init(Printer p, LogConfig config) {
        printer = p;
        logConfig = config;
    }

    public static LogConfig getLogConfig() {
        return logConfig;
    }

    public static void d(Object... args) {
        print(Log.DEBUG, args);
    }

    public static void i(Object... args) {
        print(Log.INFO, args);
    }

    public static void e(Object... args) {
        print(Log.ERROR, args);
    }

    private static void print(int priority, Object... args) {
        LogConfig config = logConfig;
        if (config != null && (!config.allowLog || priority < config.level)) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        if (args != null) {
            for (Object a : args) {
                if (sb.length() > 0) sb.append(' ');
                sb.append(a instanceof Throwable ? Log.getStackTraceString((Throwable) a) : String.valueOf(a));
            }
        }
        String tag = config != null && config.tagPrefix != null ? config.tagPrefix : "STLOG";
        if (printer != null) {
            printer.println(priority, tag, sb.toString());
        } else {
            Log.println(priority, tag, sb.toString());
        }
    }
}
