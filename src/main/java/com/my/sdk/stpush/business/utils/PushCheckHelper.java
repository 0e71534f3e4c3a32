package com.my.sdk.stpush.business.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.stpush.support.utils.ManifestUtils;

import java.util.List;

/**
 * Where the push SDK may run: isEnabled when the app declares its push app key, isReady in the
 * app's main process (the long connection runs in the push service's own process).
 */
public class PushCheckHelper {

    public static boolean isEnabled(Context context) {
        return !ObjectUtils.isEmpty(context)
                && !ObjectUtils.trimToEmptyNull(ManifestUtils.getMetaData(context, "STPUSH_APP_KEY"));
    }

    public static boolean isReady(Context context) {
        if (ObjectUtils.isEmpty(context)) {
            return false;
        }
        String name = processName(context);
        return name == null || name.equals(context.getPackageName());
    }

    private static String processName(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
            if (list != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : list) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
