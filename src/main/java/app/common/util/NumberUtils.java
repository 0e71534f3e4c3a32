/*
 * Parses text to int, long and double without throwing. Every path first goes through text, which
 * trims the input and maps null or blank to null; the parsers then return the default for null or
 * unparsable text. The int and long parsers retry malformed input as a double and truncate it, and
 * the remaining methods are aliases for these parsers.
 */
package app.common.util;

/**
 * Lenient number parsing: null, blank or malformed input gives the default (0 unless given).
 */
public class NumberUtils {

    /**
     * String.valueOf lets toIntOrDefault and toLongOrDefault accept any object; an input of "  7 "
     * becomes "7", and one of "   " becomes null.
     */
    private static String text(Object value) {
        if (value == null) {
            return null;
        }
        String s = String.valueOf(value).trim();
        return s.isEmpty() ? null : s;
    }

    public static int parseInt(String value) {
        return parseInt(value, 0);
    }

    public static int parseInt(String value, int defaultValue) {
        String s = text(value);
        if (s == null) {
            return defaultValue;
        }
        // Integer.parseInt rejects decimals and out-of-range text, so the fallback parses as a
        // double and truncates: "12.9" gives 12 and "-3.7" gives -3.
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            try {
                // The cast saturates, so "3e10" gives Integer.MAX_VALUE, and "NaN" gives 0.
                return (int) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    public static long parseLong(String value) {
        return parseLong(value, 0L);
    }

    public static long parseLong(String value, long defaultValue) {
        String s = text(value);
        if (s == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            try {
                // Same double fallback as parseInt: "5.9" gives 5, and values beyond long range
                // saturate at Long.MIN_VALUE or Long.MAX_VALUE.
                return (long) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    public static double parseDouble(String value) {
        return parseDouble(value, 0d);
    }

    public static double parseDouble(String value, double defaultValue) {
        String s = text(value);
        if (s == null) {
            return defaultValue;
        }
        try {
            // Double.parseDouble also accepts forms such as "1e3" and "Infinity"; only text it
            // cannot read falls back to the default.
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static double parse(String value) {
        return parseDouble(value);
    }

    public static int toInt(String value) {
        return parseInt(value);
    }

    public static int toInt(String value, int defaultValue) {
        return parseInt(value, defaultValue);
    }

    public static int toInteger(String value) {
        return parseInt(value);
    }

    public static int toIntOrDefault(Object value, int defaultValue) {
        String s = text(value);
        // Non-string objects are converted to text first, so an Integer 5 gives 5 and a Double 2.5
        // gives 2.
        return s == null ? defaultValue : parseInt(s, defaultValue);
    }

    public static long toLongOrDefault(Object value, long defaultValue) {
        String s = text(value);
        return s == null ? defaultValue : parseLong(s, defaultValue);
    }

    public static double toDouble(String value) {
        return parseDouble(value);
    }

    public static double toDoubleSafe(String value) {
        return parseDouble(value);
    }

    /** A version with its dots removed, such as "1203" from "1.2.0.3". */
    public static int parseVersionNumber(String value) {
        // Dots are removed before parsing, so "2.3.1" gives 231; null input stays null and gives
        // 0.
        return parseInt(value == null ? null : value.replace(".", ""));
    }
}
