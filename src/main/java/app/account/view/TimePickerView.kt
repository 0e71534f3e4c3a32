/*
 * Shows hour and minute pickers over fixed choices, hours 05 to 22 and minutes 00 to 50 in steps
 * of ten, and preselects them from an "HH:MM" string. On a throttled OK tap it joins the two
 * picker contents with a colon and hands the result to confirm. setTime matches strings exactly
 * against the arrays and moves the pickers by index.
 */
package app.account.view

import android.content.Context
import com.component.sdk.getLastClickTime
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.Checkable
import android.widget.LinearLayout
import app.mine.binding.TimeSelectedBinding
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import com.work.mine.R

class TimePickerView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    val hData = arrayOf("05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22")
    val mData = arrayOf("00", "10", "20", "30", "40", "50")

    var confirm: (String) -> Unit = { }
    var binding: TimeSelectedBinding

    init {
        orientation = VERTICAL

        binding = TimeSelectedBinding.bind(inflate(context, R.layout.view_push_time_selected, this))
        binding.pickHour.R(this.hData)
        binding.pickHour.wrapSelectorWheel = false
        binding.pickMinute.R(this.mData)
        binding.pickMinute.wrapSelectorWheel = false

        val okIcon = binding.okIcon
        okIcon.setOnClickListener {
            // ignore repeated clicks within 800 ms
            val currentTimeMillis = System.currentTimeMillis()
            if (Math.abs(currentTimeMillis - getLastClickTime(okIcon)) > 800L || okIcon is Checkable) {
                ClickAudioPlayer.play()
                okIcon.setLastClickTime(currentTimeMillis)
                val hour = binding.pickHour.getContentByCurrValue()
                val minute = binding.pickMinute.getContentByCurrValue()
                confirm("$hour:$minute")
            }
        }
    }

    fun setTime(time: String) {
        if (TextUtils.isEmpty(time)) return
        // The input needs exactly one colon, so "7:30:00" gives three parts and is ignored.
        val arr1 = time.split(":")
        if (arr1.size != 2) return

        val h = arr1[0]
        val m = arr1[1]
        val hourIndex = hData.indexOf(h)
        val minuteIndex = mData.indexOf(m)
        // Example: "07:30" gives indexes 2 and 3, and both pickers move; "7:30" or "07:35" gives
        // -1 for one part, so neither picker changes.
        if (hourIndex in 0 until hData.size && minuteIndex in 0 until mData.size) {
            binding.pickHour.value = hourIndex
            binding.pickMinute.value = minuteIndex
        }
    }
}
