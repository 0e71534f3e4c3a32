/*
 * Shows bill statistics for one date, bill type and period mode, and reloads them whenever one of
 * the three changes. Both the in/out selector and updateDate go through applyQuery, which stores
 * the values and calls loadChart. loadChart updates the chart labels, then runs an HttpRequest
 * whose loader builds the summary locally from BillDetailQuery for the default book. The result is
 * applied on the UI thread only if no newer load has started since. With no per-date stats it
 * shows the loading widget; otherwise it binds ranks, pie and line chart.
 */
package app.home.chart

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import app.calendar.picker.TabbedPickerDialog
import briveren.http.HttpRequest
import app.common.util.ListUtils
import briveren.util.ThreadUtils
import app.account.service.AccountBookRepo
import app.account.service.BillDetailQuery
import app.billdata.stats.BillStatsHolder
import app.home.binding.BillDetailsChartBinding
import com.base.common.network.DataEntity
import com.work.home.R
import com.work.user.billdata.entity.BillDetail
import com.work.user.billdata.entity.BillStatsByDate
import com.work.user.billdata.entity.BillStatsBySort

class BillChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : NestedScrollView(context, attrs, defStyleAttr) {

    private var date: String = ""
    private var billType: Int = 0
    /**
     * Period mode starts as TabbedPickerDialog.modeMonth until updateDate supplies another.
     */
    private var periodIndex = TabbedPickerDialog.modeMonth
    /**
     * Load counter: each loadChart raises it, and a response is drawn only if it still carries the
     * latest value.
     */
    private var requestSeq = 0
    var binding: BillDetailsChartBinding

    init {
        binding = BillDetailsChartBinding.bind(View.inflate(context, R.layout.view_bill_details_chart, this))
        layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
        binding.chartInOut.selectListener = { index ->
            billType = index
            applyQuery(date, billType, periodIndex)
        }
        date = ""
    }

    /**
     * The second argument becomes the period mode; the bill type keeps its current value.
     */
    fun updateDate(_date: String, type: Int) {
        applyQuery(_date, billType, type)
    }

    private fun applyQuery(date: String, type: Int, mode: Int) {
        this.date = date
        this.billType = type
        this.periodIndex = mode
        loadChart()
    }

    /**
     * Selector value 1 maps to the typeAdd key; 0 and any other value map to typeCut.
     */
    private fun billTypeKey(type: Int) =
        if (type == 1) BillDetail.typeAdd.toString() else BillDetail.typeCut.toString()

    // Wraps the summary of the current book in a response entity for the request.
    private fun buildRequest(view: BillChartView): DataEntity<Any> {
        val payload = DataEntity<Any>()
        val book = AccountBookRepo.getDefaultBook()
        // With no default book, -1 is passed as the ledger id.
        val ledgerId = book?.id ?: -1L
        val holder = BillDetailQuery.getBillSummary(
            view.date,
            view.periodIndex,
            view.billTypeKey(view.billType),
            ledgerId,
        )
        payload.setResponseData(holder)
        return payload
    }

    private fun loadChart() {
        // Labels and title change at once, before data arrives, so they show the new type even
        // while old data is still drawn.
        binding.billLineChart.updateLabels(billType, periodIndex)
        binding.billPieChart.updateTitle(billType)
        // Pre-increment, so seq holds this load's number. Loads 1 and 2 started back to back: if 1
        // answers last, 1 != 2 and it is dropped.
        val seq = ++requestSeq
        val params = HttpRequest.Builder()
            .loader { this@BillChartView.buildRequest(this@BillChartView) }
            .callback(object : HttpRequest.HttpCallback {
                override fun onSuccess(request: HttpRequest) {
                    val dataObj = request.getResult() as DataEntity<*>
                    // A null holder returns before any UI work, leaving the previous charts in
                    // place.
                    val holder = dataObj.getResponseData() as BillStatsHolder? ?: return
                    ThreadUtils.runOnUi {
                        if (seq != requestSeq) return@runOnUi
                        // The summary is refreshed in both the empty and the filled case.
                        binding.chartInOut.updateSummary(holder.statsByDate)
                        val empty = ListUtils.isEmpty(holder.statsByDate)
                        // Empty per-date stats show the loading widget in its content state and
                        // hide both rank lists and both charts.
                        if (empty) {
                            binding.loading.visibility = View.VISIBLE
                            binding.loading.showContent()
                            binding.inOutInRankScale.visibility = View.GONE
                            binding.inOutInRank.visibility = View.GONE
                            binding.billPieChart.visibility = View.GONE
                            binding.billLineChart.visibility = View.GONE
                        } else {
                            binding.loading.visibility = View.GONE
                            binding.inOutInRankScale.visibility = View.VISIBLE
                            binding.inOutInRank.visibility = View.VISIBLE
                            binding.billPieChart.visibility = View.VISIBLE
                            binding.billLineChart.visibility = View.VISIBLE
                            binding.inOutInRankScale.bindData(holder.statsBySort as ArrayList<BillStatsBySort>?, billType, periodIndex)
                            binding.inOutInRank.bindData(holder.details as ArrayList<BillDetail>?, billType)
                            binding.billPieChart.showData(holder.statsBySort as ArrayList<BillStatsBySort>?)
                            binding.billLineChart.showChart(date, holder.statsByDate as ArrayList<BillStatsByDate>?, periodIndex)
                        }
                    }
                }

                // A failed load changes nothing on screen and returns false to HttpRequest.
                override fun onError(request: HttpRequest?, error: HttpRequest.ErrorInfo?): Boolean {
                    return false
                }
            })
        params.build().execute()
    }
}
