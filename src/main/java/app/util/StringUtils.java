/*
 * Null-tolerant checks on text that compare by content, so different CharSequence types can be
 * mixed.
 */
package app.util;

import android.net.Uri;

/**
 * Null-safe string checks.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(CharSequence s) {
        // Text made only of whitespace counts as blank, so "  " is blank but not empty.
        return s == null || s.toString().trim().isEmpty();
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        // Compares by content: a StringBuilder holding "ab" equals the String "ab".
        return a.toString().equals(b.toString());
    }

    /** True for a plain decimal number such as "-12.50". */
    public static boolean isNumber(String s) {
        if (isBlank(s)) {
            return false;
        }
        try {
            // The trimmed text must satisfy Double.parseDouble, so " 3 " and "1e5" also count as
            // numbers.
            Double.parseDouble(s.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Two URLs are the same when scheme, host, path and query match (the fragment ignored). */
    public static boolean isSameUrl(String a, String b) {
        if (equals(a, b)) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        Uri ua = Uri.parse(a);
        Uri ub = Uri.parse(b);
        return equals(ua.getScheme(), ub.getScheme()) && equals(ua.getHost(), ub.getHost())
                && equals(ua.getPath(), ub.getPath()) && equals(ua.getQuery(), ub.getQuery());
    }
}
