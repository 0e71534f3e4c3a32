package com.my.sdk.core.socket.client.sdk.client.a;

import com.my.sdk.core.socket.client.sdk.client.ConnectionInfo;
import com.my.sdk.core.socket.core.iocore.interfaces.IPulseSendable;
import com.my.sdk.core.socket.core.iocore.interfaces.ISendable;
import com.my.sdk.core.socket.core.pojo.OriginalData;

/**
 * Socket event listener with empty defaults: connected onSocketConnectionSuccess(info, action), disconnected
 * onSocketDisconnection(info, action, e), connect failed onSocketConnectionFailed(info, action, e), packet written, packet read, heartbeat sent.
 */
public abstract class SocketActionAdapter {
    public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
    }

    public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {
    }

    public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
    }

    public void onSocketWriteResponse(ConnectionInfo info, String action, ISendable sendable) {
    }

    public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data) {
    }

    public void onPulseSend(ConnectionInfo info, IPulseSendable pulse) {
    }
}
