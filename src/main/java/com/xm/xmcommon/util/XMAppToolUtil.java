/*
 * Static probes of app and device settings for notifications, battery optimisation, location and
 * usage access. Each probe picks an API path by SDK level, catches exceptions and falls back to a
 * default. Notification status is a three-valued string ("1", "0", "-1"), which
 * isNotificationEnabledStatus collapses to a boolean. The other three probes return false whenever
 * the answer cannot be obtained.
 */
package com.xm.xmcommon.util;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.location.LocationManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class XMAppToolUtil {

    public static final String NOTIFICATION_OPEN = "1";
    public static final String NOTIFICATION_CLOSE = "0";
    public static final String NOTIFICATION_UNKNOWN = "-1";

    /**
     * @return true，通知栏已开启。
     */
    public static boolean isNotificationEnabledStatus(Context context) {
        // The unknown state "-1" counts as not enabled.
        return NOTIFICATION_OPEN.equals(getNotificationEnabledStatus(context));
    }

    /**
     * @return -1, 未知状态。1，通知栏已开启。 0，通知栏未开启。
     */
    public static String getNotificationEnabledStatus(Context context) {
        // Stays "-1" if any step below throws, for example when a reflective lookup is not found.
        String status = NOTIFICATION_UNKNOWN;
        try {
            // From API 24, NotificationManager answers directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//需要 API 版本不低于 24
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                status = notificationManager.areNotificationsEnabled() ? NOTIFICATION_OPEN : NOTIFICATION_CLOSE;
            } else {//API 版本小于 24
                AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                ApplicationInfo appInfo = context.getApplicationInfo();
                String pkg = context.getApplicationContext().getPackageName();
                int uid = appInfo.uid;

                Class<?> appOpsClass = null;
                // Below API 24 this reads the hidden AppOpsManager.checkOpNoThrow(int, int,
                // String) method and the OP_POST_NOTIFICATION field by reflection.
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

                // OP_POST_NOTIFICATION is static, so the object passed to Field.get is ignored.
                int value = (int) opPostNotificationValue.get(Integer.class);
                // The result 0 is AppOpsManager.MODE_ALLOWED. Any other mode, such as ignored or
                // errored, is reported as closed.
                status = ((int) checkOpNoThrowMethod.invoke(mAppOps, Integer.valueOf(value), Integer.valueOf(uid), pkg) == 0) ? NOTIFICATION_OPEN : NOTIFICATION_CLOSE;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return status;
    }

    /**
     * app是否忽略电池优化
     * @return true说明已忽略电池优化
     */
    public static boolean ignoreBatteryOptimization(Context context) {
        boolean ignore = false;
        try {
            // Below API 23 there is no battery optimisation check, so the result is always false.
            if (Build.VERSION.SDK_INT >= 23) {
                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                ignore = powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ignore;
    }

    /**
     * 设备是否打开了位置信息
     */
    public static boolean isLocationEnabled(Context context) {
        boolean is = false;
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                // From API 28 the answer is returned directly, skipping the variable.
                return locationManager.isLocationEnabled();
            } else {
                // On older levels LOCATION_MODE is read from secure settings. If the setting is
                // missing, Settings.SettingNotFoundException is caught and the result stays false.
                int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                is = locationMode != Settings.Secure.LOCATION_MODE_OFF;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return is;
    }

    /**
     * 是否允许app访问手机使用情况数据
     */
    public static boolean isAppUsageAccess(Context context) {
        boolean isUsageAccess = false;
        try {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
            // Only MODE_ALLOWED counts. MODE_DEFAULT, which leaves the decision to the permission,
            // also yields false.
            isUsageAccess = mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isUsageAccess;
    }

}
