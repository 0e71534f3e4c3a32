/*
 * Abstract list view on ContentViewBase whose data lives in a SelectableListAdapter: getData reads
 * from the adapter and bindData replaces its contents. A layout type, span count, divider color
 * and optional decoration come from XML attributes or from setters. applyLayoutManager maps them
 * onto the RecyclerView that the subclass returns from getRecyclerView2. When contentView already
 * exists, the setters reapply the layout at once; otherwise the stored fields are what createView
 * applies when it builds the content.
 */
package app.loadmore;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ui.recycler.decoration.AdapterHelper;
import ui.recycler.decoration.SelectableListAdapter;
import briveren.util.ThreadUtils;

import java.util.ArrayList;

public abstract class ListDataView<Data> extends ContentViewBase<ArrayList<Data>> {

    /**
     * Integer codes stored in layoutType and matched by applyLayoutManager; the XML layoutType
     * attribute is compared against these same values.
     */
    public interface LayoutType {
        int TYPE_LINEAR_DIVIDER = 0;
        int TYPE_LINEAR = 1;
        int TYPE_STAGGERED = 2;
        int TYPE_DIVIDER_COLOR = 3;
        int TYPE_GRID = 4;
        int TYPE_STAGGERED_GRID = 5;
    }

    public static final int DEFAULT_DIVIDER_COLOR = 0xffe4e4e4;
    public SelectableListAdapter<Data, ?> adapter;

    //布局类型。默认竖向，带分割线
    public int layoutType = LayoutType.TYPE_LINEAR_DIVIDER;
    /**
     * Must be above 1 for the span-based types declared in XML; the setters do not check it.
     */
    public int spanCount;
    public int dividerColor = DEFAULT_DIVIDER_COLOR;
    /**
     * Only the TYPE_LINEAR and TYPE_GRID cases of applyLayoutManager use this; it is set through
     * setLayoutTypeWithDecoration.
     */
    public RecyclerView.ItemDecoration itemDecoration;

    private void applyLayout(RecyclerView rv, int type, int spanCount, int dividerColor) {
        // Passes a null decoration, so a grid applied through this helper gets no extra
        // ItemDecoration.
        applyLayoutManager(rv, type, spanCount, dividerColor, null);
    }

    public void setGridLayout(int spanCount) {
        this.layoutType = LayoutType.TYPE_GRID;
        this.spanCount = spanCount;

        // Divider color 0 is passed because the grid case of applyLayoutManager ignores it.
        if (contentView != null) applyLayout(getRecyclerView2(contentView), this.layoutType, this.spanCount, 0);
    }

    public void resetDividerColor() {
        setDividerColor(DEFAULT_DIVIDER_COLOR);
    }

    public void setDividerColor(int colorValue) {
        this.layoutType = LayoutType.TYPE_DIVIDER_COLOR;
        this.dividerColor = colorValue;

        if (contentView != null)
            applyLayout(getRecyclerView2(contentView), this.layoutType, spanCount, colorValue);
    }

    public void setStaggeredGridLayout(int spanCount) {
        this.layoutType = LayoutType.TYPE_STAGGERED_GRID;
        this.spanCount = spanCount;

        if (contentView != null) applyLayout(getRecyclerView2(contentView), this.layoutType, this.spanCount, 0);
    }

    public void resetLinearDivider() {
        setLinearDivider(DEFAULT_DIVIDER_COLOR);
    }

    public void setLinearDivider(int colorValue) {
        this.layoutType = LayoutType.TYPE_LINEAR_DIVIDER;
        this.dividerColor = colorValue;

        if (contentView != null)
            applyLayout(getRecyclerView2(contentView), this.layoutType, spanCount, dividerColor);
    }

    public void setHorizontalLinearLayout(int spanCount) {
        this.layoutType = LayoutType.TYPE_STAGGERED;
        this.spanCount = spanCount;

        if (contentView != null) applyLayout(getRecyclerView2(contentView), this.layoutType, this.spanCount, 0);
    }
    @Override
    public final void bindData(View p, ArrayList<Data> data) {
        adapter.replaceData(data);
    }

