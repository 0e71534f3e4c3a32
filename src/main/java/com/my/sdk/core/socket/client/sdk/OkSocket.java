package com.my.sdk.core.socket.client.sdk;

import com.my.sdk.core.socket.client.sdk.client.ConnectionInfo;
import com.my.sdk.core.socket.client.sdk.client.c.d_2;

/**
 * Entry of the socket client: b(info) gives the connection for that address.
 */
public class OkSocket {
    public static d_2 b(ConnectionInfo info) {
        return new d_2(info);
    }
}
