/*
 * Shows one asset account, with its name, balance and icon in a header, its income and expense
 * totals, and its bills for a chosen period. The account id arrives as an intent extra. onCreate
 * inflates the binding, wires the click handlers, loads the header and fills the bill list for the
 * current month. Database reads run on the bill database's dispatcher inside coroutines that
 * resume on the main thread to update views. EventBus events reload either the header or the bill
 * list, and buttons open the edit, add-bill and transfer screens through ARouter.
 */
package com.work.home.capital

import android.os.Bundle
import android.view.View
import android.widget.Checkable
import app.account.event.AccountsChangedEvent
import app.account.event.BillChangedEvent
import app.account.service.AccountRepository
import app.base.activity.BaseActivity
import app.calendar.picker.TabbedPickerDialog
import app.home.binding.CapitalDetailBinding
import app.util.DateUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.component.sdk.EventBusHelper
import com.component.sdk.PriceHelper
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.velnofen.xmlog.report.XMReportUtils
import com.work.user.billdata.BillDataBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 资产账户详情
 */
@Route(path = "/home/CapitalAccountDetailActivity")
class CapitalAccountDetailActivity : BaseActivity() {

    private lateinit var binding: CapitalDetailBinding;

    /**
     * -1 marks a missing account id. It is also the default when the intent carries no extra, and
     * the bill-list refresh on account events is skipped while it holds.
     */
    private var accountId = -1L
    private var selectType = TabbedPickerDialog.modeMonth
    /**
     * Defaults to the current month as year-month text, matching the month mode in selectType.
     */
    private var selectDate = DateUtils.getStringFromLong(System.currentTimeMillis(), "yyyy-MM");

    /**
     * Must run after the binding is inflated. The date callback saves the type and date so that
     * event-driven refreshes reuse the user's choice, and the list's totals callback writes income
     * with a plus sign and expense with a minus sign.
     */
    private fun initClickListeners() {
        //返回
        binding.ivBack.setOnSingleViewClickListener {
            onBackPressed()
        }

        //编辑账户
        binding.editAcc.setOnSingleViewClickListener {
            ARouter.getInstance().build("/bill/AddAndEditAccountActivity")
                .withLong("accountId", accountId)
                .navigation()
        }

        //选择年月日
        binding.vDate.onSelectCall = { type, date ->
            selectType = type
            selectDate = date
            binding.accountBillListView?.showAccountBills(
                selectDate, selectType, accountId
            )
        }

        //获取统计金额
        binding.accountBillListView.detailMonthCallBack = {
            binding.inAmount.text = "+${PriceHelper.asPriceCompare(it.surplusAdd, false)}"
            binding.outAmount.text = "-${PriceHelper.asPriceCompare(it.surplusCut, false)}"
        }

        binding.addBill.setOnSingleViewClickListener {
            GlobalScope.launch(Dispatchers.Main) {
                // Navigation waits until this account is made the current one on the database
                // dispatcher.
                withContext(BillDataBase.getOrCreateDbDispatcher()) {
                    AccountRepository.clearAccountBills(accountId)
                }
                ARouter.getInstance().build("/bill/AddBillActivity").navigation()
            }
        }
        binding.transfer.setOnSingleViewClickListener {

            ARouter.getInstance().build("/bill/TransferAccountActivity")
                .withLong("rollOutAccountId", accountId)
                .navigation()
        }
    }

    // Ignores repeated clicks within the given interval, optionally playing the click sound
    private inline fun <T : View> T.setOnSingleViewClickListener(
        time: Long = 800L,
        playAudio: Boolean = true,
        crossinline block: (T) -> Unit
    ) {
        setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // The last-click time is shared by every listener set through this helper, so clicks
            // on different buttons within the interval also block each other, while Checkable
            // views skip the check. Example: clicks at 1000 and 1500 ms differ by 500, which is
            // under 800, so the second click is dropped.
            if (currentTimeMillis - lastClickTime > time || this is Checkable) {
                if (playAudio) {
                    ClickAudioPlayer.play()
                }
                lastClickTime = currentTimeMillis
                block(this)
            }
        }
    }

    private fun loadAccountDetail() {
        GlobalScope.launch(Dispatchers.Main) {
            val account = withContext(BillDataBase.getOrCreateDbDispatcher()) {
                AccountRepository.findAccountById(accountId)
            }
            account?.also {
                binding.name.text = it.name
                // This falls back to the raw text with a yuan sign. If the text is null or not a
                // number, the parse or the !! below throws, and this fallback is what gets shown.
                var balanceStr = "￥${it.balanceTakeOutDecimals}"
                try {
                    val balanceValue: Double = it.balanceTakeOutDecimals?.toDouble() ?: 0.0
                    balanceStr = PriceHelper.asPriceCompare(it.balanceTakeOutDecimals!!.toBigDecimal(), false)
                    // Example: the text "-12.5" parses to -12.5, so the formatted amount gets a
                    // leading minus sign.
                    if (balanceValue < 0) {
                        balanceStr = "-$balanceStr"
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                binding.balance.text = balanceStr
                // A null category or a zero resource id leaves the layout's default image in
                // place.
                val icon = it.category?.getIconRes(this@CapitalAccountDetailActivity) ?: 0
                if (icon > 0) binding.icon.setImageResource(icon)
            }
            // Closes the screen when no account matches the id, for example -1 from a missing
            // extra.
            if (account == null) finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccountChangeEvent(event: BillChangedEvent) {
        loadAccountDetail()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBillChangeEvent(event: AccountsChangedEvent) {
        if (accountId != -1L) {
            binding.accountBillListView?.showAccountBills(
                selectDate, selectType, accountId
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusHelper.register(this)
        accountId = intent.getLongExtra("accountId", -1)
        binding = CapitalDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initClickListeners()
        loadAccountDetail()
        // Sets the picker to the initial month so it matches the period that the list loads below.
        binding.vDate.setDate(selectType, selectDate)
        binding.accountBillListView.showAccountBills(
            selectDate, selectType, accountId
        )
    }



    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        XMReportUtils.actionShowReport("Page", "AccountDetailedList")
    }
}
