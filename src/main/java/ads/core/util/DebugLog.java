package ads.core.util;

import android.util.Log;

/**
 * The ad SDK's log, printed only when debug logging is on.
 */
public class DebugLog {

    private static boolean enabled;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void d(String msg) {
        if (enabled) Log.d("AdSdk", msg);
    }
}
