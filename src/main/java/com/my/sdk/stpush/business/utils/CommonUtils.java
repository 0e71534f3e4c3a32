/*
 * Static helpers for null and emptiness checks, a permission check that depends on the target SDK,
 * and random strings. The isEmpty overloads differ in one way that matters: a String argument
 * picks the String version, which also treats blank text and the word "null" as empty.
 */
package com.my.sdk.stpush.business.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import java.util.Collection;
import java.util.Map;
import java.util.Random;

public class CommonUtils {


    public static boolean isNull(Object o) {
        if (null == o) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] objArr) {
        return objArr == null ? true : objArr.length <= 0;
    }

    public static boolean isEmpty(int[] objArr) {
        return objArr == null ? true : objArr.length <= 0;
    }

    public static boolean isEmpty(CharSequence charSequence) {
        return charSequence == null ? true : charSequence.length() <= 0;
    }
    /**
     * Chosen over the CharSequence overload for any String argument. For example " NULL " trims to
     * "NULL", lowercases to "null" and counts as empty, while "  " counts as empty because it
     * trims to "".
     */
    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s) || TextUtils.isEmpty(s.trim()) || s.trim().toLowerCase().equals("null");
    }
    /**
     * Returns false for a null context or an empty permission name. Otherwise the checker is
     * picked by the app's targetSdkVersion rather than by the device's API level.
     */
    public static boolean hasPermission(Context context, String permission) {

        if (isNull(context) || TextUtils.isEmpty(permission)) {
            return false;
        }
         int sdkTargetVersion = context.getApplicationInfo().targetSdkVersion;
        if (sdkTargetVersion >= Build.VERSION_CODES.M) {
            // targetSdkVersion >= 23, 使用ContextCompat.checkSelfPermission方法判断权限
            int hasPerm = ContextCompat.checkSelfPermission(context, permission);
            return hasPerm == PackageManager.PERMISSION_GRANTED;
        } else {
            // targetSdkVersion < 23, 使用PermissionChecker.checkSelfPermission方法判断权限
            int hasPerm = PermissionChecker.checkSelfPermission(context, permission);
            return hasPerm == PermissionChecker.PERMISSION_GRANTED;
        }
    }

    /**
     * 随机字符串
     */
    public static String randomString(int length) {
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        // Each character is an index from 0 to 61 into the 62-letter alphabet below, so a length
        // of 0 or less gives "".
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(62);
            sb.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(number));
        }
        return sb.toString();
    }
}
