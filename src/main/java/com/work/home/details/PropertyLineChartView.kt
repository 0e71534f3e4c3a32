/*
 * Wraps a line chart layout in a FrameLayout and forwards data points to it, ignoring null or
 * empty lists. The forwarding is posted to the chart's message queue, so it runs after pending
 * layout work.
 */
package com.work.home.details

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.bill.chart.path.DataPoint
import app.home.binding.PropertyLineChartBinding
import com.work.home.R

class PropertyLineChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * View.inflate attaches the layout to this view and returns this view, which bind then
     * searches.
     */
    var binding: PropertyLineChartBinding = PropertyLineChartBinding.bind(
        View.inflate(context, R.layout.view_property_line_chart, this)
    )

    /**
     * 设置图表数据
     */
    fun bindData(data: ArrayList<DataPoint>?, xAxisTop: Boolean, valueShow: Boolean) {
        if (data == null || data.isEmpty()) return
        binding.lineChart.post {
            this.binding.lineChart.bindData(data, xAxisTop, valueShow)
        }
    }
}
