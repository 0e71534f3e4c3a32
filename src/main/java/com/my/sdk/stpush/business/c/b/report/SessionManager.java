/*
 * Holds the session state shared between ActivityTracker and SessionStopCallback: static atomic
 * flags plus a per-instance app context and last resume time in seconds. start must run before any
 * lifecycle callback, since it stores the context and start time those callbacks read. It also
 * fires the one-time foreground notification and registers the tracker.
 */
package com.my.sdk.stpush.business.c.b.report;

import android.app.Application;
import android.content.Context;

import com.my.sdk.stpush.business.usage.callback.SessionListener;
import com.my.sdk.stpush.business.utils.CommonUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class SessionManager {

    /**
     * Static, so it is shared by all instances; SessionStopCallback sets it to true.
     */
    public static AtomicBoolean sessionActive = new AtomicBoolean(false);
    /**
     * True from the start and after each resume; false once a stop callback reports the session
     * ended.
     */
    public static AtomicBoolean backgroundFlag = new AtomicBoolean(true);
    /**
     * Static, so the first-start notification fires once per process no matter how many managers
     * call start.
     */
    public static AtomicBoolean initialized = new AtomicBoolean(false);
    public Context appContext;
    public long lastResumeTime = 0L;

    public static AtomicBoolean getBackgroundFlag() {
        return backgroundFlag;
    }

    public static Context getAppContext(SessionManager sessionManager) {
        return sessionManager.appContext;
    }

    /**
     * The lock covers only reading the reference, not later use of the returned flag.
     */
    public synchronized static AtomicBoolean getSessionActiveSync() {
        return sessionActive;
    }

    public static long getLastResumeTime(SessionManager sessionManager) {
        return sessionManager.lastResumeTime;
    }

    public static AtomicBoolean getSessionActive() {
        return sessionActive;
    }

    public static long setLastResumeTime(SessionManager sessionManager, long time) {
        sessionManager.lastResumeTime = time;
        return time;
    }

    public void start(Context context, SessionListener reportListener) {
        appContext = context;
        lastResumeTime = System.currentTimeMillis() / 1000;
        // The cast requires the application context to be an Application.
        Application application = (Application) context.getApplicationContext();
        if (CommonUtils.isNull(backgroundFlag)) {
            backgroundFlag = new AtomicBoolean(true);
        }
        if (CommonUtils.isNull(initialized)) {
            initialized = new AtomicBoolean(false);
        }
        if (!initialized.get()) {
            if (reportListener != null) {
                reportListener.onForeground();
            }
            initialized.set(true);
        }
        // Each call registers a new tracker.
        application.registerActivityLifecycleCallbacks(new ActivityTracker(this, reportListener));
    }

}
