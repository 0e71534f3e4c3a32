/*
 * Shows a ranking of BillStatsBySort items as BillRankScaleItemView bars that collapse to three
 * rows or expand to at most ten. bindData stores the list, direction and barStyle, sets the title
 * and calls populate, which rebuilds the rows for the current state. The more button's
 * DebouncedClickListener toggles that state through collapse or expand, then calls
 * updateToggleButton. xAxisTop is the expanded flag. expand reads statsList, direction, barStyle
 * and progress as left by the last bindData, so expanding before any bindData adds no rows.
 */
package com.work.home.details.chart.rank

import android.content.Context
import android.transition.Slide
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.home.binding.BillChartOutInRankScaleBinding
import app.bill.chart.rank.BillRankScaleItemView
import app.calendar.picker.TabbedPickerDialog
import app.click.view.ext.ClickIntervals as TS
import app.common.util.DensityUtils
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import com.work.home.R
import com.work.user.billdata.entity.BillStatsBySort

class BillChartInOutInRankScaleView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        ConstraintLayout(context, attrs, defStyleAttr) {

    private var statsList: ArrayList<BillStatsBySort> = ArrayList()
    private var direction = 0
    private var barStyle = TabbedPickerDialog.modeMonth
    /**
     * True while expanded; populate and the click handler both read it.
     */
    private var xAxisTop = false
    /**
     * Shared value passed to every bar. populate takes it from the first item's amount (1.0 if
     * null), and expand reuses it for the rows it adds; init sets 1.0 until the first populate.
     */
    var progress = 0.0
    var binding: BillChartOutInRankScaleBinding = BillChartOutInRankScaleBinding.bind(inflate(context, R.layout.view_bill_chart_out_in_rank_scale, this))

    init {
        binding.more.setOnClickListener(
                DebouncedClickListener(
                        target = binding.more,
                        playSound = true,
                        scaleView = this@BillChartInOutInRankScaleView
                ))
        progress = 1.0
    }

    /**
     * Ignores clicks within intervalMillis (800 ms) of the last accepted one, measured with
     * System.currentTimeMillis; Checkable targets skip the check.
     */
    private class DebouncedClickListener(
            private val target: View,
            val intervalMillis: Long = 800L,
            private val playSound: Boolean,
            private val scaleView: BillChartInOutInRankScaleView) :
            View.OnClickListener {
        override fun onClick(view: View) {
            val elapsedRealtime = System.currentTimeMillis()
            val lastClickTime: Long = TS.elapsedSinceLastClick(target, elapsedRealtime)
            if (lastClickTime > intervalMillis || target is Checkable) {
                if (playSound) {
                    ClickAudioPlayer.play()
                }
                // Storing the time before toggling makes another click within the interval a
                // no-op.
                target.setLastClickTime(elapsedRealtime)
                if (scaleView.xAxisTop) {
                    scaleView.collapse()
                } else {
                    // The transition starts before expand so the added rows slide in from the
                    // bottom; collapse removes rows without animation.
                    TransitionManager.beginDelayedTransition(scaleView.binding.contentLayout, Slide(Gravity.BOTTOM))
                    scaleView.expand()
                }
                scaleView.updateToggleButton()
            }
        }
    }

    private fun collapse() {
        xAxisTop = false
        // Removes children from the end down to index 3 and leaves the first three; with three or
        // fewer children nothing is removed.
        for (index in (binding.contentLayout.childCount - 1) downTo 3) {
            binding.contentLayout.removeViewAt(index)
        }
    }

    private fun expand() {
        xAxisTop = true
        // 展开后最多显示10条
        var index: Int = this.binding.contentLayout.childCount
        val count = 10.coerceAtMost(statsList.size)
        val topMargin = DensityUtils.dp(getContext(), 10F)
        while (index < count) {
            val scaleItemView = BillRankScaleItemView(getContext())
            scaleItemView.progress = progress
            scaleItemView.bindStats(statsList[index], direction, barStyle)
            val contentLayoutParams = LinearLayout.LayoutParams(-1, -2)
            contentLayoutParams.topMargin = topMargin
            contentLayoutParams.bottomMargin = topMargin
            binding.contentLayout.addView(scaleItemView, contentLayoutParams)
            index++
        }
    }

    private fun updateToggleButton() {
        if (this.xAxisTop) {
            this.binding.more.text = "收起"
            this.binding.more.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_bill_details_up, 0)
        } else {
            this.binding.more.text = "查看更多"
            this.binding.more.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_bill_details_down, 0)
        }
    }

    fun populate(list: ArrayList<BillStatsBySort>, direction: Int, barStyle: Int) {
        // Rebuilds from scratch, so no rows from an earlier list remain.
        binding.contentLayout.removeAllViews()
        // 收起时最多显示3条，展开时最多显示10条
        val count = if (xAxisTop) 10.coerceAtMost(list.size) else 3.coerceAtMost(list.size)
        val topMargin = DensityUtils.dp(getContext(), 10F)
        for (index in 0 until count) {
            val scaleItemView: BillRankScaleItemView = BillRankScaleItemView(getContext())
            // The first item's amount becomes the progress value given to every row, including
            // rows that expand adds later.
            if (index == 0) {
                progress = list[index].amount ?: 1.0
            }
            scaleItemView.progress = progress
            scaleItemView.bindStats(list[index], direction, barStyle)
            val contentLayoutParams = LinearLayout.LayoutParams(-1, -2)
            contentLayoutParams.topMargin = topMargin
            contentLayoutParams.bottomMargin = topMargin
            binding.contentLayout.addView(scaleItemView, contentLayoutParams)
        }
        // The button is hidden when there are three or fewer items, because expanding would add
        // nothing.
        binding.more.visibility = if (list.size <= 3) View.GONE else View.VISIBLE
    }


    fun bindData(list: ArrayList<BillStatsBySort>?, direction: Int, barStyle: Int) {
        // Null or empty input hides the view and returns, leaving the previous list and settings
        // in place.
        if (list == null || list.size <= 0) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        this.statsList = list
        this.direction = direction
        this.barStyle = barStyle
        // Direction 0 gives the 支出 title prefix; any other value gives 收入.
        val str: String = if (direction == 0) {
            "支出"
        } else {
            "收入"
        }
        binding.title.text = str + "类别排行（top10）"
        this.populate(this.statsList, this.direction, this.barStyle)
    }
}
