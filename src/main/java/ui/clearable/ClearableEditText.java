/*
 * Text field that shows a clear icon as its right compound drawable while it holds text and hides
 * it when empty; a TextWatcher refreshes the icon after every edit. A tap released over the icon
 * either empties the field or, when a DeleteListener is set, calls its onDelete and leaves the
 * text alone. onClear fires each time a refresh finds the field empty, including the refresh after
 * such a tap.
 */
package ui.clearable;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatEditText;

import com.base.ui.R;

/**
 * 清除输入框
 */
public class ClearableEditText extends AppCompatEditText {

    public Drawable clearIcon;

    /**
     * Set only after construction, so the refresh run by init never reaches onClear.
     */
    public DeleteListener deleteListener;


    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // 设置图标
        clearIcon = getContext().getResources().getDrawable(R.mipmap.ic_edit_delete);
        // 注册监听器
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshIcon(ClearableEditText.this);
            }
        });
        // 更新图标
        updateClearIcon();
    }

    /**
     * 刷新图标
     */
    public static void refreshIcon(ClearableEditText clearableEditText) {
        clearableEditText.updateClearIcon();
    }

    /**
     * 根据内容更新清除图标，内容为空时通知监听器
     */
    private void updateClearIcon() {
        if (length() == 0) {
            // 使用删除监听器
            if (deleteListener != null) {
                deleteListener.onClear();
            }
            // 设置清除icon为null
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            // 设置清除icon
            setCompoundDrawablesWithIntrinsicBounds(null, null, clearIcon, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clearIcon != null) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP) {
                // 位置计算
                int x = (int) event.getX();
                // The horizontal test spans from the left edge of the right drawable area to the
                // right padding. With no icon shown, total right padding equals right padding, so
                // the range is empty and taps are ignored.
                boolean isInnerWidth = (x > getWidth() - getTotalPaddingRight()) && (x < getWidth() - getPaddingRight());
                Rect rect = clearIcon.getBounds();
                int rectHeight = rect.height();
                int y = (int) event.getY();
                // Assumes the icon is vertically centered: for a 120 px tall view and a 48 px
                // icon, distance is 36, and y must lie strictly between 36 and 84.
                int distance = (getHeight() - rectHeight) / 2;
                boolean isInnerHeight = (y > distance) && (y < (distance + rectHeight));
                if (isInnerWidth && isInnerHeight) {
                    //如果没有设置监听器，直接清空
                    if (deleteListener == null) {
                        setText("");
                    } else {
                        deleteListener.onDelete();
                    }


                }

            }
        }
        // The event always goes on to the base EditText, so its normal touch handling still runs
        // for taps on the icon.
        return super.onTouchEvent(event);

    }

    /**
     * 删除监听内部类，删除和清除
     */
    public interface DeleteListener {
        void onDelete();

        void onClear();
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * 设置图标
     */
    public void setImageDrawable(@DrawableRes int resId) {
        // Replaces the icon and refreshes at once; if the text is empty, this also calls onClear
        // on any listener.
        this.clearIcon = this.getContext().getResources().getDrawable(resId);
        updateClearIcon();
    }
}
