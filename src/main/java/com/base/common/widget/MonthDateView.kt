/*
 * Shows a date label that opens a tabbed picker when clicked and reports each week, month or year
 * choice through onSelectCall. selectedDate and calendarType hold the current choice. They are
 * written by the picker callback, by setDate and by calendar events from the bus. update turns
 * them into label text, and getSelectDate turns them back into the Date the picker opens on. The
 * view gets bus events only while it is attached to a window.
 */
package com.base.common.widget

import android.content.Context
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.base.common.R
import com.component.sdk.EventBusHelper
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import app.util.DateUtils
import app.calendar.databinding.ViewMonthDateBinding
import app.event.EventHolder
import app.calendar.picker.TabbedPickerDialog
import app.image.DateFormatter
import java.util.Date
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MonthDateView @JvmOverloads constructor(context: Context,
                                              attrs: AttributeSet? = null,
                                              defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    private var selectedDate: String? = null
    private var calendarType: Int? = null
    /**
     * Called after a picker choice or a calendar event changes the date, but not by setDate. The
     * default does nothing.
     */
    var onSelectCall: ((type: Int, date: String) -> Unit) = { type, date -> }
    /**
     * When true, each newly created picker gets hideFooter called before it is shown.
     */
    private var showToday = false

    init {
        setOnClickListener {
            // Ignore repeated clicks within 800 ms; checkable views always pass
            val view: View = this
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - view.lastClickTime > 800L || view is Checkable) {
                ClickAudioPlayer.play()
                view.lastClickTime = currentTimeMillis
                // Before any date is set, the picker opens in month mode.
                val type = calendarType ?: TabbedPickerDialog.modeMonth
                TabbedPickerDialog.create(view.context, type, getSelectDate()) { type, dateStr ->
                    selectedDate = dateStr
                    calendarType = type
                    val ds = selectedDate
                    val t = calendarType
                    if (!ds.isNullOrEmpty() && t != null) {
                        // Animates the label's text change inside this layout.
                        TransitionManager.beginDelayedTransition(this)
                        update(ds, t)
                        onSelectCall(t, ds)
                    }
                }.apply {
                    if (showToday) {
                        hideFooter()
                    }
                }.show()
            }
        }
    }

    /**
     * Week strings (modeWeek) hold three comma-separated parts, and the second is the start date.
     * Month strings (modeMonth) are "yyyy-MM" and year strings (modeYear) are "yyyy".
     */
    private fun getSelectDate(): Date {
        return when (calendarType) {
            TabbedPickerDialog.modeWeek -> {
                val ds = selectedDate
                val dsArr = ds?.split(",")
                if (dsArr?.size == 3) {
                    DateUtils.parse(dsArr[1], DateUtils.DATE_FORMAT)
                } else {
                    Date()
                }
            }
            TabbedPickerDialog.modeMonth -> {
                DateUtils.parse(selectedDate, "yyyy-MM")
            }
            TabbedPickerDialog.modeYear -> {
                DateUtils.parse(selectedDate, "yyyy")
            }
            else -> {
                Date()
            }
        }
    }

    /**
     * Week mode shows "MM.dd-MM.dd". A week string without exactly three parts leaves the label
     * unchanged.
     */
    private fun update(date: String, type: Int) {
        if (type == TabbedPickerDialog.modeWeek) {
            val dsArr = date.split(",")
            if (dsArr.size == 3) {
                val start = DateUtils.parse(dsArr[1], "yyyy-MM-dd")
                val end = DateUtils.parse(dsArr[2], "yyyy-MM-dd")
                binding.tvDate.text = DateUtils.format(start, "MM.dd") + "-" + DateUtils.format(end, "MM.dd")
            }
        } else if (type == TabbedPickerDialog.modeMonth) {
            val month = DateUtils.parse(date, "yyyy-MM")
            // The current month gets a fixed label instead of a formatted year and month.
            if (DateFormatter.isThisMonth(month)) {
                binding.tvDate.text = " 本月 "
            } else {
                binding.tvDate.text = DateUtils.format(month, "yyyy年MM月").toString()
            }
        } else if (type == TabbedPickerDialog.modeYear) {
            // Year strings are shown as given, with the year suffix appended.
            binding.tvDate.text = date + "年"
        }
    }

    /**
     * Unlike a picker choice, this updates the label with no animation and does not call
     * onSelectCall. An empty dateStr leaves the label as it was.
     */
    fun setDate(type: Int, dateStr: String) {
        selectedDate = dateStr
        calendarType = type
        val ds = selectedDate
        val t = calendarType
        if (!ds.isNullOrEmpty() && t != null) {
            update(ds, t)
        }
    }

    fun showToday(show: Boolean) {
        showToday = show
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with the unregister call in onDetachedFromWindow, so calendar events reach the
        // view only while it is attached.
        EventBusHelper.register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCalendarChangeEvent(event: EventHolder) {
        val month = event.event.monthOfYear
        val year = event.event.year
        // Zero-pads the month to match the "yyyy-MM" month strings: month 3 becomes "-03", while
        // month 11 stays "-11".
        val date = if (month < 10) {
            year.toString() + "-0" + month
        } else {
            year.toString() + "-" + month
        }
        // Ends early for the month already shown, so onSelectCall is not called twice for it. A
        // stored week or year string never matches, so those always switch.
        if (selectedDate == date) {
            return
        }
        selectedDate = date
        // An event always moves the view into month mode, even after a week or year was picked.
        calendarType = TabbedPickerDialog.modeMonth
        update(selectedDate!!, TabbedPickerDialog.modeMonth)
        onSelectCall(TabbedPickerDialog.modeMonth,selectedDate!!)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusHelper.unregister(this)
    }

    /**
     * Assigned in the second init block, after the click listener is set. The listener only
     * reaches binding once a click arrives, and by then it is assigned.
     */
    private lateinit var binding: ViewMonthDateBinding

    init {
        // View.inflate with this view as root adds the layout's children to this LinearLayout and
        // returns this view, which bind then wraps.
        binding = ViewMonthDateBinding.bind(View.inflate(context, R.layout.view_month_date, this))
    }
}
