/*
 * Contract for a session source that starts and accepts a SessionListener.
 */
package com.my.sdk.stpush.business.usage.callback;

public interface SessionSource {

    void start();

    void register(SessionListener listener);

}
