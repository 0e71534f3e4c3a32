/*
 * Lists BillDetail entries as BillCategoryItemView rows that collapse to three rows or expand to
 * the whole list. bindData stores the list and direction, sets the title and calls populate. The
 * tvMore button's DebouncedClickListener switches between collapse and expand, then relabels the
 * button through updateToggleButton. xAxisTop is the expanded flag shared by populate and the
 * click handler. expand works from detailList and direction as last stored by bindData.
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
import app.home.binding.BillChartRankBinding
import app.bill.chart.rank.BillCategoryItemView
import app.click.view.ext.ClickIntervals as TS
import app.common.util.DensityUtils
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import com.work.home.R
import com.work.user.billdata.entity.BillDetail

class BillChartInOutInRankView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        ConstraintLayout(context, attrs, defStyleAttr) {

    private var detailList: ArrayList<BillDetail> = ArrayList<BillDetail>()
    private var direction = 0
    /**
     * True while expanded; when set, populate shows every item.
     */
    private var xAxisTop = false
    var binding: BillChartRankBinding = BillChartRankBinding.bind(inflate(context, R.layout.view_bill_chart_out_in_rank, this))

    init {
        binding.tvMore.setOnClickListener(DebouncedClickListener(
                target = binding.tvMore,
                playSound = true,
                scaleView = this@BillChartInOutInRankView
        ))
    }

    /**
     * Accepts a click only when more than intervalMillis (800 ms) have passed since the last
     * accepted click on target, or when target is Checkable; times come from
     * System.currentTimeMillis.
     */
    private class DebouncedClickListener(
            private val target: View,
            val intervalMillis: Long = 800L,
            private val playSound: Boolean,
            private val scaleView: BillChartInOutInRankView) :
            View.OnClickListener {
        override fun onClick(view: View) {
            val elapsedRealtime = System.currentTimeMillis()
            val lastClickTime: Long = TS.elapsedSinceLastClick(target, elapsedRealtime)
            if (lastClickTime > intervalMillis || target is Checkable) {
                if (playSound) {
                    ClickAudioPlayer.play()
                }
                // Recording the time before toggling stops a quick double tap from expanding and
                // collapsing in one go.
                target.setLastClickTime(elapsedRealtime)
                if (scaleView.xAxisTop) {
                    scaleView.collapse()
                } else {
                    // Begun before expand so the added rows slide in from the bottom.
                    TransitionManager.beginDelayedTransition(scaleView.binding.layContent, Slide(Gravity.BOTTOM))
                    scaleView.expand()
                }
                scaleView.updateToggleButton()
            }
        }
    }


    private fun collapse() {
        xAxisTop = false
        // Keeps the first three children and removes the rest from the end, so the remaining
        // indexes stay valid while deleting.
        for (index in (binding.layContent.childCount - 1) downTo 3) {
            binding.layContent.removeViewAt(index)
        }
    }

    private fun expand() {
        xAxisTop = true
        // Appends rows from the current child count to the end of detailList with no upper limit;
        // e.g. 3 shown and 12 items adds rows for indexes 3 to 11.
        var index = this.binding.layContent.childCount
        val count = detailList.size
        val topMargin = DensityUtils.dp(getContext(), 10F)
        while (index < count) {
            val itemView = BillCategoryItemView(getContext())
            itemView.bindDetail(this.detailList[index], this.direction)
            val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(-1, -2)
            layoutParams.topMargin = topMargin
            layoutParams.bottomMargin = topMargin
            this.binding.layContent.addView(itemView, layoutParams)
            index++
        }
    }

    private fun updateToggleButton() {
        if (this.xAxisTop) {
            this.binding.tvMore.text = "收起"
            this.binding.tvMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_bill_details_up, 0)
        } else {
            this.binding.tvMore.text = "查看更多"
            this.binding.tvMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_bill_details_down, 0)
        }
    }

    fun populate(list: ArrayList<BillDetail>, direction: Int) {
        // Each call rebuilds all rows from the given list.
        binding.layContent.removeAllViews()
        // 个数限制
        val count = if (xAxisTop) list.size else 3.coerceAtMost(list.size)
        val topMargin = DensityUtils.dp(getContext(), 10F)
        for (index in 0 until count) {
            val itemView = BillCategoryItemView(getContext())
            itemView.bindDetail(list[index], direction)
            val contentLayoutParams = LinearLayout.LayoutParams(-1, -2)
            contentLayoutParams.topMargin = topMargin
            contentLayoutParams.bottomMargin = topMargin
            binding.layContent.addView(itemView, contentLayoutParams)
        }
        // With three or fewer items the button is hidden, because expanding would add nothing.
        binding.tvMore.visibility = if (list.size <= 3) View.GONE else View.VISIBLE
    }


    fun bindData(list: ArrayList<BillDetail>?, direction: Int) {
        // Null or empty input hides the view and returns, leaving detailList and direction from
        // the previous call.
        if (list == null || list.size <= 0) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        this.detailList = list
        this.direction = direction
        // Direction 0 gives the 支出 title prefix; any other value gives 收入.
        val str: String = if (direction == 0) {
            "支出"
        } else {
            "收入"
        }
        binding.tvTitle.text = str + "明细排行（top10）"
        this.populate(this.detailList, this.direction)
    }
}
