/*
 * Wraps a calendar view with previous and next buttons, a year-month label and a
 * jump-to-current-week button. It reports a chosen week to the callback as "week
 * number,Monday,Sunday", with both days formatted by DateUtils.DATE_PATTERN. Calendar change
 * events update the label and remember the shown month, but only events caused by a click emit a
 * week. The arrows move the calendar one month at a time from that remembered month, so they do
 * nothing until a change event has set it. The jump button is shown only while the date handled
 * last is outside the current week.
 */
package app.calendar.picker

import android.content.Context
import com.component.sdk.getLastClickTime
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView
import app.calendar.databinding.WeekSelectViewBinding
import app.image.DateFormatter
import app.util.DateUtils
import vendor.calendar.view.CalendarViewBase
import app.calendar.view.SelectionSource
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import org.joda.time.LocalDate
import java.util.Calendar
import java.util.Date

class WeekPickerView(
    context: Context,
    date: Date?,
    var callBack: (String) -> Unit
) : LinearLayout(context) {
    /**
     * The shown month, rebuilt from each change event. It is null until the first event, and while
     * it is null shiftWeek does nothing.
     */
    private var selectedLocalDate: LocalDate? = null
    /**
     * Date shown in the title. It falls back to now when the constructor gets null.
     */
    private var anchorDate: Date
    var binding: WeekSelectViewBinding? = null

    init {
        binding = WeekSelectViewBinding.inflate(LayoutInflater.from(getContext()), this, true)
        anchorDate = date ?: Date()
        bindListeners()
        // Posted, so the title is set later on the UI thread rather than during construction. The
        // visibility check still uses the raw constructor date, so a null date hides the jump
        // button.
        post(Runnable { updateHeader(date) })
    }

    private fun updateHeader(date: Date?) {
        if (binding != null && binding!!.calendarView != null) {
            binding!!.calendarView.setTitleText(DateUtils.format(anchorDate, DateUtils.DATE_PATTERN))
        }
        updateTodayVisibility(date)
    }

    // Monday of the week containing the date
    private fun startOfWeek(date: Date?): Date {
        val calendar = Calendar.getInstance()
        calendar.setTime(date)
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so day is 0 for Sunday and is remapped to
        // 7, which makes Sunday the last day of the week. For example, Wednesday gives 3 and a
        // shift of -2 back to Monday, while Sunday gives 7 and a shift of -6.
        val day = calendar.get(Calendar.DAY_OF_WEEK) - 1
        calendar.add(Calendar.DATE, -((if (day == 0) 7 else day)) + 1)
        return calendar.getTime()
    }

    // Sunday of the week containing the date
    private fun endOfWeek(date: Date?): Date {
        val calendar = Calendar.getInstance()
        calendar.setTime(date)
        val day = calendar.get(Calendar.DAY_OF_WEEK) - 1
        // The shift is 7 minus day: Wednesday moves +4 to Sunday, and Sunday moves 0. The time of
        // day of the input is kept, but only the date is formatted.
        calendar.add(Calendar.DATE, (7 - (if (day == 0) 7 else day)))
        return calendar.getTime()
    }

    private fun bindListeners() {
        if (binding != null && binding!!.calendarView != null) {
            binding!!.calendarView.setOnCalendarChangedListener { calendarView, i, i2, localDate, source ->
                onCalendarChanged(calendarView, i, i2, localDate, source)
            }
        }
        if (binding != null && binding!!.leftBtn != null) {
            binding!!.leftBtn.setOnClickListener {
                onPreviousClick(it)
            }
        }
        if (binding != null && binding!!.rightBtn != null) {
            binding!!.rightBtn.setOnClickListener {
                onNextClick(it)
            }
        }
        if (binding != null && binding!!.currentWeek != null) {
            // This listener takes the week from the system clock, not from the calendar view.
            binding!!.currentWeek.setOnClickListener(WeekClickListener(binding!!.currentWeek, 800L, true, this))
        }
    }

    private fun onCalendarChanged(calendar: CalendarViewBase, year: Int, month: Int, date: LocalDate?, source: SelectionSource?) {
        if (binding != null && binding!!.yearTxt != null) {
            binding!!.yearTxt.setText(year.toString() + "年" + month + "月")
        }
        // Remembers the shown year and month as the base for the arrow buttons. The month is used
        // exactly as the event supplies it.
        selectedLocalDate = LocalDate(""+year + "-" + month)
        // Other change sources only relabel the view; a click is the only source that reports a
        // week.
        if (source === SelectionSource.CLICK) {
            val calendar2 = Calendar.getInstance()
            val anchorDate = date?.toDate() ?: Date()
            calendar2.setTime(anchorDate)
            // The week number follows the default Calendar's locale rules for the first day of the
            // week, while the range below is always computed Monday to Sunday.
            val weekOfYear = calendar2.get(Calendar.WEEK_OF_YEAR)
            val startOfWeek = startOfWeek(date?.toDate())
            val endOfWeek = endOfWeek(date?.toDate())
            updateTodayVisibility(calendar2.getTime())
            // For example, clicking a Wednesday reports its week number, that week's Monday and
            // the following Sunday, separated by commas.
            callBack.invoke("" + weekOfYear + "," + DateUtils.format(startOfWeek, DateUtils.DATE_PATTERN) + "," + DateUtils.format(endOfWeek, DateUtils.DATE_PATTERN))
        }
    }

    private fun onPreviousClick(view: View) {
        shiftWeek("sub")
    }

    private fun onNextClick(view: View) {
        shiftWeek("plus")
    }

    /**
     * Each step moves the remembered date by one month in either direction, then points the
     * calendar at the resulting year and month.
     */
    private fun shiftWeek(direction: String) {
        selectedLocalDate = if (direction == "plus") {
            if (selectedLocalDate != null) selectedLocalDate!!.plusMonths(1) else null
        } else {
            if (selectedLocalDate != null) selectedLocalDate!!.plusMonths(-1) else null
        }
        if (selectedLocalDate != null) {
            if (binding != null && binding!!.calendarView != null) {
                binding!!.calendarView.setYearMonth(selectedLocalDate!!.year, selectedLocalDate!!.monthOfYear)
            }
        }
    }

    private fun updateTodayVisibility(date: Date?) {
        // Shows the jump button only for a non-null date that DateFormatter.isCurrentWeek rejects.
        // A null date hides it.
        if (date != null && !DateFormatter.isCurrentWeek(date)) {
            if (binding != null && binding!!.currentWeek != null) {
                binding!!.currentWeek.setVisibility(View.VISIBLE)
            }
        } else {
            if (binding != null && binding!!.currentWeek != null) {
                binding!!.currentWeek.setVisibility(View.GONE)
            }
        }
    }

    class WeekClickListener(
        private val target: View,
        private val debounceMillis: Long,
        private val enableSound: Boolean,
        private val weekPicker: WeekPickerView
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            val currentTime = System.currentTimeMillis()
            // The debounce uses the button's own stored click time. A Checkable button skips the
            // 800 ms gap.
            val elapsed = Math.abs(currentTime - getLastClickTime(target))
            if (elapsed > debounceMillis || target is Checkable) {
                if (enableSound) ClickAudioPlayer.play()
                target.setLastClickTime(currentTime)
                val textView = target as TextView
                val calendar = Calendar.getInstance()
                // Works from today's date, so the result has the same form as a click on today in
                // the calendar, and the button visibility is then re-checked with today.
                val weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR)
                val startOfWeek = weekPicker.startOfWeek(calendar.getTime())
                val endOfWeek = weekPicker.endOfWeek(calendar.getTime())
                weekPicker.updateTodayVisibility(calendar.getTime())
                weekPicker.callBack.invoke("" + weekOfYear + "," + DateUtils.format(startOfWeek, DateUtils.DATE_PATTERN) + "," + DateUtils.format(endOfWeek, DateUtils.DATE_PATTERN))
            }
        }
    }
}
