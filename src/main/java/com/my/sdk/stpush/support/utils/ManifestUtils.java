/*
 * Reads the host app's own manifest through the package manager; each call returns "" rather than
 * throwing when the lookup fails.
 */
package com.my.sdk.stpush.support.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the host app's manifest: meta-data values and the version name.
 */
public class ManifestUtils {

    /** The meta-data value as text, "" when absent. */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data.
            Bundle meta = info.metaData;
            Object v = meta == null ? null : meta.get(key);
            // String.valueOf turns numeric and boolean meta-data into text; an int value 123 comes
            // back as "123".
            return v == null ? "" : String.valueOf(v);
        } catch (Exception e) {
            // Any failure, including a null context, gives "".
            return "";
        }
    }

    public static String getVersionName(Context context) {
        try {
            // versionName can itself be null when the manifest sets none.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
