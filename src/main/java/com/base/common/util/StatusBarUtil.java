/*
 * Static helpers for an Activity's status and navigation bars: reading the status bar height,
 * detecting a display notch, making the status bar transparent or coloured, and switching its
 * icons between dark and light. Notch checks use the platform display cutout on Android 9 and
 * later, then fall back on the manufacturer name and a vendor-specific check, mostly reached by
 * reflection. Dark mode takes one path: the platform flag on Android 6 and later, otherwise a MIUI
 * or Flyme window flag set by reflection. Failed reflection is caught and reported as false.
 */
package com.base.common.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.IntDef;

import vendor.system.rom.util.RomUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {

    /**
     * Limits the type argument of setStatusBarDarkModeForType to these constants for lint only;
     * with source retention there is no runtime check.
     */
    @IntDef({TYPE_MIUI, TYPE_FLYME, TYPE_MARSHMALLOW})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {
    }

    public static final int TYPE_MIUI = 0;
    public static final int TYPE_FLYME = 1;
    public static final int TYPE_MARSHMALLOW = 3;

    /**
     * 获得状态栏高度
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // 获得状态栏高度
        int resourceId = context.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimension is not found, so the height then stays 0.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 判断华为是否有刘海
     *
     * @param activity
     * @return
     */
    public static boolean hasHuaweiNotch(Activity activity) {
        boolean ret = false;
        try {
            ClassLoader classLoader = activity.getClassLoader();
            // On devices without this class, loadClass throws and the catch reports no notch.
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // The method is static, so the receiver passed to invoke is ignored.
            ret = (boolean) get.invoke(HwNotchSizeUtil);

        } catch (Exception e) {
            ret = false;
        }
        return ret;
    }

    /**
     * 判断是否有刘海屏
     *
     * @param activity
     * @return
     */
    public static boolean hasNotch(Activity activity) {
        //Android 9.0 有标准判断刘海屏方法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // getRootWindowInsets returns null while the decor view is not attached, so an early
            // call skips straight to the manufacturer checks.
            WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (windowInsets != null && windowInsets.getDisplayCutout() != null) {
                return true;
            }
        }
        //国内厂商机型
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        // Manufacturer names are matched case-insensitively; any other name, or an empty one,
        // counts as having no notch.
        if (manufacturer.equalsIgnoreCase("HUAWEI")) {
            return hasHuaweiNotch(activity);
        } else if (manufacturer.equalsIgnoreCase("xiaomi")) {
            return hasXiaomiNotch(activity);
        } else if (manufacturer.equalsIgnoreCase("oppo")) {
            return hasOppoNotch(activity);
        } else if (manufacturer.equalsIgnoreCase("vivo")) {
            return hasVivoNotch(activity);
        } else {
            //其他
            return false;
        }
    }

    /**
     * 判断oppo是否有刘海
     *
     * @param activity
     * @return
     */
    public static boolean hasOppoNotch(Activity activity) {
        return activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 判断vivo是否有刘海
     *
     * @param activity
     * @return
     */
    public static boolean hasVivoNotch(Activity activity) {
        boolean ret = false;
        try {
            Class classType = Class.forName("android.util.FtFeature");
            Method get = classType.getMethod("isFeatureSupport", int.class);
            // Any failure in the lookup or call prints the stack trace and leaves the result
            // false.
            ret = (boolean) get.invoke(classType, 0x00000020);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 判断小米是否有刘海
     *
     * @param activity
     * @return
     */
    public static boolean hasXiaomiNotch(Activity activity) {
        boolean ret = false;
        try {
            Class classType = Class.forName("android.os.SystemProperties");
            Method get = classType.getMethod("getInt", String.class, int.class);
            // With the default of 0, a missing property counts as no notch; only the value 1
            // counts as a notch.
            ret = (int) get.invoke(classType, "ro.miui.notch", 0) == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 设置全透明状态栏
     *
     * @param activity
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTranslucentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // Layout-fullscreen together with layout-stable lets content draw under the status bar,
        // and the system-bar-backgrounds flag is what lets the transparent colour take effect.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 设置状态栏颜色
     */
    public static void setStatusBarColor2(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /**
     * 设置根布局参数
     */
    public static void setRootFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        // Does nothing until a layout has been set as the first child of the content frame.
        if (root.getChildCount() > 0) {
            ViewGroup rootView = (ViewGroup) root.getChildAt(0);
            if (rootView != null) {
                rootView.setFitsSystemWindows(fitSystemWindows);
            }
        }
    }

    /**
     * 设置状态栏深色模式
     */
    public static boolean setStatusBarDarkMode(Activity activity, boolean isDarkMode) {
        // Android 6 and later take the platform path even on MIUI or Flyme. The result is true
        // whenever a path is chosen, whatever that path's setter reports.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setStatusBarDarkModeForType(activity, TYPE_MARSHMALLOW, isDarkMode);
        } else if (RomUtils.isMiui()) {
            setStatusBarDarkModeForType(activity, TYPE_MIUI, isDarkMode);
        } else if (RomUtils.isFlyme()) {
            setStatusBarDarkModeForType(activity, TYPE_FLYME, isDarkMode);
        } else {
            return false;
        }
        return true;
    }

    public static boolean setStatusBarDarkModeForType(Activity activity, @ViewType int type, boolean isDarkMode) {
        switch (type) {
            case TYPE_MIUI:
                return setMiuiStatusBarDarkMode(activity, isDarkMode);
            case TYPE_FLYME:
                return setFlymeStatusBarDarkMode(activity, isDarkMode);
            // Any value other than the MIUI and Flyme constants, TYPE_MARSHMALLOW included, goes
            // to the platform path.
            default:
                return setMarshmallowStatusBarDarkMode(activity, isDarkMode);
        }
    }

    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean isDarkMode) {
        try {
            Window localWindow = activity.getWindow();
            Class clz = activity.getWindow().getClass();
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The flag value is read from a static field, so the object passed to getInt is
            // ignored.
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clz.getDeclaredMethod("setExtraFlags", int.class, int.class);
            extraFlagField.setAccessible(true);
            if (isDarkMode) {
                // Passes the flag as both arguments to turn dark mode on, and 0 with the flag to
                // turn it off.
                extraFlagField.invoke(localWindow, darkModeFlag, darkModeFlag);
            } else {
                extraFlagField.invoke(localWindow, 0, darkModeFlag);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean setFlymeStatusBarDarkMode(Activity activity, boolean isDarkMode) {
        try {
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // A static field, hence the null receiver. The bit is set or cleared without touching
            // other bits: with value 0b0101 and bit 0b0100, clearing gives 0b0001.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (isDarkMode) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // The flags field was changed on the params object, so it is written back for the
            // window to apply it.
            window.setAttributes(lp);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean setMarshmallowStatusBarDarkMode(Activity activity, boolean isDarkMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            if (decorView != null) {
                int window_flags;
                int vis = decorView.getSystemUiVisibility();
                if (isDarkMode) {
                    // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR gives dark status bar icons, so dark mode
                    // here means dark icons; other visibility bits are kept.
                    window_flags = vis | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    window_flags = vis & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }

                // Writes only when the flags actually change, which avoids a redundant visibility
                // update.
                if (decorView.getSystemUiVisibility() != window_flags) {
                    decorView.setSystemUiVisibility(window_flags);
                }
                return true;
            }
        } else {
            // Below Android 6 the only fallback is a grey status bar when dark mode is asked for,
            // and the result is false either way.
            if (isDarkMode) {
                StatusBarUtil.setStatusBarColor2(activity, Color.GRAY);
            }
        }
        return false;
    }


    /**
     * 设置NavigationBar颜色
     */
    public static void setNavigationBarColor2(Window window, int color) {
        // Colours the navigation bar of the given window; setNavigationBarColor3 does the same for
        // an Activity's own window.
        window.setNavigationBarColor(color);
    }

    /**
     * 设置NavigationBar颜色
     */
    public static void setNavigationBarColor3(Activity activity, int color) {
        activity.getWindow().setNavigationBarColor(color);
    }

}
