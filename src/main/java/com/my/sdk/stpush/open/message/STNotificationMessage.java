/*
 * Notification message handed to the app on arrival and click. It adds title, content, an int open
 * type and an open URL to BaseMessage's fields, and writes them after the parent's fields in a
 * fixed order the parcel constructor repeats.
 */
package com.my.sdk.stpush.open.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A notification message: title, content and what opening it does (openType, openUrl).
 */
public class STNotificationMessage extends BaseMessage {
    private String title;
    private String content;
    /**
     * A plain int that is 0 until setOpenType is called.
     */
    private int openType;
    private String openUrl;

    public STNotificationMessage(String appId) {
        super(appId);
    }

    /**
     * Order after the parent's fields is title, content, openType, openUrl; writeToParcel must
     * keep the same order or the fields shift.
     */
    protected STNotificationMessage(Parcel in) {
        super(in);
        title = in.readString();
        content = in.readString();
        openType = in.readInt();
        openUrl = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeInt(openType);
        dest.writeString(openUrl);
    }

    /**
     * STIntentService's getParcelable calls for arrived and clicked notifications rebuild the
     * message through this creator.
     */
    public static final Parcelable.Creator<STNotificationMessage> CREATOR = new Parcelable.Creator<STNotificationMessage>() {
        public STNotificationMessage createFromParcel(Parcel in) {
            return new STNotificationMessage(in);
        }

        public STNotificationMessage[] newArray(int size) {
            return new STNotificationMessage[size];
        }
    };
}
