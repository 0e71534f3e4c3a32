package com.my.sdk.core.socket.client.sdk.client.c;

import com.my.sdk.core.socket.client.impl.ActionDispatcher;
import com.my.sdk.core.socket.client.impl.PulseManager;
import com.my.sdk.core.socket.client.sdk.client.ConnectionInfo;
import com.my.sdk.core.socket.client.sdk.client.OkSocketOptions;
import com.my.sdk.core.socket.client.sdk.client.a.SocketActionAdapter;
import com.my.sdk.core.socket.core.iocore.interfaces.IPulseSendable;
import com.my.sdk.core.socket.core.iocore.interfaces.ISendable;
import com.my.sdk.core.socket.core.pojo.OriginalData;
import com.my.sdk.core.socket.core.protocol.IReaderProtocol;
import com.my.sdk.core.socket.core.utils.SLog;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One socket connection: connect, read packets framed by the reader protocol, write packets,
 * heartbeat (getPulseManager()), and tell the registered listeners (registerReceiver(listener)) about each event.
 */
public class ConnectionManager {
    private final ConnectionInfo info;
    private OkSocketOptions options = new OkSocketOptions.Builder().build();
    private final CopyOnWriteArrayList<SocketActionAdapter> listeners = new CopyOnWriteArrayList<>();
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    private volatile Socket socket;
    private volatile boolean connecting;
    private PulseManager pulseManager;

    public ConnectionManager(ConnectionInfo info) {
        this.info = info;
    }

    public ConnectionManager option(OkSocketOptions options) {
        if (options != null) {
            this.options = options;
        }
        return this;
    }

    public ConnectionManager registerReceiver(SocketActionAdapter listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        return this;
    }

    public ConnectionManager unRegisterReceiver(SocketActionAdapter listener) {
        listeners.remove(listener);
        return this;
    }

    public boolean isConnect() {
        Socket s = socket;
        return s != null && s.isConnected() && !s.isClosed();
    }

    public synchronized PulseManager getPulseManager() {
        if (pulseManager == null) {
            pulseManager = new PulseManager(this, options.pulseFrequency, options.pulseFeedLoseTimes);
        }
        return pulseManager;
    }

    public synchronized void connect() {
        if (connecting || isConnect()) {
            return;
        }
        connecting = true;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                Socket s = new Socket();
                try {
                    s.connect(new InetSocketAddress(info.getIp(), info.getPort()), options.connectTimeoutSecond * 1000);
                    socket = s;
                    connecting = false;
                    SLog.i("connected " + info);
                    if (options.reconnectionManager != null) {
                        options.reconnectionManager.onConnected();
                    }
                    dispatch(new ActionDispatcher.ActionRunnable() {
                        @Override
                        public void run() {
                            for (SocketActionAdapter l : listeners) l.onSocketConnectionSuccess(info, "action_connection_success");
                        }
                    });
                    read(s);
                } catch (final IOException | RuntimeException e) {
                    connecting = false;
                    if (socket == s) {
                        disconnect(e);
                    } else if (!s.isConnected()) {
                        dispatch(new ActionDispatcher.ActionRunnable() {
                            @Override
                            public void run() {
                                for (SocketActionAdapter l : listeners) l.onSocketConnectionFailed(info, "action_connection_failed", e);
                            }
                        });
                        if (options.reconnectionManager != null) {
                            options.reconnectionManager.onLost(ConnectionManager.this, e);
                        }
                    }
                }
            }
        }, "socket-" + info);
        t.setDaemon(true);
        t.start();
    }

    private void read(Socket s) throws IOException {
        IReaderProtocol protocol = options.readerProtocol;
        DataInputStream in = new DataInputStream(s.getInputStream());
        while (socket == s) {
            byte[] head = new byte[protocol.getHeaderLength()];
            in.readFully(head);
            int length = protocol.getBodyLength(head, options.byteOrder);
            byte[] body = new byte[Math.max(0, length)];
            in.readFully(body);
            final OriginalData data = new OriginalData(head, body);
            dispatch(new ActionDispatcher.ActionRunnable() {
                @Override
                public void run() {
                    for (SocketActionAdapter l : listeners) l.onSocketReadResponse(info, "action_read_response", data);
                }
            });
        }
    }

    public ConnectionManager send(final ISendable sendable) {
        writer.execute(new Runnable() {
            @Override
            public void run() {
                Socket s = socket;
                if (s == null || sendable == null) {
                    return;
                }
                try {
                    OutputStream out = s.getOutputStream();
                    out.write(sendable.parse());
                    out.flush();
                    dispatch(new ActionDispatcher.ActionRunnable() {
                        @Override
                        public void run() {
                            for (SocketActionAdapter l : listeners) l.onSocketWriteResponse(info, "action_write_complete", sendable);
                        }
                    });
                } catch (IOException e) {
                    disconnect(e);
                }
            }
        });
        return this;
    }

    public void onPulseSent(final IPulseSendable pulse) {
        dispatch(new ActionDispatcher.ActionRunnable() {
            @Override
            public void run() {
                for (SocketActionAdapter l : listeners) l.onPulseSend(info, pulse);
            }
        });
    }

    public void disconnect() {
        disconnect(null);
    }

    public void disconnect(final Exception e) {
        Socket s;
        synchronized (this) {
            s = socket;
            socket = null;
            if (pulseManager != null) {
                pulseManager.stop();
                pulseManager = null;
            }
        }
        if (s == null) {
            return;
        }
        try {
            s.close();
        } catch (IOException ignored) {
        }
        dispatch(new ActionDispatcher.ActionRunnable() {
            @Override
            public void run() {
                for (SocketActionAdapter l : listeners) l.onSocketDisconnection(info, "action_disconnection", e);
            }
        });
        if (options.reconnectionManager != null) {
            options.reconnectionManager.onLost(this, e);
        }
    }

    private void dispatch(ActionDispatcher.ActionRunnable runnable) {
        OkSocketOptions.ThreadModeToken token = options.callbackThreadModeToken;
        if (token != null) {
            token.handleCallbackEvent(runnable);
        } else {
            runnable.run();
        }
    }
}
