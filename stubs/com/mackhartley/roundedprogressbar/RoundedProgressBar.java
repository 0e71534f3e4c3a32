// Stand-in for RoundedProgressBar (com.mackhartley:roundedprogressbar), which no registry this
// build uses serves: a horizontal bar with rounded ends filled to a percentage in the progress
// color. Only the members the app calls. L(double) is the obfuscated name the app uses for
// setProgressPercentage.
package com.mackhartley.roundedprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RoundedProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progressDrawableColor = 0xFF4CAF50;
    private int backgroundDrawableColor = 0xFFE0E0E0;
    private double progressPercentage;

    public RoundedProgressBar(Context context) {
        this(context, null);
    }

    public RoundedProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getProgressDrawableColor() {
        return progressDrawableColor;
    }

    public void setProgressDrawableColor(int color) {
        progressDrawableColor = color;
        invalidate();
    }

    /** 0 to 100; values outside are clamped. */
    public void setProgressPercentage(double percentage) {
        progressPercentage = Math.max(0, Math.min(100, percentage));
        invalidate();
    }

    public void setProgressPercentage(double percentage, boolean shouldAnimate) {
        setProgressPercentage(percentage);
    }

    public void L(double percentage) {
        setProgressPercentage(percentage);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float r = h / 2;
        rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        paint.setColor(backgroundDrawableColor);
        canvas.drawRoundRect(rect, r, r, paint);
        float fill = (float) (w * progressPercentage / 100.0);
        if (fill > 0) {
            rect.right = rect.left + Math.max(fill, Math.min(w, h));
            paint.setColor(progressDrawableColor);
            canvas.drawRoundRect(rect, r, r, paint);
        }
    }
}
