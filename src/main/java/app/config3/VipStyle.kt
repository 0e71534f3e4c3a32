/*
 * Stores a VIP style number from 1 to 4 in CacheUtil under styleKey. When CountdownTimer reports
 * that a reset is due, it moves to the next style and restarts the timer with the default
 * duration.
 */
package app.config3

import com.component.sdk.CacheUtil

object VipStyle {
    const val STYLE_1: Int = 1
    const val STYLE_2: Int = 2
    const val STYLE_3: Int = 3
    const val STYLE_4: Int = 4

    var styleKey: String = "key_cur_vip_style"

    fun getStyle(): Int {
        var style: Int = CacheUtil.getInt(styleKey)
        // An unset or out-of-range value, such as 0 or 5, reads as STYLE_1.
        if (style > STYLE_4 || style < STYLE_1) {
            return STYLE_1
        }
        return style
    }

    fun setStyleWithExpiry(style: Int, seconds: Long) {
        CountdownTimer.saveState(seconds * 1000)
        saveStyle(style)
    }

    fun saveStyle(style: Int) {
        CacheUtil.put(styleKey, style)
    }

    fun advanceStyle(): Int {
        var next: Int = getStyle() + 1
        if (next > STYLE_4) {
            next = STYLE_1
        }
        saveStyle(next)
        CountdownTimer.saveState(CountdownTimer.DEFAULT_DURATION)
        return next
    }

    fun advanceStyleIfExpired() {
        if (CountdownTimer.needsReset()) {
            advanceStyle()
        }
    }
}
