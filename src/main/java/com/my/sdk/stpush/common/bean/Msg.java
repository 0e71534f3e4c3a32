/*
 * Holds one pushed message on top of the inherited Type and SuperType fields: six int counters and
 * codes, an optional MsgExtra, the payload and several texts. The static helpers classify a
 * message by its int fields, and each one answers an empty message with a fixed result rather than
 * throwing. newMsgId produces a fresh id on each call. Parcelling is layered: writeToParcel and
 * the Parcel constructor first hand the inherited part to Type, then handle the Msg fields in one
 * fixed order, so both sides must change together.
 */
package com.my.sdk.stpush.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.my.sdk.core_framework.utils.Md5Utils;
import com.my.sdk.core_framework.utils.ObjectUtils;

import java.util.UUID;

public class Msg extends Type {

    public int priority;
    public int sequence = 0;
    public int status = 0;
    public int msgType = 0;
    public int retries = 0;
    public int ackState = 0;
    /**
     * May be null; writeParcelable and readParcelable carry a null extra through a parcel as null.
     */
    public MsgExtra extra;
    public String payload;
    public String messageId;
    public String appId;
    public String content;
    public String date;
    public String target;
    public String sn;
    public String code;

    public Msg() {
    }

    /**
     * Returns an empty string for an empty msg. Otherwise it hashes a random UUID joined with the
     * object's hash code and the current time in milliseconds, so two calls on the same message
     * give different ids.
     */
    public static String newMsgId(Msg msg) {
        return ObjectUtils.isEmpty(msg) ? "" : Md5Utils.md5(UUID.randomUUID().toString() + msg.hashCode() + System.currentTimeMillis());
    }

    /**
     * 确认状态既不是 0 也不是 1 时返回 true
     */
    public static boolean isAckPending(Msg msg) {
        // An empty msg gives false, so nothing counts as pending for it; an ackState of 2 or -1
        // gives true.
        return !ObjectUtils.isEmpty(msg) && 1 != msg.getAckState()
                && 0 != msg.getAckState();
    }

    /**
     * 判断是否是状态外
     *
     * @param msg 消息
     * @return 判断结果
     */
    public static boolean isStatusOther(Msg msg) {
        // Unlike isAckPending, an empty message counts as out of state here.
        if (ObjectUtils.isEmpty(msg)) {
            return true;
        }

        // Only 1 and 2 count as known states; a new Msg keeps the default status 0 and so returns
        // true.
        final int status = msg.getStatus();

        return 1 != status
                && 2 != status;
    }

    /**
     * 类型不在 1 到 7 之间时返回 true
     */
    public static boolean isTypeOther(Msg msg) {

        // An empty message is reported as other.
        if (ObjectUtils.isEmpty(msg)) {
            return true;
        }

        // A new Msg has msgType 0 and counts as other until a type from 1 to 7 is set; 8 counts as
        // other too.
        final int type = msg.getMsgType();

        return 1 != type
                && 3 != type
                && 2 != type
                && 4 != type
                && 5 != type
                && 6 != type
                && 7 != type;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** The send time as given by the server (text or milliseconds). */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /** What opening the message starts: a URL, intent URI or action, by message type. */
    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getStatus() {
        return this.status;
    }

    public String getPayload() {
        return this.payload;
    }

    public MsgExtra getExtra() {
        return this.extra;
    }

    public int getAckState() {
        return this.ackState;
    }

    public int getRetries() {
        return this.retries;
    }

    public int getSequence() {
        return this.sequence;
    }

    public int getPriority() {
        return this.priority;
    }

    public int getMsgType() {
        return this.msgType;
    }

    /**
     * Delegates to Type, which returns 0.
     */
    public int describeContents() {
        return super.describeContents();
    }

    public void setAckState(int ackState) {
        this.ackState = ackState;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    /**
     * The write order must match Msg(Parcel): the Type part, then six ints, then extra, then
     * payload and the texts.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);

        parcel.writeInt(this.priority);
        parcel.writeInt(this.sequence);
        parcel.writeInt(this.status);
        parcel.writeInt(this.msgType);
        parcel.writeInt(this.retries);
        parcel.writeInt(this.ackState);
        parcel.writeParcelable(this.extra, 1);
        parcel.writeString(this.payload);
        parcel.writeString(this.messageId);
        parcel.writeString(this.appId);
        parcel.writeString(this.content);
        parcel.writeString(this.date);
        parcel.writeString(this.target);
        parcel.writeString(this.sn);
        parcel.writeString(this.code);
    }

    public void setExtra(MsgExtra extra) {
        this.extra = extra;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Reads back exactly what writeToParcel wrote: super(in) consumes the SuperType and Type
     * parts, then come the six ints in the order priority, sequence, status, msgType, retries,
     * ackState, then extra, then the strings from payload to code. A read out of step would shift
     * every later field.
     */
    public Msg(Parcel in) {
        super(in);

        this.priority = in.readInt();
        this.sequence = in.readInt();
        this.status = in.readInt();
        this.msgType = in.readInt();
        this.retries = in.readInt();
        this.ackState = in.readInt();
        // MsgExtra's class loader lets readParcelable resolve the class name stored for the extra
        // and find its CREATOR.
        this.extra = in.readParcelable(MsgExtra.class.getClassLoader());
        this.payload = in.readString();
        this.messageId = in.readString();
        this.appId = in.readString();
        this.content = in.readString();
        this.date = in.readString();
        this.target = in.readString();
        this.sn = in.readString();
        this.code = in.readString();
    }

    /**
     * Lets Android rebuild a Msg, with its Type and SuperType fields, from a parcel through the
     * Msg(Parcel) constructor.
     */
    public static final Parcelable.Creator<Msg> CREATOR = new Parcelable.Creator<Msg>() {
        @Override
        public Msg createFromParcel(Parcel source) {
            return new Msg(source);
        }

        @Override
        public Msg[] newArray(int size) {
            return new Msg[size];
        }
    };
}
