/*
 * Calendar view that is the base view with its check mode set to SINGLE_DEFAULT_UNCHECKED at
 * construction; a later setCheckMode call replaces it.
 */
package com.base.common.calendar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vendor.calendar.view.CalendarViewBase;
import vendor.calendar.mode.CheckMode;

/**
 * 选择日历
 */
public class CalendarView extends CalendarViewBase {

    public CalendarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setCheckMode(CheckMode.SINGLE_DEFAULT_UNCHECKED);
    }
}
