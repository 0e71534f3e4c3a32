package com.my.sdk.core.socket.client.impl;

/**
 * Hands socket events to the listeners, on the thread chosen by OkSocketOptions.ThreadModeToken.
 */
public class ActionDispatcher {
    /** One event delivery. */
    public abstract static class ActionRunnable implements Runnable {
    }
}
