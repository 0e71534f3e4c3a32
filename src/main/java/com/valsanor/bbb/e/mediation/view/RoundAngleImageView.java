/*
 * Clips an image to a rounded rectangle whose four corners can each have their own radius, built
 * as a path in the clipPath field inherited from ClipImageView. The radii start from the
 * cornerRadius XML attribute, in pixels, and can be replaced later in dp by either setCornerRadius
 * overload. The path is rebuilt whenever the size changes; the single-radius setter also rebuilds
 * it at once from the cached size. A positive ratio makes onMeasure derive an exact height from
 * the width.
 */
package com.valsanor.bbb.e.mediation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.valsanor.bbb.e.core.R;

import ads.core.AdManager;
import ads.core.ContextProvider;
import ads.core.lib.base.display.DensityHelper;
import ads.core.lib.base.service.ServiceLocator;
import ads.core.lib.base.widget.clip.ClipImageView;

public class RoundAngleImageView extends ClipImageView {

    public ContextProvider styleProvider;
    public int topLeftRadius;
    public int topRightRadius;
    public int bottomRightRadius;
    public int bottomLeftRadius;
    /**
     * -1 means no size has been seen yet, so setCornerRadius skips rebuilding the path until
     * onSizeChanged has stored a positive size.
     */
    public int lastWidth = -1;
    public int lastHeight = -1;
    /**
     * Any value of zero or below turns off ratio-based height.
     */
    public float ratio = -1;
    public DensityHelper densityHelper = ServiceLocator.get(DensityHelper.class);

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        styleProvider = AdManager.getInstance();
        TypedArray typedArray = context
                .obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        int defaultRadius = typedArray.getDimensionPixelSize(R.styleable.RoundImageView_cornerRadius, 0);
        // One attribute value goes to all four corners, and the default of 0 gives square corners.
        bottomRightRadius = bottomLeftRadius = topRightRadius = topLeftRadius = defaultRadius;
        typedArray.recycle();
    }



    @Override
    public void buildClipPath(int width, int height) {
        if (clipPath == null){
            clipPath = new Path();
        }
        clipPath.reset();
        // Each corner takes an x,y radius pair, clockwise from top-left, in the order
        // Path.addRoundRect expects.
        float[] radius = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
        RectF width_height = new RectF(0, 0, width, height);
        clipPath.addRoundRect(width_height, radius, Path.Direction.CW);
        // With inverse winding the path covers the area outside the rounded rectangle, that is,
        // the corner regions.
        clipPath.setFillType(Path.FillType.INVERSE_WINDING);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int finalHeightSpec = heightMeasureSpec;
        if (ratio > 0){
            int originSize = MeasureSpec.getSize(widthMeasureSpec);
            // The ratio is width over height, so a width of 300 with ratio 1.5 gives an exact
            // height of 200, truncated toward zero.
            int newHeight = (int) (originSize / ratio);
            finalHeightSpec = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, finalHeightSpec);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
        // The new size is cached here so that later calls to setCornerRadius(float) can rebuild
        // the path without waiting for a resize.
        if (width != oldw || height != oldh ){
            lastWidth = width;
            lastHeight = height;
            buildClipPath(width, height);
        }

    }

    public void setCornerRadius(float radius){
        // The argument is in dp, unlike the XML attribute, which is read already in pixels.
        bottomRightRadius = bottomLeftRadius = topRightRadius = topLeftRadius = densityHelper.dpToPx(getContext(), radius);
        if (lastWidth > 0 && lastHeight > 0){
            buildClipPath(lastWidth, lastHeight);
            invalidate();
        }
    }

    /**
     * 设置宽高比，高度根据该比率计算
     * @param ratio 宽高比
     */
    public void setRatio(float ratio) {
        // This only stores the value; it takes effect at the next measure pass, since no layout
        // request is made here.
        this.ratio = ratio;
    }

    public void setCornerRadius(float[] radius) {
        // The array needs at least four dp values, in the order top-left, top-right, bottom-right,
        // bottom-left; unlike the single-value setter, this one neither rebuilds the path nor
        // invalidates, so the new radii show after the next size change.
        if (null != radius){
            topLeftRadius = densityHelper.dpToPx(getContext(), radius[0]);
            topRightRadius = densityHelper.dpToPx(getContext(), radius[1]);
            bottomRightRadius = densityHelper.dpToPx(getContext(), radius[2]);
            bottomLeftRadius = densityHelper.dpToPx(getContext(), radius[3]);
        }
    }
}
