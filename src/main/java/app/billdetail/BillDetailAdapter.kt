/*
 * Backs a fixed three-row list: row 0 holds a BillDetailsPager, row 1 a BillChartView and row 2 an
 * AccountView. setDateFilter stores the period mode and date, and each bind pushes them into the
 * pager and chart views. Holders are remembered by position, so refreshItem can rebind a single
 * row directly without going through the adapter's notify calls.
 */
package app.billdetail

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.calendar.picker.TabbedPickerDialog
import app.home.bill.account.AccountView
import app.home.chart.BillChartView

class BillDetailAdapter : RecyclerView.Adapter<BillDetailAdapter.Companion.BillViewHolder>() {

    companion object {
        const val TYPE_PAGER = 0
        const val TYPE_SUMMARY = 1
        const val TYPE_CHART = 2

        class BillViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    }

    private var dateStr = ""
    private var periodType = TabbedPickerDialog.modeMonth

    /**
     * Maps each position to the holder last bound there; setHolders swaps in the caller's map
     * itself, so later binds write into that shared map.
     */
    private var holders = mutableMapOf<Int, BillViewHolder>()
    fun setHolders(bindData: MutableMap<Int, BillViewHolder>) {
        holders = bindData
    }

    fun getHolders(): MutableMap<Int, BillViewHolder> {
        return holders
    }

    /**
     * Does nothing for a position that has not been bound yet.
     */
    fun refreshItem(position: Int){
        holders[position]?.let {
            onBindViewHolder(it,position)
        }
    }

    override fun onBindViewHolder(holder: BillViewHolder, position: Int) {
        if (holders[position] != holder){
            holders[position] = holder
        }
        val itemView = holder.itemView
        if (itemView is BillDetailsPager) {
            itemView.refresh(dateStr, periodType)
        }

        if (itemView is BillChartView) {
            itemView.updateDate(dateStr,periodType)
        }

        if (itemView is AccountView){
            itemView.refresh()
        }
    }

    /**
     * The view type picks the view class: TYPE_CHART (2) builds an AccountView, and TYPE_SUMMARY
     * (1) falls to the else branch and builds a BillChartView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BillViewHolder {
        val context = parent.context
        val itemView: View
        when (viewType) {
            TYPE_PAGER -> {
                itemView = BillDetailsPager(context)
            }
            TYPE_CHART -> {
                itemView = AccountView(context)
            }
            else -> {
                itemView = BillChartView(context)
            }
        }

        return BillViewHolder(itemView)
    }

    /**
     * Only stores the filter; views see it on their next bind or refreshItem.
     */
    fun setDateFilter(periodType: Int, dateStr: String){
        this.periodType = periodType
        this.dateStr = dateStr
    }

    override fun getItemCount(): Int {
        return 3
    }


    /**
     * Any position other than 0 and 2 maps to TYPE_SUMMARY, so with three items row 1 is the
     * summary row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> {
                TYPE_PAGER
            }
            2 -> {
                TYPE_CHART
            }
            else -> {
                TYPE_SUMMARY
            }
        }

    }

}
