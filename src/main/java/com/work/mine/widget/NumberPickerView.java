package com.work.mine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * A wheel over a list of texts; the value is the index of the shown text.
 */
public class NumberPickerView extends NumberPicker {

    public NumberPickerView(Context context) {
        super(context);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Replaces the texts; the value range becomes 0 .. values.length - 1. */
    public void R(String[] values) {
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, values.length - 1));
        setDisplayedValues(values.length == 0 ? null : values);
    }

    /** The text at the current value. */
    public String getContentByCurrValue() {
        String[] values = getDisplayedValues();
        int index = getValue() - getMinValue();
        if (values != null && index >= 0 && index < values.length) {
            return values[index];
        }
        return String.valueOf(getValue());
    }
}
