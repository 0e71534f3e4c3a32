package app.click.view.ext

import android.view.View
import com.component.sdk.getLastClickTime
import kotlin.math.abs

/**
 * Time since a view's last accepted click (the View.lastClickTime tag), for click debouncing.
 */
object ClickIntervals {
    @JvmStatic
    fun elapsedSinceLastClick(view: View, now: Long): Long = abs(now - view.getLastClickTime())

    @JvmStatic
    fun sinceLastClick(view: View, now: Long): Long = elapsedSinceLastClick(view, now)

    @JvmStatic
    fun elapsedSince(view: View, now: Long): Long = elapsedSinceLastClick(view, now)
}
