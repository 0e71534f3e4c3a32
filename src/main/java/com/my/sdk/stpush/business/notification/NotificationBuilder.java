/*
 * Creates NotificationCompat builders in two modes: a silent one with sound, vibration and lights
 * cleared, and a vibrating one using the platform defaults. Each creator returns null when the
 * context or manager is missing, and callers treat that as "do not post". Below Android O, or when
 * the channel-taking androidx builder constructor cannot be found, a plain auto-cancel builder is
 * made locally. Otherwise construction is handed to NotificationHelper, and any Throwable from it
 * falls back to that same local builder. create and createWithFlag are shortcuts into createByMode
 * with an empty channel id.
 */
package com.my.sdk.stpush.business.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.my.sdk.core_framework.utils.ObjectUtils;

import java.lang.reflect.Constructor;

/** 通知构建器，负责创建Android原生Notification的Builder */
public final class NotificationBuilder {

    /** 创建通知Builder（不指定模式，默认有震动/提示音） */
    public static NotificationCompat.Builder create(
            Context context, NotificationManager manager) {
        // An empty channel id and silent=false mean this always ends in createVibrating.
        return createByMode(context, manager, "", false);
    }

    /** 创建震动模式的通知 Builder */
    public static NotificationCompat.Builder createVibrating(
            Context ctx, NotificationManager nm, String channelId) {
        if (ObjectUtils.isEmpty(ctx) || ObjectUtils.isEmpty(nm)) {
            return null;
        }
        // Before API 26 there are no channels, so the builder carries no channel id, and
        // DEFAULT_ALL turns on the system sound, vibration and lights.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return new NotificationCompat.Builder(ctx)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL);
        }
        if (!isCompatAvailable()) {
            return new NotificationCompat.Builder(ctx)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL);
        }
        // Catching Throwable also covers Errors such as a missing class inside the helper, so a
        // builder is still returned through the pre-channel constructor.
        try {
            return NotificationHelper.buildVibratingNotification(ctx, nm, channelId);
        } catch (Throwable e) {
            com.my.sdk.core_framework.log.LogUtils.e(e);
            return new NotificationCompat.Builder(ctx)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL);
        }
    }

    /** 创建通知Builder（指定是否静默模式） */
    public static NotificationCompat.Builder createWithFlag(
            Context ctx, NotificationManager nm, boolean flag) {
        return createByMode(ctx, nm, "", flag);
    }

    /** 根据模式（静默/震动）创建对应的通知Builder */
    public static NotificationCompat.Builder createByMode(
            Context ctx, NotificationManager nm, String channelId, boolean silent) {
        // Example: createWithFlag(ctx, nm, true) arrives here with silent=true and channelId "",
        // and goes to createSilent.
        if (silent) {
            return createSilent(ctx, nm, channelId);
        }
        return createVibrating(ctx, nm, channelId);
    }

    /** 创建静默通知 Builder */
    public static NotificationCompat.Builder createSilent(
            Context ctx, NotificationManager nm, String channelId) {
        if (ObjectUtils.isEmpty(ctx) || ObjectUtils.isEmpty(nm)) {
            return null;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Sound is nulled, vibration is replaced by a single zero-length pattern and lights
            // are transparent, so no explicit alert is attached.
            return new NotificationCompat.Builder(ctx)
                    .setAutoCancel(true)
                    .setVibrate(null).setVibrate(new long[]{0}).setSound(null)
                    .setLights(Color.TRANSPARENT, 0, 0)
                    .setDefaults(8);
        }
        if (!isCompatAvailable()) {
            return new NotificationCompat.Builder(ctx)
                    .setAutoCancel(true)
                    .setVibrate(null).setVibrate(new long[]{0}).setSound(null)
                    .setLights(Color.TRANSPARENT, 0, 0)
                    .setDefaults(8);
        }
        try {
            return NotificationHelper.buildSilentNotification(ctx, nm, channelId);
        } catch (Throwable e) {
            com.my.sdk.core_framework.log.LogUtils.e(e);
            return new NotificationCompat.Builder(ctx)
                    .setAutoCancel(true)
                    .setVibrate(null).setVibrate(new long[]{0}).setSound(null)
                    .setLights(Color.TRANSPARENT, 0, 0)
                    .setDefaults(8);
        }
    }

    /** 检查AndroidX兼容库是否可用（通过反射检测） */
    public static boolean isCompatAvailable() {
        boolean result = true;
        try {
            // Looks up the (Context, String) constructor, the one that takes a channel id; a
            // missing class or constructor throws, and the catch reports false.
            Class<?> mClass = Class.forName("androidx.core.app.NotificationCompat$Builder");
            Constructor<?> mConstructor = mClass.getConstructor(Context.class, String.class);
            if (ObjectUtils.isEmpty(mConstructor)) {
                result = false;
            } else {
                result = true;
            }
        } catch (Exception e) {
            return false;
        }
        return result;
    }
}
