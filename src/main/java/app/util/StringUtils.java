package app.util;

import android.net.Uri;

import java.util.Locale;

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
        return s == null || s.toString().trim().isEmpty();
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        return a.toString().equals(b.toString());
    }

    public static boolean endsWith(String s, String suffix) {
        return s != null && suffix != null && s.endsWith(suffix);
    }

    public static String lowerCase(String s) {
        return s == null ? null : s.toLowerCase(Locale.ROOT);
    }

    /** Splits on the literal separator (not a regex); null gives an empty array. */
    public static String[] split(String s, String separator) {
        if (s == null) {
            return new String[0];
        }
        java.util.List<String> parts = new java.util.ArrayList<>();
        int start = 0;
        int idx;
        while ((idx = s.indexOf(separator, start)) >= 0 && !separator.isEmpty()) {
            parts.add(s.substring(start, idx));
            start = idx + separator.length();
        }
        parts.add(s.substring(start));
        return parts.toArray(new String[0]);
    }

    /** True for a plain decimal number such as "-12.50". */
    public static boolean isNumber(String s) {
        if (isBlank(s)) {
            return false;
        }
        try {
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
