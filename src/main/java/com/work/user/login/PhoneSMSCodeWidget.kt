/*
 * Builds a phone-number and SMS-code input pair with a send-code button that starts a 60-second
 * countdown and requests a login code over HTTP. Each text edit reports both field values through
 * afterTextChanged and then restyles the button via update(). A click goes to
 * SendCodeClickListener, which validates the number, disables the button, and calls
 * callStartCountdown then callSendSms. While the button is disabled, update() does nothing, so the
 * countdown owns its text. The button is re-enabled when the countdown finishes or the request
 * errors, and detaching from the window cancels the timer.
 */
package com.work.user.login

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import app.config3.UserApi
import app.common.widget.timer.CountdownTimer
import app.update.databinding.ViewPhoneSmsBinding

import com.component.sdk.toast.ToastHelper
import com.work.user.R

import briveren.http.BriveRen
import briveren.http.HttpCallbackDefaults
import briveren.http.HttpRequest
import briveren.http.error.HttpError

import briveren.util.ThreadUtils
import app.base.util.ValidationUtils

class PhoneSMSCodeWidget : LinearLayout {

    private var defaultColor = 0
    private var enabledColor = 0
    /**
     * Set true on the first countdown tick and never reset, so after any countdown update() shows
     * the second label instead of the first.
     */
    private var counting: Boolean = false

    internal lateinit var binding: ViewPhoneSmsBinding
        private set

    /**
     * Called with the current phone and code after either field changes; defaults to a no-op so
     * callers may leave it unset.
     */
    var afterTextChanged: (phone: String, code: String) -> Unit = { _, _ -> }

    /**
     * Holds the running timer so stopCountdown and onDetachedFromWindow can cancel it; replaced on
     * each startCountdown.
     */
    private var countdown: CountdownTimer? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        gravity = Gravity.CENTER_VERTICAL
        orientation = VERTICAL
        initViews()
    }

    private fun initViews() {
        // With a root given, inflate attaches the layout to this view and returns it, so bind()
        // works on the widget itself; binding must be set before the listeners below read it.
        val inflate = inflate(context, R.layout.view_phone_sms, this)
        defaultColor = ContextCompat.getColor(context, R.color.textColor_black)
        enabledColor = ContextCompat.getColor(context, R.color.textColor_enable)
        binding = ViewPhoneSmsBinding.bind(inflate)

        // Mirrors each field's focus onto its container's selected state.
        binding.etInputPhone.setOnFocusChangeListener { _, hasFocus ->
            binding.layInputPhone.isSelected = hasFocus
        }
        binding.etInputCode.setOnFocusChangeListener { _, hasFocus ->
            binding.layInputCode.isSelected = hasFocus
        }
        // Both watchers report the pair of fields, not just the edited one, so callers always
        // receive the latest phone and code together.
        binding.etInputPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                afterTextChanged.invoke(
                    binding.etInputPhone.text.toString(),
                    binding.etInputCode.text.toString()
                )
                update()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        binding.etInputCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                afterTextChanged.invoke(
                    binding.etInputPhone.text.toString(),
                    binding.etInputCode.text.toString()
                )
                update()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        // Debounces taps at 800 ms and plays a click sound; the listener reaches back into this
        // widget for the phone text and the countdown and SMS calls.
        binding.tvSendCode.setOnClickListener(
            SendCodeClickListener(
                binding.tvSendCode,
                800L,
                true,
                this
            )
        )
        // Sets the initial style and label; an empty phone field fails isValidPhone, so the
        // default style is used.
        update()
    }

    private fun update() {
        // A disabled button means a countdown is running; returning keeps the ticking seconds text
        // and color from being overwritten by typing.
        if (!binding.tvSendCode.isEnabled) {
            return
        }
        // Only the style changes here; an invalid number leaves the button clickable, and the
        // listener shows a toast instead of sending.
        if (isValidPhone(binding.etInputPhone.text.toString())) {
            binding.tvSendCode.setTextColor(defaultColor)
            updateButtonStyle(true)
        } else {
            updateButtonStyle(false)
        }
        binding.tvSendCode.text = if (!counting) "获取验证码" else "重新发送"
    }

    val phone: String
        get() = binding.etInputPhone.text.toString()

    val code: String
        get() = binding.etInputCode.text.toString()

    fun updateButtonStyle(enable: Boolean) {
        if (enable) {
            binding.tvSendCode.setTextColor(enabledColor)
            binding.tvSendCode.setBackgroundResource(R.mipmap.ic_login_sms_enable)
        } else {
            binding.tvSendCode.setTextColor(defaultColor)
            binding.tvSendCode.setBackgroundResource(R.mipmap.ic_login_sms)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the timer so its callbacks stop touching the views after removal.
        countdown?.cancel()
    }

    companion object Validator {
        fun isValidPhone(phone: String): Boolean {
            // Empty input is rejected first, so substring(0, 1) never sees an empty string; input
            // starting with "2" fails the prefix check before ValidationUtils is consulted.
            return !TextUtils.isEmpty(phone) && phone.substring(0, 1) == "1" && ValidationUtils.isPhoneNumber(phone)
        }
    }

    fun callSendSms(phone: String) {
        sendSmsCode(phone)
    }

    fun callStartCountdown() {
        startCountdown()
    }


    private fun sendSmsCode(phone: String) {
        BriveRen.createService(UserApi::class.java)
            .sendSmsCode(phone, "login", object : HttpRequest.HttpCallback {
                override fun onError(request: HttpRequest?, info: HttpRequest.ErrorInfo?): Boolean {
                    // Posts stopCountdown to the UI thread because it changes views; this
                    // re-enables the button so the user can retry at once.
                    ThreadUtils.runOnUiThread(Runnable {
                        stopCountdown()
                    })
                    return false
                }

                override fun onSuccess(request: HttpRequest?) {
                    ToastHelper.show(context, "短信发送成功,请注意查收")
                }

                override fun onHttpError(request: HttpRequest?, error: HttpError?): Boolean {
                    // HTTP-level errors go to the shared default handling and, unlike onError, do
                    // not stop the countdown.
                    return HttpCallbackDefaults.onHttpError(this, request, error)
                }


            }).execute()
    }

    // 登录页-发送短信倒计时
    private fun startCountdown() {
        // 60000 ms total in 1000 ms steps; ticks show whole seconds left by integer division, e.g.
        // 59999 ms remaining renders "59s".
        countdown = object : CountdownTimer(60000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                counting = true
                binding.tvSendCode.text = (millisUntilFinished / 1000).toString() + "s"
                binding.tvSendCode.setTextColor(ContextCompat.getColor(context, R.color.textColor_3))
            }

            override fun onFinish() {
                // Re-enabling must come before update(), which would otherwise return early and
                // leave the seconds label in place.
                binding.tvSendCode.isEnabled = true
                update()
            }
        }
        countdown?.start()
    }
    // 登录页-停止发送短信倒计时
    private fun stopCountdown() {
        // Same order as onFinish: cancel, re-enable, then update() to restore label and style.
        countdown?.cancel()
        binding.tvSendCode.isEnabled = true
        update()
    }

}
