/*
 * Shows bill records grouped by day under header rows that carry each day's net amount. The
 * setters only store query parameters. requestBillDetails queries and groups the records inside a
 * loader, sends the period totals to detailMonthCallBack, and caches the grouped map in dataMap.
 * showDataMap then shows one day if showDate is set, or every day otherwise. setShowDay reuses
 * that cache without querying again.
 */
package com.work.home.details.list

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.Checkable
import com.alibaba.android.arouter.launcher.ARouter
import app.account.service.BillDetailQuery
import app.bill.balance.BalanceItemView
import app.bill.balance.BillDetailAdapter
import app.bill.balance.BillDetailTitleView
import com.base.common.network.DataEntity
import app.calendar.picker.TabbedPickerDialog
import briveren.http.HttpRequest
import com.renrolin.uix.recyclerview.RecyclerViewX
import app.common.util.NumberUtils
import briveren.util.ThreadUtils
import ui.recycler.decoration.AdapterHelper
import ui.recycler.decoration.BaseViewHolder
import ui.recycler.decoration.SelectableListAdapter
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.work.home.details.BillDetailMonthData
import com.work.user.billdata.entity.BillDetail
import java.math.BigDecimal
import org.joda.time.LocalDate

open class BillDetailsListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RecyclerViewX(context, attrs, defStyle) {
    private var adapter: SelectableListAdapter<BillDetail, BaseViewHolder>? = null
    /**
     * Maps each record date to that day's rows, header first; insertion order follows the query
     * result and is the display order when no day is selected.
     */
    var dataMap: LinkedHashMap<String, ArrayList<BillDetail>>? = null
    /**
     * When set, only the group whose key equals this date's toString() is shown; null shows every
     * group.
     */
    var showDate: LocalDate? = null
    /**
     * Query parameters read by requestBillDetails; changing them has no effect until the next
     * request.
     */
    private var indexDate = ""
    private var timeType: Int = TabbedPickerDialog.modeMonth
    private var bookId: Long = -1L
    private var accountId: Long = -1L
    /**
     * When false, bills flagged isAccountBill are removed before totals and grouping, so they
     * count in neither.
     */
    var isShowTransferRecord = false
    /**
     * Receives the income and spending totals on the UI thread, posted from the loader before the
     * list is updated.
     */
    var detailMonthCallBack: (BillDetailMonthData) -> Unit = {}
    private fun createAdapter(): SelectableListAdapter<BillDetail, BaseViewHolder> {
        val adapter: SelectableListAdapter<BillDetail, BaseViewHolder> = BillDetailAdapter()
        // A handled click plays a sound, and further clicks on the same row within 800 ms of it
        // are ignored.
        adapter.setOnItemClickListener(ItemClickListener(800L, adapter, true))
        return adapter
    }

    /**
     * Scans every bill, adding the absolute amount of income records and subtracting that of all
     * others whose date matches; a null date counts as empty, and a bill that fails to parse is
     * skipped. Example: income 50 with spending 20 and 5 on that day gives 25.
     */
    private fun calculateDaySurplus(billDetails: List<BillDetail>, date: String): BigDecimal {
        var daySurplus = BigDecimal(0)
        for (childBill in billDetails) {
            val deptDate = if (childBill.recordDate == null) "" else childBill.recordDate
            if (TextUtils.equals(deptDate, date)) {
                try {
                    val type = NumberUtils.parseInt(childBill.type)
                    val amount = BigDecimal(childBill.getNnAmount()).abs()
                    daySurplus = if (type == BillDetail.typeAdd) {
                        daySurplus.add(amount)
                    } else {
                        daySurplus.subtract(amount)
                    }
                } catch (e: Exception) {
                }
            }
        }
        return daySurplus
    }

    private fun showDataMap(dataMap: LinkedHashMap<String, ArrayList<BillDetail>>?) {
        val showDatas = ArrayList<BillDetail?>()
        val dateTime = showDate
        if (dateTime != null) {
            val datas = dataMap?.get(dateTime.toString())
            if (datas != null) {
                showDatas.addAll(datas)
            }
        } else {
            // No day selected: groups are joined in map order, so each header stays in front of
            // its own bills.
            dataMap?.forEach { entry -> showDatas.addAll(entry.value) }
        }
        // a single null item stands in for an empty list
        if (showDatas.isEmpty()) {
            showDatas.add(null)
        }
        ThreadUtils.runOnUiThread { adapter?.replaceData(showDatas) }
    }

