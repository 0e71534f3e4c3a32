/*
 * Calendar view that paints a full-width background band behind a week row, on top of the base
 * view's normal drawing. The painter's selected, scheme-indicator and today hooks each draw the
 * band first and then defer to the base painter, so the base content lands on top of it. The band
 * is drawn only when the cell being painted is the Monday of the week holding the first entry of
 * monthDays, so a row gets it once, from that Monday cell, and only when one of those three hooks
 * runs for that day.
 */
package com.base.common.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.base.common.R;

import vendor.calendar.view.CalendarDelegate;
import vendor.calendar.view.CalendarViewBase;
import vendor.calendar.mode.CheckMode;
import vendor.calendar.painter.BasePainter;
import app.common.util.ListUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import external.time.date.CalendarDay;

/**
 * 高亮整周的日历
 */
public class SelectOneWeekCalendarView extends CalendarViewBase {

    public SelectOneWeekCalendarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setCalendarPainter(new SelectOneWeekCalendarView.SelectedWeekPainter(context, this));
        setCheckMode(CheckMode.SINGLE_DEFAULT_UNCHECKED);
    }

    public class SelectedWeekPainter extends BasePainter {
        public Drawable selectedBackground;

        public SelectedWeekPainter(Context context, CalendarDelegate calendarDelegate) {
            super(context, calendarDelegate);
            // Loaded once per painter and reused; its bounds are reset on every draw.
            selectedBackground = context.getDrawable(R.mipmap.bg_calendar_select_bottom);
        }

        @Override
        public void drawSelected(Canvas canvas, RectF rectF, CalendarDay calendarDay, List<CalendarDay> monthDays) {
            drawSelectedHighlight(canvas, rectF, calendarDay, monthDays);
            super.drawSelected(canvas, rectF, calendarDay, monthDays);
        }

        @Override
        public void drawSchemeIndicator(Canvas canvas, RectF rectF, CalendarDay calendarDay, List<CalendarDay> monthDays) {
            drawSelectedHighlight(canvas, rectF, calendarDay, monthDays);
            super.drawSchemeIndicator(canvas, rectF, calendarDay, monthDays);
        }

        @Override
        public void drawToday(Canvas canvas, RectF rectF, CalendarDay calendarDay, List<CalendarDay> monthDays) {
            drawSelectedHighlight(canvas, rectF, calendarDay, monthDays);
            super.drawToday(canvas, rectF, calendarDay, monthDays);
        }

        private void drawSelectedHighlight(Canvas canvas, RectF rectF, CalendarDay calendarDay, List<CalendarDay> monthDays) {
            if (ListUtils.isNotEmpty(monthDays)) {
                Date mondayDate = getWeekStart(monthDays.get(0).getDate());
                // Equality is on the full Date, time of day included, and getWeekStart carries the
                // time of day over from the base date.
                if (mondayDate.equals(calendarDay.getDate())) {
                    float halfHeight = (rectF.bottom - rectF.top) / 2f;
                    // Centers the drawable vertically in the cell; for a cell from 100 to 160 and
                    // a 40-pixel drawable, top is 100 + 30 - 20 = 110 and bottom 150. The
                    // intrinsic height is halved with integer division.
                    int drawSelectedTop = (int) (rectF.top + halfHeight - selectedBackground.getIntrinsicHeight() / 2);
                    int drawSelectedBottom = drawSelectedTop + selectedBackground.getIntrinsicHeight();
                    // Horizontally the band runs from 0 to the whole view width rather than the
                    // cell's bounds, which is what spreads it across the row.
                    Rect rect = new Rect(0, drawSelectedTop, SelectOneWeekCalendarView.this.getWidth(), drawSelectedBottom);
                    selectedBackground.setBounds(rect);
                    selectedBackground.draw(canvas);
                }
            }
        }

        public Date getWeekStart(Date baseDate) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(baseDate);
            // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so this gives 0 to 6 and Sunday is
            // then moved to 7, making Monday day 1 of the week.
            int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
            if (dayOfWeek == 0) {
                dayOfWeek = 7;
            }
            // Steps back to Monday: a Wednesday (3) moves back 2 days, and a Sunday (7) moves back
            // 6 days to the Monday before it.
            cal.add(Calendar.DATE, -dayOfWeek + 1);
            return cal.getTime();
        }
    }
}
