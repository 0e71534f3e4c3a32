package com.my.sdk.stpush.helper;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.stpush.common.bean.Msg;
import com.my.sdk.stpush.common.bean.MsgExtra;

import org.json.JSONObject;

/**
 * Turns the push server's message JSON into Msg. A message object has: msgid, code (its task code,
 * which the message reports carry), appid, title, content, msgtype (1-7), status (1 notification,
 * 2 pass-through), priority, sequence, payload, target, date and extra {enabled}. The source
 * (1 = the SDK's own connection, 100-104 = a vendor channel) is kept as the message's ack state.
 */
public class ResponseParser {

    /** A message from the long connection; online tells a live message from a stored one. */
    public static Msg parseMsg(String json, int source, boolean online) {
        try {
            JSONObject o = new JSONObject(json);
            Msg msg = new Msg();
            msg.setMessageId(o.optString("msgid"));
            msg.setCode(o.optString("code"));
            msg.setAppId(o.optString("appid"));
            msg.setTitle(o.optString("title"));
            msg.setContent(o.optString("content"));
            msg.setMsgType(o.optInt("msgtype", 1));
            msg.setStatus(o.optInt("status", 1));
            msg.setPriority(o.optInt("priority", 0));
            msg.setSequence(o.optInt("sequence", 0));
            msg.setPayload(o.has("payload") ? o.optString("payload") : null);
            msg.setTarget(o.optString("target"));
            msg.setDate(o.optString("date"));
            msg.setAckState(source);
            JSONObject extra = o.optJSONObject("extra");
            if (extra != null) {
                MsgExtra msgExtra = new MsgExtra();
                msgExtra.setEnabled(extra.optBoolean("enabled"));
                msg.setExtra(msgExtra);
            }
            if (ObjectUtils.trimToEmptyNull(msg.getMessageId())) {
                msg.setMessageId(Msg.newMsgId(msg));
            }
            return msg;
        } catch (Exception e) {
            LogUtils.e(e);
            return null;
        }
    }

    /** A vendor pass-through message: its text is the payload. */
    public static Msg createMsg(int source, String text) {
        if (ObjectUtils.trimToEmptyNull(text)) {
            return null;
        }
        Msg msg = new Msg();
        msg.setMessageId(Msg.newMsgId(msg));
        msg.setPayload(text);
        msg.setStatus(2);
        msg.setMsgType(1);
        msg.setAckState(source);
        return msg;
    }

    /** A vendor notification (already shown by the vendor): routed through its extra. */
    public static Msg createMsgWithExtra(int source, String text) {
        Msg msg = ObjectUtils.trimToEmptyNull(text) ? null : parseMsg(text, source, true);
        if (msg == null) {
            return null;
        }
        MsgExtra extra = new MsgExtra();
        extra.setEnabled(true);
        msg.setExtra(extra);
        return msg;
    }

    /** The vendor source code carried in a click payload ("source"), 0 when absent. */
    public static int parseStatusCode(String payload) {
        try {
            return new JSONObject(payload).optInt("source", 0);
        } catch (Exception e) {
            return 0;
        }
    }
}
