/*
 * Shows a horizontal title with an arrow, and clicking it opens a drop-down list of items; picking
 * an item marks it selected, records it and closes the list. buildItems turns a list into one
 * popup of formatted rows, preselecting selectIndex, and only the first call builds anything.
 * setExpanded is the single path for opening and closing: it stores the state in the view tag,
 * rotates the arrow, shows or dismisses the popup and notifies the toggle listener. Set the
 * formatter and select index before setItems, because rows are rendered once, at build time.
 */
package app.base.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.base.common.R;

import app.base.common.anim.AnimationHelper;
import app.base.ui.popup.DropDownPopup;
import app.common.util.ListUtils;

import java.util.ArrayList;

/**
 * 带下拉框的标题
 */
public class SelectTitleView<Data> extends LinearLayout {

    public ImageView arrowView;
    public TextView titleView;
    public DropDownPopup popupWindow;
    public Data currentData;
    public TextView selectedView;

    /**
     * Overwritten on each loop pass in buildItems, so after building three items it holds 2.
     */
    public int currentIndex = 0;
    /**
     * Defaults to 0, so the first item is preselected. An index outside the list preselects
     * nothing and leaves the title text unchanged.
     */
    public int selectIndex;
    public View anchorView; //外部自定义锚点view

    /**
     * The default returns an empty string, so every row shows blank text until setOnSelectItemStr
     * supplies a real formatter.
     */
    public ItemFormatter itemFormatter = new ItemFormatter() { //外部自定义的格式化
        @Override
        public String format(Object data) {
            return "";
        }
    };
    public ToggleListener toggleListener; //外部自定义的方法
    public ItemClickListener itemClickListener;  //外部自定义的方法 2
    /**
     * Only affects clicks. The preselected row sets the title during buildItems whatever this flag
     * says.
     */
    public boolean updateTitleOnSelect = true;

    public SelectTitleView(Context context) {
        super(context);
        initView(getContext(), null);
    }

    public SelectTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(getContext(), attrs);
    }

    /**
     * view 包外部 初始化
     */
    public void setItems(ArrayList<Data> itemList) {
        buildItems(itemList);
    }


    public void buildItems(ArrayList<Data> itemList) {

        // The popup is built only once; later calls with a different list are ignored, so the rows
        // cannot be replaced after the first build.
        if (popupWindow != null) return;
        LinearLayout content = new LinearLayout(getContext());
        content.setBackgroundResource(R.color.backgroundColor);
        content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.setOrientation(LinearLayout.VERTICAL);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        int size = ListUtils.size(itemList);
        for (int i = 0; i < size; i++) {
            currentIndex = i;
            final int index = i;
            final Data item = itemList.get(i);
            TextView tvItem = (TextView) inflater.inflate(R.layout.select_title_item, content, false);
            final String text = itemFormatter.format(item);

            //默认选中项
            if (i == selectIndex) {
                tvItem.setSelected(true);
                currentData=item;
                selectedView = tvItem;
                titleView.setText(text);
            }
            tvItem.setText(text);
            tvItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView tvItemView = (TextView) v;
                    tvItemView.setSelected(true);
                    if (selectedView != null) {
                        selectedView.setSelected(false);
                    }
                    selectedView = tvItemView;
                    // The listener runs before currentData is updated, so getCurrentSelectData
                    // called inside the callback still returns the previous selection.
                    if (itemClickListener != null) {
                        itemClickListener.onItemSelected(item, index);
                    }

                    currentData = item;
                    if (updateTitleOnSelect) {
                        titleView.setText(text);
                    }

                    // Collapsing here closes the popup and resets the arrow and tag in one step.
                    setExpanded(false);
                }
            });
            content.addView(tvItem);

            // Dividers go only between rows, so three items produce two dividers.
            if (i < size - 1) {
                View div = inflater.inflate(R.layout.divider, content, false);
                content.addView(div);
            }
        }

        popupWindow = new DropDownPopup(getContext(), content);
        // Keeps the tag, the arrow and the toggle listener in step when the popup closes by some
        // path other than setExpanded.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setExpanded(false);
            }
        });

    }


    public void initView(final Context context, @Nullable AttributeSet attrs) {

        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER);

        LinearLayout.inflate(context, R.layout.view_select_title, this);

        titleView = findViewById(R.id.tv_title);//文本
        arrowView = findViewById(R.id.iv_arrow);//ico

        // The tag holds the expanded state. Starting it at FALSE keeps the unboxing cast in the
        // click handler from meeting null before the first toggle.
        setTag(Boolean.FALSE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isExpand = (boolean) v.getTag();
                setExpanded(!isExpand);
            }
        });
    }


    public void setExpanded(boolean isExpand) {

        setTag(isExpand);

        // The arrow turns to 180 degrees while open and back to 0 when closed.
        AnimationHelper.getInstance().rotate(arrowView, isExpand ? 180 : 0);

        // Before setItems has run there is no popup, so toggling only rotates the arrow and
        // notifies the listener.
        if (popupWindow != null) {

            if (isExpand) {
                // Falls back to this view when no custom anchor was set.
                popupWindow.showAtAnchor(anchorView == null ? this : anchorView, 0);
            } else {
                popupWindow.dismiss();
            }
        }

        //外面setToggleListener
        if (toggleListener != null) {
            toggleListener.onToggled(isExpand);
        }
    }


    // get select data
    public Data getCurrentSelectData() {
        return currentData;
    }

    // 外面 set  anchor View
    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    // 外面  setOnToggleListener
    public void setToggleListener(ToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    /**
     * 外部获取选择的item
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 格式化 内容
     */
    public void setOnSelectItemStr(ItemFormatter itemFormatter) {
        this.itemFormatter = itemFormatter;
    }

    /**
     * 外部设置默认选择的
     */
    public void setSelectIndexMenu(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    /**
     * 设置标题
     */
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(int title) {
        titleView.setText(title);
    }


    /**
     * 展开监听
     */
    public interface ToggleListener {
        void onToggled(boolean isExpand);
    }

    /**
     * 获取选择的item
     */
    public interface ItemClickListener<Data> {
        void onItemSelected(Data data, int index);
    }

    /**
     * 内容格式化 接口
     */
    public interface ItemFormatter<Data> {
        String format(Data data);
    }

}
