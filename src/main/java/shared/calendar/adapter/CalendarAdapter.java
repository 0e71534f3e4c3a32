package shared.calendar.adapter;

import android.content.Context;
import android.view.View;

import org.joda.time.LocalDate;

import java.util.List;

/**
 * Supplies a calendar's day cells: the view for one cell and how to bind it for a day of the shown
 * month, a day outside it (previous or next month), or today. The list holds the checked days.
 */
public abstract class CalendarAdapter {

    public abstract View getCalendarItemView(Context context);

    public abstract void onBindCurrentMonthOrWeekView(View view, LocalDate localDate, List<LocalDate> totalCheckedDateList);

    public abstract void onBindLastOrNextMonthView(View view, LocalDate localDate, List<LocalDate> totalCheckedDateList);

    public abstract void onBindTodayView(View view, LocalDate localDate, List<LocalDate> totalCheckedDateList);
}
