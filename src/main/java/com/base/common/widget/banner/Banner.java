/*
 * Shows a list of page items in a ViewPager whose adapter builds each page view on demand through
 * the view factory and removes it when it is paged away. setPages replaces the items, refreshes
 * the adapter, returns to the first page and restarts the timer. One Runnable, turn, drives auto
 * play. schedule cancels any pending turn before posting a new one, so at most one is queued. It
 * posts only while the banner is attached, auto play is on and the interval is positive. Setters
 * return the banner for chaining.
 */
package com.base.common.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import app.base.banner.creator.BannerViewCreator;
import shared.banner.core.page.indicator.PageIndicator;

/**
 * A page banner: the pages' views come from the view factory, an indicator follows the current
 * page, and with auto play on the pages turn every interval while the banner is attached.
 */
public class Banner extends RelativeLayout {
    private final ViewPager pager;
    /**
     * Items handed to the view factory by position; the adapter's count is this list's size, so it
     * changes only together with notifyDataSetChanged, as in setPages.
     */
    private final List<Object> pages = new ArrayList<>();
    private BannerViewCreator viewFactory;
    private PageIndicator indicator;
    private boolean autoPlay = true;
    /**
     * Default interval in milliseconds; zero or less stops auto play in schedule.
     */
    private long autoPlayInterval = 3000L;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // With one page or none the turn is skipped but still re-armed, so the loop keeps
            // running while attached.
            if (pages.size() > 1) {
                next();
            }
            schedule();
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        // A view id lets the pager save and restore its state with the view hierarchy.
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A view factory must be set before pages are shown, since every page view comes
                // from it.
                View view = viewFactory.createView(getContext(), position, pages.get(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page view, so
                // new items from setPages show even at unchanged positions.
                return POSITION_NONE;
            }
        });
    }

    public Banner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        schedule();
        return this;
    }

    public Banner setAutoPlayInterval(long interval) {
        this.autoPlayInterval = interval;
        schedule();
        return this;
    }

    /** The indicator follows the pages; attach places its view inside the banner. */
    public Banner setIndicator(PageIndicator indicator, boolean attach) {
        // The old indicator stops getting page changes; a view it attached earlier stays in the
        // layout.
        if (this.indicator != null) {
            pager.removeOnPageChangeListener(this.indicator);
        }
        this.indicator = indicator;
        pager.addOnPageChangeListener(indicator);
        if (attach) {
            addView(indicator.getView(), indicator.getParams());
        }
        return this;
    }

    public Banner setViewFactory(BannerViewCreator viewFactory) {
        this.viewFactory = viewFactory;
        return this;
    }

    /** Side margins of the pager and the gap between pages, in pixels. */
    public Banner setPageMargins(int left, int right, int pageMargin) {
        // This cast holds because the constructor added the pager with RelativeLayout
        // LayoutParams.
        LayoutParams lp = (LayoutParams) pager.getLayoutParams();
        lp.leftMargin = left;
        lp.rightMargin = right;
        pager.setLayoutParams(lp);
        pager.setPageMargin(pageMargin);
        return this;
    }

    public Banner setPages(List<?> items) {
        pages.clear();
        pages.addAll(items);
        pager.getAdapter().notifyDataSetChanged();
        if (indicator != null) {
            // The indicator only learns the page count here, so set it before setPages.
            indicator.updateVisibility(pages.size());
        }
        pager.setCurrentItem(0, false);
        schedule();
        return this;
    }

    public void setCurrentPage(int position) {
        pager.setCurrentItem(position);
    }

    /** The next page, from the last back to the first. */
    public void next() {
        if (!pages.isEmpty()) {
            // Wraps around: with 4 pages, going from page 3 gives (3 + 1) % 4 = 0.
            pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size());
        }
    }

    /** The previous page, from the first round to the last. */
    public void previous() {
        if (!pages.isEmpty()) {
            // Adding the size keeps the dividend non-negative, since Java's % keeps the sign; with
            // 4 pages, going from page 0 gives (0 - 1 + 4) % 4 = 3.
            pager.setCurrentItem((pager.getCurrentItem() - 1 + pages.size()) % pages.size());
        }
    }

    private void schedule() {
        // Cancelling first keeps repeated setter calls from stacking several queued turns.
        removeCallbacks(turn);
        // Nothing is posted before attach; onAttachedToWindow calls schedule again then.
        if (autoPlay && autoPlayInterval > 0 && isAttachedToWindow()) {
            postDelayed(turn, autoPlayInterval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending turn so it does not keep turning pages off screen.
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
