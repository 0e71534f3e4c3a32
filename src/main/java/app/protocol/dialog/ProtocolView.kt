/*
 * Builds the consent dialog's content: two paragraphs with coloured, clickable policy titles, plus
 * agree and decline buttons. Each button ignores repeat taps by comparing against a last-click
 * time stored on that view. Agree runs onClickOk; decline finishes the hosting activity.
 */
package app.protocol.dialog

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.config3.AgreementSpan
import app.config3.PrivacyPolicySpan
import app.bill.binding2.DialogProtocolBinding
import app.common.util.ActivityUtils
import com.component.sdk.getLastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import com.melrivik.bill.R

class ProtocolView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflates the layout with this view as its root, which attaches the children, then binds them
     * so the binding's fields point at those children.
     */
    private val binding: DialogProtocolBinding = DialogProtocolBinding.bind(inflate(context, R.layout.dialog_view_protocol, this))

    init {
        with(binding) {

            agreeText.setOnClickListener {
                val now = System.currentTimeMillis()
                // A click within 800 ms of the last accepted one is dropped. For example, taps at
                // 1000 ms and 1500 ms run the action once, and a third tap at 1900 ms runs it
                // again. A Checkable view skips the check.
                if (now - it.getLastClickTime() > 800  || it is Checkable) {
                    ClickAudioPlayer.play()
                    it.setLastClickTime(now)
                    it as TextView
                    // onClickOk is read when the click happens, so a value assigned after
                    // construction still takes effect.
                    onClickOk()
                }
            }

            notAgreeText.setOnClickListener {
                val now = System.currentTimeMillis()
                if (now - it.getLastClickTime() > 800  || it is Checkable) {
                    ClickAudioPlayer.play()
                    it.setLastClickTime(now)
                    // The activity is looked up from the view's context; if none is found, nothing
                    // happens and the dialog stays open.
                    ActivityUtils.getActivity((it as TextView).context)?.finish()
                }
            }

            setupProtocolLinks()
            setupSecondaryProtocolLinks()
        }
    }

    /**
     * Kept as a var so the owner can set it after construction; the default does nothing.
     */
    var onClickOk: () -> Unit = {}

    /**
     * 对协议与隐私协议的关键字设置点击事件
     */
    private fun setupProtocolLinks() {
        // Each title is found with indexOf and covered by three spans: theme-coloured text, a
        // transparent background, and a click span. Each span is exactly 6 characters long, the
        // length of each bracketed title. For example, a title starting at index 10 is covered
        // from 10 up to 16.
        val protocolContent = resources.getString(R.string.protocol_content)
        val spanStr = SpannableString(protocolContent)
        val itemWord1 = "《隐私政策》"
        // If the string lacks this title, indexOf returns -1, and setSpan throws on the range -1
        // to 5. So both titles must appear in the resource text.
        val startIndex1 = spanStr.toString().indexOf(itemWord1)
        spanStr.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, com.base.ui.R.color.themeColor)), startIndex1, startIndex1 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(BackgroundColorSpan(ContextCompat.getColor(context, com.velnofen.pay.R.color.transparent)), startIndex1, startIndex1 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The click handling lives in PrivacyPolicySpan; it receives a colour resource id, not a
        // resolved colour.
        spanStr.setSpan(PrivacyPolicySpan().apply { color = com.base.ui.R.color.themeColor }, startIndex1, startIndex1 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val itemWord2 = "《用户协议》"
        val startIndex2 = spanStr.toString().indexOf(itemWord2)
        spanStr.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, com.base.ui.R.color.themeColor)), startIndex2, startIndex2 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(BackgroundColorSpan(ContextCompat.getColor(context, com.velnofen.pay.R.color.transparent)), startIndex2, startIndex2 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // AgreementSpan takes its colour through textColor rather than color as above.
        spanStr.setSpan(AgreementSpan().apply { textColor = com.base.ui.R.color.themeColor }, startIndex2, startIndex2 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // LinkMovementMethod lets the click spans receive taps; without it the titles would only
        // be coloured.
        binding.protocolContent.movementMethod = LinkMovementMethod.getInstance()
        binding.protocolContent.text = spanStr
    }

    /**
     * Repeats setupProtocolLinks for protocol_content_1 and the second text view. The same rules
     * apply: both titles must be present and exactly six characters long.
     */
    private fun setupSecondaryProtocolLinks() {
        val protocolContent = resources.getString(R.string.protocol_content_1)
        val spanStr = SpannableString(protocolContent)
        val itemWord1 = "《隐私政策》"
        val startIndex1 = spanStr.toString().indexOf(itemWord1)
        spanStr.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, com.base.ui.R.color.themeColor)), startIndex1, startIndex1 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(BackgroundColorSpan(ContextCompat.getColor(context, com.velnofen.pay.R.color.transparent)), startIndex1, startIndex1 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(PrivacyPolicySpan().apply { color = com.base.ui.R.color.themeColor }, startIndex1, startIndex1 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val itemWord2 = "《用户协议》"
        val startIndex2 = spanStr.toString().indexOf(itemWord2)
        spanStr.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, com.base.ui.R.color.themeColor)), startIndex2, startIndex2 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(BackgroundColorSpan(ContextCompat.getColor(context, com.velnofen.pay.R.color.transparent)), startIndex2, startIndex2 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(AgreementSpan().apply { textColor = com.base.ui.R.color.themeColor }, startIndex2, startIndex2 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.protocolContentSecond.movementMethod = LinkMovementMethod.getInstance()
        binding.protocolContentSecond.text = spanStr
    }
}
