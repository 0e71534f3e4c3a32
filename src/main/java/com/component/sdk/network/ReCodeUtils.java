package com.component.sdk.network;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The request body's transport encoding: the common "pub" block is Base64 text, the whole
 * packed body is URL-encoded into the "data" field.
 */
public class ReCodeUtils {

    /**
     * Base64 of the UTF-8 text; flags are android.util.Base64 flags, a negative value means one
     * line without wrapping.
     */
    public static String encode(String text, int flags) {
        if (text == null) {
            return "";
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), flags < 0 ? Base64.NO_WRAP : flags);
    }

    public static String decode(String text) {
        if (text == null) {
            return "";
        }
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    public static String base64Decode(String text) {
        return decode(text);
    }

    public static String httpParmsEncode(String text) throws UnsupportedEncodingException {
        return URLEncoder.encode(text == null ? "" : text, "UTF-8");
    }

    public static String httpResponseDecode(String text) {
        try {
            return URLDecoder.decode(text == null ? "" : text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
