/*
 * Row of tabs above an underline indicator and a base line, kept in step with a CustomViewPager.
 * populateTabs builds one tab per adapter page through a TabProvider, titles it from getPageTitle,
 * tags it with its index and styles the initial tab as selected. It then binds the indicator and
 * asks the pager to select the initial page. Tab clicks move the pager. onPageSelected restyles
 * every tab and notifies the optional TabSelectListener. The default provider makes plain
 * TextViews and changes only their text colour on selection.
 */
package app.ui.pager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renrolin.uix.R;
import com.renrolin.uix.viewpager.UnderlinePageIndicator;

public class TabLayout extends RelativeLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {

    public CustomViewPager viewPager;
    public UnderlinePageIndicator pageIndicator;
    public TabSelectListener switchListener;
    public View baseLine;
    public LinearLayout tabContainer;
    /**
     * Default provider. Its styling and title methods cast to TextView, so they work only with
     * tabs made by its own createTabView.
     */
    public TabProvider tabProvider = new TabProvider(){
        public View createTabView(Context context, int which) {
            TextView tabView = new TextView(context);
            tabView.setSingleLine();
            tabView.setGravity(Gravity.CENTER);
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            return tabView;
        }

        @Override
        public void applySelectedStyle(View tab, int which) {
            ((TextView) tab).setTextColor(0xfff55b50);
        }

        @Override
        public void applyUnselectedStyle(View tab, int which) {
            ((TextView) tab).setTextColor(0xff999999);
        }

        @Override
        public void bindTitle(View tabView, int which, CharSequence title) {
            ((TextView) tabView).setText(title);
        }
    };

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.lay_tab_x, this);
        tabContainer = (LinearLayout) findViewById(R.id.tab_container);
        baseLine = findViewById(R.id.tab_base_line);
        pageIndicator = (UnderlinePageIndicator) findViewById(R.id.indicator);
        pageIndicator.setFades(false);
        // The layout registers as the indicator's listener, not the pager's; populateTabs later
        // binds the indicator to the pager.
        pageIndicator.setOnPageChangeListener(this);
        // Without attrs none of the appearance setters run, and the inflated layout keeps its own
        // values.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabLayoutX);
            int bgColor = typedArray.getColor(R.styleable.TabLayoutX_select_indicator_color, 0xfff55b50);
            int baseColor = typedArray.getColor(R.styleable.TabLayoutX_base_line_color, 0);
            int bottomMargin = typedArray.getDimensionPixelSize(R.styleable.TabLayoutX_indicator_marginBottom, 0);
            // Each default applies when its attribute is missing: base line colour 0, which is
            // fully transparent as an Android colour int, margin 0, and width Integer.MAX_VALUE.
            int width = typedArray.getDimensionPixelSize(R.styleable.TabLayoutX_indicator_width, Integer.MAX_VALUE);
            setSelectIndicatorColor(bgColor);
            setBaseLineColor(baseColor);
            setIndicatorMarginBottom(bottomMargin);
            setIndicatorWidth(width);
            typedArray.recycle();
        }
    }

    private void selectTab(int which) {
        // Clicking the current tab does nothing, so no page event or restyle follows.
        if (viewPager.getCurrentItem() != which) {
            viewPager.setCurrentItem(which);
        }
    }

    public interface TabSelectListener {
        void onTabSelected(TabLayout layout, int position);
    }

    public interface TabProvider {
        View createTabView(Context context, int which);

        void applySelectedStyle(View tab, int which);

        void applyUnselectedStyle(View tab, int which);

        void bindTitle(View tabView, int which, CharSequence title);
    }

    public View getTab(int which) {
        return tabContainer.getChildAt(which);
    }

    public void populateTabs(CustomViewPager viewPager, int initIndex) {
        // Preconditions: tabProvider must be non-null, and the pager must already have an adapter,
        // because its count sets the number of tabs.
        if (tabProvider == null) throw new RuntimeException("必须提供BqTabProvider");
        tabContainer.removeAllViews();
        this.viewPager = viewPager;
        pageIndicator.setViewPager(viewPager);
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View v = tabProvider.createTabView(getContext(), i);
            if (i == 0) {
                pageIndicator.setTabView(v);
            }
            // Tabs without their own layout params get width 0 and weight 1, so the row is split
            // evenly; four tabs in 400 px each get 100 px.
            if (v.getLayoutParams() == null) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                params.weight = 1.0f;
                v.setLayoutParams(params);
            }
            tabContainer.addView(v);
            tabProvider.bindTitle(v, i, adapter.getPageTitle(i));
            // The initial styling is applied here because selectPage fires no onPageSelected on a
            // page the pager already shows, so this class would not otherwise restyle.
            if (i == initIndex) {
                tabProvider.applySelectedStyle(v, i);
            } else {
                tabProvider.applyUnselectedStyle(v, i);
            }
            v.setOnClickListener(this);
            // The tag holds the boxed index that onClick casts back to Integer to choose the page.
            v.setTag(i);
        }
        // The pager ends up on initIndex. If it was already there, CustomViewPager runs the page
        // lifecycle in a posted task rather than through a selection event.
        viewPager.selectPage(initIndex);
    }

    public void setIndicatorFades(boolean fades) {
        pageIndicator.setFadesEnabled(fades);
    }

    public int getCurrentTab() {
        return viewPager.getCurrentItem();
    }

    public UnderlinePageIndicator getPageIndicator() {
        return pageIndicator;
    }

    public int getTabCount() {
        return tabContainer.getChildCount();
    }

    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        // While the layout is disabled, tab clicks are ignored, but swipes still move the pager.
        if (isEnabled()) selectTab((Integer) v.getTag());
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            if (i == position) {
                tabProvider.applySelectedStyle(tabContainer.getChildAt(i), i);
            } else {
                tabProvider.applyUnselectedStyle(tabContainer.getChildAt(i), i);
            }
        }
        if (switchListener != null) {
            switchListener.onTabSelected(this, position);
        }
    }

    public void setBaseLineColor(int color) {
        baseLine.setBackgroundColor(color);
    }

    public void setIndicatorHeight(int height) {
        ViewGroup.MarginLayoutParams params = (MarginLayoutParams) pageIndicator.getLayoutParams();
        params.height = height;
    }

    public void setIndicatorMarginBottom(int marginBottom) {
        MarginLayoutParams params = (MarginLayoutParams) pageIndicator.getLayoutParams();
        params.bottomMargin = marginBottom;
        MarginLayoutParams params2 = (MarginLayoutParams) baseLine.getLayoutParams();
        params2.bottomMargin = marginBottom;
    }

    public void setIndicatorWidth(int width) {
        pageIndicator.setUnderlineWidth(width);
    }

    public void setSelectIndicatorColor(int color) {
        pageIndicator.setSelectedColor(color);
    }

    public void setTabContainer(int gravity) {
        tabContainer.setGravity(gravity);
    }

    public void setTabLayoutXSwitchListener(TabSelectListener switchListener) {
        this.switchListener = switchListener;
    }


    public void setTabProvider(TabProvider tabProvider) {
        // Set it before populateTabs. Tabs already built keep the old provider's views, while
        // later restyling uses the new provider.
        this.tabProvider = tabProvider;
    }

    public void setupWithViewPage(CustomViewPager viewPager) {
        // Shortcut that starts on page 0.
        populateTabs(viewPager, 0);
    }

}
