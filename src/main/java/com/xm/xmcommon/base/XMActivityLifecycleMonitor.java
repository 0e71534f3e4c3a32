/*
 * Counts started activities through one set of lifecycle callbacks registered per Application. It
 * fires the AppLifeCallback listeners when that count changes from 0 to 1 and from 1 to 0. The
 * count and the listener list are static, so isAppOnForeground reflects whichever application was
 * registered last.
 */
package com.xm.xmcommon.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Counts started activities and tells the registered callbacks when the app goes to the
 * foreground (first start) or the background (last stop).
 */
public class XMActivityLifecycleMonitor implements Application.ActivityLifecycleCallbacks {

    public interface AppLifeCallback {
        void onAppForeground(Activity activity);

        void onAppBackground(Activity activity);

        void tryTriggerAppForeground();
    }

    /**
     * A copy-on-write list lets listeners be added while a lifecycle event is iterating over it.
     */
    private static final List<AppLifeCallback> callbacks = new CopyOnWriteArrayList<>();
    private static int startedCount;
    private static Application registered;

    public static synchronized void register(Application app) {
        // Registering the same Application again does nothing, so its callbacks are never added
        // twice. A different Application resets the count to 0.
        if (registered != app) {
            registered = app;
            startedCount = 0;
            app.registerActivityLifecycleCallbacks(new XMActivityLifecycleMonitor());
        }
    }

    public static void addAppLifeCallback(AppLifeCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public static boolean isAppOnForeground() {
        return startedCount > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount++ == 0) {
            for (AppLifeCallback c : callbacks) c.onAppForeground(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The > 0 guard keeps the count from going negative when a stop arrives for an activity
        // that started before register ran.
        if (startedCount > 0 && --startedCount == 0) {
            for (AppLifeCallback c : callbacks) c.onAppBackground(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
