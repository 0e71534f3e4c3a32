/*
 * Static text helpers that accept null instead of throwing: most return false, -1, null or the
 * input unchanged when an argument is null. substring clamps positions rather than throwing, and
 * split treats an empty separator as splitting on whitespace. The number conversions hand off to
 * ConvertUtils.
 */
package com.my.sdk.core_framework.utils.text;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Null-safe text helpers.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        if (a == b) return true;
        if (a == null || b == null) return false;
        // Comparing toString() values lets a StringBuilder equal a String with the same
        // characters.
        return a.toString().equals(b.toString());
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    public static String trimToEmpty(String s) {
        return s == null ? "" : s.trim();
    }

    public static String lowerCase(String s) {
        return s == null ? null : s.toLowerCase(Locale.ROOT);
    }

    public static boolean startsWith(String s, String prefix) {
        return s != null && prefix != null && s.startsWith(prefix);
    }

    public static boolean endsWith(String s, String suffix) {
        return s != null && suffix != null && s.endsWith(suffix);
    }

    public static int indexOf(String s, String search) {
        return s == null || search == null ? -1 : s.indexOf(search);
    }

    public static int lastIndexOf(String s, String search) {
        return s == null || search == null ? -1 : s.lastIndexOf(search);
    }

    public static String substring(String s, int start) {
        // A null s passes 0 as the end, and the three-argument form then returns null.
        return substring(s, start, s == null ? 0 : s.length());
    }

    /** Negative positions count from the end; out-of-range positions are clamped. */
    public static String substring(String s, int start, int end) {
        if (s == null) return null;
        // Example: for s = "hello", start -2 and end -1 become 3 and 4, which gives "l".
        if (start < 0) start += s.length();
        if (end < 0) end += s.length();
        start = Math.max(0, start);
        end = Math.min(s.length(), end);
        // A start that is past the end, or beyond the text, yields "" rather than an exception.
        return start >= end ? "" : s.substring(start, end);
    }

    /** The text after the first separator, "" when the separator is absent. */
    public static String substringAfter(String s, String separator) {
        // Null or empty input is returned as is, so null stays null.
        if (isEmpty(s)) return s;
        if (separator == null) return "";
        int i = s.indexOf(separator);
        // Example: substringAfter("a=b=c", "=") finds index 1 and returns "b=c".
        return i < 0 ? "" : s.substring(i + separator.length());
    }

    public static boolean containsAny(String s, String... searches) {
        if (isEmpty(s) || searches == null) return false;
        for (String x : searches) {
            if (!isEmpty(x) && s.contains(x)) return true;
        }
        return false;
    }

    public static String replace(String s, String search, String replacement) {
        // An empty search is left alone because String.replace would put the replacement between
        // every character.
        if (isEmpty(s) || isEmpty(search) || replacement == null) return s;
        return s.replace(search, replacement);
    }

    /** Splits on the separator text, dropping empty parts; null for null input. */
    public static String[] split(String s, String separator) {
        if (s == null) return null;
        List<String> parts = new ArrayList<>();
        if (isEmpty(separator)) {
            // Example: "  a  b " trims to "a  b" and splits into ["a", "b"]; an all-blank text
            // gives an empty array.
            for (String p : s.trim().split("\\s+")) if (!p.isEmpty()) parts.add(p);
        } else {
            int from = 0;
            // Example: "a,,b" with "," finds index 1 and adds "a", so from becomes 2. It then
            // finds index 2 and adds nothing, so from becomes 3. No more separators are found, so
            // i is 4, "b" is added and from becomes 5, which ends the loop with ["a", "b"].
            while (from <= s.length()) {
                int i = s.indexOf(separator, from);
                if (i < 0) i = s.length();
                if (i > from) parts.add(s.substring(from, i));
                from = i + separator.length();
            }
        }
        return parts.toArray(new String[0]);
    }

    public static int toInt(String s) {
        return ConvertUtils.toInt(s);
    }

    public static long toLong(String s) {
        return ConvertUtils.toLong(s);
    }
}
