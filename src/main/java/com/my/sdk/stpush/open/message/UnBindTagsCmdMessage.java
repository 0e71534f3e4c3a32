/*
 * Result of a tag-removal command, holding only STCmdMessage's messageId and content.
 */
package com.my.sdk.stpush.open.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of the UnBindTags command.
 */
public class UnBindTagsCmdMessage extends STCmdMessage {
    public UnBindTagsCmdMessage(String messageId, String content) {
        super(messageId, content);
    }

    protected UnBindTagsCmdMessage(Parcel in) {
        super(in);
    }

    /**
     * Rebuilds this type from a parcel through the parent's layout; no extra field is read.
     */
    public static final Parcelable.Creator<UnBindTagsCmdMessage> CREATOR = new Parcelable.Creator<UnBindTagsCmdMessage>() {
        public UnBindTagsCmdMessage createFromParcel(Parcel in) {
            return new UnBindTagsCmdMessage(in);
        }

        public UnBindTagsCmdMessage[] newArray(int size) {
            return new UnBindTagsCmdMessage[size];
        }
    };
}
