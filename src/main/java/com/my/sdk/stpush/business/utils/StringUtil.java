package com.my.sdk.stpush.business.utils;

import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Text helpers of the statistics code: equality and URL encoding (UTF-8).
 */
public class StringUtil {
    public static boolean equals(CharSequence a, CharSequence b) {
        if (a == b) return true;
        return a != null && b != null && a.toString().contentEquals(b);
    }

    public static String encode(String s) {
        try {
            return s == null ? "" : URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public static String decode(String s) {
        try {
            return s == null ? "" : URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
