// Stand-in for the RoundedProgressBar library (com.mackhartley.roundedprogressbar), which no served
// registry has: a horizontal bar with round ends, filled to the given percentage in the given colour.
// Only the members the app calls: the layout constructor, setProgressPercentage, setProgressDrawableColor.
package com.mackhartley.roundedprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RoundedProgressBar extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private double percentage;

    public RoundedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        track.setColor(Color.LTGRAY);
        fill.setColor(Color.GREEN);
    }

    /** 0 to 100; values outside are clamped. */
    public void setProgressPercentage(double percentage) {
        this.percentage = Math.max(0, Math.min(100, percentage));
        invalidate();
    }

    public void setProgressDrawableColor(int color) {
        fill.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, r, r, track);
        rect.right = (float) (getWidth() * percentage / 100);
        canvas.drawRoundRect(rect, r, r, fill);
    }
}
