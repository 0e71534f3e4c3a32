/*
 * Records a transfer between two accounts. onCreate inflates the binding, reads an optional preset
 * outgoing account from the intent, wires the click handlers and then applies the preset. The
 * amount and fee fields use an in-layout digit keypad that slides in and out. Focus changes on
 * each field's container drive that keypad, while the remark field uses the system keyboard.
 * Saving reads every field on the main thread, checks both accounts and the amount, and writes the
 * transfer on the database dispatcher. It then toasts the outcome and, on success, requests a sync
 * and closes with RESULT_OK.
 */
package com.work.bill.account

import android.app.Activity
import android.os.Bundle
import android.transition.Slide
import android.transition.TransitionManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Checkable
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.toast.ToastHelper
import com.component.sdk.toast.ToastWithAnimation
import com.velnofen.xmlog.report.XMReportUtils
import com.work.bill.R
import com.work.user.billdata.BillDataBase
import app.base.activity.BaseActivity
import app.account.service.AccountRepository
import app.billdata.sync2.BillDataSync
import app.bill.binding.AccountTransferBinding
import app.common.util.KeyboardUtils
import app.common.util.NumberUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date

@Route(path = "/bill/TransferAccountActivity")
class TransferAccountActivity : BaseActivity() {

    /**
     * Stays null until onCreate inflates it, so every later access goes through safe calls.
     */
    private var binding: AccountTransferBinding? = null

