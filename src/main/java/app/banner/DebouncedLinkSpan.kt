/*
 * A clickable, underlined text span that ignores repeat taps and otherwise opens the confirmation
 * dialog with save as its confirm action.
 */
package app.banner

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.work.mine.R
import briveren.http.BriveRen

internal class DebouncedLinkSpan(val save: () -> Unit) : ClickableSpan() {

	@ColorRes
	var colorRes : Int = R.color.textColor_1

	private var lastClickTime = 0L
	private val intervalMillis = 800L

	override fun onClick(v: View) {
		val now = System.currentTimeMillis()
		// Only accepted taps reset lastClickTime: taps at 1000 and 1500 ms open the dialog once,
		// then a tap at 1801 opens it again (801 > 800).
		if (now - lastClickTime > intervalMillis) {
			lastClickTime = now
			ConfirmDialog.create(v.context) {
				save()
			}.show()
		}
	}

	override fun updateDrawState(ds: TextPaint) {
		super.updateDrawState(ds)
		// 自定义颜色并显示下划线
		ds.color = ContextCompat.getColor(BriveRen.getContext(),colorRes)
		ds.isUnderlineText = true
	}
}
