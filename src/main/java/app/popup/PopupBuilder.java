/*
 * Holds popup settings set through chained setters and builds the popup view. createContentView
 * pads a FrameLayout on the arrow side and paints it with BubbleDrawable. That drawable reads the
 * builder's fields at every draw, so later setter calls change how an already built bubble looks.
 * The position picks the side that carries the arrow, and arrowSize decides how far both the
 * padding and the drawn arrow reach.
 */
package app.popup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Describes a bubble popup: its content, bubble color and corner radius, and an arrow on one
 * side. A zero arrow width or height draws no arrow. PopupShower turns it into a PopupWindow.
 */
public class PopupBuilder {

    public final Context context;
    private View content;
    private int contentWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int contentHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private PopupPosition position = PopupPosition.TOP;
    private float offsetX;
    private float offsetY;
    private float arrowOffset;
    private float arrowWidth;
    /**
     * -1 means no height was set, so arrowSize falls back to arrowOffset or half the width; an
     * explicit 0 hides the arrow.
     */
    private float arrowHeight = -1;
    /**
     * The color is ARGB, so the default is black with 0xcc alpha, partly transparent.
     */
    private int bubbleColor = 0xcc000000;
    private float radius;
    private float elevation;

    public PopupBuilder(Context context) {
        this.context = context;
        // The default corner radius is 8dp, turned into pixels with the screen density; setRadius
        // takes pixels.
        this.radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    public PopupBuilder addView(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // The view's own layout params give the size when it has any; otherwise it wraps its
        // content.
        return addView(view, lp != null ? lp.width : ViewGroup.LayoutParams.WRAP_CONTENT,
                lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public PopupBuilder addView(View view, int width, int height) {
        content = view;
        contentWidth = width;
        contentHeight = height;
        return this;
    }

    public PopupBuilder setPosition(PopupPosition position) {
        this.position = position;
        return this;
    }

    /**
     * setAlignment and setArrowDirection set the same field as setPosition, so there is only one
     * side setting.
     */
    public PopupBuilder setAlignment(PopupPosition position) {
        return setPosition(position);
    }

    public PopupBuilder setArrowDirection(PopupPosition position) {
        return setPosition(position);
    }

    /** Where the arrow tip sits along its side, from the left (or top); 0 centres it. */
    public float getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    /** How far the arrow sticks out when no arrow height is set. */
    public PopupBuilder setArrowOffset(float arrowOffset) {
        this.arrowOffset = arrowOffset;
        return this;
    }

    public PopupBuilder setArrowWidth(float arrowWidth) {
        this.arrowWidth = arrowWidth;
        return this;
    }

    public PopupBuilder setArrowHeight(float arrowHeight) {
        this.arrowHeight = arrowHeight;
        return this;
    }

    public PopupBuilder setBackgroundColor(int color) {
        this.bubbleColor = color;
        return this;
    }

    public PopupBuilder setBubbleColor(int color) {
        return setBackgroundColor(color);
    }

    public PopupBuilder setRadius(float radius) {
        this.radius = radius;
        return this;
    }

    public PopupBuilder setElevation(float elevation) {
        this.elevation = elevation;
        return this;
    }

    public float getElevation() {
        return elevation;
    }

    float arrowSize() {
        // Examples with arrowWidth 20: height 12 gives 12; no height and offset 6 gives 6; neither
        // gives 10. A width of 0 gives 0 whatever else is set.
        if (arrowWidth <= 0) {
            return 0;
        }
        return arrowHeight >= 0 ? arrowHeight : (arrowOffset > 0 ? arrowOffset : arrowWidth / 2);
    }

    /** The bubble: the content inside a frame padded on the arrow side and painted as a bubble. */
    View createContentView() {
        FrameLayout frame = new FrameLayout(context);
        // Padding is rounded up so the content stays clear of the arrow: a 7.5 pixel arrow pads 8.
        int a = (int) Math.ceil(arrowSize());
        switch (position) {
            case TOP: frame.setPadding(0, a, 0, 0); break;
            case BOTTOM: frame.setPadding(0, 0, 0, a); break;
            case LEFT: frame.setPadding(a, 0, 0, 0); break;
            // Any position other than TOP, BOTTOM and LEFT puts the arrow on the right.
            default: frame.setPadding(0, 0, a, 0); break;
        }
        frame.setBackground(new BubbleDrawable());
        if (content != null) {
            // A view can have only one parent, so the content is detached before it is added; this
            // lets the same content be shown again.
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            frame.addView(content, new FrameLayout.LayoutParams(contentWidth, contentHeight));
        }
        return frame;
    }

    private class BubbleDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void draw(Canvas canvas) {
            paint.setColor(bubbleColor);
            float a = arrowSize();
            // The body shrinks by the arrow size on the arrow side. The rounded rectangle fills
            // the body and the arrow fills the strip left over.
            RectF body = new RectF(getBounds());
            switch (position) {
                case TOP: body.top += a; break;
                case BOTTOM: body.bottom -= a; break;
                case LEFT: body.left += a; break;
                default: body.right -= a; break;
            }
            canvas.drawRoundRect(body, radius, radius, paint);
            if (a <= 0) {
                return;
            }
            Path arrow = new Path();
            float half = arrowWidth / 2;
            boolean horizontal = position == PopupPosition.TOP || position == PopupPosition.BOTTOM;
            // offsetX counts in drawable coordinates on every side. For example, on TOP with a 200
            // pixel wide body, width 20, size 10 and no offset, the triangle runs (90, top), (100,
            // top - 10), (110, top).
            float along = offsetX > 0 ? offsetX : (horizontal ? body.centerX() : body.centerY());
            switch (position) {
                case TOP:
                    arrow.moveTo(along - half, body.top);
                    arrow.lineTo(along, body.top - a);
                    arrow.lineTo(along + half, body.top);
                    break;
                case BOTTOM:
                    arrow.moveTo(along - half, body.bottom);
                    arrow.lineTo(along, body.bottom + a);
                    arrow.lineTo(along + half, body.bottom);
                    break;
                case LEFT:
                    arrow.moveTo(body.left, along - half);
                    arrow.lineTo(body.left - a, along);
                    arrow.lineTo(body.left, along + half);
                    break;
                default:
                    arrow.moveTo(body.right, along - half);
                    arrow.lineTo(body.right + a, along);
                    arrow.lineTo(body.right, along + half);
                    break;
            }
            arrow.close();
            canvas.drawPath(arrow, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // The drawable is translucent because the corners and the space beside the arrow stay
            // unpainted.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
