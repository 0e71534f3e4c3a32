/*
 * Adds one flag to the Type fields and parcels it after them as a boxed Boolean through
 * writeValue. The Parcel constructor reads the Type part first and then unboxes that value, so
 * both sides keep the same order.
 */
package com.my.sdk.stpush.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgExtra extends Type {

    public boolean enabled;

    public MsgExtra() {
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public int describeContents() {
        return super.describeContents();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);

        parcel.writeValue(Boolean.valueOf(this.enabled));
    }

    public MsgExtra(Parcel in) {
        super(in);

        // The cast unboxes the Boolean written by writeToParcel; a parcel holding no Boolean at
        // this position fails at the cast or at unboxing.
        this.enabled = ((Boolean) in.readValue(ClassLoader.getSystemClassLoader()));
    }

    public static final Parcelable.Creator<MsgExtra> CREATOR = new Parcelable.Creator<MsgExtra>() {
        @Override
        public MsgExtra createFromParcel(Parcel source) {
            return new MsgExtra(source);
        }

        @Override
        public MsgExtra[] newArray(int size) {
            return new MsgExtra[size];
        }
    };

}
