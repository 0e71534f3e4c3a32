/*
 * Base activity that builds its own title bar in code. onCreate adds a spacer view of
 * title_bar_top height to the content layout and then a TitleBar after it. It fills the bar's
 * menus from the buildMoreMenu and buildMenu hooks and routes menu taps to onMenuItemSelected. The
 * toolbar field is set only in onCreate, so every toolbar helper here needs onCreate to have run
 * first. Subclasses change the bar through these helpers, which include an animated collapse and
 * expand of its height.
 */
package app.base.activity;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.base.common.R;

import app.titlebar.MenuItem2;
import app.titlebar.TitleBar;
import app.titlebar.TitleBarMenu;

public abstract class BaseTitleActivity extends BaseActivity {

    public TitleBar toolbar;
    /**
     * Full bar height in pixels, read from R.dimen.title_bar_height in onCreate. The collapse and
     * expand animations run between this value and 0.
     */
    public int titleBarHeight;
    /**
     * Tracks only the animated collapse state. hideTitleBar and showTitleBar change visibility
     * without touching it.
     */
    public boolean titleBarVisible = true;

    /**
     * Returns false, and onCreate adds its own spacer view of title_bar_top height at the top of
     * the content layout.
     */
    @Override
    public boolean isFitsSystemWindows() {
        return false;
    }

    /**
     * Writes the text to the toolbar and also passes it to the platform activity title through
     * super; the int overload below does the same with a resource id.
     */
    @Override
    public void setTitle(CharSequence title) {
        toolbar.setTitle(title);
        super.setTitle(title);
    }

    @Override
    public void setTitle(int id) {
        toolbar.setTitle(id);
        super.setTitle(id);
    }

    public ViewGroup.LayoutParams createTitleLayoutParams(int width, int height) {
        return TitleBar.createLayoutParams(width, height);
    }

    public void addTitleView(View view, RelativeLayout.LayoutParams layoutParams) {
        toolbar.addCustomView(view, layoutParams);
    }

    public void setLightMode(boolean light) {
        toolbar.showBackButton(light);
    }

    public boolean isTitleBarVisible() {
        return titleBarVisible;
    }

    public void hideTitleBar() {
        toolbar.setVisibility(View.GONE);
    }

    public void showTitleBar() {
        toolbar.setVisibility(View.VISIBLE);
    }

    /**
     * Animates the toolbar's layout height from titleBarHeight down to 0 over 300 ms and reapplies
     * the layout params on each frame. The flag flips before the animation starts, so a second
     * call during the animation returns at once. The view stays VISIBLE at height 0.
     */
    public void collapseTitleBar() {
        if (!titleBarVisible) {
            return;
        }
        titleBarVisible = false;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(titleBarHeight, 0);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = getToolbarOf(BaseTitleActivity.this).getLayoutParams();
                params.height = currentValue;
                getToolbarOf(BaseTitleActivity.this).setLayoutParams(params);
            }
        });
        valueAnimator.start();
    }

    /**
     * Reverse of collapseTitleBar: grows the height from 0 back to titleBarHeight. It does nothing
     * unless a collapse happened first.
     */
    public void expandTitleBar() {
        if (titleBarVisible) {
            return;
        }
        titleBarVisible = true;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, titleBarHeight);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = getToolbarOf(BaseTitleActivity.this).getLayoutParams();
                params.height = currentValue;
                getToolbarOf(BaseTitleActivity.this).setLayoutParams(params);
            }
        });
        valueAnimator.start();

    }

    /**
     * Read on every animation frame, so each frame uses the activity's current toolbar field.
     */
    private static TitleBar getToolbarOf(BaseTitleActivity instance) {
        return instance.toolbar;
    }

    public void setBackIcon(int resId) {
        toolbar.setBackIcon(resId);
    }

    public void setTitleBarStyle(boolean isNew) {
        toolbar.setDividerVisible(isNew);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The spacer view is added before the toolbar, so it comes ahead of the toolbar in the
        // content layout.
        int statusBarHeight = (int) getResources().getDimension(R.dimen.title_bar_top);
        View statusBarTop = new View(this, null);
        statusBarTop.setBackgroundColor(getResources().getColor(R.color.backgroundColor));
        ViewGroup.LayoutParams topBarLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        statusBarTop.setLayoutParams(topBarLp);
        getContentLayout().addView(statusBarTop);
        titleBarHeight = (int) getResources().getDimension(R.dimen.title_bar_height);
        int lPadding = (int) getResources().getDimension(R.dimen.title_bar_l_padding);
        int rPadding = (int) getResources().getDimension(R.dimen.title_bar_r_padding);
        toolbar = new TitleBar(this, null);
        toolbar.setBackgroundColor(getResources().getColor(R.color.backgroundColor));
        ViewGroup.LayoutParams toolbarLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleBarHeight);
        toolbar.setLayoutParams(toolbarLp);
        toolbar.setPadding(lPadding, 0, rPadding, 0);
        getContentLayout().addView(toolbar);
        // Menus are built only after the toolbar exists and is attached, so the subclass hooks can
        // use it. The default back action then finishes the activity.
        initToolbar();
        setOnBackClickListener(new TitleBar.OnBackClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }
        });
    }

    public void buildMenu(TitleBarMenu menu) {

    }

    public void buildMoreMenu(TitleBarMenu menu) {

    }

    /**
     * Each call creates fresh TitleBarMenu objects, lets the subclass fill them, installs them and
     * redraws with refreshMenus. setupToolbar calls it again to rebuild the menus after their
     * contents change.
     */
    private void initToolbar() {
        TitleBarMenu moreMenu = new TitleBarMenu(this);
        buildMoreMenu(moreMenu);
        toolbar.setMoreMenu(moreMenu);
        TitleBarMenu menu = new TitleBarMenu(this);
        buildMenu(menu);
        toolbar.setMenu(menu);
        toolbar.setOnMenuSelectedListener(new TitleBar.OnMenuSelectedListener() {
            @Override
            public void onMenuSelected(MenuItem2 menuItem) {
                onMenuItemSelected(menuItem);
            }
        });
        toolbar.refreshMenus();
    }

    public void onMenuItemSelected(MenuItem2 menuItem) {

    }

    public void setupToolbar() {
        initToolbar();
    }

    public void setOnBackClickListener(TitleBar.OnBackClickListener onBackClickListener) {
        toolbar.setOnBackClickListener(onBackClickListener);
    }

    public TitleBar getTitleBar() {
        return toolbar;
    }

    public int getStatusBarHeight() {
        return TitleBar.getTitleBarHeight(this);
    }

    public void setCustomTitle(View customTitle) {
        toolbar.setCustomTitle(customTitle);
    }
}
