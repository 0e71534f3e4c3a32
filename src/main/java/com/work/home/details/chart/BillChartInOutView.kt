/*
 * Switches a header between an expense tab (0) and an income tab (1), and shows the total count
 * and amount of bill statistics. Two icon listeners filter rapid taps and call selectExpense or
 * selectIncome. Those methods update curTab, swap the icon images and stacking, and report the new
 * index through selectListener. updateSummary reads curTab when it is called, so the amount's
 * price style follows whichever tab was selected last.
 */
package com.work.home.details.chart

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.RelativeLayout
import app.home.binding.BillChartInOutBinding
import app.click.view.ext.ClickIntervals as MiscUtils
import com.component.sdk.PriceHelper
import com.component.sdk.asPriceTypeColor
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import com.work.home.R
import com.work.user.billdata.entity.BillStatsByDate
import java.math.BigDecimal

class BillChartInOutView : RelativeLayout {
    lateinit var binding: BillChartInOutBinding

    /**
     * 0 means expense and 1 means income. Only the two select methods change it, and each returns
     * early when its tab is already current.
     */
    var curTab = 0

    /**
     * Called with the new index before curTab is assigned, so code in the callback still sees the
     * previous tab through curTab. Defaults to a no-op.
     */
    var selectListener: (index: Int) -> Unit = { _ -> }

    // Ignores repeated clicks that come within minInterval, unless the view is checkable.
    class ExpenseClickListener(
        private val clickView: View,
        private val minInterval: Long,
        private val playSound: Boolean,
        private val owner: BillChartInOutView,
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val now = System.currentTimeMillis()
            // The stamp is written only when a click is accepted, so during a burst each tap is
            // measured from the last accepted click, not from the previous tap.
            if (MiscUtils.elapsedSinceLastClick(clickView, now) > minInterval || clickView is Checkable) {
                if (playSound) {
                    ClickAudioPlayer.play()
                }
                clickView.setLastClickTime(now)
                owner.selectExpense()
            }
        }
    }

    // Ignores repeated clicks that come within minInterval, unless the view is checkable.
    class IncomeClickListener(
        private val clickView: View,
        private val minInterval: Long,
        private val playSound: Boolean,
        private val owner: BillChartInOutView,
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val now = System.currentTimeMillis()
            if (MiscUtils.elapsedSinceLastClick(clickView, now) > minInterval || clickView is Checkable) {
                if (playSound) {
                    ClickAudioPlayer.play()
                }
                clickView.setLastClickTime(now)
                owner.selectIncome()
            }
        }
    }

    /**
     * context is force-unwrapped, so a null context fails here before anything is inflated.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        binding = BillChartInOutBinding.bind(inflate(this.context, R.layout.view_bill_chart_in_out, this))
        // curTab starts at 0, so this call returns at the early check. The listener is not fired,
        // and the starting icons are whatever the layout declares.
        selectExpense()

        // Both icons use an 800 ms debounce with a click sound and act on this view through owner.
        binding.ivBillOut.setOnClickListener(
            ExpenseClickListener(
                binding.ivBillOut,
                800,
                true,
                this,
            ),
        )
        binding.ivBillIn.setOnClickListener(
            IncomeClickListener(
                binding.ivBillIn,
                800,
                true,
                this,
            ),
        )
    }

    /**
     * Adds up strokeCount for the count and the absolute value of each amount for the total, so
     * negative amounts still add up. Amounts -12.5 and 3 give 15.5, and a null amount counts as 0.
     * A null or empty list shows a count of "0" and a zero amount.
     */
    fun updateSummary(summaries: List<BillStatsByDate>?) {
        var totalCount = 0
        var totalVolume = BigDecimal(0)

        if (!summaries.isNullOrEmpty()) {
            for (stats in summaries) {
                totalCount += stats.strokeCount
                totalVolume = totalVolume.add(BigDecimal((stats.amount ?: 0.0).toDouble()).abs())
            }
            binding.tvCount.text = totalCount.toString()
        } else {
            binding.tvCount.text = "0"
        }
        // curTab is passed so that the price text and its colour match the tab currently selected.
        binding.tvAmount.text = PriceHelper.asPrice(totalVolume, curTab)
        binding.tvAmount.asPriceTypeColor(totalVolume, curTab)
    }

    fun selectExpense() {
        if (curTab == 0) {
            return
        }
        selectListener.invoke(0)
        curTab = 0
        binding.vTypeTitle.text = "支出"
        binding.ivBillOut.setImageResource(R.mipmap.ic_bill_chart_out_un)
        binding.ivBillIn.setImageResource(R.mipmap.ic_bill_chart_in)
        // The selected icon gets the higher z, so it draws over the other one where they overlap.
        binding.ivBillOut.z = 1f
        binding.ivBillIn.z = 0f
    }

    fun selectIncome() {
        if (1 == curTab) {
            return
        }
        selectListener.invoke(1)
        curTab = 1
        binding.vTypeTitle.text = "收入"
        binding.ivBillOut.setImageResource(R.mipmap.ic_bill_chart_out)
        binding.ivBillIn.setImageResource(R.mipmap.ic_bill_chart_in_un)
        binding.ivBillOut.z = 0f
        binding.ivBillIn.z = 1f
    }
}
