package com.wipe;

/**
 * Stand-in for the native Wipe helper of the push/stat SDK (its library is not served). ep wraps
 * text for the wire and dr unwraps it: here plain Base64 of the UTF-8 bytes, which the push server
 * stand-in (stubs/server/push) uses too.
 */
public class Wipe {
    public static String ep(String s) {
        if (s == null) return null;
        return android.util.Base64.encodeToString(s.getBytes(java.nio.charset.StandardCharsets.UTF_8), android.util.Base64.NO_WRAP);
    }

    public static String dr(String s) {
        if (s == null) return null;
        try {
            return new String(android.util.Base64.decode(s, android.util.Base64.NO_WRAP), java.nio.charset.StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
