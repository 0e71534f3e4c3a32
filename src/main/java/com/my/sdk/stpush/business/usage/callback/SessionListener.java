/*
 * Callback set for session events; the shown code calls only onForeground and onDuration.
 */
package com.my.sdk.stpush.business.usage.callback;

public interface SessionListener {

    void onForeground();

    void onBackground();

    void onDuration(String duration);

    void onStop();

    void onPause();

    void onError(String message);

}