    @Override
    public void showData(final ArrayList<Data> data) {

        // The separate empty path is taken only when the adapter has no headers; with one header,
        // an empty list still goes to super.showData.
        if (adapter.getHeaderCount() == 0 && (data == null || data.isEmpty())) {

            // Posted to the UI thread because it recreates the adapter and changes view
            // visibility. initAdapter swaps in a fresh adapter first, then a PtrStateView gets
            // showContent, and the stateView is made visible.
            ThreadUtils.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            initAdapter();

                            if (stateView instanceof PtrStateView) {
                                PtrStateView stsv = (PtrStateView) stateView;
                                stsv.showContent();
                            }

                            ((View) stateView).setVisibility(View.VISIBLE);
                        }
                    }
            );

        } else {
            super.showData(data);
        }
    }

    public SelectableListAdapter<Data, ?> getAdapter() {
        return adapter;
    }

    public ListDataView(Context context) {
        this(context, null);
    }

    public ListDataView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, com.renrolin.uix.R.styleable.ListDataView);
            // Defaults to 0, which is TYPE_LINEAR_DIVIDER, when the attribute is missing.
            layoutType = ta.getInt(com.renrolin.uix.R.styleable.ListDataView_layoutType, 0);

            if (layoutType == LayoutType.TYPE_LINEAR || layoutType == LayoutType.TYPE_GRID || layoutType == LayoutType.TYPE_STAGGERED || layoutType == LayoutType.TYPE_STAGGERED_GRID) {
                spanCount = ta.getInt(com.renrolin.uix.R.styleable.ListDataView_spanCount, 0);

                // For example, layoutType 4 (TYPE_GRID) with spanCount 1, or with no spanCount
                // (read as 0), throws here during construction.
                if (spanCount <= 1) {
                    throw new RuntimeException("grid/stagger's spanCount must > 1");
                }
            }

            // A TypedArray must be returned with recycle after its values are read.
            ta.recycle();
        }

        // This runs inside the constructor, so a subclass's createAdapter sees that subclass's
        // fields before their initializers have run.
        adapter = createAdapter();
    }

    @Override
    public ArrayList<Data> getData() {
        return adapter.getData();
    }

    public abstract SelectableListAdapter<Data, ?> createAdapter();

    public abstract View createContentView(SelectableListAdapter<Data, ?> adapter);

    public abstract RecyclerView getRecyclerView2(View p);

    @Override
    public void initAdapter() {
        // A new adapter replaces the old one before the base initialization runs, so items held by
        // the previous adapter are dropped.
        adapter = createAdapter();
        super.initAdapter();
    }

    @Override
    public final View createView(Context context) {

        // Uses the adapter from the constructor or from the last initAdapter, then applies every
        // stored layout field, including itemDecoration.
        View p = createContentView(adapter);
        applyLayoutManager(getRecyclerView2(p), layoutType, spanCount, dividerColor, itemDecoration);

        return p;
    }

    public void applyLayoutManager(RecyclerView rv, int type, int spanCount, int dividerColor, RecyclerView.ItemDecoration decoration) {
        Context context = rv.getContext();
        // TYPE_LINEAR and TYPE_GRID both build a manager from adapter.createGridLayoutManager, and
        // they are the only cases that use decoration. The other cases use dividerColor or
        // spanCount alone, and an unknown type leaves rv unchanged.
        switch (type) {
            case LayoutType.TYPE_LINEAR:
                AdapterHelper.applyLinear(rv, adapter.createGridLayoutManager(context, spanCount), spanCount, decoration);
                break;
            case LayoutType.TYPE_LINEAR_DIVIDER:
                AdapterHelper.applyLinearDivider(rv, dividerColor);
                break;
            case LayoutType.TYPE_STAGGERED:
                AdapterHelper.applyStaggered(rv, spanCount);
                break;
            case LayoutType.TYPE_DIVIDER_COLOR:
                AdapterHelper.applyDividerColor(rv, dividerColor);
                break;
            case LayoutType.TYPE_GRID:
                AdapterHelper.applyGrid(rv, adapter.createGridLayoutManager(context, spanCount), spanCount, decoration);
                break;
            case LayoutType.TYPE_STAGGERED_GRID:
                AdapterHelper.applyStaggeredGrid(rv, spanCount);
                break;
        }
    }

    public void setLayoutType(int type) {
        setLayoutTypeWithDecoration(type, null);
    }

    public void setLayoutTypeWithDecoration(int spanCount, RecyclerView.ItemDecoration decoration) {
        // Records TYPE_LINEAR whatever is passed, and stores the first argument as the span count.
        this.layoutType = LayoutType.TYPE_LINEAR;
        this.spanCount = spanCount;
        this.itemDecoration = decoration;

        if (contentView != null) applyLayoutManager(getRecyclerView2(contentView), layoutType, this.spanCount, 0, itemDecoration);
    }
}
