/*
 * Shows a date as a label and lets the user change it through a calendar dialog. Code can set the
 * date from milliseconds, also through the DataConsumer accept method, and this only redraws the
 * label. A date picked in the dialog is also passed to onSelectCall. Both paths store the date in
 * curDate, which the dialog opens with the next time.
 */
package com.work.bill.bill

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView
import app.calendar.picker.CalendarDialog
import app.image.DateFormatter
import app.loadmore.DataConsumer
import app.util.DateUtils
import com.component.sdk.getLastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import com.work.bill.R
import java.util.Date

open class DateChoiceView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attr, defStyle), DataConsumer<Long> {

    var root: View? = null

    var curDate: Date? = null

    open val layoutId: Int
        get() = R.layout.bill_date_choice_view

    /**
     * Called only for dates picked in the dialog, never for dates set through setCurDateByMillis
     * or accept.
     */
    var onSelectCall: (Date) -> Unit = {}

    init {
        root = View.inflate(context, layoutId, this)
        setOnClickListener {
            val now = System.currentTimeMillis()
            val timeD = now - getLastClickTime()
            val isEnable = this is Checkable
            if (timeD > 800 || isEnable) {
                // 播放声音
                val playAudio = true
                // 音效播放
                if (playAudio) {
                    ClickAudioPlayer.play()
                }

                setLastClickTime(now)


                CalendarDialog.create(
                    this.context,
                    curDate
                ) {
                    // The dialog hands back text in yyyy-MM-dd form; if parsing gives null, the
                    // label and onSelectCall are left untouched.
                    curDate = DateUtils.parseDate(it, "yyyy-MM-dd")
                    curDate?.let { it1 -> update(it1) }
                    curDate?.let { it1 -> onSelectCall(it1) }
                }.show()
            }
        }
    }

    open fun setCurDateByMillis(millis: Long) {
        curDate = Date(millis)
        curDate?.let { update(it, true) }
    }

    override fun accept(t: Long) {
        setCurDateByMillis(t)
    }

    fun update(date: Date, isEx: Boolean = true) {
        with(root?.findViewById<TextView>(R.id.tv_date) as TextView) {
            // Today shows as 今日, and other days drop the year when it is the current one: the 5th
            // of March shows 03.05 this year and yyyy.03.05 in any other year.
            if (DateUtils.isToday(date)) {
                text = "今日"
            } else {
                text = DateUtils.formatDate(
                    date,
                    if (DateFormatter.isCurrentYear(date)) "MM.dd" else "yyyy.MM.dd"
                ).toString()
            }
        }
    }
}
