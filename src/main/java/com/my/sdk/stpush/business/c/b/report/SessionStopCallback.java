/*
 * Reports the session duration when AppUtils signals that a stop left no session active, then
 * updates the shared flags.
 */
package com.my.sdk.stpush.business.c.b.report;

import com.my.sdk.stpush.business.usage.callback.SessionListener;
import com.my.sdk.stpush.helper.AppUtils;

public class SessionStopCallback implements AppUtils.StateCallback {

    public final ActivityTracker tracker;

    public SessionStopCallback(ActivityTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onResult(boolean backgroundFlag, boolean sessionActive) {
        if (!sessionActive) {
            // Seconds since the last resume: a resume stored at 1000 and a callback at 1065 give
            // "65".
            long duration = System.currentTimeMillis() / 1000L - SessionManager.getLastResumeTime(tracker.sessionManager);
            SessionListener listener = tracker.listener;
            if (listener != null) {
                listener.onDuration(String.valueOf(duration));
            }
            // Clearing the flag makes the next resume fire onForeground and store a new start
            // time.
            SessionManager.getBackgroundFlag().set(false);
            SessionManager.getSessionActive().set(true);
        }
    }
}
