/*
 * Rebuilds Type objects from a Parcel through their Parcel constructor and allocates arrays of the
 * requested size for unparcelling.
 */
package com.my.sdk.stpush.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TypeCreator implements Parcelable.Creator<Type> {
    @Override
    public Type createFromParcel(Parcel source) {
        return new Type(source);
    }

    @Override
    public Type[] newArray(int size) {
        return new Type[size];
    }
}
