/*
 * Horizontal, centred row of ImageViews, one per page of a bound ViewPager, all using the same
 * indicatorDrawable. Only the child at currentIndex is enabled, so the enabled state marks the
 * current page. setViewPager registers the indicator as a page-change listener and builds the row.
 * onPageSelected and setCurrentItem move currentIndex and refresh the enabled flags, and
 * onDataSetChanged rebuilds the row after the page count changes.
 */
package app.ui.pager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renrolin.uix.R;

import app.common.util.DensityUtils;

public class IconPagerIndicator extends LinearLayout implements PageIndicator {

    /**
     * Drawable resource for every indicator, or -1 when the attribute is absent.
     */
    public int indicatorDrawable;
    /**
     * Total horizontal gap in pixels between neighbouring indicators; defaults to dp2px of 10.
     */
    public float space;
    public ViewPager viewPager;
    public int currentIndex;
    public int scrollState;

    public IconPagerIndicator(Context context) {
        this(context,null);
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {

    }

    private void buildIndicators(){
        if(viewPager == null || viewPager.getAdapter() == null){
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        int N = adapter.getCount();
        // With zero pages the method returns before removeAllViews, so indicators from an earlier
        // build stay in place.
        if(N == 0){
            return;
        }
        removeAllViews();
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Half the space on each side puts a full space between neighbours. The int cast comes
        // first, so 25.6 px gives 12 px per side. All indicators share this one LayoutParams.
        lp.setMargins((int)space / 2, 0, (int)space / 2, 0);
        for (int i = 0; i < N; i++) {
            ImageView indicator = new ImageView(getContext());
            indicator.setLayoutParams(lp);
            indicator.setImageResource(indicatorDrawable);
            addView(indicator);
        }
        updateSelection();
    }

    public void updateSelection(){
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(i == currentIndex);
            getChildAt(i).requestLayout();
        }
    }

    public IconPagerIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    @Override
    public void onDataSetChanged() {
        buildIndicators();
    }

    @Override
    public void setupWithViewPager(ViewPager viewPager, int initPos) {
        setViewPager(viewPager);
        setCurrentItem(initPos);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        updateSelection();
    }

    @Override
    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        viewPager.setCurrentItem(item);
        currentIndex = item;
        updateSelection();
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Rebinding the same pager returns early, so the indicator is not registered twice.
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            // Clears every listener on the previous pager, not only this indicator.
            viewPager.clearOnPageChangeListeners();
        }
        final PagerAdapter adapter = view.getAdapter();
        if (adapter == null) {
            // An adapter is required because buildIndicators reads its page count.
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager = view;
        view.addOnPageChangeListener(this);
        buildIndicators();
    }

    public IconPagerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IconPagerIndicator, defStyleAttr, 0);
        indicatorDrawable = typedArray.getResourceId(R.styleable.IconPagerIndicator_indicatorDrawable, -1);
        space = typedArray.getDimension(R.styleable.IconPagerIndicator_space, DensityUtils.dp2px(context,10));
        typedArray.recycle();

        // No pager is bound yet, so this returns without adding views.
        buildIndicators();
    }
}
