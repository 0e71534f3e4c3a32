package com.renrolin.uix.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view drawn from a count of items and the position of the current one (a page indicator).
 */
public class BaseView extends View {
    private int count;
    private int position;

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
        invalidate();
    }

    /** One item needs no indicator. */
    public boolean shouldShow() {
        return count > 1;
    }
}
