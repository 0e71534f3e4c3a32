package vendor.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

import app.calendar.view.SelectionSource;
import external.time.date.CalendarDay;
import vendor.calendar.mode.CheckMode;
import vendor.calendar.painter.BasePainter;

/**
 * A month of days in a 6 x 7 grid (weeks start on Monday). A tap selects the day; each change of
 * month or day is reported to the listener with its year, month (1-12), the selected day and what
 * caused it.
 */
public class CalendarViewBase extends View implements CalendarDelegate {

    public interface OnCalendarChangedListener {
        void onCalendarChange(CalendarViewBase calendarView, int year, int month, LocalDate localDate,
                SelectionSource source);
    }

    private BasePainter painter;
    private CheckMode checkMode = CheckMode.SINGLE_DEFAULT_UNCHECKED;
    private OnCalendarChangedListener listener;
    private LocalDate firstOfMonth = LocalDate.now().withDayOfMonth(1);
    private LocalDate selectedDate;
    private final RectF cell = new RectF();

    public CalendarViewBase(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        painter = new BasePainter(context, this);
    }

    public void setCalendarPainter(BasePainter painter) {
        this.painter = painter;
        invalidate();
    }

    public void setCheckMode(CheckMode checkMode) {
        this.checkMode = checkMode;
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        this.listener = listener;
    }

    /** Shows the month of the given day ("yyyy-MM-dd"); text that is no date is ignored. */
    public void setTitleText(String date) {
        try {
            LocalDate day = LocalDate.parse(date);
            setYearMonth(day.getYear(), day.getMonthOfYear());
        } catch (IllegalArgumentException ignored) {
        }
    }

    public void setYearMonth(int year, int month) {
        firstOfMonth = new LocalDate(year, month, 1);
        invalidate();
        notifyChanged(SelectionSource.API);
    }

    @Override
    public LocalDate getSelectedDate() {
        return selectedDate;
    }

    private void notifyChanged(SelectionSource source) {
        if (listener != null) {
            listener.onCalendarChange(this, firstOfMonth.getYear(), firstOfMonth.getMonthOfYear(),
                    selectedDate, source);
        }
    }

    private LocalDate gridStart() {
        return firstOfMonth.minusDays(firstOfMonth.getDayOfWeek() - 1);
    }

    private List<CalendarDay> monthDays() {
        List<CalendarDay> days = new ArrayList<>(42);
        LocalDate day = gridStart();
        for (int i = 0; i < 42; i++) {
            days.add(new CalendarDay(day.toDate(), day.getMonthOfYear() == firstOfMonth.getMonthOfYear()));
            day = day.plusDays(1);
        }
        return days;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() / 7f;
        float h = getHeight() / 6f;
        List<CalendarDay> days = monthDays();
        LocalDate today = LocalDate.now();
        LocalDate day = gridStart();
        for (int i = 0; i < days.size(); i++, day = day.plusDays(1)) {
            cell.set(i % 7 * w, i / 7 * h, (i % 7 + 1) * w, (i / 7 + 1) * h);
            if (day.equals(selectedDate)) {
                painter.drawSelected(canvas, cell, days.get(i), days);
            } else if (day.equals(today)) {
                painter.drawToday(canvas, cell, days.get(i), days);
            } else {
                painter.drawNormal(canvas, cell, days.get(i), days);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            int col = Math.min(6, (int) (event.getX() / (getWidth() / 7f)));
            int row = Math.min(5, (int) (event.getY() / (getHeight() / 6f)));
            selectedDate = gridStart().plusDays(row * 7 + col);
            invalidate();
            notifyChanged(SelectionSource.CLICK);
            performClick();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
