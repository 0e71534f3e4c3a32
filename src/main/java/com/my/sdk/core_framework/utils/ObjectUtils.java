/*
 * Static checks for null or empty values, blank text, list positions, granted permissions and the
 * active network. Both network checks use one shared lookup of the active NetworkInfo that turns
 * any exception into null, so they return false instead of throwing.
 */
package com.my.sdk.core_framework.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BaseBundle;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Null and emptiness checks used all over the push SDK.
 */
public class ObjectUtils {

    /** True for null, an empty text, collection, map, bundle or array. */
    public static boolean isEmpty(Object o) {
        if (o == null) return true;
        if (o instanceof CharSequence) return ((CharSequence) o).length() == 0;
        if (o instanceof Collection) return ((Collection<?>) o).isEmpty();
        if (o instanceof Map) return ((Map<?, ?>) o).isEmpty();
        if (o instanceof BaseBundle) return ((BaseBundle) o).isEmpty();
        // Arrays of any component type, primitive arrays included, are measured through
        // reflection.
        if (o.getClass().isArray()) return Array.getLength(o) == 0;
        // Any other object, such as a number, never counts as empty.
        return false;
    }

    /** True when the text is null or only blanks. */
    public static boolean trimToEmpty(String s) {
        // Blank means trim() leaves nothing, so " \t" and "" both give true.
        return s == null || s.trim().length() == 0;
    }

    /** True when the text is null or only blanks. */
    public static boolean trimToEmptyNull(String s) {
        return trimToEmpty(s);
    }

    public static boolean isIllegalPosition(List<?> list, int position) {
        // An index equal to size() is out of range, and a null list rejects every position.
        return list == null || position < 0 || position >= list.size();
    }

    public static boolean hasPermission(Context context, String permission) {
        // checkCallingOrSelfPermission also counts permissions held by this process itself, so it
        // is true for the app's own permissions even outside an IPC call.
        return context != null
                && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isNetConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only the active network is checked, so a Wi-Fi link that is up but not active gives
        // false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        try {
            // A null context throws here and the catch turns it into null.
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }
}
