package com.my.sdk.stpush.business.utils;

import android.content.Context;

import com.my.sdk.stpush.common.inner.PushContext;

/**
 * The batch id sent with reports: one per process run.
 */
public class BatchUtils {
    public static String getBatchId(Context context) {
        return PushContext.getInstance().getRandomKey(context);
    }
}
