package com.melrivik.bill

import android.view.View
import android.widget.Checkable
import app.vip.report.VipReportTracker
import app.util.MiscUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import com.velnofen.xmlog.report.XMReportUtils

class VipClickListener(
    private val target: View,
    private val intervalMillis: Long,
    private val playSound: Boolean
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        if (MiscUtils.elapsedSinceLastClick(target, currentTimeMillis) > intervalMillis || target is Checkable) {
            if (playSound) ClickAudioPlayer.play()
            setLastClickTime(target, currentTimeMillis)
            VipReportTracker.subactId = ""
            XMReportUtils.actionShowReport("VIP", "")
            ARouter.getInstance().build("/mine/vip/VipActivity").navigation()
        }
    }
}
