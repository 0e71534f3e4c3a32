/*
 * Treats an activity as gone when it is null, finishing or already destroyed.
 */
package com.my.sdk.core_framework.utils;

import android.app.Activity;

/**
 * Activity state checks.
 */
public class ContextUtils {
    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
