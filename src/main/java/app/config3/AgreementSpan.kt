/*
 * Makes a clickable text span that opens the user agreement page in the web screen and draws its
 * text in a configurable colour with no underline.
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

class AgreementSpan : ClickableSpan() {
    private var lastClickTime: Long = 0
    private val CLICK_INTERVAL: Long = 800
    var textColor = R.color.textColor_1

    override fun onClick(view: View) {
        if (view is TextView) {
            // Clears the tap highlight so the span shows no coloured background after a press.
            view.highlightColor = Color.TRANSPARENT
        }
        val currentTime = System.currentTimeMillis()
        // Taps within 800 ms of the last accepted tap are ignored, and the current time is added
        // as a query value, so each accepted tap builds a different URL.
        if (currentTime - lastClickTime > CLICK_INTERVAL) {
            lastClickTime = currentTime

            // 打开用户协议页面
            WebActivity.open(
                "http://rule.app.example/app/userAgreement.html?v="
                        + System.currentTimeMillis(), "用户协议"
            )
        }
    }


    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // textColor holds a colour resource id, which is resolved against the app context on every
        // draw.
        ds.color = ContextCompat.getColor(BriveRen.getContext(), textColor)
        // 去掉下划线
        ds.isUnderlineText = false
    }
}
