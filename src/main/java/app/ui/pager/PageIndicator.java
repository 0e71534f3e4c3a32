/*
 * Contract for views that follow a ViewPager: they get page-change callbacks, bind to a pager and
 * rebuild on data changes.
 */
package app.ui.pager;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void onDataSetChanged();

    void setViewPager(ViewPager viewPager);

    void setCurrentItem(int item);

    void setupWithViewPager(ViewPager viewPager, int initPos);
}
