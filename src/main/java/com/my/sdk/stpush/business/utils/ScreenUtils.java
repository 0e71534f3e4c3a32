package com.my.sdk.stpush.business.utils;

import android.content.Context;

/**
 * Screen size in pixels.
 */
public class ScreenUtils {
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
