/*
 * Shows a SelectTitleView picker as the activity's title. A subclass passes its items to
 * initSelectView, which formats labels through getItemText and routes taps to onItemClick;
 * getSelectedData then reads the current choice. The three title setters are blocked, so nothing
 * can replace the picker through this activity.
 */
package app.base.activity;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.base.common.widget.SelectTitleView;

public abstract class BaseSelectTitleActivity<Data> extends BaseTitleActivity {
    public SelectTitleView<Data> selectView;

    /**
     * Throws instead of setting a title. initSelectView calls getTitleBar().setCustomTitle on the
     * TitleBar directly, so this override does not stop it.
     */
    @Override
    public final void setCustomTitle(View customTitle) {
        throw new RuntimeException("请使用setTitleMenuView");
    }

    @Override
    public final void setTitle(CharSequence title) {
        throw new RuntimeException("请使用setTitleMenuView");
    }

    @Override
    public final void setTitle(int id) {
        throw new RuntimeException("请使用setTitleMenuView");
    }

    public abstract String getItemText(final Data data);

    public int getMenuIndex() {
        return 0;
    }

    public void onItemClick(Data data, int position) {

    }

    public SelectTitleView getSelectView() {
        return selectView;
    }

    /**
     * selectView stays null until initSelectView runs, so calling this earlier throws a
     * NullPointerException.
     */
    public Data getSelectedData() {
        return selectView.getCurrentSelectData();
    }

    /**
     * Needs the toolbar that BaseTitleActivity.onCreate creates. The picker is half the screen
     * width, for example 540 px on a 1080 px display, and it starts on getMenuIndex().
     */
    public void initSelectView(ArrayList<Data> menuList) {
        selectView = new SelectTitleView<Data>(this);
        selectView.setSelectIndexMenu(getMenuIndex());
        selectView.setOnSelectItemStr(new SelectTitleView.ItemFormatter<Data>() {
            @Override
            public String format(Data data) {
                return getItemText(data);
            }
        });
        selectView.setItemClickListener(new SelectTitleView.ItemClickListener<Data>() {
            @Override
            public void onItemSelected(Data data, int position) {
                onItemClick(data, position);
            }
        });
        selectView.setItems(menuList);
        selectView.setLayoutParams(new ViewGroup.LayoutParams(getResources().getDisplayMetrics().widthPixels / 2,
                ViewGroup.LayoutParams.MATCH_PARENT));
        getTitleBar().setCustomTitle(selectView);
    }
}
