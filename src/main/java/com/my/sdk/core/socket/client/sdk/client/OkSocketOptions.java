package com.my.sdk.core.socket.client.sdk.client;

import com.my.sdk.core.socket.client.impl.ActionDispatcher;
import com.my.sdk.core.socket.client.sdk.client.c.c;
import com.my.sdk.core.socket.core.protocol.IReaderProtocol;

import java.nio.ByteOrder;

/**
 * Socket client settings, made with the builder a: reconnection, allowed missed heartbeats,
 * write and read packet sizes, heartbeat period, event thread and packet framing.
 */
public class OkSocketOptions {
    public c reconnectionManager;
    public int pulseFeedLoseTimes = 5;
    public int writePackageBytes = 1024;
    public int readPackageBytes = 1024;
    public long pulseFrequency = 5000L;
    public b callbackThreadModeToken;
    public IReaderProtocol readerProtocol;
    public ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;
    public int connectTimeoutSecond = 3;

    /** Runs event deliveries on the thread it chooses. */
    public abstract static class b {
        public abstract void a(ActionDispatcher.ActionRunnable runnable);
    }

    /** Builder. */
    public static class a {
        private final OkSocketOptions options = new OkSocketOptions();

        public a a(c reconnectionManager) {
            options.reconnectionManager = reconnectionManager;
            return this;
        }

        /** Heartbeats that may go unanswered before the connection counts as lost. */
        public a a(int pulseFeedLoseTimes) {
            options.pulseFeedLoseTimes = pulseFeedLoseTimes;
            return this;
        }

        public a d(int writePackageBytes) {
            options.writePackageBytes = writePackageBytes;
            return this;
        }

        public a e(int readPackageBytes) {
            options.readPackageBytes = readPackageBytes;
            return this;
        }

        /** Heartbeat period in milliseconds. */
        public a a(long pulseFrequency) {
            options.pulseFrequency = pulseFrequency;
            return this;
        }

        public a a(b token) {
            options.callbackThreadModeToken = token;
            return this;
        }

        public a a(IReaderProtocol protocol) {
            options.readerProtocol = protocol;
            return this;
        }

        public OkSocketOptions a() {
            return options;
        }
    }
}
