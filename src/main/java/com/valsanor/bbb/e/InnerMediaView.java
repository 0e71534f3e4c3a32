/*
 * A FrameLayout that, once given a positive width-to-height ratio, derives its height from the
 * measured width; with no positive ratio it measures like a plain FrameLayout.
 */
package com.valsanor.bbb.e;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class InnerMediaView extends FrameLayout {

    /**
     * Width divided by height; zero or any negative value turns the fixed ratio off.
     */
    public float ratio = -1;

    public InnerMediaView(@NonNull Context context) {
        super(context);
    }

    public InnerMediaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerMediaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With ratio 1.5 and a width spec of size 600, the height spec becomes EXACTLY 400,
        // whatever the parent asked for; the width spec is passed through unchanged.
        super.onMeasure(widthMeasureSpec, ratio > 0 ? View.MeasureSpec.makeMeasureSpec((int) (View.MeasureSpec.getSize(widthMeasureSpec) / ratio), View.MeasureSpec.EXACTLY) : heightMeasureSpec);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
