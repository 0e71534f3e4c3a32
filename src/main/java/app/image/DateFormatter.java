/*
 * Answers calendar questions about a Date relative to now, each through a fresh Calendar in the
 * default time zone and locale. A null date gives false, or an empty weekday name. Two dates match
 * when their year and their month, week or day-of-year fields agree.
 */
package app.image;

import java.util.Calendar;
import java.util.Date;

/**
 * Calendar checks against today, and weekday names.
 */
public class DateFormatter {

    private static final String[] WEEK_NAMES = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static Calendar calendar(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    public static String getWeekName(Date date) {
        if (date == null) {
            return "";
        }
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the array,
        // which starts at Sunday.
        return WEEK_NAMES[calendar(date).get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static boolean isCurrentYear(Date date) {
        return date != null && calendar(date).get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }

    public static boolean isThisMonth(Date date) {
        if (date == null) {
            return false;
        }
        Calendar c = calendar(date);
        Calendar now = Calendar.getInstance();
        return c.get(Calendar.YEAR) == now.get(Calendar.YEAR) && c.get(Calendar.MONTH) == now.get(Calendar.MONTH);
    }

    /** Same week as today, weeks starting on Monday. */
    public static boolean isCurrentWeek(Date date) {
        if (date == null) {
            return false;
        }
        Calendar c = calendar(date);
        c.setFirstDayOfWeek(Calendar.MONDAY);
        Calendar now = Calendar.getInstance();
        now.setFirstDayOfWeek(Calendar.MONDAY);
        now.setTime(new Date());
        // This compares the week year, not the calendar year, so a late-December date that falls
        // in week 1 of the next year still matches a January today.
        return c.getWeekYear() == now.getWeekYear() && c.get(Calendar.WEEK_OF_YEAR) == now.get(Calendar.WEEK_OF_YEAR);
    }

    public static boolean isToday(Date date) {
        if (date == null) {
            return false;
        }
        Calendar c = calendar(date);
        Calendar now = Calendar.getInstance();
        return c.get(Calendar.YEAR) == now.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }
}
