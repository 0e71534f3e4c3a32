/*
 * Rebuilds SuperType objects from a Parcel through their Parcel constructor and allocates arrays
 * of the requested size for Android unparcelling.
 */
package com.my.sdk.stpush.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SuperTypeCreator implements Parcelable.Creator<SuperType> {
    @Override
    public SuperType createFromParcel(Parcel source) {
        return new SuperType(source);
    }

    @Override
    public SuperType[] newArray(int size) {
        return new SuperType[size];
    }
}
