/*
 * Throttles clicks on a view and, for each click it accepts, optionally plays the click sound and
 * then calls the activity's onBackPressed.
 */
package com.work.home.printbill

import android.view.View
import android.widget.Checkable
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.lastClickTime

class BackClickListener(
    private val target: View,
    private val delay: Long,
    private val playSound: Boolean,
    private val activity: PrintBillSkinListActivity
) : View.OnClickListener {

    override fun onClick(targetView: View) {
        val clickTime = System.currentTimeMillis()
        val lastClickTime = target.lastClickTime
        val clickInternal = clickTime - lastClickTime

        // The time gap is measured on target, not on the clicked view. Example: with delay 500, a
        // click 200 ms after the last accepted one is dropped. A Checkable target is accepted
        // every time.
        if (clickInternal > delay || target is Checkable) {
            if (playSound) {
                ClickAudioPlayer.play()
            }
            // The time is stored only when a click is accepted, so dropped clicks do not push back
            // the next allowed click.
            target.lastClickTime = clickTime

            activity.onBackPressed()
        }
    }
}
