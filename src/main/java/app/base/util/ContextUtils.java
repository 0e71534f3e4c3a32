package app.base.util;

import android.annotation.SuppressLint;
import android.content.Context;

public class ContextUtils {

    private static Context appContext;

    /** The running Application, looked up once from the framework's current ActivityThread. */
    @SuppressLint("PrivateApi")
    public static Context getApplicationContext() {
        if (appContext == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app != null) {
                    appContext = ((Context) app).getApplicationContext();
                }
            } catch (Exception ignored) {
                // not running inside an Android process
            }
        }
        return appContext;
    }
}
