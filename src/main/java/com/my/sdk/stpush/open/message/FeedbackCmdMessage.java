/*
 * Result of a feedback command, holding only STCmdMessage's messageId and content.
 */
package com.my.sdk.stpush.open.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of the Feedback command.
 */
public class FeedbackCmdMessage extends STCmdMessage {
    public FeedbackCmdMessage(String messageId, String content) {
        super(messageId, content);
    }

    protected FeedbackCmdMessage(Parcel in) {
        super(in);
    }

    /**
     * Needed so the message survives the Bundle; the parcel constructor reads only the parent's
     * fields.
     */
    public static final Parcelable.Creator<FeedbackCmdMessage> CREATOR = new Parcelable.Creator<FeedbackCmdMessage>() {
        public FeedbackCmdMessage createFromParcel(Parcel in) {
            return new FeedbackCmdMessage(in);
        }

        public FeedbackCmdMessage[] newArray(int size) {
            return new FeedbackCmdMessage[size];
        }
    };
}
