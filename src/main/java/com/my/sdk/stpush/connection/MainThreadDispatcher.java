/*
 * Socket library thread-mode token that posts each callback runnable to the manager's main-looper
 * Handler, so the PushSocketListener callbacks run on the Android main thread.
 */
package com.my.sdk.stpush.connection;

import com.my.sdk.core.socket.client.sdk.client.OkSocketOptions;

import com.my.sdk.core.socket.client.impl.ActionDispatcher;

/**
 * 将分发Socket读取到的数据到主线程中（无需考虑在子线程处理数据）
 *
 */
public class MainThreadDispatcher extends OkSocketOptions.ThreadModeToken {
    public final PushConnectionManager manager;

    public MainThreadDispatcher(PushConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleCallbackEvent(ActionDispatcher.ActionRunnable runnable) {
        PushConnectionManager.getHandler(manager).post(runnable);
    }
}
