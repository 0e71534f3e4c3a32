package com.my.sdk.core.socket.client.sdk.client.a;

import com.my.sdk.core.socket.client.sdk.client.ConnectionInfo;
import com.my.sdk.core.socket.core.iocore.interfaces.IPulseSendable;
import com.my.sdk.core.socket.core.iocore.interfaces.ISendable;
import com.my.sdk.core.socket.core.pojo.OriginalData;

/**
 * Socket event listener with empty defaults: connected a(info, action), disconnected
 * b(info, action, e), connect failed a(info, action, e), packet written, packet read, heartbeat sent.
 */
public abstract class c {
    public void a(ConnectionInfo info, String action) {
    }

    public void b(ConnectionInfo info, String action, Exception e) {
    }

    public void a(ConnectionInfo info, String action, Exception e) {
    }

    public void a(ConnectionInfo info, String action, ISendable sendable) {
    }

    public void a(ConnectionInfo info, String action, OriginalData data) {
    }

    public void a(ConnectionInfo info, IPulseSendable pulse) {
    }
}
