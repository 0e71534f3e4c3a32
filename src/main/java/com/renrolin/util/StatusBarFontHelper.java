/*
 * Tries several ways of switching the status bar text to dark, in a fixed order. It returns the
 * SystemType constant for the way that was applied, or TYPE_UNKNOWN.
 */
package com.renrolin.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class StatusBarFontHelper {

  public static final int TYPE_UNKNOWN = -1;
  public static final int TYPE_MIUI = 1;
  public static final int TYPE_VENDOR = 2;
  public static final int TYPE_ANDROID_M = 3;

  @IntDef({TYPE_MIUI, TYPE_VENDOR, TYPE_ANDROID_M, TYPE_UNKNOWN})
  @Retention(RetentionPolicy.SOURCE)
  public @interface SystemType {
  }

  public static @SystemType int setStatusBarDarkFont(Activity activity, View topView,
      boolean darkFont) {
    // A matching brand and model skip the helpers and set the light-status-bar flag directly. This
    // replaces any other system UI flags, whatever darkFont is.
    if (Build.BRAND != null && Build.BRAND.toLowerCase().contains("xiaomi")) {
      if (Build.MODEL != null && Build.MODEL.toLowerCase().contains("mix")) {
        activity.getWindow()
            .getDecorView()
            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return TYPE_MIUI;
      }
    }
    // The first helper that reports success wins; on API 23 and up the last one is assumed to
    // succeed.
    if (new MiuiStatusBarHelper().setDarkFont(activity, topView, darkFont)) {
      return TYPE_MIUI;
    } else if (new VendorStatusBarHelper().setDarkFont(activity, topView, darkFont)) {
      return TYPE_VENDOR;
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      new AndroidMStatusBarHelper().setDarkFont(activity, topView, darkFont);
      return TYPE_ANDROID_M;
    } else {
      activity.getWindow().setStatusBarColor(0xFF999999);
    }
    return TYPE_UNKNOWN;
  }
}
