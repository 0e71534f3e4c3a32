/*
 * Serves as the AppUtils state callback that NotificationCleaner.checkForeground passes on: when
 * isForeground is false it relaunches the app through NotificationCleaner.bringToFront, and the
 * result flag is ignored.
 */
package com.my.sdk.stpush.business.notification;

import android.content.Context;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.stpush.helper.AppUtils;

/** 前台/后台状态回调，应用不在前台时启动应用 */
public class ForegroundCallback implements AppUtils.StateCallback {

    public final Context context;

    public ForegroundCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResult(boolean result, boolean isForeground) {
        LogUtils.e("app isForeground =" + isForeground);
        if (isForeground) {
            return;
        }
        NotificationCleaner.bringToFront(context);
    }
}
