/*
 * An image view used as a check box: each click flips its selected state and then passes the new
 * state to the registered listener, if one is set.
 */
package com.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 通用CheckBox
 */

public class CommonCheckBox extends AppCompatImageView {

    public OnCheckedChangeListener checkedChangeListener;

    public CommonCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.common_check_box);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected doubles as checked, and the listener reads it after the flip, so
                // clicking an unselected box reports true.
                setSelected(!isSelected());
                if (checkedChangeListener != null) {
                    checkedChangeListener.onCheckedChanged(CommonCheckBox.this, isSelected());
                }
            }
        });

    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CommonCheckBox checkBox, boolean checked);
    }
}
