/*
 * Sets a RecyclerView's layout manager in a few shapes: a vertical list with an optional coloured
 * divider, a linear list in a given orientation, a single-row horizontal list, a vertical grid or
 * staggered grid of a column count, or a caller's grid manager with an optional decoration. Most
 * public methods only call one of these under another name, so each shape has several entry points
 * that behave the same.
 */
package ui.recycler.decoration;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Sets a RecyclerView's layout manager (and divider) in the forms the lists of the app use.
 */
public class AdapterHelper {

    /** A vertical list; a non-zero color adds a divider line of that color between items. */
    public static void applyLinearDivider(RecyclerView rv, int dividerColor) {
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext(), RecyclerView.VERTICAL, false));
        // Zero is taken as no divider; as a colour int, 0 is fully transparent anyway.
        if (dividerColor != 0) {
            // addItemDecoration adds to any decorations already there, so calling this twice on
            // one RecyclerView draws two dividers.
            rv.addItemDecoration(new DividerItemDecoration(rv.getContext(), RecyclerView.VERTICAL, dividerColor));
        }
    }

    public static void applyDividerColor(RecyclerView rv, int dividerColor) {
        applyLinearDivider(rv, dividerColor);
    }

    public static void setLayoutManager(RecyclerView rv, int dividerColor) {
        applyLinearDivider(rv, dividerColor);
    }

    public static void setupList(RecyclerView rv, int dividerColor) {
        applyLinearDivider(rv, dividerColor);
    }

    public static void setupLayout(RecyclerView rv, int dividerColor) {
        applyLinearDivider(rv, dividerColor);
    }

    public static void setup(RecyclerView rv, int dividerColor) {
        applyLinearDivider(rv, dividerColor);
    }

    public static void setLayoutMode(RecyclerView rv, int dividerColor) {
        applyLinearDivider(rv, dividerColor);
    }

    public static void initRecyclerView(RecyclerView rv, int dividerColor) {
        applyLinearDivider(rv, dividerColor);
    }

    public static void initLayout(RecyclerView rv, int dividerColor) {
        applyLinearDivider(rv, dividerColor);
    }

    public static void configure(RecyclerView rv, int dividerColor) {
        applyLinearDivider(rv, dividerColor);
    }

    /**
     * Takes a divider colour, not a column count, and builds the same vertical list as the methods
     * above.
     */
    public static void setColumns(RecyclerView rv, int dividerColor) {
        applyLinearDivider(rv, dividerColor);
    }

    /** A linear list in the given orientation (RecyclerView.HORIZONTAL or VERTICAL). */
    public static void applyListLayout(RecyclerView rv, int orientation) {
        // reverseLayout is false, so items start at the top or left.
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext(), orientation, false));
    }

    public static void setupLayoutManager(RecyclerView rv, int orientation) {
        applyListLayout(rv, orientation);
    }

    /** A single-row horizontal list (ListDataView's horizontal layout). */
    public static void applyStaggered(RecyclerView rv, int spanCount) {
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext(), RecyclerView.HORIZONTAL, false));
    }

    /** A vertical grid of the given column count. */
    public static void setupGridLayout(RecyclerView rv, int spanCount) {
        // Span counts below 1 would make GridLayoutManager throw, so 0 or a negative count becomes
        // one column.
        rv.setLayoutManager(new GridLayoutManager(rv.getContext(), Math.max(1, spanCount)));
    }

    public static void setGridLayout(RecyclerView rv, int spanCount) {
        setupGridLayout(rv, spanCount);
    }

    public static void setupGrid(RecyclerView rv, int spanCount) {
        setupGridLayout(rv, spanCount);
    }

    public static void applyGridSpan(RecyclerView rv, int spanCount) {
        setupGridLayout(rv, spanCount);
    }

    /** Uses the adapter's grid manager (headers span the row) and adds the decoration if any. */
    public static void applyGrid(RecyclerView rv, GridLayoutManager manager, int spanCount, RecyclerView.ItemDecoration decoration) {
        // The caller's manager is used as it is, keeping its own span count and span lookup.
        rv.setLayoutManager(manager);
        if (decoration != null) {
            rv.addItemDecoration(decoration);
        }
    }

    public static void applyLinear(RecyclerView rv, GridLayoutManager manager, int spanCount, RecyclerView.ItemDecoration decoration) {
        // Applies the given grid manager exactly as applyGrid does.
        applyGrid(rv, manager, spanCount, decoration);
    }

    public static void applyStaggeredGrid(RecyclerView rv, int spanCount) {
        // The same clamp as for the grid: fewer than one column becomes one, laid out in vertical
        // columns.
        rv.setLayoutManager(new StaggeredGridLayoutManager(Math.max(1, spanCount), StaggeredGridLayoutManager.VERTICAL));
    }
}
