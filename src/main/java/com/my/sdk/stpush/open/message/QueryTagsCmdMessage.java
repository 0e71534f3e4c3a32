/*
 * Result of a tag query: STCmdMessage's messageId and content plus the tag names.
 */
package com.my.sdk.stpush.open.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of the QueryTags command.
 */
public class QueryTagsCmdMessage extends STCmdMessage {
    /**
     * Filled by setTags or from the parcel; null when neither set it.
     */
    private String[] tags;

    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public QueryTagsCmdMessage(String messageId, String content) {
        super(messageId, content);
    }

    protected QueryTagsCmdMessage(Parcel in) {
        super(in);
        // Read after the parent's fields, in the order writeToParcel uses; a null array
        // round-trips as null.
        tags = in.createStringArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written last, matching the constructor's read order.
        dest.writeStringArray(tags);
    }

    public static final Parcelable.Creator<QueryTagsCmdMessage> CREATOR = new Parcelable.Creator<QueryTagsCmdMessage>() {
        public QueryTagsCmdMessage createFromParcel(Parcel in) {
            return new QueryTagsCmdMessage(in);
        }

        public QueryTagsCmdMessage[] newArray(int size) {
            return new QueryTagsCmdMessage[size];
        }
    };
}
