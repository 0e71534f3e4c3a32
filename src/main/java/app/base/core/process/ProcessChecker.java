package app.base.core.process;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

/**
 * 判断当前进程是否为主进程
 */
public class ProcessChecker {

    /**
     * The main process is named after the application id, or after the package when the two differ;
     * other processes carry a ":name" suffix.
     */
    public static boolean isMainProcess(Context context, String processName) {
        String current = currentProcessName(context);
        return current == null || TextUtils.equals(current, processName)
                || TextUtils.equals(current, context.getPackageName());
    }

    public static String currentProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return null;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
