/*
 * Handles pass-through push messages whose payload is JSON mapped onto a bean. One method reports
 * a click back to the push manager; the other builds and posts a notification with a custom
 * layout, then reports it as shown. Both compare the bean type with PushModule.appName plus a
 * fixed suffix, so appName must already be set; if it is still null, the prefix becomes the text
 * "null". Tapping or dismissing the notification broadcasts the original message to the penetrate
 * receiver, with a different action for each.
 */
package app.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.velnofen.push.PenetratePushBroadcastReceiver;
import com.velnofen.push.PushMessageBean;
import com.velnofen.push.R;
import com.my.sdk.stpush.STPushManager;
import com.my.sdk.stpush.open.message.STPenetrateMessage;

import java.util.Random;

public class PushNotificationHelper {


    /**
     * Reports the click with code 2, where showPenetrateNotification uses 1 for display, then
     * parses the payload. Any exception, including one from a null payload or a null bean, is
     * swallowed by the catch, so the caller never sees a failure.
     */
    public static void reportPenetrateClicked(Context context, STPenetrateMessage message) {
        String recType = PushModule.appName + "推送";
        try {
            STPushManager.getInstance().reportPenetrateMsg(context, 2, message);
            // new String(byte[]) decodes with the platform default charset.
            String jsonStr = new String(message.getPenetrate());
            Gson gson = new Gson();
            PushMessageBean bean = gson.fromJson(jsonStr, PushMessageBean.class);
            String type;
            // A null or empty type becomes the empty string, so the equals check below never
            // receives null.
            if (TextUtils.isEmpty(bean.getType())) {
                type = "";
            } else {
                type = bean.getType();
            }

            if (recType.equals(type)) {

            } else {
            }

        } catch (Exception e) {

        }


    }


    /**
     * Returns without notifying or reporting when the payload is empty or parses to null. Only a
     * matching type fills the title, content and channel fields; any other type leaves all four as
     * empty strings, and they are still used below.
     */
    public static void showPenetrateNotification(Context context, STPenetrateMessage message) {
        // A null payload makes this constructor throw, and the throw is not caught here.
        String jsonStr = new String(message.getPenetrate());
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        Gson gson = new Gson();
        PushMessageBean bean = gson.fromJson(jsonStr, PushMessageBean.class);
        if (bean == null) {
            return;
        }
        String content = "";
        String titleContent = "";
        String msgChannelName = "";
        String msgChannelId = "";

        String recSysType = PushModule.appName + "推送";
        // Unlike reportPenetrateClicked, nothing is caught here; a missing type counts as another
        // type.
        boolean isShowNotice = recSysType.equals(bean.getType());
        if (isShowNotice) {
            titleContent = bean.getTitle();
            msgChannelName = "消息通知";
            msgChannelId = "rl_notification";
            content = bean.getContent();
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, PenetratePushBroadcastReceiver.class);
        intent.setAction(PushModule.PENETRATE_ACTION);
        intent.putExtra("data", message);
        // A random request code keeps each PendingIntent separate, so the extras of an earlier
        // message are not reused. FLAG_ONE_SHOT lets it fire once, and FLAG_IMMUTABLE is added
        // from Android 12 (S), where a mutability flag is required.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, new Random().nextInt(), intent, PendingIntent.FLAG_ONE_SHOT
                | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0));

        // The delete intent carries the same message under a different action, so the receiver can
        // tell a swipe-away from a tap.
        Intent intent2Cancle = new Intent(context, PenetratePushBroadcastReceiver.class);
        intent2Cancle.setAction("CancleNotify");
        intent2Cancle.putExtra("data", message);
        PendingIntent pendingIntent2Cancel = PendingIntent.getBroadcast(context, new Random().nextInt(), intent2Cancle, PendingIntent.FLAG_ONE_SHOT
                | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0));

        Notification.Builder builder = new Notification.Builder(context);
        // Notification channels exist only from API 26. Creating a channel whose id already exists
        // does not add a second one. This channel uses low importance, with lights and vibration
        // off and lockscreen visibility 0.
        if (Build.VERSION.SDK_INT >= 26) {
            String channelId = String.valueOf(msgChannelId);
            String channelName = String.valueOf(msgChannelName);
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setLockscreenVisibility(0);
            notificationManager.createNotificationChannel(notificationChannel);
            builder.setChannelId(channelId);
        }
        builder.setSmallIcon(R.mipmap.st_push_small).setAutoCancel(true)
                .setContentIntent(pendingIntent).setDeleteIntent(pendingIntent2Cancel).setDefaults(Notification.DEFAULT_SOUND);
        // This view becomes the expanded layout and remoteViews2_android_5 the collapsed one; both
        // inflate the same layout resource.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.permanent_notification_big_view);


        RemoteViews remoteViews2_android_5 = null;
        remoteViews2_android_5 = new RemoteViews(context.getPackageName(), R.layout.permanent_notification_big_view);

        // With no content, the title and description pair is hidden and the single-title view
        // shows the title alone. Otherwise the pair is shown and the single-title view is hidden.
        if (TextUtils.isEmpty(content)) {
            remoteViews.setViewVisibility(R.id.tv_desc_nofity, View.GONE);
            remoteViews.setViewVisibility(R.id.tv_title_nofity, View.GONE);
            remoteViews.setViewVisibility(R.id.tv_title_nofity_2, View.VISIBLE);
            remoteViews.setTextViewText(R.id.tv_title_nofity_2, titleContent);
        } else {
            remoteViews.setViewVisibility(R.id.tv_desc_nofity, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.tv_title_nofity, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.tv_title_nofity_2, View.GONE);
            remoteViews.setTextViewText(R.id.tv_title_nofity, titleContent);
        }
        // The description text is set in both branches; while it is hidden it has no visible
        // effect.
        remoteViews.setTextViewText(R.id.tv_desc_nofity, content);


        if (TextUtils.isEmpty(content)) {
            remoteViews2_android_5.setViewVisibility(R.id.tv_desc_nofity, View.GONE);
            remoteViews2_android_5.setViewVisibility(R.id.tv_title_nofity, View.GONE);
            remoteViews2_android_5.setViewVisibility(R.id.tv_title_nofity_2, View.VISIBLE);
            remoteViews2_android_5.setTextViewText(R.id.tv_title_nofity_2, titleContent);
        } else {
            remoteViews2_android_5.setViewVisibility(R.id.tv_desc_nofity, View.VISIBLE);
            remoteViews2_android_5.setViewVisibility(R.id.tv_title_nofity, View.VISIBLE);
            remoteViews2_android_5.setViewVisibility(R.id.tv_title_nofity_2, View.GONE);
            remoteViews2_android_5.setTextViewText(R.id.tv_title_nofity, titleContent);
        }
        remoteViews2_android_5.setTextViewText(R.id.tv_title_nofity, titleContent);
        remoteViews2_android_5.setTextViewText(R.id.tv_desc_nofity, content);


        // setContent supplies the collapsed custom view on every API level.
        builder.setContent(remoteViews2_android_5);

        // setCustomBigContentView exists only from API 24, so older devices get only the collapsed
        // view.
        if (Build.VERSION.SDK_INT >= 24) {
            builder.setCustomBigContentView(remoteViews);
        }

        // A random id means each message posts a new notification instead of replacing the
        // previous one.
        notificationManager.notify(new Random().nextInt(), builder.build());

        // Display is reported with code 1, only after notify has returned.
        STPushManager.getInstance().reportPenetrateMsg(context, 1, message);

    }
}
