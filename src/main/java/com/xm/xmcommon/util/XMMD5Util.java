package com.xm.xmcommon.util;

import java.security.MessageDigest;

public class XMMD5Util {

    /**
     * MD5 of the text, 32 lower-case hex digits; "" when it can't be computed.
     */
    public static String parseStrToMd5L32(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
