// Stand-in for Tencent mars-xlog's Log (not served by any registry): log lines go to
// android.util.Log; appender open/flush/close have no file to manage here.
package com.tencent.mars.xlog;

public class Log {
    public static Xlog logImp;
    public static boolean consoleLogOpen;

    /**
     * Stored but never used, like consoleLogOpen: each method below writes to android.util.Log,
     * unlike mars-xlog, which routes every line through logImp.
     */
    public static void setLogImp(Xlog imp) {
        logImp = imp;
    }

    public static void setConsoleLogOpen(boolean open) {
        consoleLogOpen = open;
    }

    public static void appenderOpen(int level, int mode, String cacheDir, String logDir, String prefix, int cacheDays) {
    }

    public static void appenderFlushSync(boolean sync) {
    }

    public static void appenderClose() {
    }

    public static String format(String msg, Object... args) {
        if (args.length == 1 && args[0] instanceof Throwable) {
            return msg + "\n" + android.util.Log.getStackTraceString((Throwable) args[0]);
        }
        return args.length == 0 ? msg : String.format(msg, args);
    }

    public static void d(String tag, String msg, Object... args) {
        android.util.Log.d(tag, format(msg, args));
    }

    public static void i(String tag, String msg, Object... args) {
        android.util.Log.i(tag, format(msg, args));
    }

    public static void w(String tag, String msg, Object... args) {
        android.util.Log.w(tag, format(msg, args));
    }

    public static void e(String tag, String msg, Object... args) {
        android.util.Log.e(tag, format(msg, args));
    }

    public static void f(String tag, String msg, Object... args) {
        android.util.Log.wtf(tag, format(msg, args));
    }
}
