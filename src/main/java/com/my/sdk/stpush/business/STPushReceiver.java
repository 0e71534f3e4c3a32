/*
 * Broadcast receiver whose onReceive only checks for a non-empty context and then returns.
 */
package com.my.sdk.stpush.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.my.sdk.core_framework.utils.ObjectUtils;

public class STPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ObjectUtils.isEmpty(context)) {
            return;
        }

    }

}
