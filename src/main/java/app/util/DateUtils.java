package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing with fixed patterns. Bill record dates are stored as days,
 * "yyyy-MM-dd": the bill lists group by record_date and read each group back by its day.
 */
public class DateUtils {

    /** Day keys: "yyyy-MM-dd". */
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String FORMAT = "yyyy-MM-dd";
    /** A picked day as written to and read back from a bill. */
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String RECORD_DATE_FORMAT = "yyyy-MM-dd";
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String DEFAULT_FORMAT_TYPE = "yyyy-MM-dd HH:mm:ss";
    public static final String formatter = "yyyy-MM-dd HH:mm:ss";
    public static final Locale locale = Locale.CHINA;

    public static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, locale).format(date);
    }

    /** Re-formats a date string; an unparsable string gives "". */
    public static String format(String date, String fromPattern, String toPattern) {
        return format(parse(date, fromPattern), toPattern);
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    public static String formatDate(String date, String fromPattern, String toPattern) {
        return format(date, fromPattern, toPattern);
    }

    public static String reformat(String date, String fromPattern, String toPattern) {
        return format(date, fromPattern, toPattern);
    }

    public static String convertDate(String date, String fromPattern, String toPattern) {
        return format(date, fromPattern, toPattern);
    }

    public static String getStringFromLong(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    /** Null when the text is null or does not parse. */
    public static Date parse(String date, String pattern) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, locale).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parseDate(String date, String pattern) {
        return parse(date, pattern);
    }

    public static boolean isToday(Date date) {
        if (date == null) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return now.get(Calendar.YEAR) == c.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR);
    }
}
