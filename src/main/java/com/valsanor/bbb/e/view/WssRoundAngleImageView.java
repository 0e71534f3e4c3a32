/*
 * Rounds image corners with view outline clipping instead of a drawn path. The constructor reads
 * roundCornerRadius and turns on clipToOutline, and each size change installs a new outline
 * provider whose rounded rectangle matches the new width and height.
 */
package com.valsanor.bbb.e.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.valsanor.bbb.e.core.R;

/**
 * 圆角图片控件
 */
public class WssRoundAngleImageView extends WssImageViewSafe {
    /**
     * 圆角半径
     */
    public float cornerRadius;

    public Path clipPath;

    public WssRoundAngleImageView(Context context) {
        this(context,null);
    }

    public WssRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public WssRoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.RoundCornerImageView,
                defStyleAttr,
                0);
        // getDimension returns pixels as a float, and the default of 0 gives no rounding.
        cornerRadius = a.getDimension(R.styleable.RoundCornerImageView_roundCornerRadius,0);
        a.recycle();
        // Outline clipping only takes effect once an outline provider is set, which onSizeChanged
        // does.
        setClipToOutline(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
        // 通过 ViewOutline 和 clipToOutline 实现圆角
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, width, height, cornerRadius);
            }
        });
    }

}
