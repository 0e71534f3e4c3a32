/*
 * Gives the calendar pager one MonthGridView per position, for the month that monthAt maps the
 * position to.
 */
package shared.calendar.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import shared.calendar.grid.MonthGridView;
import vendor.calendar.view.CalendarViewBase;

/**
 * Builds each month page as a MonthGridView.
 */
public class CalendarPagerAdapter extends BasePagerAdapter {

    public CalendarPagerAdapter(Context context, CalendarViewBase calendarView) {
        super(context, calendarView);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Position 1200 is the month shown at start, and 1201 is the month after it.
        MonthGridView view = new MonthGridView(context, calendarView, calendarView.monthAt(position));
        container.addView(view);
        // The view is also the page key, which the base class's isViewFromObject and destroyItem
        // rely on.
        return view;
    }
}
