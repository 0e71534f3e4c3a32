/*
 * Answers two questions about the host app: whether a given activity is the one its launch intent
 * starts, and whether its own process is in the foreground. isLauncherActivity compares class
 * names with the package's launch intent. isAppInForeground scans the running processes for the
 * one named like the package. startBackgroundTask runs that scan on a new thread and posts the
 * answer to a main-looper handler, so the callback always runs on the main thread.
 */
package com.my.sdk.stpush.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * The host app's state: its launcher activity and whether it is in the foreground.
 */
public class AppUtils {

    /** Receives the foreground check: result tells whether the check could run. */
    public interface StateCallback {
        /**
         * When called from startBackgroundTask, result is always true; isForeground is false
         * whenever the scan found no matching foreground process.
         */
        void onResult(boolean result, boolean isForeground);
    }

    public static boolean isLauncherActivity(Context context, Activity activity) {
        if (context == null || activity == null) {
            return false;
        }
        // A package with no launcher entry has no launch intent; that case, like a missing
        // component, makes the answer false.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return launch != null && launch.getComponent() != null
                && activity.getClass().getName().equals(launch.getComponent().getClassName());
    }

    public static boolean isAppInForeground(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager or a null process list is treated as background.
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : list) {
            // Only the process named exactly like the package counts, so the app's other processes
            // (named package:suffix) are skipped.
            if (context.getPackageName().equals(info.processName)) {
                // Only IMPORTANCE_FOREGROUND counts; a visible or service importance gives false.
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /** Checks the foreground state off the main thread and answers on it. */
    public static void startBackgroundTask(final Context context, final StateCallback callback) {
        // Made before the thread starts, so the answer goes to the main looper whatever thread
        // calls this; callback is used without a null check.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean foreground = isAppInForeground(context);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(true, foreground);
                    }
                });
            }
        }).start();
    }
}
