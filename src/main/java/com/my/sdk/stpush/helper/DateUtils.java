/*
 * Converts between epoch-millisecond times, Date objects and formatted strings, building a new
 * SimpleDateFormat in each call, so results use the device's default locale and time zone.
 * formatDateString is the one entry that chooses a path. Numeric text goes through formatTime.
 * Other text is parsed with the default "yyyy-MM-dd HH:mm:ss" pattern by parseDateTime and
 * parseDate, then reformatted by formatDate. A missing format falls back to the default pattern in
 * formatTime, but yields an empty string in formatDate and formatDateString.
 */
package com.my.sdk.stpush.helper;

import com.my.sdk.core_framework.utils.text.ConvertUtils;
import com.my.sdk.core_framework.utils.text.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * Format time (normal format)
     *
     * @param time: Time
     */
    public static String formatTime(long time) {
        String timeFormat = "yyyy-MM-dd HH:mm:ss";
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
        return sdf.format(date);
    }

    public static Date parseDate(String dateStr, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // The current time is the fallback result. It is returned on empty input and kept when
        // parsing throws, so a failed parse looks the same as "now".
        Date date = new Date();
        if (StringUtils.isEmpty(dateStr) || StringUtils.isEmpty(format)) {
            return date;
        }
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over:
            // "2020-13-01 00:00:00" parses as January 2021.
            date = sdf.parse(dateStr);
        } catch (Throwable e) {
            // ignore
        }
        return date;
    }

    /**
     * Format time
     *
     * @param time
     * @param format
     * @return
     */
    public static String formatTime(long time, String format) {
        String timeFormat = format;
        // Unlike formatDate, an empty format falls back to the default pattern instead of
        // returning "".
        if (StringUtils.isEmpty(format)) {
            timeFormat = "yyyy-MM-dd HH:mm:ss";
        }

        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
        return sdf.format(date);
    }

    /**
     * Format time to the minute
     *
     * @param dt
     * @return
     */
    public static String formatMinute(Date dt) {
        String timeFormat = "yyyy-MM-dd HH:mm";

        SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
        return sdf.format(dt);
    }

    /**
     * Format time
     *
     * @param format: Time format
     */
    public static String formatDate(Date date, String format) {
        String timeFormat = format;
        if (StringUtils.isEmpty(format)) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
        return sdf.format(date);
    }

    /**
     * Format time
     *
     * @param dateString
     * @param timeFormat (eg: yyyy-MM-dd HH:mm:ss)
     */
    public static String formatDateString(String dateString, String timeFormat) {
        if (StringUtils.isEmpty(timeFormat)) {
            return "";
        }
        // Text that ConvertUtils reports as numeric is taken as epoch milliseconds, e.g. "0"
        // becomes formatTime(0, timeFormat).
        if (ConvertUtils.isNumeric(dateString)) {
            long time = ConvertUtils.toLong(dateString);
            return formatTime(time, timeFormat);
        }
        // Other text must match "yyyy-MM-dd HH:mm:ss". An unparsable value ends up formatting the
        // current time.
        Date date = parseDateTime(dateString);
        return formatDate(date, timeFormat);
    }

    public static Date parseDateTime(String dtString) {
        return parseDate(dtString, "yyyy-MM-dd HH:mm:ss");
    }
}
