/*
 * Shows a bottom-anchored calendar whose view reports each change back to the dialog. The dialog
 * mirrors the year and month into the header text and keeps the date in selectedDate. A day chosen
 * by a user click goes to callBack as text, and then the dialog closes. The previous and next
 * buttons step selectedDate by a month or a year, depending on mode, which the month and year tabs
 * switch and updateTabs displays. The today button reports today's date instead, and every button
 * uses the same debounced click pattern.
 */
package app.calendar.picker

import android.content.Context
import com.component.sdk.getLastClickTime
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import com.base.common.R
import com.renrolin.uix.BaseDialog
import app.util.DateUtils
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import app.calendar.databinding.CalendarBinding
import app.calendar.view.SelectionSource
import org.joda.time.LocalDate
import java.util.Date

class CalendarDialog(
    context: Context,
    styleId: Int,
    view: View,
    var binding: CalendarBinding,
    private var date: Date?,
    callBack: (String) -> Unit
) : BaseDialog(context, styleId, view) {
        companion object {
            /**
             * Index 0 is a filler, so a 1-based month number indexes its name directly; entries
             * are read back with a cast to CharSequence.
             */
            var monthNames = arrayOf<Any>(0, "一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月")
            var yearKey="year"
            var monthKey="month"
            /**
             * Inflates a fresh binding, passes its root as the dialog's view, and anchors the
             * dialog to the bottom with the bottom-to-top animation style.
             */
            fun create(cxt: Context, date: Date?, callBack: (String) -> Unit): CalendarDialog {
                val rootView = CalendarBinding.inflate(LayoutInflater.from(cxt))
                return CalendarDialog(cxt, R.style.DialogThemeDefalut, rootView.root, rootView, date, callBack).apply {
                    setAnimation(R.style.BottomToTopAnim)
                    setGravity(Gravity.BOTTOM)
                }
            }
        }

    /**
     * Starts null and is set only by the calendar change listener, so the arrow buttons do nothing
     * until the calendar has reported at least once.
     */
    private var selectedDate: LocalDate? = null
    private var mode = monthKey

    init {
        // Every change updates the header and selectedDate, and a null localDate is replaced by a
        // date built from the year and month numbers. Only changes from SelectionSource.CLICK
        // report the day and dismiss; changes from other sources only refresh the header and
        // selectedDate.
        binding.calendarView.setOnCalendarChangedListener { _, year, month, localDate, from ->
            binding.monthText.text= monthNames[month] as CharSequence
            binding.yearText.text=year.toString()
            selectedDate = localDate ?: LocalDate("$year-$month")
            if (from== SelectionSource.CLICK) {
                callBack.invoke(localDate.toString())
                dismiss()
            }
        }
        // All five buttons share an 800 ms debounce window and play the click sound.
        binding.previousButton.setOnClickListener(DecreaseClickListener(binding.previousButton,800,true, this))
        binding.nextButton.setOnClickListener(IncreaseClickListener(binding.nextButton,800,true, this))
        binding.monthTab.setOnClickListener(MonthTabClickListener(binding.monthTab,800,true, this))
        binding.yearTab.setOnClickListener(YearTabClickListener(binding.yearTab,800,true, this))
        binding.todayButton.setOnClickListener(ConfirmClickListener(binding.todayButton,800,true,callBack, this))

        mode= monthKey
        updateTabs()

        // Runs later, from the root view's message queue, not during construction. With a null
        // date, neither the title nor the today button's visibility is changed here.
        binding.root.post {
             date?.let {
                   binding.calendarView.setTitleText(DateUtils.formatDate(it, DateUtils.DATE_FORMAT))
                   updateTodayButton(it)
             }

        }
    }

    // Moves the selected date one year or one month, depending on the active tab
    private fun shiftDate(action: String){
        // Year mode steps by years and month mode by months. Any action other than "plus" steps
        // by -1. A null selectedDate stays null and the calendar is not moved.
        selectedDate = if(mode== yearKey){
            if(action=="plus")  selectedDate?.plusYears(1) else selectedDate?.plusYears(-1)
        }else {
            if(action=="plus")  selectedDate?.plusMonths(1) else selectedDate?.plusMonths(-1)
        }
        selectedDate?.let {
            // Joda keeps monthOfYear 1-based and clamps the day. For example, January stepped back
            // becomes December of the previous year and is passed as setYearMonth(year - 1, 12). A
            // 31st stepped back into a 29-day February lands on the 29th.
            binding.calendarView.setYearMonth(it.year, it.monthOfYear)
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden indicator's space, so the tabs keep their
     * positions when switching.
     */
    private fun updateTabs(){
        if (mode == yearKey) {
            binding.yearIndicator.visibility= View.VISIBLE
            binding.monthIndicator.visibility=View.INVISIBLE
            binding.monthText.isSelected=false
            binding.yearText.isSelected=true
        } else {
            binding.monthIndicator.visibility=View.VISIBLE
            binding.yearIndicator.visibility= View.INVISIBLE
            binding.monthText.isSelected=true
            binding.yearText.isSelected=false
        }
    }

    /**
     * Hidden both for a null date and for a date that is today.
     */
    private fun updateTodayButton(date: Date?){
        if(date!=null && !DateUtils.isToday(date)){
            binding.todayButton.visibility= View.VISIBLE
        }else{
            binding.todayButton.visibility= View.GONE
        }
    }

        private class DecreaseClickListener(
            private val target: View,
            private val delayMillis: Long,
            private val playSound: Boolean,
            private val dialog: CalendarDialog,
        ) : View.OnClickListener {
            override fun onClick(view: View) {
                val now = System.currentTimeMillis()
                // Ignores a click within delayMillis of the last accepted one, unless the view is
                // Checkable. With clicks at 1000, 1500 and 1900 ms, the second is dropped (500 ≤
                // 800). The third is accepted, because it is measured against 1000 (900 > 800).
                if (Math.abs(now - getLastClickTime(target)) <= delayMillis && target !is Checkable) return
                // The if only guards play(), so setLastClickTime runs even when playSound is
                // false.
                if (playSound) ClickAudioPlayer.play(); setLastClickTime(target, now)
                fun applyStep(action: String) {
                    dialog.shiftDate(action)
                }
                applyStep("sub")
            }
        }

        private class IncreaseClickListener(
            private val target: View,
            private val delayMillis: Long,
            private val playSound: Boolean,
            private val dialog: CalendarDialog,
        ) : View.OnClickListener {
            override fun onClick(view: View) {
                val now = System.currentTimeMillis()
                if (Math.abs(now - getLastClickTime(target)) <= delayMillis && target !is Checkable) return
                if (playSound) ClickAudioPlayer.play(); setLastClickTime(target, now)
                fun applyStep(action: String) {
                    dialog.shiftDate(action)
                }
                applyStep("plus")
            }
        }

        private class MonthTabClickListener(
            private val target: View,
            private val delayMillis: Long,
            private val playSound: Boolean,
            private val dialog: CalendarDialog,
        ) : View.OnClickListener {
            /**
             * Clicking the tab that is already active just re-applies the same mode and indicator
             * state.
             */
            override fun onClick(view: View) {
                val now = System.currentTimeMillis()
                if (Math.abs(now - getLastClickTime(target)) <= delayMillis && target !is Checkable) return
                if (playSound) ClickAudioPlayer.play(); setLastClickTime(target, now)
                fun setMode(value: String) {
                    dialog.mode=value
                }
                fun refreshTabs() {
                    dialog.updateTabs()
                }
                setMode(monthKey)
                refreshTabs()
            }
        }

        private class YearTabClickListener(
            private val target: View,
            private val delayMillis: Long,
            private val playSound: Boolean,
            private val dialog: CalendarDialog,
        ) : View.OnClickListener {
            override fun onClick(view: View) {
                val now = System.currentTimeMillis()
                if (Math.abs(now - getLastClickTime(target)) <= delayMillis && target !is Checkable) return
                if (playSound) ClickAudioPlayer.play(); setLastClickTime(target, now)
                fun setMode(value: String) {
                    dialog.mode=value
                }
                fun refreshTabs() {
                    dialog.updateTabs()
                }
                setMode(yearKey)
                refreshTabs()
            }
        }

        private class ConfirmClickListener(
            private val target: View,
            private val delayMillis: Long,
            private val playSound: Boolean,
            private val callBack: (String) -> Unit,
            private val dialog: CalendarDialog,
        ) : View.OnClickListener {
            override fun onClick(view: View) {
                val now = System.currentTimeMillis()
                if (Math.abs(now - getLastClickTime(target)) <= delayMillis && target !is Checkable) return
                if (playSound) ClickAudioPlayer.play(); setLastClickTime(target, now)
                fun applySelection(data: String) {
                    callBack.invoke(data)
                    dialog.dismiss()
                }
                // Reports a freshly built LocalDate() (today) instead of selectedDate, so arrow moves are not
                // returned.
                val pendingDate=LocalDate()
                applySelection(pendingDate.toString())
            }
        }
}
