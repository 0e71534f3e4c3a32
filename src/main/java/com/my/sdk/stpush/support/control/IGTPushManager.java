package com.my.sdk.stpush.support.control;

import android.content.Context;

/**
 * An add-on push manager loaded by class name through PushManagerLoader.
 */
public interface IGTPushManager {
    void initialize(Context context);
}
