package com.my.sdk.stpush.helper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP utility
 */
public class GzipUtils {

    /**
     * Charset shared by gzip(String) and gunzipUtf8. Both directions must use the same one, or
     * non-ASCII text comes back garbled.
     */
    public static final String CHARSET_NAME = "UTF-8";

    /**
     * Compress String into byte[] by GZIP
     *
     * @param string Needs to compress the string
     * @return Compressed byte[]. When string is an empty string or null, return null
     */
    public static byte[] gzip(String string) {
        return gzip(string, CHARSET_NAME);
    }

    /**
     * Compress String into byte[] by GZIP
     *
     * @param string Needs to compress the string
     * @param enc    Specified character encoding
     * @return Compressed byte[]. When string is an empty string or null, return null
     */
    public static byte[] gzip(String string, String enc) {
        // Null or empty input gives null, not a gzip stream of zero bytes, so callers must handle
        // null.
        if (string == null || string.length() == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip;
        try {
            gzip = new GZIPOutputStream(out);
            // The constructor has already written the gzip header into out. An unknown enc
            // therefore returns just those header bytes, not null.
            gzip.write(string.getBytes(enc));
            // close() finishes the deflater and writes the gzip trailer. Reading out before this
            // step would give a truncated stream.
            gzip.close();
        } catch (IOException e) {
            // ignored, whatever was written is returned
        }
        return out.toByteArray();
    }

    /**
     * Decompress a gzip byte array into a UTF-8 string
     *
     * @param bytes Parameter must be gzip compressed byte array
     * @return Decompressed String. When bytes is an empty array or null, return null
     */
    public static String gunzipUtf8(byte[] bytes) {
        return gunzip(bytes, CHARSET_NAME);
    }

    /**
     * Decompress a gzip byte array into a string
     *
     * @param bytes   Parameter must be gzip compressed byte array
     * @param charset Specified character encoding
     * @return Decompressed String. When bytes is an empty array or null, return null
     */
    public static String gunzip(byte[] bytes, String charset) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        GZIPInputStream gunzip = null;
        try {
            gunzip = new GZIPInputStream(in);
            byte[] buffer = new byte[256];
            int n;
            // read returns -1 only at end of stream. A read of 0 bytes writes nothing.
            while ((n = gunzip.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
            // Corrupt input or an unknown charset raises IOException, and the method then returns
            // null.
            return out.toString(charset);
        } catch (IOException e) {
            // ignored, null is returned
        } finally {
            if (gunzip != null) {
                try {
                    gunzip.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
        return null;
    }

    /**
     * Check whether the specified byte array is gzip compressed data
     *
     * @param data Check for byte arrays
     * @return If gzip compressed data (byte array) returns true, otherwise return false
     */
    public static boolean isGzip(byte[] data) {
        int magic;
        // Needs at least two bytes; a null or shorter array throws here. Example: 0x1f << 8 =
        // 0x1f00.
        int n = data[0] << 8;
        // The mask turns the signed byte 0x8b (-117) into 139. Without it, sign extension would
        // set the upper bits and the compare could never match.
        int m = data[1] & 0xff;
        magic = n | m;
        // gzip header bytes 0x1f 0x8b
        return magic == 0x1f8b;
    }
}
