package com.component.sdk

import android.view.View

// Call forms of the per-view click time kept in view tag 1766613352 (see the extension property in this package).
fun View.setLastClickTime(time: Long) {
    setTag(1766613352, time)
}

fun View.getLastClickTime(): Long = getTag(1766613352) as? Long ?: 0
