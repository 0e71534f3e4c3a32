/*
 * Shows the accounts from AccountRepository in a height-capped list and reports the tapped account
 * to a registered callback. Setting currentUseAccount runs the repository step for that account's
 * id, without a network sync, and then reloads the list. A tap runs the same step with a
 * background sync and invokes the callback with needUpdate true. While attached, the view listens
 * on the event bus and reloads on any BillChangedEvent that is not silent.
 */
package com.work.bill.account

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import app.common.util.DensityUtils
import ui.recycler.decoration.AdapterHelper
import ui.recycler.decoration.SelectableListAdapter
import app.account.event.BillChangedEvent
import app.account.service.AccountRepository
import app.billdata.sync2.BillDataSync
import app.account.dialog.AccountDetailAdapter
import com.renrolin.uix.recyclerview.RecyclerViewX
import com.component.sdk.EventBusHelper
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.work.user.billdata.BillDataBase
import com.work.user.billdata.entity.AccountDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AccountListView : RecyclerViewX {

    /**
     * A null value skips the repository step but still reloads the list; the repository step and
     * the reload run as separate coroutines.
     */
    var currentUseAccount: AccountDetail? = null
        set(value) {
            field = value
            if (value != null) {
                syncCurrentAccount(value.accountId)
            }
            refreshAccountList()
        }
    /**
     * Receives the tapped account; clicks always pass needUpdate as true.
     */
    private var callBack: ((accountDetail: AccountDetail, needUpdate: Boolean) -> Unit)? = null
    private var adapter: AccountDetailAdapter? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Built here so it exists before the click listener below uses it.
        AdapterHelper.configure(this, 0)
        val adapter = AccountDetailAdapter().also { this.adapter = it }
        setAdapter(this.adapter)

        // A tap is handled only when more than 800 ms have passed since the last handled tap on
        // the same item view, and a click sound plays.
        adapter.setOnItemClickListener(AdapterItemClickListener<AccountDetail>(800, adapter, true, this))
    }

    fun setCallBack(callBack: ((accountDetail: AccountDetail, needUpdate: Boolean) -> Unit)?) {
        this.callBack = callBack
    }

    /**
     * The query runs on the database dispatcher, and loadCallBack then runs on the main thread, so
     * it can touch the adapter directly.
     */
    private fun loadAccountList(loadCallBack: (ArrayList<AccountDetail>?) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            val accountList = withContext(BillDataBase.getOrCreateDbDispatcher()) {
                AccountRepository.getAllAccounts() as ArrayList<AccountDetail>?
            }
            loadCallBack(accountList)
        }
    }

    private fun refreshAccountList() {
        loadAccountList {
            adapter?.replaceData(it)
        }
    }

    /**
     * isSendNetWorkSync defaults to false for the setter; only taps pass true.
     */
    private fun syncCurrentAccount(currentAccountId: Long, isSendNetWorkSync: Boolean = false) {
        GlobalScope.launch(Dispatchers.Main) {
            withContext(BillDataBase.getOrCreateDbDispatcher()) {
                AccountRepository.clearAccountBills(currentAccountId)
            }
            // The network sync starts only after the account is made current on the database
            // dispatcher.
            if (isSendNetWorkSync) {
                BillDataSync.startBackgroundSync()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccountChangeEvent(event: BillChangedEvent) {
        // Every action other than ACTION_SILENT triggers a full reload from the repository.
        if (event.action != BillChangedEvent.ACTION_SILENT) {
            refreshAccountList()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBusHelper.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusHelper.unregister(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The incoming height spec is replaced: on a 2000 px tall screen the list can be at most
        // 1200 px tall, whatever the parent allows.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                (0.6 * DensityUtils.getScreenHeight(context)).toInt(),
                MeasureSpec.AT_MOST
            )
        )
    }

    class AdapterItemClickListener<Data> internal constructor(
        private val thresholdMillis: Long,
        private val adapter: SelectableListAdapter<*, *>,
        private val playSound: Boolean,
        private val listView: AccountListView
    ) : SelectableListAdapter.OnItemClickListener<Data> {

        /**
         * Example: a handled tap at t followed by one at t+500 gives 500, which is not above 800,
         * so the second tap is dropped unless the adapter implements Checkable.
         */
        override fun onItemClick(clickedView: View, clickedData: Data?, position: Int) {
            val lastClickTime = System.currentTimeMillis()
            val elapsedClickTime = lastClickTime - clickedView.lastClickTime

            // 防止快速反复点击
            if (elapsedClickTime > thresholdMillis || adapter is Checkable) {
                if (playSound) {
                    ClickAudioPlayer.play()
                }
                // The timestamp is stored only for handled taps, so dropped taps do not extend the
                // wait.
                clickedView.lastClickTime = lastClickTime
                val detail = clickedData as AccountDetail
                listView.apply {
                    syncCurrentAccount(detail.accountId, true)
                    callBack?.invoke(detail, true)
                }
            }
        }
    }
}
