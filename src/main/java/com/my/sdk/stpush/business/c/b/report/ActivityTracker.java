/*
 * Turns activity lifecycle events into session-start and session-duration signals for a
 * SessionListener, using the static flags in SessionManager as shared state. A resume that follows
 * the stop callback's clearing of the background flag counts as a new foreground start. Each stop
 * hands a SessionStopCallback to AppUtils, which decides whether the session has ended.
 */
package com.my.sdk.stpush.business.c.b.report;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.my.sdk.stpush.business.usage.callback.SessionListener;
import com.my.sdk.stpush.helper.AppUtils;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public final SessionManager sessionManager;
    public final SessionListener listener;

    public ActivityTracker(SessionManager sessionManager, SessionListener listener) {
        this.sessionManager = sessionManager;
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The flag is false only after SessionStopCallback has reported a finished session, so
        // this branch runs once per return rather than on every resume.
        if (!SessionManager.getBackgroundFlag().get()) {
            SessionListener listener = ActivityTracker.this.listener;
            if (listener != null) {
                listener.onForeground();
            }
            // Stored in seconds to match the duration arithmetic in SessionStopCallback.
            SessionManager.setLastResumeTime(sessionManager, System.currentTimeMillis() / 1000);
        }
        // Set on every resume so later resumes in the same session skip the notification above.
        SessionManager.getBackgroundFlag().set(true);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        AppUtils.startBackgroundTask(
                SessionManager.getAppContext(sessionManager),
                new SessionStopCallback(ActivityTracker.this)
        );
    }

}
