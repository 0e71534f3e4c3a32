/*
 * Result of a set-tags command, carrying only STCmdMessage's messageId and content.
 */
package com.my.sdk.stpush.open.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of the SetTags command.
 */
public class SetTagsCmdMessage extends STCmdMessage {
    public SetTagsCmdMessage(String messageId, String content) {
        super(messageId, content);
    }

    protected SetTagsCmdMessage(Parcel in) {
        super(in);
    }

    /**
     * Lets the Bundle rebuild this type; it adds nothing to the parent's parcel layout.
     */
    public static final Parcelable.Creator<SetTagsCmdMessage> CREATOR = new Parcelable.Creator<SetTagsCmdMessage>() {
        public SetTagsCmdMessage createFromParcel(Parcel in) {
            return new SetTagsCmdMessage(in);
        }

        public SetTagsCmdMessage[] newArray(int size) {
            return new SetTagsCmdMessage[size];
        }
    };
}
