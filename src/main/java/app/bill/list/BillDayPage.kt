/*
 * Lists one day's bills and reports that day's surplus. The loader reads the date's bills from
 * BillManager, drops account bills, and nets amounts into surplus. It then posts date and surplus
 * to surplusCallBack on the main thread. Refresh and load-more are switched off and hasMoreData is
 * always false, so one request fills the whole list. Nested scrolling is off while loading and
 * back on in onPageShow. Tapping an item opens the bill editor for that bill's id, with repeat
 * taps damped per item view.
 */
package app.bill.list

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import app.account.service.BillManager
import com.component.sdk.getLastClickTime
import app.loadmore.ListDataView2
import app.loadmore.LoadMoreRecyclerView
import app.loadmore.StatefulView
import app.ui.pager.PageLifecycle
import app.common.util.NumberUtils
import briveren.util.ThreadUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.base.common.network.DataEntity
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.work.user.billdata.entity.BillDetail
import briveren.http.HttpRequest
import java.math.BigDecimal
import ui.loading.LoadingViewFactory
import ui.recycler.decoration.SelectableListAdapter

class BillDayPage : ListDataView2<BillDetail>, PageLifecycle {
    /**
     * Read when the content view is created and changed by setRNestedScrollingEnabled.
     */
    private var nestedScrollingEnabled = false

    var indexDate = ""
    /**
     * Recomputed from zero on every load; it stays zero until the first load finishes.
     */
    var surplus = BigDecimal(0)

    /**
     * BillPagerAdapter replaces this default with a lambda that forwards to its own callback.
     */
    var surplusCallBack : (date: String, surplus: BigDecimal) -> Unit = NoOpDaySurplusCallback.DEFAULT

    /**
     * invoke only calls an empty method, so reports made before a real callback is set have no
     * effect.
     */
    private class NoOpDaySurplusCallback : (String, BigDecimal) -> Unit {
        override fun invoke(date: String, surplus: BigDecimal) {
            onSurplusChanged(date, surplus)
        }

        @Suppress("ForbidCompanion")
        companion object {
            val DEFAULT = NoOpDaySurplusCallback()
        }

        fun onSurplusChanged(date: String, surplus: BigDecimal) {}
    }

    constructor(context: Context) : this(context, null)
    /**
     * Skipped in the layout editor so the list setup runs only on a device.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (!isInEditMode) {
            setCanRefresh(false)
            setCanLoadMore(false)
            setLinearDivider(0)
        }
    }

    /**
     * First and combined requests both use this builder, so either one reloads the full day.
     */
    private fun createBriveRen(callback: HttpRequest.HttpCallback): HttpRequest {
        return HttpRequest.Builder()
            .loader { loadDayData(this@BillDayPage) }
            .callback(callback).build()
    }

    override fun createAdapter(): SelectableListAdapter<BillDetail, *> {
        val adapter: SelectableListAdapter<BillDetail, *> = BillDetailAdapter()
        adapter.setOnItemClickListener(object : SelectableListAdapter.OnItemClickListener<BillDetail> {
            override fun onItemClick(view: View, data: BillDetail, position: Int) {
                val now = System.currentTimeMillis()
                // Ignore repeated clicks within 800 ms
                if (Math.abs(now - getLastClickTime(view)) > 800 || adapter is Checkable) {
                    ClickAudioPlayer.play()
                    // The click time is stored on the tapped view, so the 800 ms window is per
                    // row; a Checkable adapter skips the window entirely.
                    view.lastClickTime = now
                    val detail = data as BillDetail
                    ARouter.getInstance()
                        .build("/bill/BillDetailEditActivity")
                        .withLong("billId", detail.id)
                        .navigation()
                }
            }
        })
        return adapter
    }

    override fun hasMoreData(store: ArrayList<BillDetail>?): Boolean {
        return false
    }

    override fun createContentView(adapter: SelectableListAdapter<BillDetail, *>?): View {
        val contentView = super.createContentView(adapter)
        // Only a LoadMoreRecyclerView gets the stored nested-scrolling flag; other content views
        // are returned unchanged.
        if (contentView is LoadMoreRecyclerView) {
            val recyclerView = contentView.recyclerView
            recyclerView.setNestedScrollingEnabled(nestedScrollingEnabled)
        }
        return contentView
    }

    override fun createFirstRequest(callback: HttpRequest.HttpCallback): HttpRequest {
        return createBriveRen(callback)
    }

    override fun createCombinedRequest(callback: HttpRequest.HttpCallback): HttpRequest {
        return createBriveRen(callback)
    }

    fun isNestedScrolling(): Boolean {
        return nestedScrollingEnabled
    }

    fun setNestedScrolling(nestedScrolling: Boolean) {
        this.nestedScrollingEnabled = nestedScrolling
    }

    override fun startLoading() {
        // Turned off before loading starts; onPageShow is what turns it back on.
        setRNestedScrollingEnabled(false)
        super.startLoading()
    }

    override fun createLoader(context: Context): StatefulView {
        return LoadingViewFactory.createWithMessage(
            context,
            "今日还没有任何记录哦!\n快来记一笔吧～"
        )
    }

    override fun onPageShow() {
        // The last computed surplus is reported at once, and loadData reports again after it
        // recomputes.
        setRNestedScrollingEnabled(true)
        surplusCallBack.invoke(indexDate, surplus)
        loadData()
    }

    fun setDate(date: String) {
        this.indexDate = date
    }

    fun setRNestedScrollingEnabled(nestedScrollingEnabled: Boolean) {
        // Storing the flag first means a recycler view created later still picks it up; an
        // existing one is updated right away.
        this.nestedScrollingEnabled = nestedScrollingEnabled
        val recyclerView = recyclerView
        recyclerView?.setNestedScrollingEnabled(nestedScrollingEnabled)
    }

    override fun onPageInit() {}

    override fun onPageHide() {}

    companion object {
        fun loadDayData(self: BillDayPage) : DataEntity<Any> {
            val dataEntity = DataEntity<Any>()
            val date = self.indexDate
            // The same date is used as start and end, so the range covers that single day.
            var list = BillManager.getBillsInRange(date, date, "%Y-%m-%d")
            // A null result stays null and is handed on as the response data.
            if (list != null) {
                list  = list.filterNot { detail -> detail.isAccountBill }
            }
            // Reset before summing so that repeated loads do not add onto the previous total.
            self.surplus = BigDecimal(0)
            list?.forEach { detail ->
                val type = NumberUtils.parseInt(detail.type)
                // The stored sign is dropped and the type decides it, and a null amount counts as
                // zero. For example, an income of 100 and an expense of -30 give a surplus of 70.
                val amount = BigDecimal(detail.amount?:"0.0").abs()
                // Every type other than typeAdd is subtracted.
                self.surplus = if (type == BillDetail.typeAdd) {
                    self.surplus.add(amount)
                } else {
                    self.surplus.subtract(amount)
                }
            }
            // Only the callback is posted to the main thread; the list is returned from here
            // directly.
            ThreadUtils.runOnMainThread { notifySurplusCallBack(self) }
            dataEntity.setResponseData(list)
            return dataEntity
        }

        private fun notifySurplusCallBack(self: BillDayPage) {
            self.surplusCallBack.invoke(self.indexDate, self.surplus)
        }
    }
}
