/*
 * Base for the calendar's month pager adapters. It keeps the context and calendar view for
 * subclasses, fixes the page count, and removes each page view when the pager drops it.
 */
package shared.calendar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import vendor.calendar.view.CalendarViewBase;

/**
 * The pages of a calendar view: one a month, 2401 of them, the current month in the middle.
 */
public abstract class BasePagerAdapter extends PagerAdapter {
    protected final Context context;
    protected final CalendarViewBase calendarView;

    public BasePagerAdapter(Context context, CalendarViewBase calendarView) {
        this.context = context;
        this.calendarView = calendarView;
    }

    @Override
    public int getCount() {
        // 2401 pages are 1200 months on either side of one centre page. CalendarViewBase starts on
        // position 1200 and maps each position to a month from there.
        return 2401;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page is its own key, so subclasses must return the added view from instantiateItem;
        // destroyItem casts the key back to a View.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
