/*
 * Shows each countdown tick on the VIP entry as HH:MM:SS. On the last tick it moves VipStyle on,
 * refreshes the view and adds itself to CountdownTimer again.
 */
package com.melrivik.bill

import app.config3.CountdownTimer
import app.config3.VipStyle
import java.text.DecimalFormat

class VipCountdownListener(private val entryView: VipEntryView) : CountdownTimer.CountdownListener {
    override fun onTick(mills: Long) {
        // For example, 3,725,000 ms gives 3725 s and 62 minutes, so hh is 1, mm is 62 - 60 = 2 and
        // the seconds are 3725 - 3600 - 120 = 5, shown as "01:02:05"; hours beyond 99 show more
        // digits.
        val seconds = mills / 1000
        val temp: Long = 60
        val minutes = seconds / temp
        val hh = minutes / temp
        val hourMinutes = hh * temp
        val mm = minutes - hourMinutes
        val format = DecimalFormat("00")
        val text = format.format(hh) + ":" + format.format(mm) + ":" + format.format(seconds - hourMinutes * temp - temp * mm)
        entryView.binding.countDownText.text = text
        // Below one second the style is advanced; 500 ms later the view refreshes and this
        // listener is added to CountdownTimer again.
        if (mills < 1000) {
            VipStyle.advanceStyle()
            entryView.postDelayed({ refreshAndStop(entryView, this@VipCountdownListener) }, 500)
        }
    }

    companion object {
        private fun refreshAndStop(
            entryView: VipEntryView,
            vipCountdownListener: VipCountdownListener
        ) {
            entryView.refreshEntryState()
            CountdownTimer.addListener(vipCountdownListener)
        }
    }
}
