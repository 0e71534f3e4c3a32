/*
 * Shows the user's account books in a recycler list and reacts when one is tapped. Construction
 * attaches the adapter and click listener and starts a load on the database dispatcher. That load
 * puts the book in use first and sums every book's cash surplus, then hands both to the adapter
 * and the load callback on the main thread. Event bus registration follows attach and detach, and
 * balance change events trigger a reload. Taps are debounced per view and play a sound; non-VIP
 * users tapping a DIY book are sent to the VIP screen, and other taps go to saveCurrentBook and
 * the click callback.
 */
package com.work.bill.book

import android.content.Context
import com.component.sdk.getLastClickTime
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import h.a0.billbook.ui.BookListAdapter
import app.account.service.AccountBookRepo
import app.billdata.sync2.BillDataSync
import app.bill.data.event.BalanceChangedEvent
import user.cache.UserCache
import ui.recycler.decoration.AdapterHelper
import ui.recycler.decoration.SelectableListAdapter
import app.common.util.NumberUtils
import app.vip.report.VipReportTracker
import com.alibaba.android.arouter.launcher.ARouter
import com.renrolin.uix.recyclerview.RecyclerViewX
import com.component.sdk.EventBusHelper
import com.component.sdk.setLastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.velnofen.xmlog.report.XMReportUtils
import com.work.user.billdata.BillDataBase
import com.work.user.billdata.entity.AccountBook
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyBookListView : RecyclerViewX {

    private var bookAdapter: BookListAdapter? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        AdapterHelper.setup(this, 0)
        bookAdapter = BookListAdapter()
        adapter = bookAdapter
        // The listener debounces taps within 800 ms and plays a click sound.
        bookAdapter?.setOnItemClickListener(BookItemClickListener(800, bookAdapter!!, true, this))
        reloadBooks()
    }

    /**
     * The query and the summing run on the database dispatcher; the callback runs on the main
     * thread. Surpluses "10.5" and "2" give a total of 12.5.
     */
    private fun loadBooks(loadCallBack: (ArrayList<AccountBook>?, Double) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            var totalSurplus = 0.0
            var accountList: ArrayList<AccountBook>? = null
            withContext(BillDataBase.getOrCreateDbDispatcher()) {
                var currentBook: AccountBook? = null
                accountList = AccountBookRepo.getBookList() as ArrayList<AccountBook>?
                accountList?.forEach { book ->
                    if (book.isCurrentUse) {
                        currentBook = book
                    }
                    totalSurplus += NumberUtils.parseDouble(book.cashSurplus)
                }
                // Move the book in use to the top of the list
                currentBook?.let {
                    accountList?.remove(it)
                    accountList?.add(0, it)
                }
            }

            loadCallBack.invoke(accountList, totalSurplus)
        }
    }

    private fun reloadBooks() {
        // The launch is posted to the main thread, so a load callback set right after construction
        // is already in place when the first load ends.
        loadBooks { data, totalAS ->
            bookAdapter?.replaceData(data)
            loadDataCallback?.invoke(data, totalAS)
        }
    }

    /**
     * Set through setClickItemCallBack and called only after a tap passes the debounce and VIP
     * checks.
     */
    private var clickItemCallback: ((AccountBook) -> Unit)? = null

    private var loadDataCallback: ((ArrayList<AccountBook>?, Double) -> Unit)? = null

    private fun saveCurrentBook(currentBookId: Long) {
        GlobalScope.launch(Dispatchers.Main) {
            withContext(BillDataBase.getOrCreateDbDispatcher()) {
                AccountBookRepo.deleteBook(currentBookId)
            }
            BillDataSync.fetchSyncStatus()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is paired with unregistering in onDetachedFromWindow, so events reach the
        // view only while it is attached.
        EventBusHelper.register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBookChangeEvent(event: BalanceChangedEvent) {
        if (event.type != BalanceChangedEvent.TYPE_BOOK) {
            reloadBooks()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusHelper.unregister(this)
    }

    class BookItemClickListener<Data>
        (private val clickDelay: Long, private val adapter: SelectableListAdapter<Data, *>, private val playSound: Boolean, listView: MyBookListView) : SelectableListAdapter.OnItemClickListener<Data> {
        private val listView: MyBookListView

        init {
            this.listView = listView
        }

        override fun onItemClick(view: View, data: Data?, position: Int) {
            // 时间间隔处理，防止用户手动的快速点击
            val currentClickTime: Long = System.currentTimeMillis()
            // abs keeps a backward clock change from blocking clicks. With a delay of 800, taps at
            // 1000 and 1500 ms are 500 ms apart, so the second is dropped unless the adapter is
            // Checkable.
            val elapsedTime = Math.abs(currentClickTime - getLastClickTime(view))
            if (elapsedTime <= clickDelay) {
                if (adapter is Checkable) {
                    // 多选状态，不处理延时点击。
                } else {
                    // 快速点击的时候不重复提示音和反馈
                    return
                }
            }
            // 播放点击提示音
            if (playSound) {
                ClickAudioPlayer.play()
            }
            // 记录这一次点击的时间
            setLastClickTime(view, currentClickTime)

            // 点击回调处理
            val bookName = data as AccountBook
            // A DIY book needs an active VIP. Without one, the tap is reported and opens the VIP
            // screen, and the click callback is skipped.
            if (bookName.isDiy == 1 && !UserCache.isVipActive()) {
                VipReportTracker.subactId = "zhangben"
                XMReportUtils.actionShowReport("VIP", "zhangben")
                ARouter.getInstance().build("/mine/vip/VipActivity").navigation()
                return
            } else {
                listView.saveCurrentBook(bookName.id)
            }

            listView.clickItemCallback?.invoke(bookName)
        }
    }

    fun setClickItemCallBack(clickCallBack: ((AccountBook) -> Unit)?) {
        clickItemCallback = clickCallBack
    }

    fun setLoadDataCallBack(loadCallBack: (ArrayList<AccountBook>?, Double) -> Unit) {
        loadDataCallback = loadCallBack
    }

}
