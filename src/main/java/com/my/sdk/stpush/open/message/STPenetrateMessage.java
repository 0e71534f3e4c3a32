/*
 * Pass-through message: raw payload bytes for the app plus a flag for whether it came from a third
 * platform, parcelled after BaseMessage's fields.
 */
package com.my.sdk.stpush.open.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A pass-through message: the payload bytes go to the app unshown.
 */
public class STPenetrateMessage extends BaseMessage {
    /**
     * May be null; a null array round-trips through the parcel as null.
     */
    private byte[] penetrate;
    private boolean formThirdPlatform;

    public STPenetrateMessage(String appId) {
        super(appId);
    }

    protected STPenetrateMessage(Parcel in) {
        super(in);
        penetrate = in.createByteArray();
        // Stored as an int, 1 for true and 0 for false; any nonzero value reads back as true.
        formThirdPlatform = in.readInt() != 0;
    }

    public byte[] getPenetrate() {
        return penetrate;
    }

    public void setPenetrate(byte[] penetrate) {
        this.penetrate = penetrate;
    }

    public boolean isFormThirdPlatform() {
        return formThirdPlatform;
    }

    public void setFormThirdPlatform(boolean formThirdPlatform) {
        this.formThirdPlatform = formThirdPlatform;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByteArray(penetrate);
        // Written last, matching the constructor, which reads it after the bytes.
        dest.writeInt(formThirdPlatform ? 1 : 0);
    }

    public static final Parcelable.Creator<STPenetrateMessage> CREATOR = new Parcelable.Creator<STPenetrateMessage>() {
        public STPenetrateMessage createFromParcel(Parcel in) {
            return new STPenetrateMessage(in);
        }

        public STPenetrateMessage[] newArray(int size) {
            return new STPenetrateMessage[size];
        }
    };
}
