/*
 * Thin delegates to app.util.DateUtils for formatting, parsing and today checks, plus FORMAT_SHORT
 * as the day-key pattern.
 */
package app.common.util;

import java.util.Date;

import app.util.DateUtils;

/**
 * Day-key formatting for the bill list pages ("yyyy-MM-dd").
 */
public class DateTimeUtils {

    public static final String FORMAT_SHORT = "yyyy-MM-dd";

    public static String format(Date date, String pattern) {
        return DateUtils.format(date, pattern);
    }

    public static String formatMillis(long millis, String pattern) {
        // Wraps epoch milliseconds in a Date so the same formatter serves both inputs.
        return DateUtils.format(new Date(millis), pattern);
    }

    public static Date parse(String date, String pattern) {
        return DateUtils.parse(date, pattern);
    }

    public static boolean isToday(Date date) {
        return DateUtils.isToday(date);
    }
}
