/*
 * Turns a pushed Msg into what the user sees. dispatchMsg is the entry point: it picks the extra
 * handler, MessageRouter routing, or one of three notices, which are a standard notice, a custom
 * RemoteViews layout or a download-progress notice. routeMsg performs the click-through action
 * chosen by msg type. Every notice is posted with msg.getPriority() as its notification id, and
 * routeMsg cancels that same id. showDownloadNotice keeps a static NotificationManager and
 * Notification that are created once and reused. Layout, view and icon ids are resolved by name at
 * runtime, with 0 meaning not found.
 */
package com.my.sdk.stpush.business.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.core_framework.utils.text.StringUtils;
import com.my.sdk.stpush.R;
import com.my.sdk.stpush.business.STPushH5Activity;
import com.my.sdk.stpush.business.report.MsgReporter;
import com.my.sdk.stpush.common.bean.Msg;
import com.my.sdk.stpush.common.bean.MsgExtra;
import com.my.sdk.stpush.helper.AppUtils;
import com.my.sdk.stpush.helper.DateUtils;
import com.my.sdk.stpush.helper.StpushUtils;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.URISyntaxException;
import java.util.List;

/**
 * 通知清理与展示/处理工具类，负责通知的展示、自定义样式布局、
 * 消息路由（打开H5/启动Activity等）及通知栏清理。
 */
public final class NotificationCleaner {

    /**
     * Shared between calls to showDownloadNotice and set lazily there on first use; no other
     * method in this class reads it.
     */
    public static NotificationManager notificationManager;
    /**
     * Built once by showDownloadNotice and then reused, so the builder settings from the first
     * call (icon, group) persist, and only the content view changes between progress updates.
     */
    public static Notification downloadNotification;

    /** 将应用置顶恢复（通过启动应用主Activity） */
    public static void bringToFront(Context context) {
        // launchApp does no foreground check itself; ForegroundCallback only calls this when
        // isForeground is false.
        launchApp(context);
    }

