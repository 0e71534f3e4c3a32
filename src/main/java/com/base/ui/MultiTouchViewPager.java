/*
 * A ViewPager that remembers whether a child has blocked interception, so that multi-finger
 * gestures still reach its own interception. With more than one pointer down while blocked,
 * dispatchTouchEvent lifts the block for that one dispatch and restores it afterwards; other
 * events pass through unchanged.
 */
package com.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * 解决多指触控的ViewPager
 */

public class MultiTouchViewPager extends ViewPager {

    public boolean disallowIntercept = false;

    public MultiTouchViewPager(Context context) {
        super(context);
    }

    public MultiTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Recorded before forwarding so dispatchTouchEvent can see the current block; its own
        // calls also update it, leaving it true after a multi-pointer dispatch.
        this.disallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        //多指触控时临时允许拦截，分发后恢复
        if (ev.getPointerCount() > 1 && disallowIntercept) {
            requestDisallowInterceptTouchEvent(false);
            boolean handled = super.dispatchTouchEvent(ev);
            requestDisallowInterceptTouchEvent(true);
            return handled;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }
}
