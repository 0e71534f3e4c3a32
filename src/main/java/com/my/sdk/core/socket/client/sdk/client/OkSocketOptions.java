package com.my.sdk.core.socket.client.sdk.client;

import com.my.sdk.core.socket.client.impl.ActionDispatcher;
import com.my.sdk.core.socket.client.sdk.client.c.DefaultReconnectManager;
import com.my.sdk.core.socket.core.protocol.IReaderProtocol;

import java.nio.ByteOrder;

/**
 * Socket client settings, made with the Builder: reconnection, allowed missed heartbeats,
 * write and read packet sizes, heartbeat period, event thread and packet framing.
 */
public class OkSocketOptions {
    public DefaultReconnectManager reconnectionManager;
    public int pulseFeedLoseTimes = 5;
    public int writePackageBytes = 1024;
    public int readPackageBytes = 1024;
    public long pulseFrequency = 5000L;
    public ThreadModeToken callbackThreadModeToken;
    public IReaderProtocol readerProtocol;
    public ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;
    public int connectTimeoutSecond = 3;

    /** Runs event deliveries on the thread it chooses. */
    public abstract static class ThreadModeToken {
        public abstract void handleCallbackEvent(ActionDispatcher.ActionRunnable runnable);
    }

    /** Builder. */
    public static class Builder {
        private final OkSocketOptions options = new OkSocketOptions();

        public Builder setReconnectionManager(DefaultReconnectManager reconnectionManager) {
            options.reconnectionManager = reconnectionManager;
            return this;
        }

        /** Heartbeats that may go unanswered before the connection counts as lost. */
        public Builder setPulseFeedLoseTimes(int pulseFeedLoseTimes) {
            options.pulseFeedLoseTimes = pulseFeedLoseTimes;
            return this;
        }

        public Builder setWritePackageBytes(int writePackageBytes) {
            options.writePackageBytes = writePackageBytes;
            return this;
        }

        public Builder setReadPackageBytes(int readPackageBytes) {
            options.readPackageBytes = readPackageBytes;
            return this;
        }

        /** Heartbeat period in milliseconds. */
        public Builder setPulseFrequency(long pulseFrequency) {
            options.pulseFrequency = pulseFrequency;
            return this;
        }

        public Builder setCallbackThreadModeToken(ThreadModeToken token) {
            options.callbackThreadModeToken = token;
            return this;
        }

        public Builder setReaderProtocol(IReaderProtocol protocol) {
            options.readerProtocol = protocol;
            return this;
        }

        public OkSocketOptions build() {
            return options;
        }
    }
}
