package com.my.sdk.stpush.open.message;

import android.os.Parcel;

/**
 * The result of a tag or alias command: the server's code and text.
 */
public class STCmdMessage extends BaseMessage {
    private String content;

    public STCmdMessage(String messageId, String content) {
        setMessageId(messageId);
        this.content = content;
    }

    protected STCmdMessage(Parcel in) {
        super(in);
        content = in.readString();
    }

    public String getContent() {
        return content;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(content);
    }
}
