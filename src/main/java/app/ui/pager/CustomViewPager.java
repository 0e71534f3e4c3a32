/*
 * ViewPager that can turn off swiping, sizes a wrapped height to the current page, and drives
 * PageLifecycle callbacks on page views from a CachedPagerAdapter. A PageChangeDispatcher
 * installed at construction forwards events to one delegate and, on selection, hides the old
 * pageItem and shows the new page. selectPage covers the case where no selection event comes.
 * shownPages decides whether onPageInit runs, and first visits after a page change wait
 * PAGE_SHOW_DELAY and are dropped if the user has moved on.
 */
package app.ui.pager;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    public static final int PAGE_SHOW_DELAY = 300;
    public boolean scrollable = true;
    public boolean smoothScroll = true;
    public PageChangeDispatcher pageChangeDispatcher;
    /**
     * Positions that have already received onPageInit; setAdapter recreates it, so a new adapter's
     * pages start unseen.
     */
    public SparseArray<Boolean> shownPages;
    public PageLifecycle pageItem;
    public int currentPosition;
    /**
     * The delayed first-show task last posted; a newer first visit cancels it before posting its
     * own.
     */
    public Runnable pendingShow;

    public CustomViewPager(Context context) {
        super(context);
        setOnPageChangeListener(pageChangeDispatcher = new PageChangeDispatcher());
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPageChangeListener(pageChangeDispatcher = new PageChangeDispatcher());
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        // Runs the page lifecycle for the restored current item; because the position equals
        // getCurrentItem, selectPage takes its posted path.
        selectPage(getCurrentItem());
    }

    public PageLifecycle getCurrentPageItem() {
        return pageItem;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        return scrollable && super.onInterceptTouchEvent(arg0);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only wrap-style heights are replaced. AT_MOST or UNSPECIFIED becomes an EXACTLY spec of
        // the measured page height, while an EXACTLY spec from the parent is kept.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST || MeasureSpec.getMode(heightMeasureSpec) ==
                MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(measureHeight(widthMeasureSpec), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Measures with the given width and an unconstrained height. With a CachedPagerAdapter, the
     * current view alone decides, and obtaining it may create and cache it. Otherwise the tallest
     * child counts, with 1 as the floor, so two children of 0 px give 1.
     */
    private int measureHeight(int widthMeasureSpec) {
        if (getAdapter() instanceof CachedPagerAdapter) {
            View obtained = ((CachedPagerAdapter) getAdapter()).obtainView(getContext(), getCurrentItem());
            if (obtained != null) {
                obtained.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                return obtained.getMeasuredHeight();
            }
        }
        int height = 1;
        int N = getChildCount();
        for (int i = 0; i < N; i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (child.getMeasuredHeight() > height) {
                height = child.getMeasuredHeight();
            }
        }
        return height;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Reset first, so pages of the new adapter get onPageInit again even at positions shown
        // before.
        shownPages = new SparseArray<>();
        super.setAdapter(adapter);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // The dispatcher itself goes to ViewPager. Any other listener replaces the dispatcher's
        // single delegate, so a second call drops the first listener.
        if (listener instanceof PageChangeDispatcher) {
            super.setOnPageChangeListener(listener);
        } else {
            pageChangeDispatcher.delegate = listener;
        }
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public void selectPage(final int position) {
        // Recorded before either branch, so a pending delayed show for another position does
        // nothing when it runs.
        currentPosition = position;
        if (getCurrentItem() == position) {
            // Already on this page, so no page change event follows; notify the page directly
            post(new Runnable() {
                @Override
                public void run() {
                    // Unlike onPageSelected there is no delay: a first visit is initialised and
                    // shown at once. A page already in shownPages only becomes pageItem, without a
                    // new onPageShow.
                    if (getAdapter() instanceof CachedPagerAdapter) {
                        View obtain = ((CachedPagerAdapter) getAdapter()).obtainView(getContext(), position);
                        PageLifecycle target = null;
                        if (obtain instanceof PageLifecycle) {
                            target = (PageLifecycle) obtain;
                        }
                        if (pageItem != null && pageItem != target) {
                            pageItem.onPageHide();
                            pageItem = null;
                        }
                        if (target != null) {
                            if (shownPages.get(position) != Boolean.TRUE) {
                                shownPages.put(position, true);
                                target.onPageInit();
                                target.onPageShow();
                            }
                            pageItem = target;
                        }
                    }
                }
            });
        } else {
            setCurrentItem(position);
        }
    }

    /**
     * Passes scroll events to the delegate unchanged and adds the page lifecycle on selection. As
     * an inner class it reads and writes the pager's pageItem, shownPages, currentPosition and
     * pendingShow.
     */
    public class PageChangeDispatcher implements OnPageChangeListener {
        public OnPageChangeListener delegate;

        public PageChangeDispatcher() {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegate != null) {
                delegate.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (delegate != null) {
                delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(final int position) {
            currentPosition = position;
            if (delegate != null) {
                delegate.onPageSelected(position);
            }
            if (getAdapter() instanceof CachedPagerAdapter) {
                View obtain = ((CachedPagerAdapter) getAdapter()).obtainView(getContext(), position);
                PageLifecycle target = null;
                if (obtain instanceof PageLifecycle) {
                    target = (PageLifecycle) obtain;
                }
                // The old page is hidden at once even when the new page's show is delayed, so
                // pageItem stays null until that task runs.
                if (pageItem != null && pageItem != target) {
                    pageItem.onPageHide();
                    pageItem = null;
                }
                if (target != null) {
                    if (shownPages.get(position) != Boolean.TRUE) {
                        // For example, swiping from 0 to 1 to 2 within 300 ms cancels the task for
                        // 1, so only page 2 gets onPageInit. Page 1 stays unmarked and is
                        // initialised on a later visit.
                        if (pendingShow != null) {
                            removeCallbacks(pendingShow);
                        }
                        final PageLifecycle pending = target;
                        pendingShow = new Runnable() {
                            @Override
                            public void run() {
                                if (currentPosition == position && shownPages.get(position) != Boolean.TRUE) {
                                    shownPages.put(position, true);
                                    pending.onPageInit();
                                    pending.onPageShow();
                                    pageItem = pending;
                                    pendingShow = null;
                                }
                            }
                        };
                        postDelayed(pendingShow, PAGE_SHOW_DELAY);
                    } else {
                        target.onPageShow();
                        pageItem = target;
                    }
                }
            }
        }
    }


}
