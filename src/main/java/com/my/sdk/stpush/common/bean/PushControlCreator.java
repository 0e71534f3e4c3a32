/*
 * Serves as PushControl.CREATOR: createFromParcel delegates to the PushControl(Parcel)
 * constructor, and newArray returns an array of nulls of the given size.
 */
package com.my.sdk.stpush.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PushControlCreator implements Parcelable.Creator<PushControl> {
        @Override
        public PushControl createFromParcel(Parcel source) {
            return new PushControl(source);
        }

        @Override
        public PushControl[] newArray(int size) {
            return new PushControl[size];
        }
    }
