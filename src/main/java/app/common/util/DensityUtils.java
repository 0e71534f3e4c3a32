/*
 * Converts between dp and pixels using the display density from the context's resources, and
 * reports screen size and the visible window area. Every dp-to-px method delegates to dp2px, so
 * its rounding rule applies to all of them.
 */
package app.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * dp/px conversion and screen size. "Design" units are dp: the cat scene stores its layout in them.
 */
public class DensityUtils {

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 10 dp at
        // density 2.75 gives 27.5 + 0.5, so 28 px. For negative values the cast truncates toward
        // zero: -10 dp gives -27.
        return (int) (dp * getDensity(context) + 0.5f);
    }

    public static int dp(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int designToPixels(Context context, float design) {
        return dp2px(context, design);
    }

    public static int pixelsToDesign(Context context, int pixels) {
        // Rounds like dp2px: 28 px at density 2.75 gives about 10.18 + 0.5, so 10.
        return (int) (pixels / getDensity(context) + 0.5f);
    }

    public static float pixelsToDesign(Context context, float pixels) {
        // The float overload keeps the fraction: 28 px at density 2.75 gives about 10.18.
        return pixels / getDensity(context);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int screenHeight(Context context) {
        return getScreenHeight(context);
    }

    /** The part of the window not covered by system bars or the soft keyboard. */
    public static Rect getVisibleFrame(Activity activity) {
        Rect rect = new Rect();
        // The decor view writes the visible area into a new rect, so every call returns a fresh
        // object the caller owns.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect;
    }
}
