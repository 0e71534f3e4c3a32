/*
 * Adapts an untyped click listener to the typed item click listener of SelectableListAdapter, so
 * callers can listen without naming the Data type.
 */
package com.renrolin.uix.recyclerview;

import android.view.View;

import ui.recycler.decoration.BaseViewHolder;
import ui.recycler.decoration.SelectableListAdapter;

/**
 * A SelectableListAdapter whose item click listener takes the item untyped.
 */
public abstract class RecyclerViewBaseAdapter<Data, VH extends BaseViewHolder> extends SelectableListAdapter<Data, VH> {

    public interface OnItemClickListener {
        void onItemClick(View view, Object data, int index);
    }

    public RecyclerViewBaseAdapter<Data, VH> setOnItemClickListener(final OnItemClickListener listener) {
        // Wraps the listener in a typed one that forwards the view, item and position; a null
        // listener is passed on as null rather than wrapped, so the wrapper never calls a null
        // listener.
        super.setOnItemClickListener(listener == null ? null : new SelectableListAdapter.OnItemClickListener<Data>() {
            @Override
            public void onItemClick(View view, Data data, int pos) {
                listener.onItemClick(view, data, pos);
            }
        });
        return this;
    }
}
