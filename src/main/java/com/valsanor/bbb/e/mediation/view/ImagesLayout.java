/*
 * Lays out three image views in one row, each starting on a placeholder drawable with centre-crop
 * scaling, and loads up to three URLs into them through the ImageLoader service. onMeasure derives
 * a shared item width and height from the given width and the spacing. onLayout places the
 * children from those same fields, so it relies on a measure pass having run first. The spacing is
 * set once at construction, from 3dp through DensityHelper.
 */
package com.valsanor.bbb.e.mediation.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsanor.bbb.e.core.R;

import ads.core.lib.base.display.DensityHelper;
import ads.core.lib.base.image.ImageLoader;
import ads.core.lib.base.service.ServiceLocator;

import java.util.List;

public class ImagesLayout extends ViewGroup {

    /**
     * The length is fixed at three, and onMeasure's two-gap subtraction and divide by 3 assume it.
     */
    public ImageView[] imageViews = new ImageView[3];
    public int spacing;
    public int measuredWidth;
    public int itemWidth;
    public int extraSpacing;
    public int itemHeight;
    public DensityHelper densityHelper = ServiceLocator.get(DensityHelper.class);

    public ImagesLayout(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public ImagesLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ImagesLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @SuppressLint("NewApi")
    public ImagesLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context){
        // The gap between neighbouring images, in pixels, used by both onMeasure and onLayout.
        spacing = densityHelper.dpToPx(context, 3);
        for (int loop = 0; loop < imageViews.length; loop++) {
            imageViews[loop] = new ImageView(context);
            imageViews[loop].setImageResource(R.drawable.adv_default_bg);
            imageViews[loop].setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageViews[loop]);
        }
    }

    public void setImageUrls(List<String> imageUrls) {
        // A null or empty list returns early, so every slot keeps its placeholder or whatever was
        // loaded before.
        if (imageUrls == null || imageUrls.isEmpty()) {
            return;
        }
        for (int loop = 0; loop < imageViews.length; loop++) {
            // URLs past the third are ignored, and with fewer than three the loop returns at the
            // first missing index, so the remaining slots keep their current image.
            if (loop < imageUrls.size()) {
                String url = imageUrls.get(loop);
                ServiceLocator.get(ImageLoader.class).load(getContext(), imageViews[loop], url, 0, 0, 0);
            } else {
                return;
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int loop = 0; loop < imageViews.length; loop++) {
            // Children are placed from this view's own origin, and the l, t, r, b arguments are
            // not used; for example, with itemWidth 100 and spacing 9 the lefts are 0, 109 and
            // 218.
            int left = itemWidth * loop + loop * spacing;
            int currentItemWidth = itemWidth;
            int top = 0;
            int right = left + currentItemWidth;
            int bottom = top + itemHeight;
            imageViews[loop].layout(left, top, right, bottom);
        }
    }



    // 三张图片等宽排列，间距相同，高度为单张宽度的 2/3
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        measuredWidth = width;
        // For example, a width of 318 with spacing 9 gives (318 - 18) / 3 = 100, and integer
        // division then makes the height 200 / 3 = 66.
        itemWidth = (measuredWidth - (spacing * 2)) / 3;
        itemHeight = itemWidth * 2 /3;
        // The height is forced to itemHeight whatever the parent's height spec, and the width
        // takes the spec's size even in AT_MOST or UNSPECIFIED mode; the children get their size
        // only from layout() in onLayout.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
    }

}
