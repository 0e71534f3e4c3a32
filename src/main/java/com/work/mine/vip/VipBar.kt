/*
 * Renders a membership banner in one of three states chosen from UserCache: permanent VIP, active
 * VIP with an expiry date, or no VIP with a live countdown. A tap on the buy text opens the VIP
 * page. Only the no-VIP state keeps listener registered with CountdownTimer, and each tick
 * rewrites the countdown text. The view re-evaluates its state when attached and whenever an
 * UpdateUserInfoEvent arrives on the main thread, and it unregisters from both EventBus and the
 * timer when detached.
 */
package com.work.mine.vip

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.widget.Checkable
import android.widget.LinearLayout
import com.alibaba.android.arouter.launcher.ARouter
import app.config3.CountdownTimer
import user.cache.UserCache
import app.mine.binding.VipBarBinding
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.velnofen.xmlog.report.XMReportUtils
import app.vip.report.VipReportTracker
import app.util.DateUtils
import com.work.mine.R
import com.work.user.event.UpdateUserInfoEvent
import java.text.DecimalFormat
import kotlin.jvm.JvmOverloads
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class VipBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in the init block. The listener property below is initialized after that block, so
     * init must not call anything that uses listener.
     */
    var binding: VipBarBinding

    init {
        val view = inflate(context, R.layout.view_vip_bar, this)

        binding = VipBarBinding.bind(view)
        orientation = HORIZONTAL
    }

    fun refreshView() {
        val buyView = binding.buyText
        buyView.setOnClickListener {
            // Ignore repeated clicks within 800 ms
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - buyView.lastClickTime > 800L || buyView is Checkable) {
                ClickAudioPlayer.play()
                buyView.lastClickTime = currentTimeMillis

                VipReportTracker.setSubactId("wode")
                XMReportUtils.actionShowReport("VIP", "wode")

                ARouter.getInstance()
                    .build("/mine/vip/VipActivity")
                    .navigation()
            }
        }

        // Permanent VIP is checked first, so it wins over an active time-limited VIP.
        if (UserCache.isPermanentVip()) {
            showMemberState()
        } else if (UserCache.isVipActive()) {
            showRenewState()
        } else {
            showUpgradeState()
        }
    }

    fun startCountdown() {
        if (!UserCache.isVipActive()) {
            CountdownTimer.addListener(listener)
        }
    }

    fun stopCountdown() {
        CountdownTimer.removeListener(listener)
    }

    val listener: CountdownTimer.CountdownListener = object : CountdownTimer.CountdownListener {
        override fun onTick(millis: Long) {
            // Integer division truncates: 3,725,000 ms gives 3725 s, which is 1 h, 2 min and 5 s,
            // shown as 01:02:05. Anything under 1000 ms shows 00:00:00, and 100 hours or more
            // prints three hour digits.
            val totalSec = millis / 1000
            val hour = totalSec / 60 / 60
            val minute = totalSec / 60 % 60
            val second = totalSec % 60
            val fmt = DecimalFormat("00")
            val countText = fmt.format(hour) + ":" + fmt.format(minute) + ":" + fmt.format(second)

            val htmlStart = "<font color=\'#ff787c\'>"
            val htmlEnd = "</font>"
            val htmlText = htmlStart + countText + htmlEnd
            binding.validateText.text = Html.fromHtml("倒计时：" + htmlText)
        }
    }

    fun showMemberState() {
        // Removed first so ticks left over from a previously shown upgrade state stop overwriting
        // the hidden countdown text.
        CountdownTimer.removeListener(listener)

        binding.buyText.text = "查看更多"
        binding.nameText.text = "尊贵的永久会员"
        binding.validateText.visibility = GONE
        setBackgroundResource(R.mipmap.bg_vip_banner)
    }

    fun showUpgradeState() {
        binding.buyText.text = "立即升级"
        binding.nameText.text = "永久会员限量1折"
        binding.validateText.visibility = VISIBLE
        setBackgroundResource(R.mipmap.bg_vip_banner_no)

        CountdownTimer.addListener(listener)
    }

    fun showRenewState() {
        CountdownTimer.removeListener(listener)

        binding.buyText.text = "立即续订"
        binding.nameText.text = "尊贵的会员"
        binding.validateText.visibility = VISIBLE
        setBackgroundResource(R.mipmap.bg_vip_banner)

        val expire = UserCache.getVipExpireTime()
        // The stored expiry time is read as epoch milliseconds by java.util.Date.
        val endText = DateUtils.formatDate(java.util.Date(expire), DateUtils.DATE_PATTERN)

        val htmlStart = "<font color=\'#ff787c\'>"
        val htmlEnd = "</font>"
        val html = htmlStart + endText + "到期" + htmlEnd

        binding.validateText.text = Html.fromHtml(html)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun userInfoChanged(e: UpdateUserInfoEvent) {
        refreshView()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs before registering with EventBus, so the state is correct even if no event ever
        // arrives.
        refreshView()

        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removed together with the EventBus registration so neither the timer nor the bus keeps
        // calling into a detached banner.
        CountdownTimer.removeListener(listener)
        EventBus.getDefault().unregister(this)
    }
}
