/*
 * Builds a centered dialog holding a new PropertyChartView, applies the value-display flag to the
 * chart, lets an outside touch cancel it, and makes the chart's close button dismiss the dialog.
 */
package app.home.chart

import android.content.Context
import android.view.Gravity
import android.view.View
import com.renrolin.uix.BaseDialog
import com.work.home.R

class ChartDialog(context: Context, themeResId: Int, view: View) :
    BaseDialog(context, themeResId, view) {

    companion object {
        fun create(c: Context, show: Boolean = true): ChartDialog {
            val chart = PropertyChartView(c)
            chart.applyValueShow(show)
            val dialog = ChartDialog(c, R.style.DialogThemeDefalut, chart)
            dialog.setCanceledOnTouchOutside(true)
            dialog.setGravity(Gravity.CENTER)
            chart.cancel = {
                dialog.dismiss()
            }
            return dialog
        }
    }
}
