/*
 * Shows one side of an account transfer as a clickable row with the name, balance and category
 * icon of an AccountDetail. The detail comes either from setAccount, which looks it up by id away
 * from the main thread, or from the dialog opened on click. Both paths store it, redraw the row
 * through bindAccountDetail and then pass it to the registered callback, so setCallBack has to be
 * called first for the owner to hear about it.
 */
package com.work.bill.account

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.Checkable
import android.widget.RelativeLayout
import androidx.core.widget.TextViewCompat
import app.account.dialog.AccountDetailDialog2
import app.account.service.AccountRepository
import app.bill.binding.AccountTransferItemBinding
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.work.user.billdata.BillDataBase
import com.work.user.billdata.entity.AccountDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TransferAccountsItemView : RelativeLayout {

    var binding: AccountTransferItemBinding? = null
    var accountDetail: AccountDetail? = null
    private var callBack: ((AccountDetail?) -> Unit)? = null
    /**
     * Null until a detail has been loaded or picked, so callers must handle a missing account.
     */
    val accountId: Long? get() = accountDetail?.accountId

    /**
     * Holds the value last passed to updateTypeLabel; the default 1 equals TRANSFER_TYPE_OUT.
     */
    var transferType = 1

    /**
     * Stays -1 until setFilterAccountId is called, and is passed unchanged to the dialog on each
     * click.
     */
    private var filterAccountId = -1L

    companion object {
        private const val TRANSFER_TYPE_IN = 2
        private const val TRANSFER_TYPE_OUT = 1

        fun getTypeIn(): Int {
            return TRANSFER_TYPE_IN
        }

        fun getTypeOut(): Int {
            return TRANSFER_TYPE_OUT
        }
    }

    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet? = null) : super(context, attrs) {
        binding = AccountTransferItemBinding.inflate(LayoutInflater.from(this.context), this)
        setOnClickListener { view ->
            val cu = System.currentTimeMillis()
            // Drops clicks within 800 ms of the last accepted one, so clicks at 1000 and 1500 ms
            // open the dialog once; the Checkable bypass never applies to this view, which does
            // not implement Checkable.
            if (cu - view.lastClickTime > 800L || view is Checkable) {
                ClickAudioPlayer.play()

                // Updated only for accepted clicks, so the 800 ms window counts from the last
                // click that opened the dialog.
                view.lastClickTime = cu

                AccountDetailDialog2.Creator.create(this.context, accountDetail, filterAccountId) { accountDetail2: AccountDetail ->
                    accountDetail = accountDetail2
                    bindAccountDetail()

                    callBack?.invoke(accountDetail)
                }.show()
            }
        }
        binding?.let {
            // Lets the balance text shrink from 19 dp down to 14 dp in 1 dp steps so long amounts
            // still fit.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(it.accountBalance, 14, 19, 1, TypedValue.COMPLEX_UNIT_DIP)
        }
    }

    private fun loadAccount(accountId: Long, loadCallBack: (AccountDetail?) -> Unit) {
        // Starts on Main and switches to the database dispatcher only for the lookup, then returns
        // to Main before loadCallBack runs, so the callback may update views.
        GlobalScope.launch(Dispatchers.Main) {

            val dispatcher = BillDataBase.getOrCreateDbDispatcher()
            val accountDetail = withContext(dispatcher) {
                AccountRepository.findAccountById(accountId)
            }

            loadCallBack(accountDetail)
        }
    }

    private fun bindAccountDetail() {
        // Without a detail, the row keeps whatever it last showed.
        val accountDetail = accountDetail ?: return

        binding?.apply {
            accountName.text = accountDetail.name
            accountBalance.text = "￥${accountDetail.balanceTakeOutDecimals}"
            val accountIconResId = accountDetail.category?.getIconRes(context)
            // A missing category or a non-positive resource id leaves the previous icon in place.
            if (accountIconResId != null && accountIconResId > 0) {
                accountBoxIcon.setImageResource(accountIconResId)
            }
        }
    }

    fun updateTypeLabel(type: Int) {
        transferType = type
        binding?.apply {
            // Any type other than TRANSFER_TYPE_OUT gets the incoming label, not only
            // TRANSFER_TYPE_IN.
            accountType.text = if (type == TRANSFER_TYPE_OUT) {
                "转出账户"
            } else {
                "转入账户"
            }
        }
    }

    fun setAccount(accountId: Long) {
        loadAccount(accountId) { ad ->

            this.accountDetail = ad
            bindAccountDetail()

            // Reports the stored detail, which at this point equals ad.
            callBack?.invoke(accountDetail)
        }
    }

    fun setCallBack(callBack: (AccountDetail?) -> Unit) {
        this.callBack = callBack
    }

    fun setFilterAccountId(filterAccountId: Long) {
        this.filterAccountId = filterAccountId
    }


}
