/*
 * Percent-encodes URL components. canonicalize looks for the first code point that needs escaping
 * and returns the input substring unchanged when there is none. Otherwise it copies the clean
 * prefix and passes the rest to writeCanonical, which writes each escaped code point into an okio
 * Buffer as UTF-8 bytes in %XX form. Flags decide whether existing escapes are kept, whether
 * strict mode escapes stray percent signs, whether plus means space, and whether non-ASCII is
 * escaped. Both methods test the same conditions, so a change to one must be made in the other.
 */
package app.net.urlcodec;

import java.io.EOFException;

import okio.Buffer;

public class PercentCodec {
    public static final char[] HEX_DIGITS =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Used with indexOf on the code point, so it controls escaping only for the characters it
     * lists.
     */
    public static final String ENCODE_SET = " \"':;<=>@[]^`{}|/\\?#&!$(),~";

    public static String canonicalize(String input, String encodeSet, boolean alreadyEncoded,
                               boolean strict, boolean plusIsSpace, boolean canonicalizeNonAscii) throws EOFException {
        return canonicalize(input, 0, input.length(), encodeSet, alreadyEncoded, strict, plusIsSpace,
                canonicalizeNonAscii);
    }

    public static String canonicalize(String input, int pos, int limit, String encodeSet,
                               boolean alreadyEncoded, boolean strict, boolean plusIsSpace, boolean canonicalizeNonAscii) throws EOFException {
        int codePoint;
        // Steps by code point, so a surrogate pair is handled as one character and escaped as one
        // 4-byte UTF-8 sequence.
        for (int i = pos; i < limit; i += Character.charCount(codePoint)) {
            codePoint = input.codePointAt(i);
            // With alreadyEncoded set, a percent sign passes unless strict mode finds it is not
            // followed by two hex digits. So %41 is kept, but %G1 becomes %25G1.
            if (codePoint < 0x20
                    || codePoint == 0x7f
                    || codePoint >= 0x80 && canonicalizeNonAscii
                    || encodeSet.indexOf(codePoint) != -1
                    || codePoint == '%' && (!alreadyEncoded || (strict && !isPercentEncodedAt(input, i, limit)))
                    || codePoint == '+' && plusIsSpace) {
                Buffer out = new Buffer();
                out.writeUtf8(input, pos, i);
                writeCanonical(out, input, i, limit, encodeSet, alreadyEncoded, strict, plusIsSpace, canonicalizeNonAscii);
                return out.readUtf8();
            }
        }

        // Nothing needs escaping, so no Buffer is allocated.
        return input.substring(pos, limit);
    }

    public static void writeCanonical(Buffer out, String input, int pos, int limit,
                                       String encodeSet, boolean alreadyEncoded, boolean strict, boolean plusIsSpace, boolean canonicalizeNonAscii) throws EOFException {
        Buffer utf8Buffer = null;
        int codePoint;
        for (int i = pos; i < limit; i += Character.charCount(codePoint)) {
            codePoint = input.codePointAt(i);
            if (alreadyEncoded
                    && (codePoint == '\t' || codePoint == '\n' || codePoint == '\f' || codePoint == '\r')) {
                // Whitespace in already encoded input is dropped.
            } else if (codePoint == '+' && plusIsSpace) {
                // A plus stays a plus in encoded input; otherwise it becomes %2B so that it is not
                // read as a space later.
                out.writeUtf8(alreadyEncoded ? "+" : "%2B");
            } else if (codePoint < 0x20
                    || codePoint == 0x7f
                    || codePoint >= 0x80 && canonicalizeNonAscii
                    || encodeSet.indexOf(codePoint) != -1
                    || codePoint == '%' && (!alreadyEncoded || (strict && !isPercentEncodedAt(input, i, limit)))) {
                if (utf8Buffer == null) {
                    utf8Buffer = new Buffer();
                }
                // Each escaped code point is written as its UTF-8 bytes, so é (U+00E9) becomes C3
                // A9 and is written as %C3%A9.
                utf8Buffer.writeUtf8CodePoint(codePoint);
                while (!utf8Buffer.exhausted()) {
                    // Masking with 0xff turns the signed byte into 0 to 255 before it is split
                    // into high and low hex digits.
                    int b = utf8Buffer.readByte() & 0xff;
                    out.writeByte('%');
                    out.writeByte(HEX_DIGITS[(b >> 4) & 0xf]);
                    out.writeByte(HEX_DIGITS[b & 0xf]);
                }
            } else {
                out.writeUtf8CodePoint(codePoint);
            }
        }
    }

    public static boolean isPercentEncodedAt(String input, int pos, int limit) {
        // Needs the percent sign and two hex digits inside the range, so a percent sign in the
        // last two positions before limit is never treated as encoded.
        return pos + 2 < limit
                && input.charAt(pos) == '%'
                && hexValue(input.charAt(pos + 1)) != -1
                && hexValue(input.charAt(pos + 2)) != -1;
    }


    /**
     * Returns 0 to 15 for a hex digit in either case, and -1 for anything else.
     */
    public static int hexValue(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        } else if (c >= 'a' && c <= 'f') {
            return c - 'a' + 10;
        } else if (c >= 'A' && c <= 'F') {
            return c - 'A' + 10;
        } else {
            return -1;
        }
    }

}
