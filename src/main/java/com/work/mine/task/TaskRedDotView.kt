/*
 * Red dot whose visibility follows a remind state: 0 hides it, 1 shows it until markRead is
 * called, and any other value always shows it.
 */
package com.work.mine.task

import android.content.Context
import android.util.AttributeSet

import app.config3.RedDotView

class TaskRedDotView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RedDotView(context, attrs) {

    private var remindState = 0
    private var dismissed = false

    /**
     * The dismissal persists, so a later setRemindState(1) keeps the dot hidden, while a dot with
     * state 2 stays visible.
     */
    fun markRead() {
        dismissed = true
        if (remindState == 1) {
            visibility = GONE
        }
    }

    // A remind state of 1 stays hidden once the tab has been opened.
    fun setRemindState(remind: Int) {
        remindState = remind
        when (remind) {
            0 -> visibility = GONE
            1 -> {
                if (dismissed) {
                    visibility = GONE
                } else {
                    visibility = VISIBLE
                }
            }

            else -> visibility = VISIBLE
        }
    }
}
