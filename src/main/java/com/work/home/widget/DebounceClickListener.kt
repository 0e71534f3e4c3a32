/*
 * Handles clicks on the VIP jump button. A click is ignored unless more than intervalMillis has
 * passed since the last accepted click or the view is Checkable. An accepted click optionally
 * plays a sound, records the click time, reports a VIP event and opens the VIP screen through
 * ARouter.
 */
package com.work.home.widget

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatButton
import app.click.view.ext.ClickIntervals as MiscUtils
import app.vip.report.VipReportTracker
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.alibaba.android.arouter.launcher.ARouter
import com.velnofen.xmlog.report.XMReportUtils

class DebounceClickListener(
    private val view: View,
    private val intervalMillis: Long,
    private val playSound: Boolean
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        // Checkable views skip the interval check, so every click on them is accepted.
        if (MiscUtils.elapsedSinceLastClick(view, now) > intervalMillis || view is Checkable) {
            if (playSound) {
                ClickAudioPlayer.play()
            }
            // The next click's elapsed time is measured against this stored time.
            view.lastClickTime = now
            val button = view as AppCompatButton
            VipReportTracker.setSubactId("rilishitu")
            XMReportUtils.actionShowReport("VIP", "rilishitu")

            ARouter.getInstance().build("/mine/vip/VipActivity").navigation()
        }

    }
}
