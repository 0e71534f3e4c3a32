/*
 * A RelativeLayout that clips itself and its children to a rectangle with a separate radius for
 * each corner. The constructor reads the radius attributes from XML in pixels, divides them down
 * to dp and hands them to setCornerRadii. setCornerRadii turns them back into pixels through
 * DensityHelper and stores them in the eight-slot radii array. Every draw then builds a clip path
 * from that array and the current size.
 */
package com.valsanor.bbb.e.display;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.valsanor.bbb.e.core.R;

import lib.ad.sdk.core.service.ServiceLocator;
import lib.ad.sdk.core.util.DensityHelper;

public class RoundCornerRelativeLayout extends RelativeLayout {

    /**
     * Eight values for Path.addRoundRect: an x and a y radius per corner, clockwise from top-left;
     * setCornerRadii writes both values of each pair, so corners stay circular.
     */
    public float[] cornerRadii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};

    public RoundCornerRelativeLayout(Context context) {
        this(context, null);
    }

    public DensityHelper densityHelper;

    public RoundCornerRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be fetched before the setCornerRadii calls below, which dereference it.
        densityHelper = ServiceLocator.get(DensityHelper.class);
        TypedArray ta = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.RoundCornerRelativeLayout,
                defStyleAttr, 0);
        float corners = ta.getDimension(R.styleable.RoundCornerRelativeLayout_corners, 0);

        float topLeftRadius = ta.getDimension(R.styleable.RoundCornerRelativeLayout_topLeftRadius, 0);
        float topRightRadius = ta.getDimension(R.styleable.RoundCornerRelativeLayout_topRightRadius, 0);
        float bottomLeftRadius = ta.getDimension(R.styleable.RoundCornerRelativeLayout_bottomLeftRadius, 0);
        float bottomRightRadius = ta.getDimension(R.styleable.RoundCornerRelativeLayout_bottomRightRadius, 0);
        ta.recycle();
        // corners 属性优先级更高
        float density = getResources().getDisplayMetrics().density;
        // A non-zero corners value overrides all four single-corner attributes. Dimensions come
        // back in pixels, so dividing by density gives dp; for example 24px at density 3 becomes
        // 8dp, which setCornerRadii converts back to pixels.
        if (corners != 0) {
            setCornerRadii(corners / density, corners / density, corners / density, corners / density);
        } else {
            setCornerRadii(topLeftRadius / density, topRightRadius / density,
                    bottomLeftRadius / density, bottomRightRadius / density);
        }
        // 因为是 ViewGroup 所以设置了就需要调用以下代码
        setWillNotDraw(false);
    }

    /**
     * 单位为 dp，在方法中会转化为实际对应的 px
     */
    public void setCornerRadii(float radiusTopLeft, float radiusTopRight, float radiusBottomLeft, float radiusBottomRight) {
        // Each radius is truncated to a whole pixel count after conversion.
        radiusTopLeft = (int) densityHelper.dpToPx(getContext(), radiusTopLeft);
        radiusTopRight = (int) densityHelper.dpToPx(getContext(), radiusTopRight);
        radiusBottomLeft = (int) densityHelper.dpToPx(getContext(), radiusBottomLeft);
        radiusBottomRight = (int) densityHelper.dpToPx(getContext(), radiusBottomRight);
        // Bottom-right fills slots 4 and 5 before bottom-left in 6 and 7 because addRoundRect
        // takes the corners in clockwise order.
        float[] radii = this.cornerRadii;
        radii[1] = radii[0] = radiusTopLeft;
        radii[3] = radii[2] = radiusTopRight;
        radii[5] = radii[4] = radiusBottomRight;
        radii[7] = radii[6] = radiusBottomLeft;
        // Redraws so the next draw clips with the new radii.
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // The path is rebuilt from the current size on every draw and the clip is undone by
        // restore, so anything outside the rounded rect, background included, is not painted; with
        // all radii zero the clip is a plain rectangle.
        canvas.save();
        Path path = new Path();
        RectF rect = new RectF(0.0F, 0.0F, (float) getWidth(), (float) getHeight());
        path.addRoundRect(rect, cornerRadii, Path.Direction.CW);
        canvas.clipPath(path);
        super.draw(canvas);
        canvas.restore();
    }
}
