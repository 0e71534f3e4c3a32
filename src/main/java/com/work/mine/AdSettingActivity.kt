/*
 * Shows the personalised-ads setting screen. On creation it inflates the layout and wires a
 * throttled back button. It then styles the privacy-policy link inside the ad description text,
 * seeds the switch from PersonalAdsSetting, and attaches SwitchChangeListener, which writes each
 * toggle back. The stored value is read only here, so the switch and the preference stay in step
 * only through that listener.
 */
package com.work.mine

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.ad.manager.PersonalAdsSetting
import app.base.activity.BaseActivity
import app.config3.PrivacyPolicySpan
import app.mine.binding.AdSettingBinding
import app.click.view.ext.ClickIntervals as MiscUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime

@Route(path = "/mine/AdSettingActivity")
class AdSettingActivity : BaseActivity() {
    /**
     * Assigned in onCreate before setupAgreementText or any listener touches it.
     */
    lateinit var binding: AdSettingBinding

    fun setupAgreementText() {
        val rawText =  resources.getString(R.string.ad_content)
        val agreementText = SpannableString(rawText)
        val fullText = agreementText.toString()

        // All three spans below start here and run six characters, the exact length of the
        // searched marker text, so the color, the background and the click target cover the same
        // range.
        val privacyStartIndex = fullText.indexOf("《隐私政策》", 0, false)
        // 设置文本颜色
        agreementText.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.themeColor)),
            privacyStartIndex,
            privacyStartIndex + 6,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        agreementText.setSpan(
            BackgroundColorSpan(ContextCompat.getColor(this, R.color.transparent)),
            privacyStartIndex,
            privacyStartIndex + 6,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // 设置超链接
        val agreementSpan = PrivacyPolicySpan()
        agreementSpan.color = R.color.themeColor

        agreementText.setSpan(
            agreementSpan,
            privacyStartIndex,
            privacyStartIndex + 6,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // 使超链接可点击
        binding.actvAdContent.movementMethod = LinkMovementMethod.getInstance()
        binding.actvAdContent.setText(agreementText)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = AdSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // 800 ms throttle with a click sound; see ThrottleClickListener for the gate.
        binding.ivBack.setOnClickListener(ThrottleClickListener(binding.ivBack, 800L,true,this))
        setupAgreementText()
        // Seeded from the stored preference; later toggles are persisted by SwitchChangeListener.
        binding.adSetting.setState( PersonalAdsSetting.isEnabled())
        binding.adSetting.setOnSwitchChangedListener(SwitchChangeListener())
    }

    class ThrottleClickListener(
        private val target: View,
        private val interval: Long,
        private val playSound: Boolean,
        private val activity: AdSettingActivity
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            val time = System.currentTimeMillis()
            // A click passes when the value elapsedSinceLastClick reports for target exceeds
            // interval, or always for Checkable targets; e.g. with interval 800, a reported 500
            // drops the click and 900 lets it through.
            if (MiscUtils.elapsedSinceLastClick(target, time) > interval || target is Checkable) {
                if (playSound) {
                    ClickAudioPlayer.play()
                }
                // Recording the time here is what makes a following click within interval get
                // dropped.
                setLastClickTime(target, time)
                (target as ImageView).apply {
                    activity.onBackPressed()
                }
            }
        }
    }
}
