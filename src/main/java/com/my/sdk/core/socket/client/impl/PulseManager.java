package com.my.sdk.core.socket.client.impl;

import com.my.sdk.core.socket.client.sdk.client.c.ConnectionManager;
import com.my.sdk.core.socket.core.iocore.interfaces.IPulseSendable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Heartbeat: sends the pulse packet every period; feed() marks an answer. When more
 * pulses than allowed go unanswered the connection is dropped.
 */
public class PulseManager {
    private final ConnectionManager manager;
    private final long frequency;
    private final int loseTimes;
    private final AtomicInteger missed = new AtomicInteger();
    private IPulseSendable pulse;
    private ScheduledExecutorService timer;
    private ScheduledFuture<?> task;

    public PulseManager(ConnectionManager manager, long frequency, int loseTimes) {
        this.manager = manager;
        this.frequency = frequency;
        this.loseTimes = loseTimes;
    }

    public synchronized PulseManager setPulseSendable(IPulseSendable sendable) {
        this.pulse = sendable;
        return this;
    }

    /** Sends one pulse now and keeps sending every period. */
    public synchronized void pulse() {
        sendPulse();
        if (task == null && frequency > 0) {
            timer = Executors.newSingleThreadScheduledExecutor();
            task = timer.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    sendPulse();
                }
            }, frequency, frequency, TimeUnit.MILLISECONDS);
        }
    }

    /** The server answered a pulse. */
    public void feed() {
        missed.set(0);
    }

    public synchronized void stop() {
        if (task != null) {
            task.cancel(true);
            timer.shutdownNow();
            task = null;
        }
    }

    private void sendPulse() {
        IPulseSendable p;
        synchronized (this) {
            p = pulse;
        }
        if (p == null) {
            return;
        }
        if (loseTimes > 0 && missed.incrementAndGet() > loseTimes) {
            manager.disconnect(new java.io.IOException("heartbeat lost"));
            return;
        }
        manager.send(p);
        manager.onPulseSent(p);
    }
}
