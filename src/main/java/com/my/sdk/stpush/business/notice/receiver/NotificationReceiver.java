/*
 * Routes download-notification broadcasts by intent action to DownloadNotificationHandler, which
 * starts, pauses or installs the download described by the Msg in the "msg" extra. Install clears
 * notifications through NotificationCleaner first. Any other action, or a missing Msg, does
 * nothing.
 */
package com.my.sdk.stpush.business.notice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.stpush.business.notice.download.DownloadNotificationHandler;
import com.my.sdk.stpush.business.notification.NotificationCleaner;
import com.my.sdk.stpush.common.bean.Msg;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Read before the action check and may be null, so each branch tests it before use.
        Msg msg = intent.getParcelableExtra("msg");
        String action;
        // Stops here when ObjectUtils.trimToEmptyNull reports true for the action, so the switch
        // never sees a null string.
        if (ObjectUtils.trimToEmptyNull(action = intent.getAction())) {
            return;
        }
        switch (action) {
            case "com.my.sdk.stpush.action.down_load_start"://开始下载
                if (!ObjectUtils.isEmpty(msg)) {
                    DownloadNotificationHandler.startDownload(context, msg);
                }
                break;
            case "com.my.sdk.stpush.action.down_load_pause"://暂停下载
                if (!ObjectUtils.isEmpty(msg)) {
                    DownloadNotificationHandler.pauseDownload(context, msg);
                }
                break;
            case "com.my.sdk.stpush.action.down_load_install"://下载安装
                if (!ObjectUtils.isEmpty(msg)) {
                    // Notifications are cleared before install starts.
                    NotificationCleaner.clear(context);
                    DownloadNotificationHandler.install(context, msg);
                }
                break;
        }
    }
}
