/*
 * Reads android.os.Build to say which vendor build the device runs: MIUI by manufacturer, Flyme by
 * the display string, with the SDK level and display string passed through unchanged.
 */
package vendor.system.rom.util;

import android.os.Build;

/**
 * Tells the vendor ROMs whose status bars need their own dark-mode calls.
 */
public class RomUtils {

    public static boolean isMiui() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String getRomName() {
        // MIUI is checked first, so a Xiaomi device whose display string also mentions flyme
        // counts as MIUI; anything else returns Build.MANUFACTURER as it is.
        return isMiui() ? "MIUI" : isFlyme() ? "Flyme" : Build.MANUFACTURER;
    }

    public static String getRomVersion() {
        return Build.DISPLAY;
    }
}
