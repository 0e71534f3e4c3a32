/*
 * Uses a SelectTitleView as a toggleable title. onCreate installs it once the base toolbar exists,
 * the title setters write to it, and each toggle is passed to the abstract onTitleToggled.
 */
package app.base.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.base.common.widget.SelectTitleView;

public abstract class TitleToggleActivity extends BaseTitleActivity {
    public SelectTitleView titleView;

    /**
     * The text goes only to the toggle view, not to the toolbar's title or the activity title.
     * titleView is null until onCreate runs, so earlier calls throw.
     */
    @Override
    public final void setTitle(CharSequence title) {
        titleView.setTitle(title);
    }

    @Override
    public final void setTitle(int id) {
        titleView.setTitle(id);
    }

    @Override
    public final void setCustomTitle(View customTitle) {
        throw new RuntimeException("请使用setTitle");
    }

    public void setTitleChecked(boolean check) {
        titleView.setExpanded(check);
    }

    private void initTitleView() {
        titleView = new SelectTitleView<>(this);
        titleView.setToggleListener(new SelectTitleView.ToggleListener() {
            @Override
            public void onToggled(boolean expand) {
                onTitleToggled(expand);
            }
        });
        // Half the screen width, for example 540 px on a 1080 px wide display.
        titleView.setLayoutParams(new ViewGroup.LayoutParams(getResources().getDisplayMetrics().widthPixels / 2,
                ViewGroup.LayoutParams.MATCH_PARENT));
        getTitleBar().setCustomTitle(titleView);
    }


    public abstract void onTitleToggled(boolean expand);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleView();
    }
}
