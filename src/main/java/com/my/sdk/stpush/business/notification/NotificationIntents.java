/*
 * Builds the intents attached to push notices. There are three broadcasts for the download notice
 * buttons (pause, start, install), each limited to this app's package and carrying the Msg under
 * EXTRA_MSG. A fourth, activity intent opens STPushActivity when a notice is tapped. Each
 * PendingIntent takes its request code from SystemClock.uptimeMillis(), so ones created in
 * different milliseconds stay separate entries. On Android 12 (S) and newer, every PendingIntent
 * here is marked FLAG_IMMUTABLE.
 */
package com.my.sdk.stpush.business.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.stpush.business.STPushActivity;
import com.my.sdk.stpush.common.bean.Msg;
import com.my.sdk.stpush.common.inner.MessageFactory;
import com.my.sdk.stpush.common.inner.SdkBundles;
import com.my.sdk.stpush.helper.StpushUtils;
import com.my.sdk.stpush.open.message.BaseMessage;
import com.my.sdk.stpush.open.message.STNotificationMessage;

/** 构建通知点击、暂停、开始、安装等操作的PendingIntent */
public final class NotificationIntents {

    /**
     * Prefix shared by the three download action strings below.
     */
    public static final String PACKAGE_PREFIX = "com.my.sdk.stpush.";

    /** 下载暂停广播Action */
    public static final String ACTION_DOWNLOAD_PAUSE = PACKAGE_PREFIX + "action.down_load_pause";
    /** 下载开始广播Action */
    public static final String ACTION_DOWNLOAD_START = PACKAGE_PREFIX + "action.down_load_start";
    /** 下载安装广播Action */
    public static final String ACTION_DOWNLOAD_INSTALL = PACKAGE_PREFIX + "action.down_load_install";
    /** 消息对象在Intent Bundle中的Key */
    public static final String EXTRA_MSG = "msg";

    /** 构建下载暂停操作的PendingIntent（点击通知中的暂停按钮时触发广播） */
    public static PendingIntent pausePendingIntent(Context context, Msg msg) {
        if (ObjectUtils.isEmpty(context)) {
            return null;
        }
        // The uptime cast to int gives a request code that differs between calls in different
        // milliseconds; FLAG_UPDATE_CURRENT then replaces extras only for an equal intent created
        // with the same code.
        int requestCode = (int) SystemClock.uptimeMillis();
        Intent intent = new Intent(ACTION_DOWNLOAD_PAUSE);
        // setPackage confines the broadcast to receivers inside this app.
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MSG, msg);
        // Below S the flags are FLAG_UPDATE_CURRENT alone; from S on, FLAG_IMMUTABLE is added,
        // since Android 12 requires every PendingIntent to state its mutability.
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT
                        | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0));
    }

    /** 构建下载开始操作的PendingIntent（点击通知中的开始/继续按钮时触发广播） */
    public static PendingIntent startPendingIntent(Context context, Msg msg) {
        if (ObjectUtils.isEmpty(context)) {
            return null;
        }
        int requestCode = (int) SystemClock.uptimeMillis();
        Intent intent = new Intent(ACTION_DOWNLOAD_START);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MSG, msg);
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT
                        | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0));
    }

    /** 构建下载安装操作的PendingIntent（点击通知中的安装/打开按钮时触发广播） */
    public static PendingIntent installPendingIntent(Context context, Msg msg) {
        if (ObjectUtils.isEmpty(context)) {
            return null;
        }
        int requestCode = (int) SystemClock.uptimeMillis();
        Intent intent = new Intent(ACTION_DOWNLOAD_INSTALL);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MSG, msg);
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT
                        | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0));
    }

    /** 构建通知点击后的PendingIntent（打开STPushActivity并携带消息信息） */
    public static PendingIntent noticeClickIntent(Context context, Msg msg) {
        int requestCode = (int) SystemClock.uptimeMillis();
        if (ObjectUtils.isEmpty(context) || ObjectUtils.isEmpty(msg)) {
            return null;
        }
        // A null intent, for example when MessageFactory yields no STNotificationMessage, makes
        // this return null, and the notice methods then post nothing.
        Intent intent = buildNoticeIntent(context, msg);
        if (ObjectUtils.isEmpty(intent)) {
            return null;
        }
        // Unlike the broadcast intents, from S on only FLAG_IMMUTABLE is used, without
        // FLAG_UPDATE_CURRENT; below S, FLAG_UPDATE_CURRENT is used alone.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        return PendingIntent.getActivity(context, requestCode, intent, flags);
    }

    /** 构建通知点击后启动的Intent，封装Msg和消息结果到Bundle中 */
    public static Intent buildNoticeIntent(Context context, Msg msg) {
        if (ObjectUtils.isEmpty(context) || ObjectUtils.isEmpty(msg)) {
            return null;
        }
        // MessageFactory builds the public message object from the Msg, and any result that is not
        // an STNotificationMessage ends the build with null.
        BaseMessage msgResult = MessageFactory.create(msg, STNotificationMessage.class, new Object[0]);
        if (ObjectUtils.isEmpty(msgResult)) {
            return null;
        }
        if (!(msgResult instanceof STNotificationMessage)) {
            return null;
        }
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), STPushActivity.class.getName());
        // key_call_form records which entry created the intent;
        // PushActivityLauncher.startPushActivity puts "startPushActivity" under the same key.
        intent.putExtra("key_call_form", "getNoticeMsgClickIntent");
        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The Msg and the converted message reach STPushActivity inside the bundle from
        // SdkBundles.notificationClickedBundle.
        StpushUtils.putBundleExtra(intent, SdkBundles.notificationClickedBundle(msg, msgResult));
        return intent;
    }
}
