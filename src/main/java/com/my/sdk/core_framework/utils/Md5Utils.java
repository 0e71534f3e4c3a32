/*
 * Hashes the UTF-8 bytes of a text with MD5 and writes the 16-byte digest as hex.
 */
package com.my.sdk.core_framework.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 of a text as 32 lower-case hex digits ("" for null).
 */
public class Md5Utils {
    public static String md5(String s) {
        if (s == null) return "";
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            // Masking with 0xff stops negative bytes from sign-extending, and %02x pads, so each
            // byte gives exactly two digits.
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            // If the digest cannot be computed, the result is "" as well.
            return "";
        }
    }
}
