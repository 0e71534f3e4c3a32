/*
 * A view that draws one round-capped gray arc inside its padding. setProgress sets the arc's
 * length and a rotation sets its start angle. start() creates an infinite linear animator that
 * turns the rotation from 0 to 360 once a second and redraws on each frame. stop() cancels the
 * animator and resets the rotation, and it also runs on detach so no animator outlives the view.
 */
package com.renrolin.uix.data.progress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A ring showing progress (0-100) as an arc; start() spins it until stop().
 */
public class CircleProgress extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private float rotation;
    /**
     * Non-null only while spinning: start() returns early when it is set so repeated calls don't
     * stack animators, and stop() nulls it so start() can run again.
     */
    private ValueAnimator spinner;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // A 3dp stroke, converted to pixels with the display density.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.GRAY);
    }

    public void setProgress(int progress) {
        // Clamped to 0..100, so 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void start() {
        if (spinner != null) {
            return;
        }
        spinner = ValueAnimator.ofFloat(0f, 360f);
        spinner.setDuration(1000);
        spinner.setRepeatCount(ValueAnimator.INFINITE);
        spinner.setInterpolator(new LinearInterpolator());
        spinner.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        spinner.start();
    }

    public void stop() {
        if (spinner != null) {
            spinner.cancel();
            spinner = null;
        }
        // Reset so the arc starts again from the top after stopping.
        rotation = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the infinite animator, which would otherwise keep running and invalidating a
        // detached view.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the oval's edge, so insetting by half its width keeps the whole
        // stroke inside the padded area.
        float inset = paint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        // A full ring while spinning would not show motion, so at most 300 degrees are drawn.
        float sweep = Math.min(300f, 360f * progress / 100f);
        // The -90 moves angle 0 from three o'clock to twelve o'clock; progress 50 gives a sweep of
        // 180, and progress 100 gives 360, capped to 300.
        canvas.drawArc(oval, rotation - 90f, sweep, false, paint);
    }
}
