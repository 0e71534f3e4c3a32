package com.component.sdk

import android.view.View

// Call forms of the View.lastClickTime property in BaseExtKt.kt, stored under the same view tag.
fun View.setLastClickTime(time: Long) {
    setTag(1766613352, time)
}

fun View.getLastClickTime(): Long = getTag(1766613352) as? Long ?: 0
