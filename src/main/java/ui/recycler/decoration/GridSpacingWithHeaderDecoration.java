/*
 * Spaces grid items the same way as GridSpacingDecoration, but skips the first headerCount adapter
 * positions. Those header rows get no offsets, and columns and the first row are counted from the
 * first item after them. This keeps the grid's layout unchanged by full-width headers above it.
 */
package ui.recycler.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingWithHeaderDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int spacing;
    public boolean includeEdge;
    public int headerCount;

    public GridSpacingWithHeaderDecoration(int spanCount, int spacing, boolean includeEdge, int headerCount) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.headerCount = headerCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Header positions leave outRect as it was passed in, adding no spacing.
        if (position < headerCount) {
            return;
        }
        // Shifts the position so the first item after the headers is column 0 and in the first
        // row. Example: with 2 headers and spanCount 3, adapter position 5 becomes 3, which is
        // column 0 of the second row.
        position = position - headerCount;
        int column = position % spanCount; // item column

        if (includeEdge) {
            // Example with spacing 30 and spanCount 3: column 1 gets left 20 and right 20.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
