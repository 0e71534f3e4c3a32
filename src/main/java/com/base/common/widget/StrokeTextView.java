/*
 * Draws the text twice per frame: first as an outline in strokeColor, then as the normal fill on
 * top. Between two super.onDraw calls it switches the view's own TextPaint to stroke style and
 * width and changes the text color. setTextColorSilently sets both the paint color and TextView's
 * stored current color. If the reflective field write fails, only the paint color changes.
 */
package com.base.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text drawn with an outline: the stroke is painted first, the fill on top.
 */
public class StrokeTextView extends AppCompatTextView {

    private int strokeColor = Color.WHITE;
    private float strokeWidth;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default outline is 2dp in pixels; on a screen of density 3.0 strokeWidth is 6px.
        strokeWidth = 2 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A zero or negative width skips the outline pass, and only the final fill pass runs.
        if (strokeWidth > 0) {
            Paint paint = getPaint();
            // The fill color is saved first because the outline pass overwrites the text color,
            // and it must be put back before the fill pass.
            int fill = getCurrentTextColor();
            Paint.Style style = paint.getStyle();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            setTextColorSilently(strokeColor);
            super.onDraw(canvas);
            paint.setStyle(style);
            // The width goes to 0 instead of a saved value, while the style returns to what it was
            // before the outline pass.
            paint.setStrokeWidth(0);
            setTextColorSilently(fill);
        }
        super.onDraw(canvas);
    }

    // Changes the paint color for one pass without a relayout.
    private void setTextColorSilently(int color) {
        getPaint().setColor(color);
        try {
            java.lang.reflect.Field f = android.widget.TextView.class.getDeclaredField("mCurTextColor");
            f.setAccessible(true);
            f.setInt(this, color);
        } catch (Exception ignored) {
            // the paint color alone is used
        }
    }
}
