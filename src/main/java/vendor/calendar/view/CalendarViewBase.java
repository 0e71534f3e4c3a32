package vendor.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.calendar.view.SelectionSource;
import shared.calendar.adapter.BasePagerAdapter;
import shared.calendar.adapter.CalendarAdapter;
import shared.calendar.adapter.CalendarPagerAdapter;
import shared.calendar.grid.MonthGridView;
import vendor.calendar.mode.CheckMode;
import vendor.calendar.painter.BasePainter;

/**
 * Pages of months, each a 6 x 7 grid of days (weeks start on Monday). The days are drawn by the
 * painter, or, once a CalendarAdapter is set, are the adapter's item views. A tap selects the day;
 * each change of month or day is reported to the listener with its year, month (1-12), the selected
 * day and what caused it. In SINGLE_DEFAULT_CHECKED mode a day is always selected: turning the page
 * selects the same day of the new month.
 */
public class CalendarViewBase extends ViewPager implements CalendarDelegate {

    public interface OnCalendarChangedListener {
        void onCalendarChange(CalendarViewBase calendarView, int year, int month, LocalDate localDate,
                SelectionSource source);
    }

    /** Months on either side of the current one that the pager can reach. */
    private static final int CENTER = 1200;

    private BasePainter painter;
    private CalendarAdapter calendarAdapter;
    private CheckMode checkMode = CheckMode.SINGLE_DEFAULT_UNCHECKED;
    private OnCalendarChangedListener listener;
    private final LocalDate centerMonth = LocalDate.now().withDayOfMonth(1);
    private LocalDate firstOfMonth = centerMonth;
    private LocalDate selectedDate;

    public CalendarViewBase(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        painter = new BasePainter(context, this);
        setAdapter(createPagerAdapter(context, this));
        setCurrentItem(CENTER, false);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                LocalDate month = monthAt(position);
                if (!month.equals(firstOfMonth)) {
                    firstOfMonth = month;
                    if (checkMode == CheckMode.SINGLE_DEFAULT_CHECKED && selectedDate != null) {
                        selectedDate = month.withDayOfMonth(Math.min(selectedDate.getDayOfMonth(),
                                month.dayOfMonth().getMaximumValue()));
                    }
                    refreshCalendar();
                    notifyChanged(SelectionSource.API);
                }
            }
        });
    }

    public BasePagerAdapter createPagerAdapter(Context context, CalendarViewBase calendarView) {
        return new CalendarPagerAdapter(context, calendarView);
    }

    public void setCalendarPainter(BasePainter painter) {
        this.painter = painter;
        refreshCalendar();
    }

    public BasePainter getCalendarPainter() {
        return painter;
    }

    public void setCalendarAdapter(CalendarAdapter calendarAdapter) {
        this.calendarAdapter = calendarAdapter;
        refreshCalendar();
    }

    public CalendarAdapter getCalendarAdapter() {
        return calendarAdapter;
    }

    public void setCheckMode(CheckMode checkMode) {
        this.checkMode = checkMode;
        if (checkMode == CheckMode.SINGLE_DEFAULT_CHECKED && selectedDate == null) {
            LocalDate today = LocalDate.now();
            selectedDate = today.withDayOfMonth(1).equals(firstOfMonth) ? today : firstOfMonth;
        }
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the month of the given day ("yyyy-MM-dd"), selecting that day when a day is always
     * selected; text that is no date is ignored.
     */
    public void setTitleText(String date) {
        try {
            LocalDate day = LocalDate.parse(date);
            if (checkMode == CheckMode.SINGLE_DEFAULT_CHECKED) {
                selectedDate = day;
            }
            setYearMonth(day.getYear(), day.getMonthOfYear());
        } catch (IllegalArgumentException ignored) {
        }
    }

    public void setInitializeDate(String date) {
        setTitleText(date);
    }

    public void setYearMonth(int year, int month) {
        firstOfMonth = new LocalDate(year, month, 1);
        if (checkMode == CheckMode.SINGLE_DEFAULT_CHECKED && selectedDate != null) {
            selectedDate = firstOfMonth.withDayOfMonth(Math.min(selectedDate.getDayOfMonth(),
                    firstOfMonth.dayOfMonth().getMaximumValue()));
        }
        setCurrentItem(CENTER + (year - centerMonth.getYear()) * 12 + month - centerMonth.getMonthOfYear(), false);
        refreshCalendar();
        notifyChanged(SelectionSource.API);
    }

    @Override
    public LocalDate getSelectedDate() {
        return selectedDate;
    }

    public List<LocalDate> getCheckedDates() {
        return selectedDate == null ? Collections.<LocalDate>emptyList() : Collections.singletonList(selectedDate);
    }

    /** The 42 days of the shown month's grid, from the Monday on or before its first day. */
    public List<LocalDate> getCurrPagerDateList() {
        return monthGrid(firstOfMonth);
    }

    public LocalDate monthAt(int position) {
        return centerMonth.plusMonths(position - CENTER);
    }

    public static List<LocalDate> monthGrid(LocalDate firstOfMonth) {
        List<LocalDate> days = new ArrayList<>(42);
        LocalDate day = firstOfMonth.minusDays(firstOfMonth.getDayOfWeek() - 1);
        for (int i = 0; i < 42; i++, day = day.plusDays(1)) {
            days.add(day);
        }
        return days;
    }

    /** Redraws and rebinds the days of every month page built so far. */
    public void refreshCalendar() {
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            if (page instanceof MonthGridView) {
                ((MonthGridView) page).refresh();
            }
        }
    }

    /** A tap on a day of a page: it becomes the selected day. */
    public void onDateClick(LocalDate date) {
        selectedDate = date;
        refreshCalendar();
        notifyChanged(SelectionSource.CLICK);
    }

    private void notifyChanged(SelectionSource source) {
        if (listener != null) {
            listener.onCalendarChange(this, firstOfMonth.getYear(), firstOfMonth.getMonthOfYear(),
                    selectedDate, source);
        }
    }
}
