/*
 * Handles taps on the send-code button by dropping taps closer than delayMillis to the last
 * recorded one, optionally playing a sound, then either warning about an invalid phone or handing
 * off to the widget to start the countdown and send the SMS.
 */
package com.work.user.login

import android.view.View
import android.widget.Checkable
import android.widget.TextView

import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import com.component.sdk.toast.ToastHelper

import app.click.view.ext.ClickIntervals as MiscUtils

class SendCodeClickListener(
    private val view: View,
    private val delayMillis: Long,
    private val playSound: Boolean,
    private val widget: PhoneSMSCodeWidget
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis();
        // Ignore repeated clicks within the delay; checkable views always pass
        if (MiscUtils.elapsedSinceLastClick(view, currentTimeMillis) > delayMillis || view is Checkable) {
            if (playSound) {
                ClickAudioPlayer.play()
            }
            // The time is recorded before validation, so even a rejected tap starts a new debounce
            // window.
            setLastClickTime(view, currentTimeMillis)
            // 具体点击事件处理
            // 登录页-点击获取验证码
            val tvSendCode = view as TextView
            val phone = widget.binding.etInputPhone.text.toString()
            if (!PhoneSMSCodeWidget.isValidPhone(phone)) {
                ToastHelper.show(
                    ToastHelper.Theme.COMMON,
                    tvSendCode.context,
                    "请输入正确的电话号码"
                )
            } else {
                // Disabling first makes the widget's update() a no-op during the countdown and
                // blocks further taps until it is re-enabled.
                widget.binding.tvSendCode.isEnabled = false
                widget.callStartCountdown()
                // The countdown starts before the request so the button changes at once; a failed
                // request stops it again.
                widget.callSendSms(phone)
            }

        }
    }
}
