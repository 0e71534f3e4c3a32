/*
 * Result of an alias-unbinding command, with only the messageId and content from STCmdMessage.
 */
package com.my.sdk.stpush.open.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of the UnBindAlias command.
 */
public class UnBindAliasCmdMessage extends STCmdMessage {
    public UnBindAliasCmdMessage(String messageId, String content) {
        super(messageId, content);
    }

    protected UnBindAliasCmdMessage(Parcel in) {
        super(in);
    }

    /**
     * Rebuilds the message from a parcel; the layout is exactly STCmdMessage's, since no field is
     * added.
     */
    public static final Parcelable.Creator<UnBindAliasCmdMessage> CREATOR = new Parcelable.Creator<UnBindAliasCmdMessage>() {
        public UnBindAliasCmdMessage createFromParcel(Parcel in) {
            return new UnBindAliasCmdMessage(in);
        }

        public UnBindAliasCmdMessage[] newArray(int size) {
            return new UnBindAliasCmdMessage[size];
        }
    };
}
