/*
 * Reads the installed package's versionName through the application context that ContextUtils
 * finds, and returns an empty string instead of null.
 */
package app.base.core.info;

import android.content.Context;
import android.content.pm.PackageManager;

import app.base.util.ContextUtils;

/**
 * The installed app's version, from its package info.
 */
public class AppVersion {

    public static String versionName() {
        Context context = ContextUtils.getApplicationContext();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // The manifest may leave versionName unset, which yields null here.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
