/*
 * Result of an alias-binding command, with no fields beyond STCmdMessage's messageId and content.
 */
package com.my.sdk.stpush.open.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of the BindAlias command.
 */
public class BindAliasCmdMessage extends STCmdMessage {
    public BindAliasCmdMessage(String messageId, String content) {
        super(messageId, content);
    }

    protected BindAliasCmdMessage(Parcel in) {
        super(in);
    }

    /**
     * Lets getParcelable rebuild this type from the bundle; the parcel constructor reads just what
     * STCmdMessage writes.
     */
    public static final Parcelable.Creator<BindAliasCmdMessage> CREATOR = new Parcelable.Creator<BindAliasCmdMessage>() {
        public BindAliasCmdMessage createFromParcel(Parcel in) {
            return new BindAliasCmdMessage(in);
        }

        public BindAliasCmdMessage[] newArray(int size) {
            return new BindAliasCmdMessage[size];
        }
    };
}
