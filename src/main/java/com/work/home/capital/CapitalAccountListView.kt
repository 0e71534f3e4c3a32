/*
 * Shows the user's accounts in a RecyclerViewX, loading them from AccountRepository on a database
 * dispatcher and handing the result back on the main thread. refreshAccounts gives one loaded list
 * to both the touch callback and the adapter. When the touch callback runs its lambda,
 * saveRankings renumbers that same list and writes it back. The view listens to the event bus only
 * while attached to a window, and each BillChangedEvent reloads the list. Tapping a row opens the
 * account detail route for that row's accountId, with repeated taps throttled.
 */
package com.work.home.capital

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import androidx.recyclerview.widget.ItemTouchHelper
import com.alibaba.android.arouter.launcher.ARouter
import app.account.service.AccountRepository
import app.billdata.sync2.BillDataSync
import app.account.event.BillChangedEvent
import app.bill.account.AccountDetailAdapter
import app.bill.account.AccountDetailSwipeCallback
import com.renrolin.uix.recyclerview.RecyclerViewX
import com.component.sdk.EventBusHelper
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import app.click.view.ext.ClickIntervals as MiscUtils
import ui.recycler.decoration.AdapterHelper
import ui.recycler.decoration.SelectableListAdapter
import app.common.util.ListUtils
import com.work.user.billdata.BillDataBase
import com.work.user.billdata.entity.AccountDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CapitalAccountListView(context: Context, attrs: AttributeSet?) : RecyclerViewX(context, attrs) {
    /**
     * Holds the same list the adapter shows, set in refreshAccounts; saveRankings reads it, so it
     * stays null until the first load.
     */
    private var touchCallback: AccountDetailSwipeCallback? = null
    private var adapter: AccountDetailAdapter? = null
    /**
     * Optional outside listener, called at the end of each refresh with the loaded list, which may
     * be null.
     */
    private var loadCallBack: ((ArrayList<AccountDetail>?) -> Unit)? = null

    constructor(context: Context) : this(context, null)

    init {
        AdapterHelper.setupLayout(this, 0)
        adapter = AccountDetailAdapter().also { hAdapter ->
            setAdapter(hAdapter)
            hAdapter.setOnItemClickListener(AccountClickListener<AccountDetail>(800, hAdapter, true,this))
        }
        // Must run after the adapter is assigned, because the touch callback is built from
        // adapter!!.
        setupTouchHelper()

    }

    private fun setupTouchHelper() {
        touchCallback = AccountDetailSwipeCallback(adapter!!) {
            saveRankings()
        }
        ItemTouchHelper(touchCallback!!).attachToRecyclerView(this)
    }

    private fun loadAccounts(loadCallBack: (ArrayList<AccountDetail>?)->Unit){
        GlobalScope.launch(Dispatchers.Main) {
            // The query runs on the database dispatcher, then the callback resumes on Main so it
            // can update views; the nullable cast lets a null result reach the callback.
            val details = withContext(BillDataBase.getOrCreateDbDispatcher()) {
                AccountRepository.getAllAccounts() as ArrayList<AccountDetail>?
            }
            loadCallBack(details)
        }
    }

    fun refreshAccounts() {
        loadAccounts{it->
            touchCallback?.details = it
            adapter?.replaceData(it)
            loadCallBack?.invoke(it)
        }
    }

    fun setEditable(inEditable:Boolean){
        adapter?.setBalanceVisible(inEditable)
    }

    private fun saveRankings() {
        val callback = touchCallback ?: return
        val detailList = callback.details ?: return
        // Rankings count down from countOf(detailList). If countOf gives the size of a three-item
        // list, the items get 3, 2, 1, so the first row holds the highest ranking.
        var ranking = ListUtils.countOf(detailList)
        val details: MutableList<AccountDetail> = ArrayList()
        for (detail in detailList) {
            detail.ranking = ranking
            // Each renumbered row has isSync reset to 0, and clearSyncStatus runs after the
            // database write.
            detail.isSync = 0
            details.add(detail)
            ranking--
        }
        // An empty list skips the write entirely.
        if (details.isNotEmpty()) {
            GlobalScope.launch(BillDataBase.getOrCreateDbDispatcher()) {
                AccountRepository.updateAccountDetails(details)
                BillDataSync.clearSyncStatus()
            }
        }
    }

    /**
     * Delivered on the main thread, so refreshAccounts starts its load from Main.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccountChangeEvent(event: BillChangedEvent) {
        refreshAccounts()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration follows attach and detach, so a detached view receives no events.
        EventBusHelper.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusHelper.unregister(this)
    }

    class AccountClickListener<Data>(private val timeout: Long, private val adapter: SelectableListAdapter<*, *>,
                                     private val audio: Boolean,
                                     private val listView: CapitalAccountListView?
    ) : SelectableListAdapter.OnItemClickListener<Data> {
        override fun onItemClick(view: View, data: Data, position: Int) {
            val tick = System.currentTimeMillis()
            val elapsed = MiscUtils.elapsedSinceLastClick(view, tick)
            // With timeout 800, a second tap 500 ms after the first on the same view is ignored,
            // while one at 900 ms goes through; a Checkable adapter skips the interval check.
            if (elapsed > timeout || adapter is Checkable) {
                if (audio) {
                    ClickAudioPlayer.play()
                }
                // Stored only for accepted taps, so ignored taps don't push the interval forward.
                view.lastClickTime = tick
                // Data is cast to AccountDetail whatever Data is declared as, and listView!! needs
                // the non-null view that init passes in.
                val detail = data as AccountDetail
                val accountid = detail.accountId
                ARouter.getInstance().build("/home/CapitalAccountDetailActivity")
                        .withLong("accountId", accountid).navigation(listView!!.context)
            }

        }
    }

    /**
     * Passing null removes the listener.
     */
    fun setLoadCallBack(loadCallBack: ((ArrayList<AccountDetail>?) -> Unit)?) {
        this.loadCallBack = loadCallBack
    }

}
