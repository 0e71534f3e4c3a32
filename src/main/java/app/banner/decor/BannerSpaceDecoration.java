/*
 * Adds horizontal gaps around banner items in a RecyclerView. The first item gets edgeSpace on its
 * left, the last gets edgeSpace on its right, and each side between items gets innerSpace. Top and
 * bottom offsets are left as they are.
 */
package app.banner.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BannerSpaceDecoration extends RecyclerView.ItemDecoration {
    public int edgeSpace;
    public int innerSpace;

    public BannerSpaceDecoration(int edgeSpace, int innerSpace) {
        this.edgeSpace = edgeSpace;
        this.innerSpace = innerSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
        int position = recyclerView.getChildAdapterPosition(view);

        if (position == 0) {////第一个item左、右边界
            outRect.left = edgeSpace;
            outRect.right = innerSpace;
        } else if (position == state.getItemCount() - 1) {////最后个item左、右边界
            outRect.left = innerSpace;
            outRect.right = edgeSpace;
        } else {//中间item左、右边界
            // Neighbouring items each add innerSpace, so with innerSpace 4 the visible gap between
            // two items is 8.
            outRect.left = outRect.right = innerSpace;
        }
    }
}
