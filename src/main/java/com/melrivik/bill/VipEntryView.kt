/*
 * VIP entry widget on the main screen whose icon and countdown follow VipStyle. When attached, it
 * shows itself only if it was not closed today, advances an expired style and picks the icon.
 * While attached it listens on EventBus for UpdateCatHome. The close icon hides it and stores the
 * close time under KEY_MAIN_VIP_ENTRY, the image opens the VIP screen, and the countdown listener
 * updates the text.
 */
package com.melrivik.bill

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import app.bill.binding2.ViewMainVipEntryBinding
import app.config3.CountdownTimer
import app.config3.VipStyle
import app.util.DateUtils
import com.component.sdk.CacheUtil
import com.work.user.event.UpdateCatHome
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Date

open class VipEntryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Cache key for the close time, written by ThrottledClickListener and read in
     * onAttachedToWindow.
     */
    val KEY_MAIN_VIP_ENTRY = "key_main_vip_entry"
    var binding: ViewMainVipEntryBinding
    val listener: CountdownTimer.CountdownListener
    fun refreshEntryState() {
        // Styles 2 to 4 pick their own icons, and any other value uses the first. Styles 1 and 2
        // show the countdown text and 3 and 4 hide it, but every branch registers the listener.
        when (VipStyle.getStyle()) {
            2 -> showVipIcon2()
            3 -> showVipIcon3()
            4 -> showVipIcon4()
            else -> showVipIcon1()
        }
    }

    fun showVipIcon1() {
        binding.image.setImageResource(R.mipmap.ic_main_vip_entry_1)
        binding.countDownText.visibility = VISIBLE
        CountdownTimer.addListener(listener)
    }

    fun showVipIcon2() {
        binding.image.setImageResource(R.mipmap.ic_main_vip_entry_2)
        binding.countDownText.visibility = VISIBLE
        CountdownTimer.addListener(listener)
    }

    fun showVipIcon3() {
        binding.image.setImageResource(R.mipmap.ic_main_vip_entry_3)
        binding.countDownText.visibility = GONE
        CountdownTimer.addListener(listener)
    }

    fun showVipIcon4() {
        binding.image.setImageResource(R.mipmap.ic_main_vip_entry_4)
        binding.countDownText.visibility = GONE
        CountdownTimer.addListener(listener)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The default 0 stands for never closed; that date is not today, so the entry is shown.
        val showTime = CacheUtil.getLong(KEY_MAIN_VIP_ENTRY, 0)
        val showDate = Date(showTime)
        if (!DateUtils.isToday(showDate)) {
            visibility = VISIBLE
            VipStyle.advanceStyleIfExpired()
            refreshEntryState()
        } else visibility = GONE
        // Registers whether the entry is visible or not; onDetachedFromWindow unregisters, so
        // events reach the view only while it is attached.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    init {
        val v = inflate(context, R.layout.view_main_vip_entry, this)
        // refreshEntryState uses listener, which is assigned at the end of this block, so it must
        // not be called before construction finishes.
        binding = ViewMainVipEntryBinding.bind(v)
        binding.closeIcon.setOnClickListener(
            ThrottledClickListener(
                binding.closeIcon,
                800,
                true,
                this
            )
        )
        binding.image.setOnClickListener(
            VipClickListener(
                binding.image,
                800,
                true
            )
        )
        listener = VipCountdownListener(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun userInfoChanged(eventChange: UpdateCatHome) {
        refreshEntryState()
    }
}
