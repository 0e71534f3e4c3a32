/*
 * Shows the VIP terms block. It holds an underlined agreement link that opens a web page,
 * declaration text whose customer-service phrase is a tappable span running the save callback, and
 * a badge layout shown only to permanent VIPs. Everything is wired in setupView, which the host
 * calls after assigning save.
 */
package com.work.mine.vip

import android.content.Context
import android.graphics.Paint
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.widget.Checkable
import android.widget.LinearLayout
import user.cache.UserCache
import app.mine.binding.VipDeclareBinding
import app.banner.DebouncedLinkSpan
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.work.mine.R
import com.work.user.js.WebActivity
import kotlin.jvm.JvmOverloads

open class VipDeclare @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: VipDeclareBinding
    /**
     * Defaults to doing nothing. Its value is read once, when setupView builds the span, so later
     * assignments don't reach the link.
     */
    public var save: () -> Unit = {}

    init {
        val view = inflate(context, R.layout.view_vip_declare, this)

        binding = VipDeclareBinding.bind(view)
    }

    private fun bindAgreementText() {
        val declare = resources.getString(R.string.vip_declare)
        val html = SpannableString(declare)

        val htmlText = html.toString()
        val position = htmlText.indexOf("官方客服")

        val start = position
        // The span covers the four characters of the first match of the searched phrase.
        val end = position + 4

        val span = DebouncedLinkSpan(save)
        span.colorRes = R.color.themeColor
        html.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // LinkMovementMethod lets taps on the text reach the span.
        binding.declareText.movementMethod = LinkMovementMethod.getInstance()
        binding.declareText.text = html
    }

    fun setupView() {
        binding.agreementText.paint.flags = Paint.UNDERLINE_TEXT_FLAG

        val agreementView = binding.agreementText
        agreementView.setOnClickListener {
            // Ignore repeated clicks within 800 ms
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - agreementView.lastClickTime > 800L || agreementView is Checkable) {
                ClickAudioPlayer.play()
                agreementView.lastClickTime = currentTimeMillis
                // The current time is appended as a query value, so each open requests a distinct
                // URL.
                WebActivity.start(
                    "https://rules.example/app/AndroidAgreement.html?v=" + System.currentTimeMillis(),
                    "服务协议"
                )
            }
        }

        bindAgreementText()

        // Non-permanent users get the layout hidden; showBadge reverses this.
        if (UserCache.isPermanentVip()) {
            showBadge()
        } else {
            binding.contentForeverLayout.visibility = GONE
        }
    }

    fun showBadge() {
        binding.contentForeverLayout.visibility = VISIBLE
    }
}