    //转出账户的初始值, -1代表不设置
    private var presetOutAccountId: Long = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Panning rather than resizing keeps the layout fixed when the system keyboard opens for
        // the remark.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        binding = AccountTransferBinding.inflate(
            layoutInflater
        )
        setContentView(binding!!.root)

        // A missing extra yields -1, which applyPresetAccount reads as no preset.
        presetOutAccountId = intent.getLongExtra("rollOutAccountId", -1L)

        // Both calls use binding, so they must run after inflation.
        bindClickListeners()
        applyPresetAccount()
    }

    /**
     * 防止重复点击：距上次点击超过 800ms（或控件可选中）时播放点击音效并执行
     */
    private fun <T : View> T.setThrottledClickListener(block: (T) -> Unit) {
        setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // If the last accepted click was at 1000 and this one is at 1500, the gap is 500 and
            // the block is skipped unless the view is Checkable. lastClickTime only moves on
            // accepted clicks, so rejected taps do not extend the wait.
            if (currentTimeMillis - lastClickTime > 800L || this is Checkable) {
                ClickAudioPlayer.play()
                lastClickTime = currentTimeMillis
                block(this)
            }
        }
    }

    private fun bindClickListeners() {
        // 返回按钮
        binding?.ivBack?.setThrottledClickListener {
            onBackPressed()
        }
        // 保存按钮
        binding?.accountSave?.setThrottledClickListener {
            // Moving focus to the save button takes it from any field container that holds it.
            // That container's focus listener then restores the colours and hides the keypad
            // before the transfer is submitted.
            binding?.accountSave?.setFocusable(true)
            binding?.accountSave?.setFocusableInTouchMode(true)
            binding?.accountSave?.requestFocus()
            doSubmitTransfer()
        }
        binding?.transferMoney?.setThrottledClickListener {

            // Forwards to moneyNameBtn so the amount text and its button share one handler.
            binding?.moneyNameBtn?.performClick()
        }
        // 输入金额
        binding?.moneyNameBtn?.setThrottledClickListener {
            // 金额提示文字变为红色
            binding?.transferMoney?.setHintTextColor(resources.getColor(R.color.textColor_red))
            // The container box is passed with the text view because showFieldInput puts the focus
            // listener on the box, not on the text.
            showFieldInput(binding?.transferMoneyBox, binding?.transferMoney)
            // 隐藏系统键盘
            KeyboardUtils.hide(binding?.root)
        }
        binding?.serviceCharge?.setThrottledClickListener {
            showFieldInput(binding?.serviceChargeBox, binding?.serviceCharge)
            // 隐藏系统键盘
            KeyboardUtils.hide(binding?.root)
        }

        // 用户点击备注输入控件
        binding?.transferRemark?.setThrottledClickListener {
            binding?.transferRemark?.requestFocus()
            // The keyboard is shown 100 ms later, after requestFocus has given the remark field
            // focus.
            KeyboardUtils.showDelayed(this@TransferAccountActivity, binding?.transferRemark, 100)
        }
        // 点击备注按钮，转交给备注输入控件
        binding?.remarkBtn?.setThrottledClickListener {
            binding?.transferRemark?.performClick()
        }

        // 点击空白区域时根布局获取焦点
        binding?.root?.setThrottledClickListener {
            // Taking focus on the root removes it from a field container, which closes the digit
            // keypad through that container's listener.
            it.apply {
                this.setFocusable(true)
                this.setFocusableInTouchMode(true)
                this.requestFocus()
            }
        }
    }

    private fun applyPresetAccount() {
        if (presetOutAccountId != -1L) {
            binding?.transferAccountsView?.setOutAccountId(presetOutAccountId)
        }
    }

    override fun onResume() {
        super.onResume()
        XMReportUtils.actionShowReport("Page", "TransferAccounts")
    }

    /**
     * 点击后文字变成红色，获得键盘的焦点
     */
    private fun showFieldInput(parent: ViewGroup?, textView: TextView?) {
        // The listener is set again on each tap, replacing the previous one. Losing focus returns
        // the text to theme colours and hides the keypad. Gaining focus turns the text and hint
        // red.
        parent?.setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                textView?.setHintTextColor(resources.getColor(R.color.textColor_theme_30))
                textView?.setTextColor(resources.getColor(R.color.textColor_theme))
                hideKeypadPanel()
            } else {
                textView?.setHintTextColor(resources.getColor(R.color.textColor_red))
                textView?.setTextColor(resources.getColor(R.color.textColor_red))
            }
        }
        parent?.setFocusable(true)
        parent?.setFocusableInTouchMode(true)
        // 父控件获得焦点，触发焦点变化监听
        parent?.requestFocus()
        // 显示键盘
        binding?.digitKeyboardView?.attach(textView) { _: String, currentString: String ->
            if ("完成" == currentString) {
                hideKeypadPanel()
            }
        }
        // beginDelayedTransition captures the current layout, so the visibility change below
        // animates as a slide from the bottom.
        val slide = Slide(Gravity.BOTTOM)
        TransitionManager.beginDelayedTransition(binding?.root, slide)
        binding?.digitKeyboardView?.apply {
            visibility = View.VISIBLE
        }
    }

    /**
     * 隐藏键盘输入的界面
     */
    private fun hideKeypadPanel() {
        val slide = Slide(Gravity.BOTTOM)
        TransitionManager.beginDelayedTransition(binding?.root, slide)
        binding?.digitKeyboardView?.apply {
            visibility = View.GONE
            reset()
        }
    }

    /**
     * 保存转账记录
     */
    private fun doSubmitTransfer() {
        // Runs on the main thread so views can be read and toasts shown. Only the repository write
        // moves to the database dispatcher.
        GlobalScope.launch(Dispatchers.Main) {
            // 转账金额
            val intoMoney: String = binding?.transferMoney?.text.toString()
            // 转账手续费
            val serviceCharge: String = binding?.serviceCharge?.text.toString()
            // 转账备注
            val remark: String = binding?.transferRemark?.text.toString()
            // 记录日期
            val date: Date = binding?.transferDateChoiceView?.curDate ?: Date()
            // 转入账户的ID
            var inAccountId = -1L
            // A null id from the view leaves -1, which the checks below treat as no account
            // chosen.
            binding?.transferAccountsView?.inAccountId?.also { inAccountId = it }
            // 转出账户的ID
            var outAccountId = -1L
            binding?.transferAccountsView?.outAccountId?.also { outAccountId = it }
            // 检验参数是否合法
            //转入账户
            if (inAccountId == -1L) {
                ToastHelper.show(this@TransferAccountActivity, "请选择转入账户")
                return@launch
            }
            //转出账户
            if (outAccountId == -1L) {
                ToastHelper.show(this@TransferAccountActivity, "请选择转出账户")
                return@launch
            }
            //转出金额
            if (Math.abs(NumberUtils.parseDouble(intoMoney)) == 0.0) {
                ToastHelper.show(this@TransferAccountActivity, "请输入金额")
                return@launch
            }
            // 在数据库线程中添加一笔转账记录
            val dbScope = BillDataBase.getOrCreateDbDispatcher()
            // Stays false unless transfer returns true. withContext suspends until the write ends,
            // so the toast reflects the actual result.
            var state = false
            withContext(dbScope) {
                state = AccountRepository.transfer(outAccountId,
                    inAccountId,
                    intoMoney,
                    serviceCharge,
                    remark,
                    date)
            }
            ToastWithAnimation.showToast(
                this@TransferAccountActivity,
                if (state) "转账成功" else "转账失败",
                Toast.LENGTH_SHORT
            )
            // 如果转账成功后，设置结果并关闭当前界面
            if (state) {
                //同步账本数据
                BillDataSync.fetchSyncStatus()

                this@TransferAccountActivity.setResult(Activity.RESULT_OK)
                this@TransferAccountActivity.finish()
            }
        }
    }

    /**
     * The exit animation is applied on every call to finish, including the one after a successful
     * save.
     */
    override fun finish() {
        super.finish()

        overridePendingTransition(
            0,
            R.anim.anim_come_out
        )
    }
}
