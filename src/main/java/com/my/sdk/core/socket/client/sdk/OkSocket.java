package com.my.sdk.core.socket.client.sdk;

import com.my.sdk.core.socket.client.sdk.client.ConnectionInfo;
import com.my.sdk.core.socket.client.sdk.client.c.ConnectionManager;

/**
 * Entry of the socket client: open(info) gives the connection for that address.
 */
public class OkSocket {
    public static ConnectionManager open(ConnectionInfo info) {
        return new ConnectionManager(info);
    }
}
