package com.xm.xmlog.logger;

/**
 * Logs an app open with its type and what woke the app.
 */
public class OpenLogger {

    public static String wakeFrom = "";

    public static void uploadOpenLog(String openType, boolean background) {
        EventLogger.appEvent("xm_open", background ? "background" : "foreground", openType, wakeFrom);
    }
}
