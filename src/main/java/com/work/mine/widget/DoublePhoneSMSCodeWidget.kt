/*
 * A form widget with fields for the original phone, the new phone and an SMS code, plus a
 * send-code button that asks the server for a code. Every text change passes all three values to
 * afterTextChanged and then calls update() to restyle the button. A click is debounced, the new
 * number is checked, and then the button is disabled, a 60-second countdown starts and a "bind"
 * SMS request goes out; if the request fails, the countdown is cancelled and the button is enabled
 * again. update() does nothing while the button is disabled, so it cannot overwrite the countdown
 * label. The timer is cancelled when the widget is detached.
 */
package com.work.mine.widget

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import briveren.http.BriveRen
import briveren.http.HttpRequest
import app.base.util.ValidationUtils
import briveren.util.ThreadUtils
import app.common.widget.timer.CountdownTimer
import app.mine.binding.DoublePhoneSmsBinding
import app.config3.UserApi

import com.component.sdk.getLastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import com.component.sdk.toast.ToastHelper
import com.work.mine.R

class DoublePhoneSMSCodeWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Set to true on the first countdown tick and never cleared here, so after the first send
     * update() shows the resend label instead of the initial one.
     */
    private var codeSent = false

    private lateinit var binding: DoublePhoneSmsBinding

    /**
     * Replaced on every send; resetCountdownTimer and onDetachedFromWindow cancel only the latest
     * one.
     */
    private var timer: CountdownTimer? = null
    private var normalTextColor: Int = 0
    private var enabledTextColor: Int = 0

    /**
     * The arguments are the original phone, the new phone and the code, in that order; the default
     * does nothing.
     */
    var afterTextChanged: (phoneOri: String, phonNew: String, code: String) -> Unit = { phoneOri, phonNew, code -> }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_VERTICAL
        initView()
    }

    private fun initView() {
        val inflate = inflate(context, R.layout.view_double_phone_sms, this)
        // The two colours are read once here and reused by setSendButtonEnabled and update.
        normalTextColor = ContextCompat.getColor(context, R.color.textColor_black)
        enabledTextColor = ContextCompat.getColor(context, R.color.textColor_enable)
        binding = DoublePhoneSmsBinding.bind(inflate)
        // Each wrapper layout's selected state follows its input's focus.
        binding.inputPhoneNew.setOnFocusChangeListener { view, b ->
            binding.layInputPhoneNew.isSelected = b
        }
        binding.inputCode.setOnFocusChangeListener { view, b ->
            binding.layInputCode.isSelected = b
        }

        binding.inputPhoneNew.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // All three fields are read fresh, so the callback gets the whole form state, not
                // just the field that changed.
                afterTextChanged.invoke(binding.inputPhone.text.toString(), binding.inputPhoneNew.text.toString(), binding.inputCode.text.toString())
                update()
            }
        })
        binding.inputPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {

                afterTextChanged.invoke(binding.inputPhone.text.toString(), binding.inputPhoneNew.text.toString(), binding.inputCode.text.toString())
                update()
            }
        })
        binding.inputCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                afterTextChanged.invoke(binding.inputPhone.text.toString(), binding.inputPhoneNew.text.toString(), binding.inputCode.text.toString())
                update()
            }
        })
        // Clicks less than 800 ms apart are dropped, and a click sound plays.
        binding.sendCodeText.setOnClickListener(SendCodeClickListener(binding.sendCodeText, 800, true, this))
        // Styles the button before any typing; an empty new phone fails isValidPhone, so it starts
        // with the disabled look.
        update()
    }

    /**
     * Nested, so it can reach the widget's private binding and methods through the widget
     * reference.
     */
    class SendCodeClickListener(private val clickedView: View, private val delayMillis: Long, private val playSound: Boolean, private val widget: DoublePhoneSMSCodeWidget) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentClickTime: Long = System.currentTimeMillis()
            // ignore repeated clicks within delayMillis
            val elapsedTime: Long = currentClickTime - getLastClickTime(clickedView)
            // For example, with delayMillis 800, a click at 0 ms is handled and one at 500 ms is
            // ignored.
            if (elapsedTime > delayMillis || clickedView is android.widget.Checkable) {
                if (playSound) {
                    ClickAudioPlayer.play()
                }
                // The time is recorded before validation, so a rejected number also starts the
                // debounce window.
                setLastClickTime(clickedView, currentClickTime)
                val sendCodeTv = clickedView as TextView
                val target = widget.binding.inputPhoneNew.text.toString()
                // If the number is invalid, only the toast is shown; the button stays enabled and
                // no timer or request starts.
                if (!PhoneNumberChecker.isValidPhone(target)) {
                    ToastHelper.show(ToastHelper.Theme.COMMON, sendCodeTv.context, "请输入正确的电话号码")
                    return
                }
                // Disabling comes first, so later update() calls from text changes return early
                // and leave the countdown label alone.
                widget.binding.sendCodeText.isEnabled = false
                widget.startCountdownTimer()
                widget.startSendSms(target)
            }
        }
    }

    /**
     * Changes only the text colour and background; isEnabled and clickability are not touched.
     */
    fun setSendButtonEnabled(enabled: Boolean){
        if(enabled){
            binding.sendCodeText.setTextColor(enabledTextColor)
            binding.sendCodeText.setBackgroundResource(R.mipmap.ic_login_sms_enable)
        }else{
            binding.sendCodeText.setTextColor(normalTextColor)
            binding.sendCodeText.setBackgroundResource(R.mipmap.ic_login_sms)
        }
    }

    fun getCode():String{
        return binding.inputCode.text.toString()
    }

    fun getPhoneNew():String{
        return binding.inputPhoneNew.text.toString()
    }

    fun getPhonOri():String{
        return binding.inputPhone.text.toString()
    }

    /**
     * Hides the original-phone row; getPhonOri still returns whatever text that field holds.
     */
    fun resetPhoneInput(){
        binding.layInputPhoneOri.visibility = View.GONE
        binding.inputPhoneNew.hint = "请输入手机号"
    }

    companion object PhoneNumberChecker {
        fun isValidPhone(phone: String): Boolean {
            // The isEmpty check runs first because substring(0, 1) would throw on an empty string;
            // a valid number must also start with "1" and pass ValidationUtils.isPhoneNumber.
            if (TextUtils.isEmpty(phone) || phone.substring(0, 1) != "1" || !ValidationUtils.isPhoneNumber(phone)) return false
            return true
        }
    }

    private fun startSendSms(phone:String) {
        BriveRen.createService(UserApi::class.java)
                .sendSmsCode(mobile = phone, type = "bind",callback = object : HttpRequest.HttpCallback{
                    override fun onError(request: HttpRequest?, error: HttpRequest.ErrorInfo?): Boolean {
                        //请求异常
                        ThreadUtils.runOnMainThread(Runnable { resetCountdownTimer() })
                        return false
                    }

                    override fun onSuccess(request: HttpRequest?) {
                        // On success only a toast is shown; the countdown keeps running until it
                        // finishes.
                        ToastHelper.show(context, "短信发送成功,请注意查收")
                    }
                }).execute()
    }

    private fun startCountdownTimer() {
        // Runs for 60000 ms with a tick every 1000 ms.
        timer = object: CountdownTimer(60000, 1000) {
            override fun onFinish() {
                // Enabled again before update(), otherwise update() would return early; because
                // codeSent is now true, the label becomes the resend text.
                binding.sendCodeText.isEnabled = true
                update()
            }

            override fun onTick(millisUntilFinished: Long) {
                codeSent = true
                // Whole seconds remaining; for example, 59000 ms gives "59s".
                binding.sendCodeText.text = (millisUntilFinished / 1000).toString() + "s"
                binding.sendCodeText.setTextColor(ContextCompat.getColor(context, R.color.textColor_3))
            }

        }
        timer?.start()
    }

    /**
     * If the request fails before the first tick, codeSent is still false and update() brings back
     * the initial label.
     */
    private fun resetCountdownTimer() {
        timer?.cancel()
        binding.sendCodeText.isEnabled = true
        update()
    }

    private fun update() {
        // While the countdown runs the button is disabled, so this keeps the seconds label and
        // grey colour.
        if (!binding.sendCodeText.isEnabled) return
        if (!PhoneNumberChecker.isValidPhone(binding.inputPhoneNew.text.toString())) {
            setSendButtonEnabled(false)
        } else {
            binding.sendCodeText.setTextColor(normalTextColor)
            setSendButtonEnabled(true)

        }
        binding.sendCodeText.text = if (!codeSent) "获取验证码" else "重新发送"
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the ticks from updating the views after the widget leaves the window.
        timer?.cancel()
    }

}
