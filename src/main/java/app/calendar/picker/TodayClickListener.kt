/*
 * Click listener for the picker's current-year button. It drops clicks that come within threshold
 * ms of the last accepted one on the same view. Otherwise it may play a click sound, records the
 * time, sets the button's visibility from now and reports the current year to picker.callBack.
 */
package app.calendar.picker

import android.view.View
import com.component.sdk.getLastClickTime
import android.widget.Checkable
import com.base.ui.widget.FontTextView
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import java.util.Calendar

/**
 * 带防多点的功能
 */
class TodayClickListener(
    private val view: View,
    private val threshold: Long,
    private val playSound: Boolean,
    private val picker: YearPickerView2
    ) : View.OnClickListener {

    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        // With threshold 800, a click 500 ms after the last accepted one is ignored and one 900 ms
        // after passes; Math.abs also lets a backwards clock jump through.
        if (Math.abs(now - getLastClickTime(view)) > threshold
            || view is Checkable
        ) {
            // 播放声音
            if (playSound) {
                ClickAudioPlayer.play()
            }
            setLastClickTime(view, now)
            val textView = view as FontTextView
            val calendar = Calendar.getInstance()
            picker.updateTodayButton(calendar.time)
            picker.callBack.invoke(calendar[Calendar.YEAR].toString())
        }
    }
}
