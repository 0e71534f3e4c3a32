/*
 * A concrete BaseViewHolder that only wraps an item view, for adapters that need no extra fields.
 */
package com.renrolin.uix.recyclerview;

import android.view.View;

import ui.recycler.decoration.BaseViewHolder;

public class SimpleViewHolder extends BaseViewHolder {

    public SimpleViewHolder(View itemView) {
        super(itemView);
    }
}
