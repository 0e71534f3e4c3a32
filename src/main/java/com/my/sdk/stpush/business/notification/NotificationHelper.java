/*
 * Builds NotificationCompat builders for push notifications in two variants: a silent one and one
 * with vibration and default alerts. Both methods follow the same path. They return null when the
 * context or manager is empty. Below Android O, or when ChannelSupport reports no support, they
 * return a plain auto-cancel builder. Otherwise they register a high-importance channel whose id
 * is the MD5 of the package name and return a builder bound to it. Both variants share that one
 * channel id, and Android only updates the name and description of an existing channel, so
 * whichever method runs first on a device fixes the channel's sound and vibration.
 */
package com.my.sdk.stpush.business.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.my.sdk.core_framework.utils.Md5Utils;
import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.stpush.helper.StpushUtils;

public final class NotificationHelper {

    /**
     * Returns a builder that shows without sound or vibration on channel-capable devices; the
     * builder bound to the channel is returned without auto-cancel, unlike the fallback builders.
     */
    public static NotificationCompat.Builder buildSilentNotification(Context context, NotificationManager nm,
                                                                     String desc) {
        if (ObjectUtils.isEmpty(context) || ObjectUtils.isEmpty(nm)) {
            return null;
        }

        // Notification channels exist only from Android O, so older versions get a builder with no
        // channel id.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return new NotificationCompat.Builder(context).setAutoCancel(true);
        }

        if (!ChannelSupport.isSupported()) {
            return new NotificationCompat.Builder(context).setAutoCancel(true);
        }

        // Same id as in buildVibratingNotification, so both variants target one channel per app
        // package.
        String channelId = Md5Utils.md5(context.getPackageName());
        String channelName = StpushUtils.getAppName(context);
        // A blank app name would give the channel an empty label in system settings, so a fixed
        // Chinese label meaning "message push" is used instead.
        if (ObjectUtils.trimToEmptyNull(channelName)) {
            channelName = "消息推送";
        }

        try {
            NotificationChannel channel = new NotificationChannel(channelId, channelName,
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(desc);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(false);
            // A null sound and a single zero-length vibration step keep the channel quiet even
            // though its importance is high.
            channel.setSound(null, null);
            channel.setVibrationPattern(new long[]{0});
            channel.setShowBadge(false);
            nm.createNotificationChannel(channel);
            return new NotificationCompat.Builder(context, channelId);
        } catch (Throwable e) {
            return new NotificationCompat.Builder(context).setAutoCancel(true);
        }
    }

    public static NotificationCompat.Builder buildVibratingNotification(Context context, NotificationManager nm, String desc) {
        if (ObjectUtils.isEmpty(context) || ObjectUtils.isEmpty(nm)) {
            return null;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // With no channel available, DEFAULT_ALL gives these notifications the system default
            // sound, vibration and lights.
            return new NotificationCompat.Builder(context)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL);
        }

        if (!ChannelSupport.isSupported()) {
            return new NotificationCompat.Builder(context)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL);
        }

        String channelId = Md5Utils.md5(context.getPackageName());
        String channelName = StpushUtils.getAppName(context);
        if (ObjectUtils.trimToEmptyNull(channelName)) {
            channelName = "消息推送";
        }

        try {
            NotificationChannel channel = new NotificationChannel(channelId, channelName,
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(desc);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            // The pattern alternates wait and vibrate durations in milliseconds: wait 100, vibrate
            // 200, wait 300, and so on, for about 2.8 seconds in total.
            channel.setVibrationPattern(new long[]{100, 200, 300, 400,
                    500, 400, 300, 200, 400});
            channel.setShowBadge(false);
            nm.createNotificationChannel(channel);

            return new NotificationCompat.Builder(context, channelId);
        } catch (Throwable e) {
            // Channel creation failed, so this falls back to the same default-alert builder used
            // on older versions.
            return new NotificationCompat.Builder(context)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL);
        }
    }
}
