package app.imageload.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

/**
 * The pixel format the image pipeline decodes into: half the memory (RGB_565) on a low-RAM
 * device, full colour with alpha otherwise.
 */
public final class BitmapConfigs {
    private BitmapConfigs() {
    }

    public static Bitmap.Config forContext(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice() ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
    }
}
