/*
 * Shows the category icon of one account and lets the user pick another account from a dialog. On
 * creation and on every BillChangedEvent, it reads the first account from AccountRepository on the
 * database dispatcher, stores it in currentAccount, and then redraws the icon on the main thread.
 * The dialog callback replaces currentAccount directly, so the picked account lasts only until the
 * next reload.
 */
package com.work.bill.bill

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView
import app.account.event.BillChangedEvent
import app.account.service.AccountRepository
import app.account.dialog.AccountDetailDialog
import com.component.sdk.EventBusHelper
import com.component.sdk.getLastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import com.work.user.billdata.BillDataBase
import com.work.user.billdata.entity.AccountDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 显示并选择当前记账账户
 */
class ChoiceAccountView constructor(
        context: Context,
        attributeSet: AttributeSet?
) : AppCompatImageView(context, attributeSet) {

    // 当前使用的账户
    private var currentAccount: AccountDetail? = null

    /**
     * Returns whichever account was last loaded or picked, and null until the first load finishes.
     */
    fun getCurrentUseAccount() = currentAccount

    init {
        loadDefaultAccount()

        setOnClickListener {
            val now = System.currentTimeMillis()
            val timeD = now - getLastClickTime()
            val isEnable = (this as android.view.View) is Checkable
            // A click counts only if more than 800 ms have passed since the stored last-click
            // time, unless the view is Checkable; for example, a click 500 ms after the previous
            // one is ignored.
            if (timeD > 800 || isEnable) {
                // 播放声音
                val playAudio = true
                // 音效播放
                if (playAudio) {
                    ClickAudioPlayer.play()
                }

                setLastClickTime(now)

                AccountDetailDialog.factory.show(context, currentAccount) {
                    currentAccount = it
                    updateIcon()
                }.show()
            }
        }
    }

    private fun loadDefaultAccount() {
        // 在数据库线程读取账户，回到主线程刷新图标
        GlobalScope.launch(Dispatchers.Main) {
            withContext(BillDataBase.getOrCreateDbDispatcher()) {
                // The first account from the repository overwrites any account picked earlier in
                // the dialog.
                currentAccount = AccountRepository.instance.getFirstAccount()
            }
            updateIcon()
        }
    }

    private fun updateIcon() {
        val iconRes = currentAccount?.category?.getIconRes(context)
        // With no account or no category the resource id is 0, which clears the image.
        setImageResource(iconRes ?: 0)
    }

    private fun saveCurrentAccount(id: Long) {
        GlobalScope.launch(Dispatchers.Main) {
            withContext(BillDataBase.getOrCreateDbDispatcher()) {
                AccountRepository.instance.clearAccountBills(id)
            }
        }
    }

    /**
     * Events arrive only while the view is attached, because registration follows
     * onAttachedToWindow and onDetachedFromWindow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccountChangeEvent(event: BillChangedEvent) {
        loadDefaultAccount()
    }

    // 监听账目发生变化
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBusHelper.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusHelper.unregister(this)
    }

    /**
     * A null id skips the repository call; in either case the view then reloads the first account.
     */
    fun setCurrentUseAccount(id: Long?) {
        id?.let { saveCurrentAccount(it) }
        loadDefaultAccount()
    }
}
