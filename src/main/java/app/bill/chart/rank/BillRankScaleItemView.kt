/*
 * Shows one category's total in the chart ranking: icon and name, a summary of period and flow
 * type, the entry count, and a progress bar scaled against progress.
 */
package app.bill.chart.rank

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.component.sdk.PriceHelper
import com.work.home.R
import com.work.user.billdata.entity.BillStatsBySort
import app.home.binding.BillChartOutInRankScaleItemBinding
import app.calendar.picker.TabbedPickerDialog
import java.math.BigDecimal

class BillRankScaleItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    var binding = BillChartOutInRankScaleItemBinding.bind(
        View.inflate(context, R.layout.view_bill_chart_out_in_rank_scale_item, this)
    )
    /**
     * Denominator for the bar percentage. It is read inside bindStats, so it must be set before
     * binding.
     */
    var progress = 1.0

    fun bindStats(data: BillStatsBySort, flowType: Int, tp: Int) {
        data.category?.let { category ->
            binding.ivClassify.setImageResource(category.getIconRes(context))
            binding.tvTitle.setText(category.name)
        }
        val typeStr = if (flowType == 0) "支出" else "收入"
        // modeWeek and modeYear get their own labels, and any other tp falls back to the month
        // label.
        val tpStr = if (tp == TabbedPickerDialog.modeWeek) "周"
        else if (tp == TabbedPickerDialog.modeYear) "年" else "月"
        binding.tvDes.setText("本$tpStr" + "共$typeStr：" + PriceHelper.asPrice(BigDecimal((data.amount ?: 0.0).toDouble())))
        binding.tvCount.setText("$typeStr${data.strokeCount}笔")
        // Percentage relative to progress (at least 1), shown as no less than 3
        val scale = (data.amount ?: 0.0).toDouble() / 1.0.coerceAtLeast(progress) * 100
        binding.progress.setProgressPercentage(3.0.coerceAtLeast(scale))
    }
}
