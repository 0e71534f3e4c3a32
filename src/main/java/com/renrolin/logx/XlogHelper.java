/*
 * Static pass-throughs to the xlog Log class. openAppender loads the native libraries, installs
 * the Xlog implementation and opens the file appender, and the flush and close methods act on that
 * appender.
 */
package com.renrolin.logx;

import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

/**
 * Android Xlog wrapper class.
 */
public class XlogHelper {

    public static void flushAppender(boolean sync) {
        // With sync true the call waits for the flush to finish; false lets it run asynchronously.
        Log.appenderFlushSync(sync);
    }

    public static void closeAppender() {
        Log.appenderClose();
    }

    public static void debug(String tag, String log) {
        Log.d(tag, log);
    }

    public static void error(String tag, String log) {
        Log.e(tag, log);
    }

    public static void errorWithThrowable(String tag, String log, Throwable throwable) {
        Log.e(tag, log, throwable);
    }

    public static void fatal(String tag, String log) {
        Log.f(tag, log);
    }

    public static void fatalWithThrowable(String tag, String log, Throwable throwable) {
        Log.f(tag, log, throwable);
    }

    public static void info(String tag, String log) {
        Log.i(tag, log);
    }

    public static void openAppender(String logDirRoot, String cacheDirRoot, String logPrefix, boolean isDebugVersion) {
        // The native libraries load before Log.setLogImp installs Xlog, which calls into them;
        // c++_shared is loaded first.
        System.loadLibrary("c++_shared");
        System.loadLibrary("marsxlog");

        String logPath = logDirRoot;

        Log.setLogImp(new Xlog());
        // arguments: level, appender mode, cache dir, log dir, name prefix, cache days
        if (isDebugVersion) {
            Log.setConsoleLogOpen(true);
            Log.appenderOpen(1, 0, cacheDirRoot, logPath, logPrefix, 0);
        } else {
            Log.setConsoleLogOpen(false);
            Log.appenderOpen(2, 0, cacheDirRoot, logPath, logPrefix, 0);
        }
    }

    public static void warn(String tag, String log) {
        Log.w(tag, log);
    }
}
