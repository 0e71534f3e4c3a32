/*
 * ListDataView whose content view is a single inflated RecyclerView bound to the given adapter, so
 * getRecyclerView2 just casts the view back.
 */
package app.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import ui.recycler.decoration.SelectableListAdapter;

public abstract class RecyclerListDataView<Data> extends ListDataView<Data> {
    public RecyclerListDataView(Context context) {
        super(context);
    }

    public RecyclerListDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View createContentView(SelectableListAdapter<Data, ?> adapter) {
        // With a null root, the inflated layout's root must itself be a RecyclerView for this cast
        // to succeed.
        RecyclerView p = (RecyclerView)RelativeLayout.inflate(getContext(), com.renrolin.uix.R.layout.recyclerview, null);
        p.setAdapter(adapter);
        return p;
    }

    @Override
    public RecyclerView getRecyclerView2(View p) {
        return (RecyclerView)p;
    }
}