    /** 折叠通知栏面板（通过反射调用StatusBarManager的collapsePanels方法） */
    @SuppressLint("WrongConstant")
    public static void collapseStatusBar(Context context) {
        try {
            // The service and its collapsePanels method are reached reflectively, and any
            // exception along the way is only logged.
            Object statusBarService = context.getSystemService("statusbar");
            if (ObjectUtils.isEmpty(statusBarService)) {
                return;
            }
            Method collapse = statusBarService.getClass().getMethod("collapsePanels");
            if (ObjectUtils.isEmpty(collapse)) {
                return;
            }
            collapse.invoke(statusBarService);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /** 展示普通通知（标题+内容，使用默认布局） */
    public static void showNotification(Context context, Msg msg) {
        if (ObjectUtils.isEmpty(context) || ObjectUtils.isEmpty(msg)) {
            return;
        }
        NotificationManager mgr = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        // flag=true asks NotificationBuilder for the silent variant.
        NotificationCompat.Builder builder = NotificationBuilder.createWithFlag(context, mgr, true);
        if (ObjectUtils.isEmpty(builder)) {
            return;
        }
        // Without a click intent there is no notice: the method returns before anything is posted
        // or reported.
        PendingIntent pendingIntent = NotificationIntents.noticeClickIntent(context, msg);
        if (ObjectUtils.isEmpty(pendingIntent)) {
            return;
        }
        Notification notification = builder.setContentTitle(msg.getTitle())
                .setContentText(msg.getContent()).setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSmallIcon(getIconResId(context, true))
                .setOngoing(false)
                .setLargeIcon(BitmapFactory.decodeResource(
                        context.getResources(), getIconResId(context, false)))
                .build();
        // The msg priority doubles as the notification id, so a later msg with the same priority
        // replaces this notice.
        mgr.notify(msg.getPriority(), notification);
        // Reported only after notify, so a notice stopped by any guard above is never reported.
        MsgReporter.reportMsg("2", msg);
    }

    /** 分发消息的入口方法，根据消息类型和扩展配置决定展示方式 */
    public static void dispatchMsg(Context context, Msg msg) {
        try {
            if (ObjectUtils.isEmpty(context) || ObjectUtils.isEmpty(msg)) {
                return;
            }
            // Msgs for which Msg.isTypeOther is true produce neither routing nor a notice.
            if (Msg.isTypeOther(msg)) {
                return;
            }
            MsgExtra msgExtra = msg.getExtra();
            // An enabled extra takes over completely: this method then does no routing and shows
            // no notice.
            if (!ObjectUtils.isEmpty(msgExtra) && msgExtra.getEnabled()) {
                MessageRouter.handleExtraMsg(context, msg);
                return;
            }
            // Routing runs before the notifications-enabled check, so it happens even when the
            // user has turned notifications off. Custom notices are routed by showCustomNotification.
            if (2 != msg.getSequence() || 7 == msg.getMsgType()
                    || !StpushUtils.areNotificationsEnabled2(context)) {
                MessageRouter.handleMsg(context, msg);
            }
            // Example: sequence 1 with notifications off is routed above and then stops here;
            // sequence 2 with msg type 3 and notifications on skips the routing above and falls
            // through to showCustomNotification.
            if (!StpushUtils.areNotificationsEnabled2(context)) {
                return;
            }
            LogUtils.e("sendSTNotice");
            if (2 != msg.getSequence()) {
                showNotification(context, msg);
            } else {
                if (7 == msg.getMsgType()) {
                    // Progress 0 with isPause false leaves the action button showing the download
                    // label and wired to the start broadcast, because the progress==0 branch
                    // overrides the pause wiring.
                    showDownloadNotice(context, msg, 0, false);
                    // showDownloadNotice makes no report itself, so the report is made here.
                    MsgReporter.reportMsg("2", msg);
                } else {
                    showCustomNotification(context, msg);
                }
            }
        } catch (Throwable e) {
            LogUtils.e(e);
        }
    }

    /** 展示自定义样式通知（使用RemoteViews自定义布局） */
    public static void showCustomNotification(Context context, Msg msg) {
        try {
            if (ObjectUtils.isEmpty(context) || ObjectUtils.isEmpty(msg)) {
                return;
            }
            MsgExtra msgExtra = msg.getExtra();
            // Repeats the extra check from dispatchMsg, so a direct call behaves the same way.
            if (!ObjectUtils.isEmpty(msgExtra) && msgExtra.getEnabled()) {
                MessageRouter.handleExtraMsg(context, msg);
                return;
            }
            // Routing happens before the notifications-enabled check, so the msg is still routed
            // when notices are off.
            MessageRouter.handleMsg(context, msg);
            if (!StpushUtils.areNotificationsEnabled2(context)) {
                return;
            }
            // Only sequence 2 gets the custom layout; any other sequence falls back to the
            // standard notice.
            if (2 != msg.getSequence()) {
                showNotification(context, msg);
            } else {
                PendingIntent noticeIntent = NotificationIntents.noticeClickIntent(context, msg);
                if (ObjectUtils.isEmpty(noticeIntent)) {
                    return;
                }
                NotificationManager mgr = (NotificationManager)
                        context.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder builder = NotificationBuilder.createWithFlag(
                        context, mgr, true);
                if (ObjectUtils.isEmpty(builder)) {
                    return;
                }
                builder.setOngoing(false);
                builder.setPriority(NotificationCompat.PRIORITY_MAX);
                // A host app without an st_push_notification layout gets no notice at all from
                // this path, not a fallback.
                if (0 == getResIdentifier(context, "st_push_notification", "layout")) {
                    return;
                }
                RemoteViews rm = new RemoteViews(context.getPackageName(),
                        getResIdentifier(context, "st_push_notification", "layout"));
                rm.setImageViewResource(getResIdentifier(context, "st_push_notification_icon", "id"),
                        getIconResId(context, false));
                // The date view is filled only when trimToEmpty returns false for the date, with
                // the text reformatted to HH:mm by DateUtils.
                if (!ObjectUtils.trimToEmpty(msg.getDate())) {
                    rm.setTextViewText(getResIdentifier(context, "st_push_notification_date", "id"),
                            DateUtils.formatDateString(msg.getDate(), "HH:mm"));
                }
                rm.setViewVisibility(getResIdentifier(context, "st_push_notification_style1", "id"),
                        View.VISIBLE);
                rm.setTextViewText(getResIdentifier(context,
                        "st_push_notification_style1_title", "id"), msg.getTitle());
                rm.setTextViewText(getResIdentifier(context,
                        "st_push_notification_style1_content", "id"), msg.getContent());
                // The click intent is bound to the layout's root view; no content intent is set on
                // the builder.
                rm.setOnClickPendingIntent(getResIdentifier(context,
                        "st_push_root_view", "id"), noticeIntent);
                builder.setSmallIcon(getIconResId(context, true));
                Notification notification = builder.build();
                // The RemoteViews is assigned after build() and replaces the built content view;
                // title and text were never set on the builder, so the layout is the only visible
                // content.
                notification.contentView = rm;
                mgr.notify(msg.getPriority(), notification);
                MsgReporter.reportMsg("2", msg);
            }
        } catch (Throwable e) {
            LogUtils.e(e);
        }
    }

    /** 根据消息类型路由到不同的处理方式（H5页面/指定Activity/URI/Intent） */
    public static void routeMsg(Context context, Msg msg) {
        if (ObjectUtils.isEmpty(context) || ObjectUtils.isEmpty(msg)) {
            return;
        }
        // The shade is collapsed and the source notice removed before any activity starts, using
        // the same id that was passed to notify.
        collapseStatusBar(context.getApplicationContext());
        cancelNotification(context, msg.getPriority());
        if (ObjectUtils.isEmpty(context) || ObjectUtils.isEmpty(msg)) {
            return;
        }
        // Type 1 resumes the app only if it is not in the foreground, 2 opens the in-app H5 page,
        // 3 and 6 parse the target as an intent URI, 4 treats it as an action and 5 parses it as a
        // URI; other types do nothing beyond the collapse and cancel above.
        switch (msg.getMsgType()) {
            case 1:
                checkForeground(context);
                break;
            case 2:
                openH5Page(context, msg.getTarget());
                break;
            case 3:
            case 6:
                startActivityByIntentUri(context, msg.getTarget());
                break;
            case 4:
                startActivityByAction(context, msg.getTarget());
                break;
            case 5:
                startActivityByUri(context, msg.getTarget());
                break;
            default:
                break;
        }
    }

    /** 通过Action方式启动目标Activity（先查找能处理该Action的Activity再启动） */
    public static void startActivityByAction(Context context, String uri) {
        if (ObjectUtils.isEmpty(context)
                || ObjectUtils.trimToEmptyNull(uri)) {
            return;
        }
        try {
            PackageManager pm = context.getPackageManager();
            ResolveInfo info = null;
            /** get target activity */
            List<ResolveInfo> resInfos = pm.queryIntentActivities(
                    new Intent(uri, null), 0);
            if (ObjectUtils.isEmpty(resInfos)) {
                LogUtils.e("action is illegal , can't find aim activity");
                return;
            }
            // Only an activity in this app's own package is accepted: matches from other packages
            // are skipped, and the first own-package match wins.
            for (ResolveInfo temp : resInfos) {
                if (ObjectUtils.isEmpty(temp) || ObjectUtils.isEmpty(temp.activityInfo)) {
                    continue;
                }
                if (StringUtils.equals(context.getPackageName(),
                        temp.activityInfo.packageName)) {
                    info = temp;
                    break;
                }
            }
            if (ObjectUtils.isEmpty(info) || ObjectUtils.isEmpty(info.activityInfo)) {
                LogUtils.e("action is illegal , can't find aim activity");
                return;
            }
            LogUtils.e("find aim activity =" + info.activityInfo.name);
            /** start target activity */
            Intent i = new Intent();
            // The explicit class name plus the original action targets exactly the matched
            // activity, even when several apps declare the action.
            i.setClassName(context.getPackageName(), info.activityInfo.name);
            i.setAction(uri);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } catch (Throwable e) {
            LogUtils.e(e);
        }
    }

    /** 通过URI方式启动Activity */
    public static void startActivityByUri(Context context, String uri) {
        if (ObjectUtils.isEmpty(context)
                || ObjectUtils.trimToEmptyNull(uri)) {
            return;
        }
        try {
            // A null intent here means parseTargetIntent rejected a non-exported activity of this
            // app.
            Intent intent = parseTargetIntent(context, uri);
            if (ObjectUtils.isEmpty(intent)) {
                LogUtils.e("uri is illegal , can't start aim activity");
                return;
            }
            // FLAG_ACTIVITY_NEW_TASK is needed because the context here need not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable e) {
            LogUtils.e(e);
        }
    }

    /** 通过URI方式（Intent模式）启动Activity */
    public static void startActivityByIntentUri(Context context, String uri) {
        if (ObjectUtils.isEmpty(context)
                || ObjectUtils.trimToEmptyNull(uri)) {
            return;
        }
        try {
            // Shares parseTargetIntent with startActivityByUri, so msg types 3, 5 and 6 all start
            // their target the same way.
            Intent intent = parseTargetIntent(context, uri);
            if (ObjectUtils.isEmpty(intent)) {
                LogUtils.e("uri is illegal , can't start aim activity");
                return;
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable e) {
            LogUtils.e(e);
        }
    }

    /** 解析消息目标URI为Intent，不允许选择器、URI授权及本应用未导出的Activity */
    private static Intent parseTargetIntent(Context context, String uri) throws URISyntaxException {
        // With URI_INTENT_SCHEME an intent: URI is decoded into its action, component and extras,
        // and other URIs become an ACTION_VIEW intent on that data; a syntax error reaches the
        // caller's catch.
        Intent intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
        // Clearing the selector and stripping every URI-grant flag stops the parsed URI from
        // choosing another target through a selector or passing on URI permissions.
        intent.setSelector(null);
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        // If the match is a non-exported activity of this app, null is returned; activities of
        // other apps and intents that resolve to nothing pass through unchanged.
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        if (info != null && info.activityInfo != null && !info.activityInfo.exported
                && StringUtils.equals(context.getPackageName(), info.activityInfo.packageName)) {
            return null;
        }
        return intent;
    }

    /** 启动应用主Activity（通过PackageManager获取Launch Intent） */
    public static void launchApp(Context context) {
        if (ObjectUtils.isEmpty(context)) {
            return;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            // A package without a launcher entry gives null here, and the exception from addFlags
            // is caught below, so nothing is started.
            Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable e) {
            LogUtils.e(e);
        }
    }

    /** 展示下载进度通知（自定义布局，含进度条和暂停/开始/安装按钮） */
    public static void showDownloadNotice(Context context, Msg msg,
                                          int progress, boolean isPause) {
        // The manager and notification live in static fields, so the context of the first call
        // supplies them for all later calls.
        if (ObjectUtils.isEmpty(notificationManager)) {
            notificationManager = (NotificationManager) context.getSystemService(
                    Context.NOTIFICATION_SERVICE);
        }
        if (ObjectUtils.isEmpty(downloadNotification)) {
            NotificationCompat.Builder builder = NotificationBuilder.createWithFlag(context,
                    notificationManager, true);
            if (ObjectUtils.isEmpty(builder)) {
                return;
            }
            builder.setOngoing(false);
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            builder.setSmallIcon(R.drawable.st_push_notice_down_pause);
            // setGroup is applied only from API 24 (N) upward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setGroupSummary(false).setGroup("group");
            }
            downloadNotification = builder.build();
        }
        // A new RemoteViews is built on every call and swapped in, so no view state from an
        // earlier progress update carries over.
        RemoteViews mContentView = new RemoteViews(context.getPackageName(),
                R.layout.st_push_appdownloader_notification_layout);
        mContentView.setTextViewText(R.id.st_push_notice_appdownloader_desc, msg.getTitle());
        mContentView.setImageViewResource(R.id.st_push_notice_appdownloader_icon,
                R.drawable.st_push_notice_down_start);
        downloadNotification.contentView = mContentView;
        // The whole container sends the start broadcast, whatever the paused state.
        mContentView.setOnClickPendingIntent(R.id.st_push_container,
                NotificationIntents.startPendingIntent(context, msg));
        // When paused, the button reads 继续 and resumes through the start broadcast; when running,
        // it reads 暂停 and sends the pause broadcast.
        if (isPause) {
            downloadNotification.contentView.setImageViewResource(R.id.st_push_notice_appdownloader_icon,
                    R.drawable.st_push_notice_down_pause);
            downloadNotification.contentView.setTextViewText(R.id.st_push_notice_appdownloader_action, "继续");
            downloadNotification.contentView.setOnClickPendingIntent(R.id.st_push_notice_appdownloader_action
                    , NotificationIntents.startPendingIntent(context, msg));
        } else {
            downloadNotification.contentView.setImageViewResource(R.id.st_push_notice_appdownloader_icon,
                    R.drawable.st_push_notice_down_start);
            downloadNotification.contentView.setTextViewText(R.id.st_push_notice_appdownloader_action, "暂停");
            downloadNotification.contentView.setOnClickPendingIntent(R.id.st_push_notice_appdownloader_action
                    , NotificationIntents.pausePendingIntent(context, msg));
        }
        // Example: progress 100 shows 100% with a full bar and rewires the button to the install
        // broadcast labelled 打开, overriding the pause/resume choice above. A value of 45 shows 45%
        // with a 45/100 bar and keeps that button. A negative value matches no branch and leaves
        // the size text and bar as the layout defines them.
        if (progress >= 100) {
            downloadNotification.contentView.setTextViewText(R.id.st_push_notice_appdownloader_download_size, "100%");
            downloadNotification.contentView.setProgressBar(R.id.st_push_notice_appdownloader_download_progress, 100, 100, false);
            /**  the action button now triggers the install broadcast */
            downloadNotification.contentView.setTextViewText(R.id.st_push_notice_appdownloader_action, "打开");
            downloadNotification.contentView.setOnClickPendingIntent(R.id.st_push_notice_appdownloader_action,
                    NotificationIntents.installPendingIntent(context, msg));
        } else if (progress < 100 && progress > 0) {
            downloadNotification.contentView.setTextViewText(R.id.st_push_notice_appdownloader_download_size, progress + "%");
            downloadNotification.contentView.setProgressBar(R.id.st_push_notice_appdownloader_download_progress, 100, progress, false);
        } else if (progress == 0) {
            downloadNotification.contentView.setTextViewText(R.id.st_push_notice_appdownloader_download_size, "");
            downloadNotification.contentView.setProgressBar(R.id.st_push_notice_appdownloader_download_progress, 100, 0, false);
            downloadNotification.contentView.setTextViewText(R.id.st_push_notice_appdownloader_action, "下载");
            downloadNotification.contentView.setOnClickPendingIntent(R.id.st_push_notice_appdownloader_action,
                    NotificationIntents.startPendingIntent(context, msg));
        }
        // Posting under msg.getPriority() replaces the previous progress notice with the same id
        // instead of adding another.
        notificationManager.notify(msg.getPriority(), downloadNotification);
        LogUtils.e("sendDownloadProgressNotice");
    }

    /** 检查并在应用切到后台时将其恢复前台 */
    public static void checkForeground(Context context) {
        if (ObjectUtils.isEmpty(context)) {
            return;
        }
        // The result comes back through ForegroundCallback, which brings the app to the front only
        // when it is not in the foreground.
        AppUtils.startBackgroundTask(context, new ForegroundCallback(context));
    }

    /** 清除本应用的全部通知 */
    public static void clear(Context context) {
        NotificationManager mgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mgr != null) {
            // cancelAll removes every notice this app posted, the download notice included.
            mgr.cancelAll();
        }
    }

    /** 取消指定ID的通知 */
    public static void cancelNotification(Context context, int priority) {
        NotificationManager mgr = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The parameter is the notification id, matching the msg.getPriority() value used when
        // posting.
        mgr.cancel(priority);
    }

    /** 获取资源ID的简易包装（通过Resources.getIdentifier） */
    public static int getResIdentifier(Context context, String name, String defType) {
        // 0 is returned both for an unknown name and when the lookup throws;
        // showCustomNotification aborts when the layout id is 0.
        int identifier = 0;
        try {
            identifier = context.getResources().getIdentifier(
                    name, defType, context.getPackageName());
        } catch (Throwable e) {
            identifier = 0;
        }
        return identifier;
    }

    /** 获取通知图标资源ID（优先使用st_push_small，其次使用st_push） */
    public static int getIconResId(Context context, boolean supportSmall) {
        int iconRes = 0;
        // Example: with supportSmall true and only a mipmap st_push_small present, the drawable
        // lookup gives 0, the mipmap lookup finds it and it is returned; with neither present, the
        // search moves on to st_push and may return 0.
        if (supportSmall) {
            try {
                iconRes = context.getResources().getIdentifier("st_push_small",
                        "drawable",
                        context.getPackageName());
                if (iconRes == 0) {
                    try {
                        iconRes = context.getResources().getIdentifier("st_push_small",
                                "mipmap",
                                context.getPackageName());
                    } catch (Throwable iex) {
                        iconRes = 0;
                    }
                }
            } catch (Throwable localEx) {
                // drawable lookup failed: skip the mipmap lookup
                iconRes = 0;
            }
            if (iconRes != 0) {
                return iconRes;
            }
        }
        // Reached for the large icon and as the small-icon fallback: st_push as a drawable, then
        // as a mipmap.
        try {
            iconRes = context.getResources().getIdentifier("st_push",
                    "drawable",
                    context.getPackageName());
            if (iconRes == 0) {
                iconRes = context.getResources().getIdentifier("st_push",
                        "mipmap",
                        context.getPackageName());
            }
        } catch (Throwable e) {
            iconRes = 0;
        }
        return iconRes;
    }

    /** 将字节大小格式化为MB/KB字符串 */
    public static String formatSize(long size) {
        BigDecimal bd = new BigDecimal(size);
        BigDecimal byte1 = new BigDecimal(1024 * 1024);
        // Divides by 1,048,576 to two decimals, rounding up, and only a result above 1 is shown in
        // MB: exactly 1,048,576 bytes gives "1024.0KB", and 1,572,864 gives "1.5MB".
        float result = bd.divide(byte1, 2, BigDecimal.ROUND_UP).floatValue();
        if (result > 1) {
            return result + "MB";
        }
        byte1 = new BigDecimal(1024);
        // Example: 1,536 bytes gives 1.50, printed through the float as "1.5KB"; 0 gives "0.0KB".
        result = bd.divide(byte1, 2, BigDecimal.ROUND_UP).floatValue();
        return result + "KB";
    }

    /** 在自定义H5页面(STPushH5Activity)中打开指定URL */
    public static void openH5Page(Context context, String url) {
        if (ObjectUtils.isEmpty(context)
                || ObjectUtils.trimToEmptyNull(url)) {
            return;
        }
        try {
            // The URL is handed to STPushH5Activity under the extra key open_url.
            Intent i = new Intent(context, STPushH5Activity.class);
            i.putExtra("open_url", url);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } catch (Throwable e) {
            LogUtils.e(e);
        }
    }
}
