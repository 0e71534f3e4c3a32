/*
 * Shows a bottom-anchored picker with three tabs, each pairing a tab view with an indicator.
 * Whenever a different tab is chosen, it swaps a new picker view into the container. create must
 * call updateState, which stores the mode and date before wiring the tabs and showing the starting
 * panel, because showPanel passes date to the picker it builds. The picker that reports a value
 * hands it to callback with a mode constant and closes the dialog.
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
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import app.calendar.databinding.PickerBinding
import java.util.Date

class TabbedPickerDialog(
    context: Context,
    themeResId: Int,
    view: View,
    var binding: PickerBinding,
    var callback: (Int,String) -> Unit,
) : BaseDialog(context, themeResId, view) {
    private var date: Date? = null
    /**
     * Holds one of modeMonth, modeYear or modeWeek from the companion.
     */
    private var mode = modeMonth

    private fun updateState(newMode: Int, newDate: Date?) {
        mode = newMode
        date = newDate
        bindTabs()
    }

    private fun bindTabs() {
        // Element 0 of each row is the clickable tab and element 1 its indicator. showPanel
        // compares rows by identity, so the listeners receive these same arrays.
        val tabRows = arrayOf(
            arrayOf<View?>(binding.dayTab, binding.dayIndicator),
            arrayOf<View?>(binding.weekTab, binding.weekIndicator),
            arrayOf<View?>(binding.monthTab, binding.monthIndicator),
        )

        for (row in tabRows) {
            row[0]?.setOnClickListener(
                TabClickListener(
                    target = row[0]!!,
                    delayMillis = 800,
                    playSound = true,
                    dialog = this,
                    tabs = tabRows,
                    row = row,
                ),
            )
        }

        // modeWeek (3) starts on row 1 and modeMonth (1) on row 2; modeYear (2) or any other value
        // starts on row 0.
        val startIndex = when (mode) {
            modeWeek -> 1
            modeMonth -> 2
            else -> 0
        }
        selectedIndex = startIndex
        showPanel(tabRows, tabRows[startIndex])
    }

    private var selectedIndex = 0

    private fun showPanel(tabRows: Array<Array<View?>>, row: Array<View?>) {
        tabRows.forEach {
            if (it === row) {
                it[0]?.isSelected=true
                it[1]?.visibility= View.VISIBLE
            } else {
                it[0]?.isSelected=false
                it[1]?.visibility= View.INVISIBLE
            }
        }
        // The panel is chosen by the tab's view id, not by its row. An id of R.id.week_box builds
        // WeekPickerView and reports modeWeek, R.id.month_box builds YearPickerView and reports
        // modeMonth, and any other id builds YearPickerView2 and reports modeYear.
        val view = when (row[0]?.id) {
            R.id.week_box -> WeekPickerView(context, date){val week=it
                callback.invoke(modeWeek,week)
              this.dismiss()
            }
            R.id.month_box -> YearPickerView(context, date){val month=it
                callback.invoke(modeMonth,month)
                this.dismiss()
            }
            else -> YearPickerView2(context, date){val year=it
                callback.invoke(modeYear,year)
                this.dismiss()
            }
        }
        // Each switch builds a new picker, so nothing chosen in an earlier panel carries over.
        binding.container.apply {
            removeAllViews()
            addView(view)
        }
    }

    fun hideFooter() {
        binding.footer.visibility = View.GONE
    }

    private class TabClickListener(
        private val target: View,
        private val delayMillis: Long,
        private val playSound: Boolean,
        private val dialog: TabbedPickerDialog,
        private val tabs: Array<Array<View?>>,
        private val row: Array<View?>
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val now = System.currentTimeMillis()
            if (Math.abs(now - getLastClickTime(target)) <= delayMillis && target !is Checkable) return
            if (playSound) ClickAudioPlayer.play(); setLastClickTime(target, now)
            fun selectTab(tabRows: Array<Array<View?>>, tabRow: Array<View?>) {
                dialog.showPanel(tabRows, tabRow)
            }
            // showPanel marks the chosen tab selected, so clicking the current tab again neither
            // rebuilds nor resets its panel.
            if (!target.isSelected) {
                selectTab(tabs, row)
            }
        }
    }

    companion object{
        /**
         * Declared as vars, so reassigning them changes which values bindTabs and showPanel match
         * against.
         */
        var modeYear=2
        var modeMonth=1
        var modeWeek=3
        fun create(
            context: Context,
            mode: Int,
            date: Date?,
            callBack: (Int,String) -> Unit
        ): TabbedPickerDialog {
            val root = PickerBinding.inflate(LayoutInflater.from(context))
            val dialog = TabbedPickerDialog(
                context, R.style.DialogThemeDefalut, root.root, root, callBack
            ).apply {
                // A null date becomes the current time before any panel is built.
                updateState(mode, date ?: Date())

                setAnimation(R.style.BottomToTopAnim)
                setGravity(Gravity.BOTTOM)
            }

            return dialog
        }
    }
}
