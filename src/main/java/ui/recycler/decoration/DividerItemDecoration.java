/*
 * Draws a solid line after each visible RecyclerView child and reserves room for it: below each
 * item in a vertical list, and to the right of each item in a horizontal one. getItemOffsets and
 * onDraw both branch on orientation and share size, so the reserved gap and the drawn rect have
 * the same thickness. The four inset fields shrink only the drawn rect, not the gap.
 * setOrientation validates the orientation, and the constructors call it last, after size and
 * paint are set.
 */
package ui.recycler.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Px;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.DensityUtils;

/**
 * @remark 使用示例:
 * RecyclerView recyclerView = findViewById(...);
 * DividerItemDecoration itemDecoration;
 * itemDecoration = new DividerItemDecoration(context, LinearLayout.VERTICAL, color);
 * recyclerView.addItemDecoration(itemDecoration);
 * itemDecoration.setInsets(leftInset, topInset, rightInset, bottomInset);
 */

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Holds LinearLayout.HORIZONTAL or LinearLayout.VERTICAL when set through setOrientation. Any
     * value other than VERTICAL is laid out and drawn as horizontal.
     */
    public int orientation;
    /**
     * Insets in px. left and top are added to, and right and bottom subtracted from, the edges of
     * every drawn rect.
     */
    public float left;
    public float right;
    public float top;
    public float bottom;
    /**
     * Divider thickness in px. It serves both as the offset reserved after each item and as the
     * extent of each drawn rect.
     */
    public int size;
    public Paint paint;
    /**
     * Default divider size in dp
     */
    public static final float DEFAULT_SIZE_DP = 0.5f;

    /**
     * 使用默认大小 (DEFAULT_SIZE_DP) 创建一个水平或者垂直方向的分隔线
     *
     * @param context 上下文
     * @param orientation           方向，{@link LinearLayout#HORIZONTAL}
     *                              或{@link LinearLayout#VERTICAL}
     * @param color                 线的颜色值 (e.g. {@linkplain android.graphics.Color#BLACK})
     */
    public DividerItemDecoration(Context context, int orientation, @ColorInt int color) {
        // DEFAULT_SIZE_DP is converted to pixels before delegating to the full constructor.
        this(context, orientation, DensityUtils.dp2px(context, DEFAULT_SIZE_DP), color);
    }

    /**
     * Used for horizontal lists. Each line starts at the child's right edge plus its right margin,
     * is size px wide and spans the parent's height between its top and bottom padding.
     */
    public void drawVerticalDivider(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding the margin puts the line in the gap that getItemOffsets reserves outside the
            // child's margin box.
            final int childRight = child.getRight() + params.rightMargin;
            final int left = childRight;
            final int right = childRight + size;
            canvas.drawRect(
                left + this.left,
                top + this.top,
                right - this.right,
                bottom - this.bottom, paint);
        }
    }

    /**
     * Draws horizontal divider
     */
    public void drawHorizontalDivider(Canvas canvas, RecyclerView parent) {
        // Example: with child bottom 100, bottomMargin 4, size 2 and no insets, the rect runs from
        // y 104 to y 106 and from paddingLeft to width minus paddingRight.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int childBottom = child.getBottom() + params.bottomMargin;
            final int top = childBottom;
            final int bottom = childBottom + size;
            canvas.drawRect(
                    left + this.left,
                    top + this.top,
                    right - this.right,
                    bottom - this.bottom, paint);
        }
    }

    /**
     * Sets size of divider
     *
     * @param size dividers size in px
     */
    public void setDividerSize(@Px int size) {
        this.size = size;
    }

    /**
     * @param left 行项目左边的单位空隙 #px
     * @param top 行项目上边的单位空隙 #px
     * @param right 行项目右边的单位空隙 #px
     * @param bottom 行项目下边的单位空隙 #px
     */
    public void setInsets(
        int left, int top, int right, int bottom
    ) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
        // Reserves space after every item, the last one included, on the bottom in a vertical list
        // and on the right otherwise.
        if (orientation == LinearLayout.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        // A vertical list is separated by horizontal lines and a horizontal list by vertical ones.
        if (orientation == LinearLayout.VERTICAL) {
            drawHorizontalDivider(c, parent);
        } else {
            drawVerticalDivider(c, parent);
        }
    }

    /**
     * @param orientation 方向，{@link LinearLayout#HORIZONTAL} or
     *                    {@link LinearLayout#VERTICAL}
     */
    public void setOrientation(int orientation) {
        // Rejects any other value with IllegalArgumentException, leaving the previous orientation
        // unchanged.
        if (orientation != LinearLayout.HORIZONTAL &&
                orientation != LinearLayout.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }

        this.orientation = orientation;
    }

    /**
     * @param context 上下文
     * @param orientation 方向，{@link LinearLayout#HORIZONTAL} or
     *                    {@link LinearLayout#VERTICAL}
     * @param size 分隔线的宽度
     * @param color 分隔线的颜色
     */
    public DividerItemDecoration(Context context, int orientation, @Px int size, @ColorInt int color) {
        this.size = size;
        paint = new Paint();
        paint.setColor(color);
        // Runs last, so a bad orientation throws only after size and paint are already set.
        setOrientation(orientation);
    }

}
