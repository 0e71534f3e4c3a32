/*
 * Reads and writes single values in a private SharedPreferences file chosen on each call; a null
 * or blank file name falls back to one default file. Every write uses commit(), which writes
 * synchronously and returns whether it succeeded, so a caller on the main thread waits on disk.
 */
package com.my.sdk.core_framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences access by file name.
 */
public class SpUtils {
    private static final String DEFAULT_FILE = "com_my_sdk_sp";

    private static SharedPreferences sp(Context context, String fileName) {
        // The file is opened through the application context, and any name that trims to empty
        // selects the default file.
        return context.getApplicationContext().getSharedPreferences(
                ObjectUtils.trimToEmpty(fileName) ? DEFAULT_FILE : fileName, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context c, String file, String key, boolean def) {
        // SharedPreferences throws ClassCastException when a key was stored with a different type,
        // and the getters here pass that on.
        return sp(c, file).getBoolean(key, def);
    }

    public static String getString(Context c, String file, String key, String def) {
        return sp(c, file).getString(key, def);
    }

    public static int getInt(Context c, String file, String key, int def) {
        return sp(c, file).getInt(key, def);
    }

    public static long getLong(Context c, String file, String key, long def) {
        return sp(c, file).getLong(key, def);
    }

    public static boolean saveBoolean(Context c, String file, String key, boolean value) {
        return sp(c, file).edit().putBoolean(key, value).commit();
    }

    public static boolean saveString(Context c, String file, String key, String value) {
        return sp(c, file).edit().putString(key, value).commit();
    }

    public static boolean saveInt(Context c, String file, String key, int value) {
        return sp(c, file).edit().putInt(key, value).commit();
    }

    public static boolean saveLong(Context c, String file, String key, long value) {
        return sp(c, file).edit().putLong(key, value).commit();
    }

    public static boolean putString(Context c, String file, String key, String value) {
        return saveString(c, file, key, value);
    }

    public static boolean contains(Context c, String file, String key) {
        return sp(c, file).contains(key);
    }

    /**
     * Looks in the default file only.
     */
    public static boolean containsKey(Context c, String key) {
        return sp(c, null).contains(key);
    }

    public static boolean remove(Context c, String file, String key) {
        // Returns the result of commit, so false means the removal was not written.
        return sp(c, file).edit().remove(key).commit();
    }
}
