/*
 * Handles clicks on the VIP entry's close icon: it hides the entry and records the close time, and
 * ignores repeat clicks inside the interval.
 */
package com.melrivik.bill

import android.view.View
import android.widget.Checkable
import app.click.view.ext.ClickIntervals as MiscUtils
import com.component.sdk.CacheUtil
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime

class ThrottledClickListener(
    private val target: View,
    private val intervalMillis: Long,
    private val playSound: Boolean,
    private val entryView: VipEntryView
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // Checkable targets skip the interval check. Other targets pass only when strictly more
        // than intervalMillis has elapsed; with 800 ms, a click 500 ms after the last is ignored
        // and one 801 ms after passes.
        if (MiscUtils.elapsedSinceLastClick(target, currentTimeMillis) > intervalMillis || target is Checkable) {
            if (playSound) ClickAudioPlayer.play()
            setLastClickTime(target, currentTimeMillis)
            entryView.visibility = View.GONE
            // onAttachedToWindow compares this stored time with today, so the entry stays hidden
            // for the rest of the current day.
            CacheUtil.put(entryView.KEY_MAIN_VIP_ENTRY, System.currentTimeMillis())
        }
    }

}
