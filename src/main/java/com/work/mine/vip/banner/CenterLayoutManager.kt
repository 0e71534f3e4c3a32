/*
 * Centers list items, either by animated scrolling, whose inner scroller lines up the target's
 * midpoint with the list's midpoint, or by an instant jump using itemSize and parentSize, which
 * callers must set first.
 */
package com.work.mine.vip.banner

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * 滚动时将item居中的layoutmanager
 */
class CenterLayoutManager : LinearLayoutManager {

    @JvmOverloads
    constructor(context: Context, orientation: Int, reverseLayout: Boolean)
            : super(context, orientation, reverseLayout)

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        // A new scroller per call carries only this call's target position.
        val scroller = CenterSmoothScroller(recyclerView.context)
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    //因为是自适应高度的，所以这里正常是要在onLayoutChildren这里才能拿到itemview的高度
    //提前计算自适应itemview高度
    fun createMeasuredItemView(recyclerView: RecyclerView, position: Int): View {
        // The adapter must be set or !! throws; the bound holder is measured with width capped at
        // the list width and unbounded height, so its measured height fits its content before
        // layout.
        val viewType = recyclerView.adapter!!.getItemViewType(position)
        var holder = recyclerView.adapter!!.createViewHolder(recyclerView, viewType)
        recyclerView.adapter!!.onBindViewHolder(holder, position)
        val childView = holder.itemView
        childView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        return childView
    }

    /**
     * Both stay 0 until set, giving offset 0, so the item aligns at the start.
     */
    var itemSize: Int = 0
    var parentSize: Int = 0
    fun scrollToCenter(recyclerView: RecyclerView, position: Int) {
        // parentSize 1000 and itemSize 200 give offset 400, so the item spans 400 to 600.
        scrollToPositionWithOffset(position, parentSize / 2 - itemSize / 2)
    }

    inner class CenterSmoothScroller(val context: Context) : LinearSmoothScroller(context) {
        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
            // Box center minus view center: box 0..1000 and view 100..300 give 500 - 200 = 300.
            return (boxEnd - boxStart) / 2 + boxStart - ((viewEnd - viewStart) / 2 + viewStart)
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // Milliseconds per pixel; at 480 dpi this is 0.3125.
            return 150f / displayMetrics.densityDpi
        }

        override fun calculateTimeForScrolling(dx: Int): Int {
            return super.calculateTimeForScrolling(dx)
        }
    }
}
