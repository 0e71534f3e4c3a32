/*
 * Runs a task on click only when more than delay ms have passed since the view's last recorded
 * click. It can also play a click sound, and it records the new click time.
 */
package com.work.mine

import android.view.View
import android.widget.Checkable
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import app.click.view.ext.ClickIntervals as MiscUtils

class ThrottledClickListener(
    private val view: View,
    private val delay: Long,
    private val playSound: Boolean,
    private val task: Runnable
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // Checkable views skip the interval check. The interval is measured on the constructor's
        // view, not on the clicked v.
        if ((MiscUtils.elapsedSinceLastClick(
                view, now
            ) > delay) || view is Checkable
        ) {
            if (playSound) {
                ClickAudioPlayer.play()
            }
            view.setLastClickTime(now)
            task.run()
        }
    }
}
