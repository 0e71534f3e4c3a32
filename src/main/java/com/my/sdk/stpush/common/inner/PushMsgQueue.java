/*
 * Singleton holding a bounded deque of incoming Msg objects, drained one at a time by a handler on
 * the main looper. putMsg reports and enqueues a message, then posts MSG_WHAT_DEAL. Each DEAL
 * handles one message and posts another DEAL until nextMsg returns null, and then posts
 * MSG_WHAT_STOP. Until ready is true, nextMsg registers a ConfigRegister listener instead of
 * polling. That listener's onReady sets ready and restarts draining; its onError only sets ready.
 * Polling also returns null while the push switch is off, which leaves queued messages in place.
 */
package com.my.sdk.stpush.common.inner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.stpush.business.notification.MessageRouter;
import com.my.sdk.stpush.business.notification.NotificationCleaner;
import com.my.sdk.stpush.business.report.MsgCache;
import com.my.sdk.stpush.business.report.MsgReporter;
import com.my.sdk.stpush.common.bean.Msg;
import com.my.sdk.stpush.common.bean.PushConfig;
import com.my.sdk.stpush.common.inner.register.ConfigRegister;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;

public class PushMsgQueue {

    /**
     * When the deque is full, addFirst and addLast throw IllegalStateException. putMsg catches it,
     * so the message is dropped after it has already been reported.
     */
    public static final int QUEUE_CAPACITY = 1000;

    public AtomicBoolean ready;

    public MsgQueueHandler handler;

    public Context appContext;

    public BlockingDeque<Msg> msgQueue;

    public static final int MSG_WHAT_DEAL = 100;

    public static final int MSG_WHAT_STOP = 101;

    public static volatile PushMsgQueue instance;

    /**
     * Static map from message id to priority, filled for every status-1 message the handler
     * processes; created with an initial capacity of 20000.
     */
    public static Map<String, Integer> msgIdMap = new HashMap<>(20000);

    public PushMsgQueue(@NonNull Context context) {
        this.appContext = context.getApplicationContext();
        ready = new AtomicBoolean(false);
        msgQueue = new LinkedBlockingDeque<>(QUEUE_CAPACITY);
        handler = new MsgQueueHandler(appContext);
    }

    public class MsgQueueHandler extends Handler {

        public Context context;

        public MsgQueueHandler(Context context) {
            // Bound to the main looper, so dealWithMsg and the routing it triggers run on the UI
            // thread.
            super(Looper.getMainLooper());
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            LogUtils.e("handleMessage msg");
            if (ObjectUtils.isEmpty(msg))
                return;

            // stop message queue.
            if (msg.what == MSG_WHAT_STOP) {
                return;
            }

            Msg message = nextMsg();
            if (ObjectUtils.isEmpty(message)) {
                handler.sendEmptyMessage(MSG_WHAT_STOP);
                return;
            }

            dealWithMsg(message);

            // send to next message.
            handler.sendEmptyMessage(MSG_WHAT_DEAL);
        }

        private void dealWithMsg(Msg message) {
            LogUtils.e("dealWithMsg msg");
            if (ObjectUtils.isEmpty(message))
                return;

            // Status 0 is dropped, status 1 records its priority and goes to NotificationCleaner,
            // and every other status goes through MessageRouter.
            if (message.getStatus() == 0) {
                return;
            } else if (message.getStatus() == 1) {
                msgIdMap.put(message.getMessageId(), message.getPriority());
                NotificationCleaner.dispatchMsg(context, message);
                return;
            }

            LogUtils.e("noticeSTPenetrateMessage msg");

            MessageRouter.route(context, message);
        }
    }

    public static AtomicBoolean getReady(PushMsgQueue queue) {
        return queue.ready;
    }

    public static MsgQueueHandler getHandler(PushMsgQueue queue) {
        return queue.handler;
    }

    private Msg nextMsg() {
        synchronized (this) {
            if (ready.get()) {
                return pollMsg();
            } else {
                // A new listener is added on every call made while not ready, so several DEAL
                // turns before the config arrives register several listeners; each removes itself
                // in onCompleted.
                ConfigRegister.getInstance().addListener(new ConfigRegister.ConfigListener() {
                    @Override
                    public void onReady() {
                        LogUtils.e("ready");
                        ready.set(true);
                        handler.sendEmptyMessage(MSG_WHAT_DEAL);
                    }

                    @Override
                    public void onCompleted() {
                        LogUtils.e("onCompleted");
                        ConfigRegister.getInstance().removeListener(this);
                    }

                    @Override
                    public void onConfig(PushConfig config) {

                    }

                    @Override
                    public void onError(String error) {
                        // Unlike onReady, this does not post DEAL, so messages already queued wait
                        // until the next putMsg posts one.
                        ready.set(true);
                    }
                });
                return null;
            }
        }
    }

    public static PushMsgQueue getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (PushMsgQueue.class) {
                if (instance == null) {
                    instance = new PushMsgQueue(context);
                }
            }
        }
        return instance;
    }

    public synchronized void putMsgs(List<Msg> msgs) {

        if (ObjectUtils.isEmpty(msgs)) {
            return;
        }

        for (Msg msg : msgs) {
            if (!ObjectUtils.isEmpty(msg))
                putMsg(msg);
        }
    }

    public synchronized void putMsg(Msg msg) {

        if (ObjectUtils.isEmpty(msg)) {
            return;
        }

        // Reporting happens before the isStatusOther filter and before the capacity check, so
        // filtered and dropped messages are still reported.
        MsgReporter.reportMsg("1", msg);

        if (ObjectUtils.isEmpty(msgQueue)) {
            // Only reached when the field is empty; the replacement deque is unbounded, unlike the
            // one built in the constructor.
            msgQueue = new LinkedBlockingDeque<>();
        }

        try {
            if (Msg.isStatusOther(msg)) {
                return;
            }

            // Messages with exactly 2 retries go to the tail; all others go to the head and are
            // processed first. Example: putting A then B, both with 0 retries, gives the order B,
            // A, so B is handled first.
            if (msg.getRetries() == 2) {
                msgQueue.addLast(msg);
            } else {
                msgQueue.addFirst(msg);
            }

            MsgCache.getInstance().addMsg(msg);

        } catch (Exception e) {
            LogUtils.e("msg queue is full");
        }

        if (ObjectUtils.isEmpty(handler)) {
            handler = new MsgQueueHandler(appContext);
        }

        handler.sendEmptyMessage(MSG_WHAT_DEAL);

        LogUtils.e("put msg");
    }

    private synchronized Msg pollMsg() {

        // With the push switch off this returns null; the handler then posts STOP and the messages
        // stay queued.
        if (!PushController.getInstance().isPushEnabled(appContext)) {
            return null;
        }

        Msg msg = null;

        try {
            if (msgQueue.isEmpty()) {
                return null;
            }

            // takeFirst cannot block here. This method and putMsg share the instance lock, and the
            // isEmpty check just before it guarantees an element is present.
            msg = msgQueue.takeFirst();

        } catch (Throwable t) {
            LogUtils.e("msgqueue is empty ");
        }

        return msg;
    }

    public static Map getMsgIdMap() {
        return msgIdMap;
    }

}
