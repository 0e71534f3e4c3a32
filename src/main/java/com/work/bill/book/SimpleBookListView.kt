/*
 * Shows the account books as a height-capped list that reloads when the current book is set or
 * when a balance or user-info event arrives. Books load on the database dispatcher and return to
 * the adapter on the main thread; without an active VIP only books with isDiy 0 are kept. Taps go
 * through a throttling listener that plays a sound, records the tap time and passes the book to
 * the callback from setCallBack.
 */
package com.work.bill.book

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import h.a0.billbook.ui.BookIconAdapter
import app.account.service.AccountBookRepo
import app.billdata.sync2.BillDataSync
import app.bill.data.event.BalanceChangedEvent
import user.cache.UserCache
import ui.recycler.decoration.AdapterHelper
import ui.recycler.decoration.SelectableListAdapter
import app.common.util.DensityUtils
import com.renrolin.uix.recyclerview.RecyclerViewX
import com.component.sdk.EventBusHelper
import com.component.sdk.getLastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import com.work.user.billdata.BillDataBase
import com.work.user.billdata.entity.AccountBook
import com.work.user.event.UpdateUserInfoEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SimpleBookListView : RecyclerViewX {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        AdapterHelper.initRecyclerView(this, 0)
        bookAdapter = BookIconAdapter()
        adapter = bookAdapter
        bookAdapter?.let {
            // The listener keeps this view as owner so it can reach the private callback and book
            // actions.
            it.setOnItemClickListener(
                BookClickListener(
                    800L,
                    it,
                    true,
                    this
                )
            )
        }
    }

    private var bookAdapter: BookIconAdapter? = null

    /**
     * Any assignment, even of the same book or null, starts a full reload.
     */
    var currentUseBook: AccountBook? = null
        public set(value) {
            field = value
            reloadBookList();
        }

    public fun setCallBack(call: ((AccountBook) -> Unit)?) {
        callBack = call
    }

    private var callBack: ((AccountBook) -> Unit)? = null


    private fun reloadBookList() {
        loadAccountBooks {
            bookAdapter?.replaceData(it)
        }
    }

    /**
     * The callback runs on the main thread after the query and gets null if the repository returns
     * null.
     */
    private fun loadAccountBooks(loadCallBack: (ArrayList<AccountBook>?) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            var accountList: ArrayList<AccountBook>? = null
            withContext(BillDataBase.getOrCreateDbDispatcher()) {
                accountList = AccountBookRepo.getBookList() as ArrayList<AccountBook>?
                if (!UserCache.isVipActive()) {
                    accountList = accountList?.filter { it.isDiy == 0 } as ArrayList<AccountBook>?
                }
            }
            loadCallBack(accountList)
        }
    }

    private fun syncCurrentBook(bookId: Long) {
        GlobalScope.launch(Dispatchers.Main) {
            withContext(BillDataBase.getOrCreateDbDispatcher()) {
                AccountBookRepo.deleteBook(bookId)
            }
            BillDataSync.fetchSyncStatus()

        }
    }

    class BookClickListener<Data>(
        private val minIntervalMillis: Long,
        private val listAdapter: SelectableListAdapter<Data, *>,
        private val playSound: Boolean,
        val owner: SimpleBookListView
    ) : SelectableListAdapter.OnItemClickListener<Data> {

        override fun onItemClick(view: View, data: Data, position: Int) {
            // A tap on the same view within minIntervalMillis of the last recorded one is dropped:
            // with 800, taps at 1000 and 1700 ms differ by 700, so the second is ignored, while
            // one at 1801 passes.
            val nowMillis = System.currentTimeMillis()
            if (nowMillis - view.getLastClickTime() <= minIntervalMillis && listAdapter !is Checkable
            ) {
                return
            }

            if (playSound) {
                ClickAudioPlayer.play()
            }
            // Only accepted taps store their time, so the window counts from the last accepted
            // tap.
            view.setLastClickTime(nowMillis)


            val book = data as AccountBook
            owner.syncCurrentBook(book.id)
            // The callback runs at once, before the coroutine started above finishes its database
            // work.
            owner.callBack?.invoke(book)

        }
    }

    /**
     * The parent's height spec is ignored; AT_MOST still lets the list be shorter than the cap.
     */
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        //限制最大高 为屏幕高度的0.6
        super.onMeasure(
            widthSpec,
            MeasureSpec.makeMeasureSpec(
                (DensityUtils.getScreenHeight(context) * 0.6).toInt(),
                MeasureSpec.AT_MOST
            )
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBusHelper.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusHelper.unregister(this)
    }

    /**
     * Event subscriptions work only while the view is attached, between the register and
     * unregister calls above.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBookChangeEvent(event: BalanceChangedEvent) {
        reloadBookList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserInfo(event: UpdateUserInfoEvent) {
        reloadBookList()
    }
}