    /**
     * Every call starts a new request; call the setters first so their values are used.
     */
    fun requestBillDetails() {
        HttpRequest.Builder().loader {
            val detail = DataEntity<LinkedHashMap<String, ArrayList<BillDetail>>>()
            val returnMap = LinkedHashMap<String, ArrayList<BillDetail>>()
            Log.e("DBG_DBG", "indexDate:$indexDate  timeType:$timeType  bookId:$bookId  accountId:$accountId")
            var billDetails: List<BillDetail>? = BillDetailQuery.getBillDetails(indexDate, timeType, bookId, accountId)
            if (!isShowTransferRecord) {
                if (billDetails != null) {
                    val tempBills = ArrayList<BillDetail>()
                    for (bill in billDetails) {
                        if (!bill.isAccountBill) {
                            tempBills.add(bill)
                        }
                    }
                    billDetails = tempBills
                }
            }
            var lastDate = ""
            val detailMonth = BillDetailMonthData()
            returnMap.clear()
            // Income adds to surplusAdd and every other type to surplusCut, both as absolute
            // amounts. Example: 100 as income plus -30 and 20 of other types gives surplusAdd 100
            // and surplusCut 50.
            if (billDetails != null) {
                for (bill in billDetails) {
                    val type = NumberUtils.parseInt(bill.type)
                    val amount = BigDecimal(bill.getNnAmount()).abs()
                    if (type == BillDetail.typeAdd) {
                        detailMonth.surplusAdd = detailMonth.surplusAdd.add(amount)
                    } else {
                        detailMonth.surplusCut = detailMonth.surplusCut.add(amount)
                    }
                    // Bills with a null record date are grouped under the empty-string key.
                    val date = bill.recordDate ?: ""
                    // A new group starts whenever a bill's date differs from the previous bill's,
                    // so bills of one day are expected next to each other in the query result.
                    if (!TextUtils.equals(lastDate, date)) {
                        // header row of a new day, carrying that day's surplus
                        val title = BillDetail(0, "", "", "", "", "", "", 0, "", "", "", 0)
                        title.time = date
                        title.surplus = calculateDaySurplus(billDetails, date)
                        val list = ArrayList<BillDetail>()
                        list.add(title)
                        list.add(bill)
                        returnMap[date] = list
                        lastDate = date
                    } else {
                        val list = returnMap[lastDate]
                        list?.add(bill)
                    }
                }
            }
            ThreadUtils.runOnUiThread { detailMonthCallBack(detailMonth) }
            detail.responseData = returnMap
            detail
        }.callback(object : HttpRequest.HttpCallback {
            override fun onSuccess(request: HttpRequest) {
                val detail = request.result()
                // Caches the map so setShowDay can switch days without another query.
                dataMap = (detail as DataEntity<LinkedHashMap<String, ArrayList<BillDetail>>>).responseData
                showDataMap(dataMap)
            }

            override fun onError(request: HttpRequest?, errorInfo: HttpRequest.ErrorInfo?): Boolean {
                // On error, dataMap and the shown rows stay as they were.
                return false
            }
        }).build().start()
    }

    fun setDateAndTimeType(indexDate: String, timeType: Int) {
        this.indexDate = indexDate
        this.timeType = timeType
    }

    /**
     * Re-renders from the cached map when it holds data; otherwise the day is only stored and is
     * used by the next completed request.
     */
    fun setShowDay(showDay: LocalDate?) {
        showDate = showDay
        if (dataMap != null && !dataMap!!.isEmpty()) {
            showDataMap(dataMap)
        }
    }

    fun setBookId(bookId: Long) {
        this.bookId = bookId
    }

    fun setAccountId(accountId: Long) {
        this.accountId = accountId
    }

    /**
     * Drops a click if it comes within clickInterval of the view's last handled click, unless the
     * adapter is Checkable; only handled clicks update the timestamp. Example with 800 ms: after a
     * click handled at 1000, a tap at 1500 is dropped (500 ≤ 800), and one at 1900 is handled (900
     * > 800).
     */
    private class ItemClickListener(private val clickInterval: Long, private val adapter: SelectableListAdapter<*, *>, private val playSound: Boolean) : SelectableListAdapter.OnItemClickListener<BillDetail> {
        override fun onItemClick(v: View, expenseBill: BillDetail?, position: Int) {
            val curTime = System.currentTimeMillis()
            if (curTime - v.lastClickTime <= clickInterval && adapter !is Checkable) {
                return
            }
            if (playSound) ClickAudioPlayer.play()
            v.lastClickTime = curTime
            val bill = expenseBill as BillDetail?
            if (v !is BillDetailTitleView && v !is BalanceItemView && null != bill) {
                ARouter.getInstance().build("/bill/BillDetailEditActivity").withLong("billId", bill.id).navigation()
            }
        }
    }

    /**
     * Kotlin runs initializers in textual order, so this block comes after the property
     * declarations; placed earlier, the adapter = null initializer would run after it and discard
     * the adapter.
     */
    init {
        AdapterHelper.initLayout(this, 0)
        adapter = createAdapter()
        setAdapter(adapter)
    }
}
