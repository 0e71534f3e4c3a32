/*
 * Shows one bill entry in the chart ranking list: category icon and name, the amount formatted for
 * the given price type, and the record date.
 */
package app.bill.chart.rank

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.component.sdk.PriceHelper
import com.work.home.R
import com.work.user.billdata.entity.BillDetail
import app.home.binding.BillChartOutInRankItemBinding
import app.util.DateUtils
import java.math.BigDecimal

class BillCategoryItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    var binding = BillChartOutInRankItemBinding.bind(
        View.inflate(context, R.layout.view_bill_chart_out_in_rank_item, this)
    )

    fun bindDetail(data: BillDetail, priceType: Int) {
        // With no category, the icon and title keep whatever they showed before.
        data.category?.let { classify ->
            binding.classifyIcon.setImageResource(classify.getIconRes(context))
            binding.title.setText(classify.name)
        }
        // A null amount is shown as zero.
        binding.amount.setText(PriceHelper.asPrice(BigDecimal(data.amount ?: "0"), priceType, false))
        // Reformats the record date from DEFAULT_PATTERN to month.day.
        binding.time.setText(DateUtils.reformat(data.recordDate, DateUtils.DEFAULT_PATTERN, "MM.dd"))
    }
}
