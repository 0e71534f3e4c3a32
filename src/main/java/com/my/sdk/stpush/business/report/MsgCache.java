/*
 * Keeps a bounded, process-wide list of received Msg objects so that later status events for a
 * message id can be reported through MsgReporter. addMsg appends messages and evicts the oldest
 * past the limit. reportMsg maps a status code, finds the cached message by id and reports it only
 * when that message's status is 2. All access goes through synchronized methods on the singleton,
 * and the copy-on-write list lets lookups iterate a stable snapshot.
 */
package com.my.sdk.stpush.business.report;

import android.content.Context;

import app.common.util.NumberUtils;
import com.my.sdk.stpush.business.utils.CommonUtils;
import com.my.sdk.stpush.business.utils.StringUtil;
import com.my.sdk.stpush.common.bean.Msg;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 消息缓存类
 */
public final class MsgCache {
    /**
     * Upper bound on cached messages; when the list is full, index 0 (the oldest) is removed
     * before adding, so the size never exceeds 1000.
     */
    public static final int MAX_CACHE_SIZE = 1000;
    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built
     * instance.
     */
    public static volatile MsgCache sInstance;
    public CopyOnWriteArrayList<Msg> msgs = new CopyOnWriteArrayList<>();

    public static MsgCache getInstance() {
        if (sInstance == null) {
            synchronized (MsgCache.class) {
                if (sInstance == null) {
                    sInstance = new MsgCache();
                }
            }
        }

        return sInstance;
    }

    /**
     * Maps an incoming status to a report type: 1 becomes "2" and 2 becomes "3"; anything else
     * yields null, which makes reportMsg drop the event.
     */
    private String mapReportType(String originalCode) {
        if (CommonUtils.isEmpty(originalCode)) {
            return null;
        }

        switch (NumberUtils.toInt(originalCode)) {
            case 1:
                return "2";
            case 2:
                return "3";
            default:
                return null;
        }
    }

    /**
     * The list field is public and can be set to null from outside, so it is recreated before use.
     */
    private synchronized void ensureMsgList() {
        if (msgs == null) {
            msgs = new CopyOnWriteArrayList<>();
        }
    }

    public synchronized void addMsg(Msg msg) {
        // Messages that Msg.isStatusOther flags are never cached, so their later status events are
        // never found.
        if (Msg.isStatusOther(msg)) {
            return;
        }

        ensureMsgList();

        if (!CommonUtils.isEmpty(msgs) && msgs.size() >= MAX_CACHE_SIZE) {
            msgs.remove(0);
        }

        msgs.add(msg);
    }

    public synchronized void reportMsg(Context context, String status, String msgId) {
        if (CommonUtils.isEmpty(status) || CommonUtils.isEmpty(msgId)) {
            return;
        }

        String mappedStatus = mapReportType(status);

        if (CommonUtils.isEmpty(mappedStatus)) {
            return;
        }

        reportByType(mappedStatus, msgId);
    }

    private synchronized void reportByType(String type, String msgId) {
        if (CommonUtils.isEmpty(msgId)) {
            return;
        }

        Msg msg = findMsgByKey(msgId);

        if (CommonUtils.isNull(msg)) {
            return;
        }

        if (Msg.isStatusOther(msg)) {
            return;
        }

        // Only cached messages whose status is 2 are reported. For example, status "1" maps here
        // to "2" and then to "1" in convertTypeCode.
        if (2 == msg.getStatus()) {
            MsgReporter.reportMsg(type, msg);
        }
    }

    private synchronized Msg findMsgByKey(String msgId) {
        if (CommonUtils.isEmpty(msgs)) {
            return null;
        }

        // If duplicates share an id, the first one added wins.
        for (Msg sdkMsg : msgs) {
            if (CommonUtils.isNull(sdkMsg)) {
                continue;
            }

            if (StringUtil.equals(msgId, sdkMsg.getMessageId())) {
                return sdkMsg;
            }
        }

        return null;
    }
}
