/*
 * Rebuilds StatisticsLog objects from a Parcel through their Parcel constructor and allocates
 * arrays of the requested size, as Android's Parcelable.Creator contract requires.
 */
package com.my.sdk.stpush.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StatisticsLogCreator implements Parcelable.Creator<StatisticsLog> {
    @Override
    public StatisticsLog createFromParcel(Parcel source) {
        return new StatisticsLog(source);
    }

    @Override
    public StatisticsLog[] newArray(int size) {
        return new StatisticsLog[size];
    }
}
