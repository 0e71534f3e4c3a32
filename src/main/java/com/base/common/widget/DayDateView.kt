package com.base.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import android.widget.LinearLayout

import com.base.common.R

import app.base.common.databinding.ViewDayDateBinding
import app.base.common.dialog.DateSelectDialog
import app.base.common.util.DateTexts
import app.common.util.DateTimeUtils
import app.kit.widget.value.ValueReceiver
import app.ui.click.effect.ClickEffect
import com.component.sdk.lastClickTime

import java.util.Date

class DayDateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ValueReceiver {

    private val binding = ViewDayDateBinding.bind(
        inflate(
            context, R.layout.view_day_date, this
        )
    )

    var onSelectCall: (curDate: Date) -> Unit = { }

    var curDate: Date? = null

    init {
        // Clicks closer than 800 ms apart are ignored; a click opens the date picker
        setOnClickListener {
            val cur = System.currentTimeMillis()
            // Clicks within 800 ms of the last accepted click are dropped unless the view is
            // Checkable. lastClickTime is a shared top-level value, so a recent click on any other
            // view using it also blocks this one.
            if (cur - lastClickTime > 800 || it is Checkable) {
                ClickEffect.play()
                lastClickTime = cur
                DateSelectDialog.create(context, curDate) {
                    // The picker's result is parsed as yyyy-MM-dd. A null parse result clears
                    // curDate and skips the callback.
                    curDate = DateTimeUtils.parse(it, "yyyy-MM-dd")
                    curDate?.let { date ->
                        updateText(date, false)
                        onSelectCall.invoke(date)
                    }
                }.show()
            }
        }
    }

    override fun setValue(value: Any?) {
        // The value must be a Number holding epoch milliseconds. A null or non-number value throws
        // here.
        setTimeMillis((value as Number).toLong())
    }

    fun setTimeMillis(millis: Long) {
        Date(millis).let {
            curDate = it
            updateText(it)
        }
    }

    /**
     * Today shows the fixed label whatever withTime is. Other days show yyyy/MM/dd, plus the
     * DateTexts time in parentheses when withTime is set.
     */
    fun updateText(date: Date, withTime: Boolean = true) {
        if (DateTimeUtils.isToday(date)) {
            binding.tvDate.text = "今日"
        } else {
            binding.tvDate.text =
                DateTimeUtils.format(date, "yyyy/MM/dd") + if (withTime) " (${DateTexts.timeText(date)})"
                else ""
        }
    }
}
