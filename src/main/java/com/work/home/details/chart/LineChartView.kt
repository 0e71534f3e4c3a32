/*
 * Wraps the inner line chart and hands it chart points together with a mode. Data is applied later
 * through post, and a null or empty list leaves the chart unchanged.
 */
package com.work.home.details.chart

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.bill.chart.path.DataPoint
import app.home.binding.LineChartBinding
import com.work.home.R
import java.util.ArrayList

class LineChartView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : FrameLayout(context, attrs, defStyleAttr) {
        var binding: LineChartBinding

        init {
            binding = LineChartBinding.bind(inflate(context, R.layout.view_line_chart, this))
        }

        fun submitData(
            rows: ArrayList<DataPoint>?,
            mode: Int,
        ) {
            if (rows == null || rows.isEmpty()) return

            // post defers setData to a later turn of the main thread's message queue instead of
            // running it during this call.
            binding.lineChart.post { refreshChart(this, rows, mode) }
        }

        companion object {
            fun refreshChart(
                owner: LineChartView,
                rows: ArrayList<DataPoint>?,
                mode: Int,
            ) {
                // When reached from submitData, rows has already been checked as non-null and
                // non-empty.
                owner.binding.lineChart.setData(rows!!, mode)
            }
        }
    }
