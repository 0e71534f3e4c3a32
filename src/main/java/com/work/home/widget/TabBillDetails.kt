/*
 * A two-tab switch between a month (IO) view and a calendar view. Clicks on either tab go through
 * onClick, which selects that tab, deselects the other and reports the tab's index through
 * onChange. When the calendar tab is disabled, clicking it shows a toast and changes nothing.
 * Disabling it while it is selected switches back to the IO tab.
 */
package com.work.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.home.binding.TabBillDetailsBinding
import com.component.sdk.toast.ToastHelper
import com.work.home.R

class TabBillDetails @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {
    private var binding: TabBillDetailsBinding
    /**
     * Receives monthTabIndex (0) or calendarTabIndex (1) after each switch, and when it is null no
     * one is notified.
     */
    var onChange: ((Int) -> Unit)? = null
    private var calendarEnabled: Boolean = false

    init {
        inflate(context, R.layout.tab_bill_details, this)
        binding = TabBillDetailsBinding.bind(this)
        bindClicks()
        calendarEnabled = true
    }

    fun isCalendarSelected(): Boolean {
        return binding.calendarView.isTabSelected()
    }

    fun setCalendarEnabled(enabled: Boolean) {
        this.calendarEnabled = enabled
        if (!enabled && binding.calendarView.isTabSelected()) {
            // Going through onClick updates both tabs and fires onChange with monthTabIndex.
            onClick(binding.ioView) // Reset to IO view if disabled and calendar is selected
        }
    }

    private fun bindClicks() {
        binding.ioView.setOnClickListener(this)
        binding.calendarView.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        if (view == binding.ioView) {
            // Clicking the IO tab when it is already selected still fires onChange.
            binding.ioView.setSelect(true)
            binding.calendarView.setSelect(false)
            onChange?.invoke(monthTabIndex)
        } else if (view == binding.calendarView) {
            if (!calendarEnabled) {
                ToastHelper.show(context, "日历视图仅支持按月查看")
                return
            }
            binding.ioView.setSelect(false)
            binding.calendarView.setSelect(true)
            onChange?.invoke(calendarTabIndex)
        }
    }

    companion object {
        val monthTabIndex: Int = 0
        val calendarTabIndex: Int = 1
    }
}
