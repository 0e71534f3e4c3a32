package com.my.sdk.core.socket.client.sdk.client.c;

import android.os.Handler;
import android.os.Looper;

/**
 * Reconnection: after a connection is lost with an error it connects again, up to 3 times in a
 * row, 5 s apart; a successful connection resets the count.
 */
public class DefaultReconnectManager {
    private static final int MAX = 3;
    private static final long DELAY_MS = 5000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int attempts;

    void onConnected() {
        attempts = 0;
    }

    void onLost(final ConnectionManager manager, Exception e) {
        if (e == null || attempts >= MAX) {
            return;
        }
        attempts++;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!manager.isConnect()) {
                    manager.connect();
                }
            }
        }, DELAY_MS);
    }
}
