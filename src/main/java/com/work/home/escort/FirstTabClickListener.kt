/*
 * Handles clicks on the first tab of HomeEscortView by dropping rapid repeats and, for each
 * accepted click, switching host to firstTab.
 */
package com.work.home.escort

import android.view.View
import android.widget.Checkable
import android.widget.TextView

import app.support.gen.outline.Outlines
import app.ui.ext.ViewClicks
import app.ui.ext.feedback.ClickFeedback

class FirstTabClickListener(
    private val target: View,
    private val interval: Long,
    private val flag: Boolean,
    private val host: HomeEscortView
) : View.OnClickListener {


    override fun onClick(v: View?) {
        val nowTime: Long = System.currentTimeMillis()
        // A click at most interval ms after the last stored click time is dropped, but Checkable
        // targets skip this check; with interval 800, a click 500 ms after the last one returns
        // here.
        if (Outlines.elapsedSinceLastClick(
                target, nowTime
            ) <= interval && target !is Checkable
        ) return
        if (flag) ClickFeedback.perform()
        // Stored only for accepted clicks, so dropped taps do not move the window forward.
        ViewClicks.setLastClickTime(target, nowTime)

        // 执行操作
        val tv = target as TextView
        host.selectTab(HomeEscortView.firstTab)
    }
}
