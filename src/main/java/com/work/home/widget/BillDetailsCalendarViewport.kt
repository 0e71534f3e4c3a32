/*
 * Hosts a calendar whose date changes are stored in currentLocalDate and posted as EventHolder
 * events, and hides a VIP lock overlay once the user's VIP status is active. Event bus
 * registration follows window attachment, so onUserInfo receives UpdateUserInfoEvent only while
 * the view is attached. updateDate turns a year-month string into a date and calls showDate only
 * when that date is in a different month from currentLocalDate. Both the calendar listener and
 * showDate keep currentLocalDate up to date.
 */
package com.work.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.event.EventHolder
import app.home.binding.ViewBillCalendarViewportBinding
import com.component.sdk.EventBusHelper
import com.work.home.R
import com.work.user.event.UpdateUserInfoEvent
import user.cache.UserCache
import org.joda.time.LocalDate
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BillDetailsCalendarViewport @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle) {
    var binding: ViewBillCalendarViewportBinding

    var currentLocalDate: LocalDate? = null

    init {
        inflate(context, R.layout.view_bill_calendar_viewport, this)
        binding = ViewBillCalendarViewportBinding.bind(this)
        // Every calendar change, whether clicked or not, updates currentLocalDate before posting,
        // so a later updateDate compares against the date the calendar actually shows.
        binding.calendarView.setOnCalendarChangedListener { calendar, year, month, localDate, isClick ->
            currentLocalDate = localDate
            EventBusHelper.post(EventHolder(localDate))
        }
        if (UserCache.instance.isVipActive()) {
            binding.llcVipLock.visibility = View.GONE
        } else {
            // Non-VIP users keep the lock visible, and its button opens the VIP screen with an 800
            // ms debounce and a click sound.
            val jumpVipButton = binding.acbJumpVip
            jumpVipButton.setOnClickListener(DebounceClickListener(jumpVipButton, 800L, true))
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserInfo(event: UpdateUserInfoEvent) {
        // This only hides the lock once VIP becomes active, and nothing here shows it again.
        if (!UserCache.instance.isVipActive()) return
        if (binding.llcVipLock.visibility == View.VISIBLE) {
            binding.llcVipLock.visibility = View.GONE
        }
    }

    fun updateDate(targetMonth: String?) {
        // Appending "-1" makes a month string such as "2024-03" parse as "2024-03-1", the first
        // day of that month.
        var targetLocalDate = LocalDate(targetMonth + "-1")
        val nowLocalDate = LocalDate.now()
        // Within the current month, show today instead of the first day
        if (
            targetLocalDate.year == nowLocalDate.year
            && targetLocalDate.monthOfYear == nowLocalDate.monthOfYear
        ) {
            targetLocalDate = nowLocalDate
        }
        // Only jump when the month or year differs from the one shown
        if (currentLocalDate == null) {
            showDate(targetLocalDate)
        } else if (currentLocalDate!!.monthOfYear != targetLocalDate.monthOfYear
            || currentLocalDate!!.year != targetLocalDate.year
        ) {
            showDate(targetLocalDate)
        }
    }

    private fun showDate(targetLocalDate: LocalDate) {
        // If setTitleText throws, the date goes to setInitializeDate instead, and in either case
        // currentLocalDate then records the target.
        try {
            binding.calendarView.setTitleText(targetLocalDate.toString())
        } catch (ignored: Exception) {
            binding.calendarView.setInitializeDate(targetLocalDate.toString())
        }
        currentLocalDate = targetLocalDate
    }
}
