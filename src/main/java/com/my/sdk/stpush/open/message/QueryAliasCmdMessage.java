/*
 * Result of an alias query: STCmdMessage's fields plus a string array.
 */
package com.my.sdk.stpush.open.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of the QueryAlias command.
 */
public class QueryAliasCmdMessage extends STCmdMessage {
    /**
     * Set only through setTags; null unless a setter or the parcel filled it.
     */
    private String[] tags;

    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public QueryAliasCmdMessage(String messageId, String content) {
        super(messageId, content);
    }

    protected QueryAliasCmdMessage(Parcel in) {
        super(in);
        // Read after the parent's fields, matching writeToParcel's order; a null array written
        // comes back null.
        tags = in.createStringArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must stay after super.writeToParcel to match the reading order.
        dest.writeStringArray(tags);
    }

    public static final Parcelable.Creator<QueryAliasCmdMessage> CREATOR = new Parcelable.Creator<QueryAliasCmdMessage>() {
        public QueryAliasCmdMessage createFromParcel(Parcel in) {
            return new QueryAliasCmdMessage(in);
        }

        public QueryAliasCmdMessage[] newArray(int size) {
            return new QueryAliasCmdMessage[size];
        }
    };
}
