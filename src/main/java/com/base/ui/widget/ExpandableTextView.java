package com.base.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text that ends in "…" once it passes the ellipsized width; setExpanded(true) shows
 * it in full.
 */
public class ExpandableTextView extends AppCompatTextView {

    private int ellipsizedWidth;
    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        apply();
    }

    public int getEllipsizedWidth() {
        return ellipsizedWidth;
    }

    /** The width in pixels past which the collapsed text is cut; 0 or less means no limit. */
    public void setEllipsizedWidth(int width) {
        ellipsizedWidth = width;
        apply();
    }

    /** The text's size in sp. */
    public void setMainTextViewSize(float sp) {
        setTextSize(sp);
    }

    public void setMainTextViewColor(int color) {
        setTextColor(color);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        apply();
    }

    private void apply() {
        if (expanded) {
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
            setMaxWidth(Integer.MAX_VALUE);
        } else {
            setMaxLines(1);
            setEllipsize(TextUtils.TruncateAt.END);
            setMaxWidth(ellipsizedWidth > 0 ? ellipsizedWidth : Integer.MAX_VALUE);
        }
    }
}
