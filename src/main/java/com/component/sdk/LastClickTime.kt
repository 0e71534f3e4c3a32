package com.component.sdk

import android.view.View

// Plain-call forms of the per-view click time: setLastClickTime(view, time).
fun setLastClickTime(view: View, time: Long) {
    view.setLastClickTime(time)
}

fun getLastClickTime(view: View): Long = view.getLastClickTime()
