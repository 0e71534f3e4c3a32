/*
 * A RecyclerView that sets a vertical LinearLayoutManager during construction when none is set
 * yet. All three constructors funnel into the three-argument one, so the default applies however
 * the view is created.
 */
package com.renrolin.uix.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's RecyclerView: a vertical linear layout until a caller sets another layout manager.
 */
public class RecyclerViewX extends RecyclerView {

    public RecyclerViewX(Context context) {
        this(context, null);
    }

    public RecyclerViewX(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewX(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The check keeps a layout manager that the superclass constructor may already have set
        // from XML attributes; a later setLayoutManager call replaces this default.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
    }
}
