/*
 * Parcelable base of the messages handed to STIntentService, carrying appId, messageId and
 * symbolId.
 */
package com.my.sdk.stpush.open.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A message handed from the push service to the app's STIntentService, inside a Bundle.
 */
public class BaseMessage implements Parcelable {
    /**
     * appId is set only by a constructor; there is no setter.
     */
    private String appId;
    private String messageId;
    private String symbolId;

    public BaseMessage() {
    }

    public BaseMessage(String appId) {
        this.appId = appId;
    }

    /**
     * Reads in the exact order writeToParcel writes; subclasses call this first and then read
     * their own fields, so both sides must change together.
     */
    protected BaseMessage(Parcel in) {
        appId = in.readString();
        messageId = in.readString();
        symbolId = in.readString();
    }

    public String getAppId() {
        return appId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getSymbolId() {
        return symbolId;
    }

    public void setSymbolId(String symbolId) {
        this.symbolId = symbolId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeString(messageId);
        dest.writeString(symbolId);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
