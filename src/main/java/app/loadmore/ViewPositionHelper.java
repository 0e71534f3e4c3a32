/*
 * Reads the visible positions from the RecyclerView's layout manager. GridLayoutManager extends
 * LinearLayoutManager, so it takes the first branch; a missing or other layout manager gives -1.
 */
package app.loadmore;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * First and last visible adapter positions of a RecyclerView, for linear, grid and staggered
 * layout managers. -1 when there is no such position.
 */
public class ViewPositionHelper {

    public static int getFirstVisiblePosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
        }
        if (lm instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) lm).findFirstVisibleItemPositions(null);
            // A staggered grid reports one position per span, with -1 for a span that shows
            // nothing. The smallest non-negative one wins, so spans [4, -1, 2] give 2.
            int min = -1;
            for (int p : positions) {
                if (p >= 0 && (min < 0 || p < min)) {
                    min = p;
                }
            }
            return min;
        }
        return -1;
    }

    public static int getLastVisiblePosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        }
        if (lm instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null);
            // Starting at -1 lets max pass over the -1 of empty spans: [4, -1, 7] gives 7, and
            // all-empty gives -1.
            int max = -1;
            for (int p : positions) {
                max = Math.max(max, p);
            }
            return max;
        }
        return -1;
    }
}
