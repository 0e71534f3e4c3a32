/*
 * Shows a list of accounts from the bill database, capped in height, leaving out the account whose
 * id was last passed to setSelectedDetail and marking the row that matches the selected detail.
 * Calling setSelectedDetail stores the selection and reloads the list, and so does a
 * BillChangedEvent that arrives while the view is attached. Each load queries the repository on
 * the database dispatcher, then hands the filtered list to the adapter on the main thread. Row
 * clicks go through ItemClickHandler, which debounces them and passes the tapped account to the
 * callback given to setCallBack.
 */
package com.work.bill.account

import android.content.Context
import com.component.sdk.getLastClickTime
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import app.account.event.BillChangedEvent
import app.account.service.AccountRepository
import app.bill.binding.TransferChooseAccountsItemBinding
import ui.recycler.decoration.AdapterHelper
import ui.recycler.decoration.BaseViewHolder
import ui.recycler.decoration.SelectableListAdapter
import app.loadmore.DataConsumer
import app.common.util.DensityUtils
import com.renrolin.uix.recyclerview.RecyclerViewX
import com.component.sdk.EventBusHelper
import com.component.sdk.setLastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.work.user.billdata.BillDataBase
import com.work.user.billdata.entity.AccountDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SimpleAccountListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RecyclerViewX(context, attrs) {

    private var callBack: ((AccountDetail) -> Unit)? = null

    private var selectedDetail: AccountDetail? = null
    /**
     * Id of the account dropped from the loaded list; the default -1 keeps every account whose id
     * is not -1.
     */
    private var selectedAccountId: Long = -1

    private var adapter: AccountListAdapter? = null

    init {
        AdapterHelper.setupList(this, 0)
        adapter = AccountListAdapter()
        setAdapter(adapter)

        adapter?.let {
            // A click is accepted only if more than 800 ms have passed since the last accepted
            // click on the same row view, and each accepted click plays the click sound.
            it.setOnItemClickListener(
                ItemClickHandler(800L, it, true, this)
            )
        }
    }

    private fun loadAccounts(loadCallBack: (ArrayList<AccountDetail>?) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            var accountList: ArrayList<AccountDetail>? = null
            // The query and the filter run on the database dispatcher. The filter reads
            // selectedAccountId when it runs, so a later setSelectedDetail call changes which
            // account a pending load drops.
            withContext(BillDataBase.getOrCreateDbDispatcher()) {
                accountList = AccountRepository.getAllAccounts() as ArrayList<AccountDetail>?
                accountList = accountList?.filter { item ->
                    item.accountId != selectedAccountId
                } as ArrayList<AccountDetail>?
            }
            // Runs on Main, so the callback may update views; it gets null when the repository
            // returns null.
            loadCallBack.invoke(accountList)
        }
    }

    private fun refreshList() {
        loadAccounts {
            adapter?.replaceData(it)
        }
    }

    fun setSelectedDetail(detail: AccountDetail?, selectedAccountId: Long = -1L) {
        this.selectedDetail = detail
        this.selectedAccountId = selectedAccountId
        // A full reload is needed because the excluded id changes which rows exist, not just which
        // row is marked.
        refreshList()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered only while attached, so events that arrive while the view is detached cause
        // no refresh.
        EventBusHelper.register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBookChangeEvent(event: BillChangedEvent) {
        refreshList()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusHelper.unregister(this)
    }

    // Limit the list height to 60% of the screen height
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val h = DensityUtils.getScreenHeight(context) * 0.60
        // AT_MOST lets a short list wrap its rows. For example, on a 2000 px tall screen the list
        // is never taller than 1200 px, whatever height the parent offers.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(h.toInt(), MeasureSpec.AT_MOST)
        )
    }

    fun setCallBack(callBack: ((AccountDetail) -> Unit)?) {
        this.callBack = callBack
    }

    inner class AccountListAdapter :
        SelectableListAdapter<AccountDetail, AccountListAdapter.AccountViewHolder>() {

        override fun onBindItem(holder: AccountViewHolder, item: AccountDetail, position: Int) {
            holder.accept(item)
        }

        override fun onCreateItemViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): AccountViewHolder {
            val binding = TransferChooseAccountsItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
            return AccountViewHolder(binding, binding.root)
        }

        inner class AccountViewHolder(
            var binding: TransferChooseAccountsItemBinding,
            itemView: View?
        ) : BaseViewHolder(itemView), DataConsumer<AccountDetail> {

            override fun accept(data: AccountDetail) {
                binding.name.text = data.name
                // A row is marked when its accountId equals the selected detail's; with no
                // selected detail, no row is marked.
                val selected =
                    selectedDetail != null && selectedDetail?.accountId == data.accountId
                            && selectedDetail != null
                binding.identify.isSelected = selected
                val iconRes = data.category?.getIconRes(itemView.context)
                // When the category is missing or gives a non-positive resource, the icon view is
                // left as it was.
                if (iconRes != null && iconRes > 0) {
                    binding.icon.setImageResource(iconRes)
                }
            }
        }
    }

    class ItemClickHandler<Data>(
        private val clickTime: Long,
        private val listAdapter: SelectableListAdapter<Data, *>,
        private val playSound: Boolean,
        private val listView: SimpleAccountListView,
    ) : SelectableListAdapter.OnItemClickListener<Data> {

        override fun onItemClick(v: View, item: Data?, position: Int) {
            val currentTime = System.currentTimeMillis()
            // abs keeps the gap positive if the clock moved backwards. For example, a last click
            // at 1000 ms and a tap at 1500 ms give a gap of 500, which is not above 800, so the
            // tap is dropped unless the adapter is Checkable.
            val logClickTime = Math.abs(currentTime - getLastClickTime(v))
            if (logClickTime > clickTime
                || listAdapter is Checkable
            ) {
                if (playSound) {
                    ClickAudioPlayer.play()
                }
                // The time is stored on the clicked view, so each row view is debounced on its
                // own.
                setLastClickTime(v, currentTime)
                // The cast throws if item is null or is not an AccountDetail.
                val data: AccountDetail = item as AccountDetail
                listView?.let {
                    it.callBack?.invoke(data)
                }
            }
        }
    }
}
