/*
 * Shows one month page as a seven-column GridView of 42 days, starting on the Monday on or before
 * the first. When the calendar has a CalendarAdapter, DayAdapter supplies and binds that adapter's
 * item views, and GridView's item click handles taps. Without one, DayAdapter reports no items,
 * onDraw paints the cells through the calendar's painter, and onTouchEvent maps a tap to a cell.
 * Either way a tap goes to the calendar's onDateClick, which redraws every page built so far.
 */
package shared.calendar.grid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

import external.time.date.CalendarDay;
import shared.calendar.adapter.CalendarAdapter;
import vendor.calendar.view.CalendarViewBase;

/**
 * One month page of a calendar view: 42 days in seven columns. With a CalendarAdapter on the
 * calendar each day is the adapter's item view, bound as today, a day of this month or a day of a
 * neighbouring month; without one the calendar's painter draws the days.
 */
public class MonthGridView extends GridView {
    private final CalendarViewBase calendar;
    private final LocalDate firstOfMonth;
    private final List<LocalDate> dates;
    private final RectF cell = new RectF();

    public MonthGridView(Context context, CalendarViewBase calendar, LocalDate firstOfMonth) {
        super(context);
        this.calendar = calendar;
        this.firstOfMonth = firstOfMonth;
        this.dates = CalendarViewBase.monthGrid(firstOfMonth);
        setNumColumns(7);
        // GridView skips onDraw by default, so without this the painter-drawn days would never
        // appear.
        setWillNotDraw(false);
        setAdapter(new DayAdapter());
        // This fires only when the grid has items, that is when a CalendarAdapter is set.
        setOnItemClickListener((parent, view, position, id) -> calendar.onDateClick(dates.get(position)));
    }

    /**
     * CalendarViewBase.refreshCalendar calls this after a selection, painter, adapter or month
     * change.
     */
    public void refresh() {
        ((BaseAdapter) getAdapter()).notifyDataSetChanged();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With a CalendarAdapter the item views draw the days, so the painter draws nothing.
        if (calendar.getCalendarAdapter() != null) {
            return;
        }
        // Each cell is a seventh of the width and a sixth of the height; a 700 x 600 view gives
        // 100 x 100 cells.
        float w = getWidth() / 7f;
        float h = getHeight() / 6f;
        List<CalendarDay> days = new ArrayList<>(42);
        // Comparing only month numbers is enough, because 42 days cannot reach the same month
        // number in another year.
        for (LocalDate day : dates) {
            days.add(new CalendarDay(day.toDate(), day.getMonthOfYear() == firstOfMonth.getMonthOfYear()));
        }
        LocalDate today = LocalDate.now();
        for (int i = 0; i < dates.size(); i++) {
            LocalDate day = dates.get(i);
            // Index 9 is column 2, row 1, so with 100 px cells the rectangle is (200, 100, 300,
            // 200).
            cell.set(i % 7 * w, i / 7 * h, (i % 7 + 1) * w, (i / 7 + 1) * h);
            // Selection is checked first, so a selected today is drawn as selected.
            if (day.equals(calendar.getSelectedDate())) {
                calendar.getCalendarPainter().drawSelected(canvas, cell, days.get(i), days);
            } else if (day.equals(today)) {
                calendar.getCalendarPainter().drawToday(canvas, cell, days.get(i), days);
            } else {
                calendar.getCalendarPainter().drawNormal(canvas, cell, days.get(i), days);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (calendar.getCalendarAdapter() != null) {
            return super.onTouchEvent(event);
        }
        // Claiming ACTION_DOWN is what makes the matching ACTION_UP arrive here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        // The size checks keep the division from running on an unlaid view. The min calls clamp a
        // touch on the far edge: x equal to the width gives 7, which becomes column 6. For
        // example, x 650 and y 150 on a 700 x 600 view give column 6, row 1, index 13.
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            int col = Math.min(6, (int) (event.getX() / (getWidth() / 7f)));
            int row = Math.min(5, (int) (event.getY() / (getHeight() / 6f)));
            calendar.onDateClick(dates.get(row * 7 + col));
            // This lets click listeners and accessibility services see the tap.
            performClick();
            return true;
        }
        return false;
    }

    private class DayAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // With zero items the GridView creates no children, leaving an empty grid for the
            // painter.
            return calendar.getCalendarAdapter() == null ? 0 : dates.size();
        }

        @Override
        public Object getItem(int position) {
            return dates.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CalendarAdapter adapter = calendar.getCalendarAdapter();
            // A recycled view is rebound; the adapter's getCalendarItemView is called only for new
            // cells.
            View view = convertView != null ? convertView : adapter.getCalendarItemView(getContext());
            LocalDate day = dates.get(position);
            List<LocalDate> checked = calendar.getCheckedDates();
            // Today is checked before the month, so today is bound as today even when it falls in
            // a neighbouring month's cell.
            if (day.equals(LocalDate.now())) {
                adapter.onBindTodayView(view, day, checked);
            } else if (day.getMonthOfYear() == firstOfMonth.getMonthOfYear()) {
                adapter.onBindCurrentMonthOrWeekView(view, day, checked);
            } else {
                adapter.onBindLastOrNextMonthView(view, day, checked);
            }
            return view;
        }
    }
}
