/*
 * Turns per-category bill amounts into pie slices for the chart in the inflated layout.
 * setStatsData computes each entry's share of the total and folds entries past the tenth into one
 * "other" slice. scaleSlices then lifts tiny slices to 1%, and normalizeToHundred closes the
 * rounding gap before the slices are posted to the chart.
 */
package com.work.home.details.chart

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.home.binding.PieChartBinding
import app.ui.progress.ProgressRing
import com.work.home.R
import com.work.user.billdata.entity.BillStatsBySort
import java.math.BigDecimal

class PieChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    var binding: PieChartBinding

    init {
        binding = PieChartBinding.bind(inflate(context, R.layout.view_pie_chart, this))
    }

    /**
     * Takes the view as a parameter so the posted lambda can pass this; it only forwards the
     * finished slices.
     */
    private fun updateChart(view: PieChartView, regulardDatas: ArrayList<ProgressRing>) {
        view.binding.pieChart.setDate(regulardDatas)
    }

    // Puts any rounding remainder onto the first slice so the slices add up to 100.
    fun normalizeToHundred(data: ArrayList<ProgressRing>) {
        var sum = 0.0
        for (i in data) {
            sum += i.getPercent().toDouble()
        }
        // This is an exact Double comparison: for example, a sum of 99.99 adds 0.01 to the first
        // slice. The list must not be empty.
        if (sum != 100.0) {
            data[0].setPercent((100 - sum + data[0].getPercent()).toFloat())
        }
    }

    fun setStatsData(list: ArrayList<BillStatsBySort>?) {
        if (list == null || list.size == 0) {
            return
        }
        var regulardDatas = ArrayList<ProgressRing>()

        binding.pieChart.setDate(regulardDatas)
        // The total sums absolute values, so negative amounts still count as positive shares, and
        // null amounts count as zero.
        var total = BigDecimal.ZERO
        for (sort in list) {
            val amount = sort.amount ?: 0.0
            val percentVal = BigDecimal(amount).abs()
            total = total.add(percentVal)
        }

        var index = -1;
        var i = 0
        var percentSum = 0.0
        for (sort in list) {

            // Everything after the first ten entries is merged into one "other" slice
            if (i >= 10) {
                // The "other" slice takes what the first ten slices left: for example, ten slices
                // summing 92.5 give it 7.5.
                val other = ProgressRing((100.0 - percentSum).toFloat(), "其他")
                regulardDatas.add(other)
                break
            }

            val amount = sort.amount ?: 0.0

            val percentVal = BigDecimal(amount).abs()
            var per: Double
            // If all amounts are zero, each entry gets an equal share, so 4 entries give 25 each.
            if (total.compareTo(BigDecimal.ZERO) == 0) {
                per = 100.0 / list.size
            } else {
                // Shares are rounded half up to two decimals: for example, amounts 30 and 10 give
                // 75.00 and 25.00.
                per = percentVal.multiply(BigDecimal(100.0)).divide(total, 2, BigDecimal.ROUND_HALF_UP).toDouble()
            }
            percentSum += per
            regulardDatas.add(ProgressRing(per.toFloat(), sort.category?.name ?: ""))
            i++
        }

        // Sort the "other" slice into place by size
        if (regulardDatas.size == 11) {
            val bill = regulardDatas.removeAt(10)
            var isInsert = false;
            for (i in 0 until regulardDatas.size) {
                if (regulardDatas[i].getPercent() < bill.getPercent()) {
                    regulardDatas.add(i, bill)
                    index = i
                    isInsert = true
                    break
                }
            }
            if (!isInsert) {
                regulardDatas.add(bill)
                index = regulardDatas.size-1
            }
        }

        val otherBill = if (index >= 0) regulardDatas[index] else null
        regulardDatas = scaleSlices(regulardDatas, 0)
        // The slice is found by identity because scaleSlices moves sub-1% slices to the front.
        index = regulardDatas.indexOfFirst { it === otherBill }
        // The "other" slice is always drawn last
        if (index in 0 until regulardDatas.size) {
            val bill = regulardDatas.removeAt(index)
            regulardDatas.add(bill)
        }
        normalizeToHundred(regulardDatas)
        // post runs the update from the view's message queue, after this call returns.
        binding.pieChart.post{ updateChart(this, regulardDatas) }
    }



    // Raises slices below 1% to 1% and shrinks the remaining slices to make room, recursively.
    fun scaleSlices(data: ArrayList<ProgressRing>, accumulate:Int): ArrayList<ProgressRing> {

        val smallSlices = ArrayList<ProgressRing>()
        val adjustableSlices = ArrayList<ProgressRing>()

        val cacheData = ArrayList<ProgressRing>()
        cacheData.addAll(data)
        // Walking backwards and inserting at index 0 keeps the input order. Small slices are
        // changed in place.
        for (i in cacheData.lastIndex downTo 0) {
            if (cacheData[i].getPercent() < 1) {
                cacheData[i].setPercent(1.0f)
                smallSlices.add(0, cacheData[i])
            } else {
                adjustableSlices.add(0, cacheData[i])
            }
        }

        if(smallSlices.size == 0) {
            return adjustableSlices
        }

        val smallAccumulate = accumulate + smallSlices.size
        var total = 0f
        for (i in adjustableSlices) {
            total += i.getPercent()
        }
        // For example, slices 0.5, 49.5 and 50 give one small slice, a total of 99.5 and a
        // quotient of 99/99.5, which leaves about 49.25 and 49.75. The next call then stops.
        val quotient = (100 - smallAccumulate) / total
        for (i in adjustableSlices) {
            i.setPercent(i.getPercent() * quotient)
        }

        smallSlices.addAll(0, scaleSlices(adjustableSlices, smallAccumulate))
        return smallSlices
    }
}
