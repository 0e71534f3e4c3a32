package external.time.date;

import java.util.Date;

/**
 * One cell of a month grid: the day (at midnight) and whether it belongs to the month shown.
 */
public class CalendarDay {
    private final Date date;
    private final boolean currentMonth;

    public CalendarDay(Date date, boolean currentMonth) {
        this.date = date;
        this.currentMonth = currentMonth;
    }

    public Date getDate() {
        return date;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }
}
