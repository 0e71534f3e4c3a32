package com.xm.xmcommon.util;

public class XMStringUtil {

    /**
     * Null, empty and the text "null" count as empty.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0 || "null".equals(s);
    }
}
