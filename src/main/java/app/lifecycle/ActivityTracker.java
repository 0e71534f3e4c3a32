package app.lifecycle;

import android.app.Activity;

/**
 * The app's started activities, top last.
 */
public interface ActivityTracker {
    Activity getTopActivity();

    boolean isStackEmpty();

    boolean isPortrait();
}
