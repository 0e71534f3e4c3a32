/*
 * Clickable span that opens the privacy policy page in WebActivity. It draws its text in a
 * configurable colour resource without an underline.
 */
package app.config3

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.work.user.R
import com.work.user.js.WebActivity
import briveren.http.BriveRen

/**
 * 隐私协议
 */
class PrivacyPolicySpan : ClickableSpan() {
    private var lastClickTime: Long = 0L
    private val debounceMillis: Long = 800L

    private var colorRes: Int = R.color.textColor_1
    /**
     * Holds a colour resource id, not a colour value; updateDrawState resolves it.
     */
    var color: Int
        get() = colorRes
        set(value) {
            colorRes = value
        }

    override fun onClick(widget: View) {
        // Clears the TextView's tap highlight.
        ;(widget as? TextView)?.apply { highlightColor = Color.TRANSPARENT }

        val currentTime = System.currentTimeMillis()
        // Clicks within 800 ms of the last accepted one are ignored; clicks at 0, 500 and 900 ms
        // open the page at 0 and 900.
        if (currentTime - lastClickTime > debounceMillis) {
            lastClickTime = currentTime
            // The current time goes into the query, so each opened address is distinct.
            WebActivity.open("http://policy.example/app/privacyPolicy.html?v=${System.currentTimeMillis()}", "隐私政策")
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(BriveRen.getContext(), colorRes)
        ds.isUnderlineText = false
    }
}
