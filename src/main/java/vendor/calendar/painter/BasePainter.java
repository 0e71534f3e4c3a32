/*
 * Draws one day cell of a month grid onto a canvas. The day number is centred in dark or light
 * grey for days in or outside the month, in a fixed colour for today, and in white over a filled
 * circle for the selected day. MonthGridView picks the draw method for each cell, and each of them
 * ends in drawDay.
 */
package vendor.calendar.painter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.Calendar;
import java.util.List;

import external.time.date.CalendarDay;
import vendor.calendar.view.CalendarDelegate;

/**
 * Draws the day cells of a month grid: the day number, a filled circle under the selected day, today
 * in its own colour, days of the neighbouring months greyed.
 */
public class BasePainter {
    protected final Context context;
    protected final CalendarDelegate calendarDelegate;
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BasePainter(Context context, CalendarDelegate calendarDelegate) {
        this.context = context;
        this.calendarDelegate = calendarDelegate;
        textPaint.setTextAlign(Paint.Align.CENTER);
        // This is 14 sp: scaledDensity follows the user's font size, so at 3.0 the text is 42 px.
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        circlePaint.setColor(Color.rgb(0xFF, 0x9F, 0x2E));
    }

    public void drawNormal(Canvas canvas, RectF rectF, CalendarDay calendarDay, List<CalendarDay> monthDays) {
        drawDay(canvas, rectF, calendarDay, calendarDay.isCurrentMonth() ? Color.DKGRAY : Color.LTGRAY);
    }

    public void drawToday(Canvas canvas, RectF rectF, CalendarDay calendarDay, List<CalendarDay> monthDays) {
        drawDay(canvas, rectF, calendarDay, Color.rgb(0xFF, 0x6D, 0x71));
    }

    public void drawSelected(Canvas canvas, RectF rectF, CalendarDay calendarDay, List<CalendarDay> monthDays) {
        // The radius is 40% of the cell's shorter side; a 100 x 80 cell gives 32.
        float r = Math.min(rectF.width(), rectF.height()) / 2f * 0.8f;
        canvas.drawCircle(rectF.centerX(), rectF.centerY(), r, circlePaint);
        // The circle is drawn first so the number sits on top of it.
        drawDay(canvas, rectF, calendarDay, Color.WHITE);
    }

    /** Days that carry a mark; the base view marks none. */
    public void drawSchemeIndicator(Canvas canvas, RectF rectF, CalendarDay calendarDay, List<CalendarDay> monthDays) {
        drawNormal(canvas, rectF, calendarDay, monthDays);
    }

    private void drawDay(Canvas canvas, RectF rectF, CalendarDay calendarDay, int color) {
        // Calendar reads the day in the default time zone, the zone LocalDate.toDate used to build
        // the date.
        Calendar c = Calendar.getInstance();
        c.setTime(calendarDay.getDate());
        // All draw methods share one text paint, so the colour is set on every call.
        textPaint.setColor(color);
        // This puts the text's vertical middle on the cell centre. Ascent is negative, so ascent
        // -13 and descent 3 put the baseline 5 px below the centre.
        float y = rectF.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(String.valueOf(c.get(Calendar.DAY_OF_MONTH)), rectF.centerX(), y, textPaint);
    }
}
