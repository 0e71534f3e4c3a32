package shared.banner.core.page.indicator;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * The page indicator a Banner drives: it follows the pages as a page-change listener, is told the
 * page count when the pages are set, and gives its view and where it sits inside the banner.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    View getView();

    RelativeLayout.LayoutParams getParams();

    void updateVisibility(int pageCount);
}
