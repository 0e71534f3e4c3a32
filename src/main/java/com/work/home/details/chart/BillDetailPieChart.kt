/*
 * Shows a category share chart from BillStatsBySort rows. updateTitle sets the expense or income
 * heading. showData hides the whole card for null or empty data; otherwise it swaps the empty
 * placeholder for the pie and passes the list on.
 */
package com.work.home.details.chart

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.home.binding.BillPieChartBinding
import com.work.home.R
import com.work.user.billdata.entity.BillStatsBySort
import java.util.ArrayList

class BillDetailPieChart
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : LinearLayout(context, attrs, defStyleAttr) {
        var binding: BillPieChartBinding

        init {
            binding = BillPieChartBinding.bind(inflate(context, R.layout.view_bill_pie_chart, this))
        }

        fun updateTitle(side: Int) {
            // side 0 gives the expense heading and any other value gives income.
            val sideLabel = if (side == 0) "支出" else "收入"
            binding.vTitle.setTitle("${sideLabel}占比情况")
        }

        fun showData(array: ArrayList<BillStatsBySort>?) {
            if (array == null || array.size == 0) {
                visibility = View.GONE
                return
            }
            visibility = View.VISIBLE
            binding.emp.visibility = View.GONE
            binding.pie.visibility = View.VISIBLE
            binding.pie.setStatsData(array)
        }
    }
