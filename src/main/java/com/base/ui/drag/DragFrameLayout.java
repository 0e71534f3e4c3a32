/*
 * Lets the user drag the first child down to close the hosting activity. A ViewDragHelper captures
 * the child; vertical movement is held at zero or above until it passes dragThreshold, after which
 * both axes move freely and the listener's onStart fires. While it moves, the black window
 * background becomes more transparent with the vertical offset, and the child can shrink to no
 * less than half size. On release, a child more than 10% of the height down closes the activity
 * through onBackPressed; otherwise it settles back to where layout placed it. The dragging flag
 * suppresses layout so the moved child is not snapped back mid-drag.
 */
package com.base.ui.drag;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import app.common.util.DensityUtils;

public class DragFrameLayout extends FrameLayout {

    /**
     * 拖拽阈值
     */
    public static int dragThreshold = 70;

    /**
     * Drag threshold: replaced in initDragHelper by 35dp in pixels; being static, the value is
     * shared by every instance.
     */
    public ViewDragHelper dragHelper;

    /**
     * Child position saved on each layout pass; a released child that does not close animates back
     * here.
     */
    public int capturedLeft;
    public int capturedTop;
    /**
     * 是否拖拽中
     */
    public boolean dragging;

    /**
     * Applied to the activity's decor view at setup; dragging then overwrites it with translucent
     * black.
     */
    public int backgroundColor = Color.BLACK;

    public boolean dragScale = true;

    public DragListener dragListener;

    public DragFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDragHelper();
    }

    public void cancelDrag() {
        // Cleared first because requestLayout is ignored while dragging; clearing it lets the
        // layout pass put the child back at its laid-out position.
        dragging = false;
        requestLayout();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Skipping layout mid-drag keeps the offsets the drag helper applied; the saved position
        // is still re-read, which requires a child at index 0.
        if (!dragging) {
            super.onLayout(changed, left, top, right, bottom);
        }

        final View child = getChildAt(0);

        capturedLeft = child.getLeft();
        capturedTop = child.getTop();
    }

    @Override
    public void requestLayout() {
        if (!dragging) {
            super.requestLayout();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims the whole gesture, so the helper receives the move and up events
        // after the down.
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        // Drives the settle animation started on release one frame at a time; invalidate schedules
        // the next call until settling ends.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    public void setOnDragListener(DragListener listener) {
        this.dragListener = listener;
    }

    public void setDragScale(boolean enabled) {
        this.dragScale = enabled;
    }

    private void initDragHelper() {
        // Overwrites the static default each time a layout is created.
        dragThreshold = DensityUtils.dpToPx(getContext(), 35);
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).getWindow().getDecorView().setBackgroundColor(backgroundColor);
        }
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {

            // Recomputed on every position change and read on release.
            public boolean shouldClose;

            // Stays true from the moment the threshold is passed until a release that does not
            // close.
            public boolean thresholdReached;

            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Any child and any pointer may be captured.
                return true;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // The first clamp call marks the drag as started, which from then on blocks layout
                // passes.
                if (!dragging) {
                    dragging = true;
                }

                // Past the threshold the child follows the finger freely, including above 0.
                if (thresholdReached) {
                    return top;
                }

                // Before that, upward motion is pinned at 0; with a threshold of 105 pixels, a top
                // of 120 sets the flag, calls onStart once and is returned unchanged.
                if (top < 0) {
                    top = 0;
                } else if (top > dragThreshold) {
                    thresholdReached = true;
                    if (dragListener != null) {
                        dragListener.onStart();
                    }
                }

                return top;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Horizontal movement stays locked at 0 until the vertical threshold is passed.
                return thresholdReached ? left : 0;
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                // A nonzero range is what lets the helper start a vertical drag; half the height
                // is used.
                return getHeight() >> 1;
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                super.onViewPositionChanged(changedView, left, top, dx, dy);
                // On a 2000-pixel-tall layout, any top above 200 marks the drag for closing.
                shouldClose = top > getHeight() * 0.1;
                // Falls from 1 at top 0 to 0.5 at half height; a top of 500 out of 2000 gives
                // 0.75, which becomes alpha 191 and a scale of 0.75.
                float offset = 1f - top * 1f / getHeight();
                if (getContext() instanceof Activity) {
                    int alpha = (int) (offset * 255);
                    // A child above its start gives an offset over 1, so alpha is capped at 255.
                    alpha = Math.min(alpha, 255);
                    ((Activity) getContext()).getWindow().getDecorView().setBackgroundColor(Color.argb(alpha, 0, 0, 0));//设置根布局颜色
                }
                if (dragScale) {
                    // Clamped to 0.5 to 1 so the child neither grows when pushed up nor shrinks
                    // below half.
                    offset = Math.max(0.5f, Math.min(offset, 1.0f));
                    changedView.setScaleX(offset);
                    changedView.setScaleY(offset);
                }
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                super.onViewReleased(releasedChild, xvel, yvel);
                // Cleared before settling so layout requests are honoured again.
                dragging = false;
                if (shouldClose) {
                    if (dragListener != null) {
                        dragListener.onClose();
                    }
                    if (getContext() instanceof Activity) {
                        ((Activity) getContext()).onBackPressed();
                    }
                } else {
                    if (dragListener != null) {
                        dragListener.onReset();
                    }
                    // Reset so the next drag must cross the threshold again before it can move
                    // sideways.
                    thresholdReached = false;
                    // Animates back to the position saved in onLayout; the invalidate below starts
                    // the computeScroll loop that drives it.
                    dragHelper.settleCapturedViewAt(capturedLeft, capturedTop);
                    if (dragScale) {
                        releasedChild.setScaleX(1f);
                        releasedChild.setScaleY(1f);
                    }
                    invalidate();
                }

            }

        });
    }


    /**
     * No-op listener, so callers override only the events they need.
     */
    public static class DragListenerAdapter implements DragListener {

        @Override
        public void onStart() {
        }

        @Override
        public void onClose() {
        }

        @Override
        public void onReset() {
        }
    }

    public interface DragListener {

        /**
         * Fires once, when the drag first passes the threshold.
         */
        void onStart();

        /**
         * Fires before the activity's back press on a closing release.
         */
        void onClose();

        /**
         * Fires before the child settles back after a release that does not close.
         */
        void onReset();
    }
}
