/*
 * Tracks which watched view inside one activity's content view is visible, and calls
 * XMReportUtils.onResumeReport or onPausedReport with that view's pageId when it appears or
 * disappears. attachActivity accepts only activities whose key is in viewPages, and after 1000 ms
 * it scans the watched ids and adds a global layout listener. Each layout pass goes through
 * scheduleCheck, which queues at most one delayed checkVisibility. detachActivity removes the
 * listener, pauses a visible page and clears the tracked ids.
 */
package report.view

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.velnofen.xmlog.report.XMReportUtils

/**
 * 当监测到visible变化时，回调给统计上报
 * 用来管理多可见页面的情况的
 */
@SuppressLint("StaticFieldLeak")
object PageVisibilityWatcher {
    /**
     * True while a delayed checkVisibility is queued; scheduleCheck ignores new requests until it
     * is cleared.
     */
    var pending: Boolean = false
    var activity: Activity? = null
    var attached = false

    // 当前可见的 pageId, visibleViewId 及其 visible 的值
    var pageId: String? = null
    /**
     * -1 means no view is tracked; visibleState holds a View visibility constant or -1.
     */
    var visibleViewId = -1
    var visibleState = -1

    fun checkVisibility(container: ViewGroup?) {
        // Once detached, only the pending flag is cleared, so a later attach can schedule checks
        // again.
        if (!attached) {
            pending = false
            return
        }

        if (!pageId.isNullOrEmpty() && visibleViewId > 0) {
            val view = container?.findViewById<View>(visibleViewId)
            val visible = view?.visibility
            // A missing view gives null, which also counts as a change. If the tracked view's
            // visibility is unchanged, the rescan below is skipped.
            if (visible != visibleState) {
                if (visibleState == View.VISIBLE) {
                    visibleState = View.GONE
                    XMReportUtils.onPausedReport(pageId!!, false)
                }
            } else {
                pending = false
                return
            }
        }

        activity?.let {
            val title = XMReportUtils.getKey(it)
            val watchedList = XMReportUtils.viewPages[title]!!
            // The loop does not stop at a match, so with several visible views the last one
            // becomes the tracked page, and each match calls onResumeReport.
            for (watch in watchedList) {
                val id = watch.watchTargetId
                val view = container?.findViewById<View>(id)
                if (view?.visibility == View.VISIBLE) {
                    pageId = watch.pageId
                    visibleViewId = id
                    visibleState = View.VISIBLE
                    XMReportUtils.onResumeReport(pageId!!, false)
                    pending = false
                }
            }
        }

        pending = false
    }

    val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            scheduleCheck()
        }
    }

    fun scheduleCheck() {
        if (pending) {
            return
        }
        pending = true
        var container =
            activity?.window?.decorView?.findViewById<ViewGroup>(android.R.id.content)
        // The 1000 ms delay lets a burst of layout passes collapse into one check.
        container?.postDelayed({
            checkVisibility(container)
        }, 1000)
    }

    private fun checkAndListen(activity: Activity, container: ViewGroup) {
        val title = XMReportUtils.getKey(activity)
        val watchedList = XMReportUtils.viewPages[title]!!
        for (watch in watchedList) {
            val id = watch.watchTargetId
            val visibleView = container.findViewById<View>(id)
            if (visibleView?.visibility == View.VISIBLE) {
                pageId = watch.pageId
                visibleViewId = id
                visibleState = View.VISIBLE
                XMReportUtils.onResumeReport(pageId!!, false)
                pending = false
            }
        }
        container.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    fun attachActivity(activity: Activity) {
        val title = XMReportUtils.getKey(activity)
        if (!XMReportUtils.viewPages.containsKey(title)) {
            return
        }
        this.activity = activity
        attached = true

        val container =
            activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
        // Only a page that is still tracked is resumed here, because detachActivity empties pageId
        // and resets visibleViewId.
        if (!pageId.isNullOrEmpty() && visibleViewId > 0) {
            val view = container.findViewById<View>(visibleViewId)
            if (view?.visibility == View.VISIBLE) {
                visibleState = View.VISIBLE
                XMReportUtils.onResumeReport(pageId!!, false)
            }
        }
        container.postDelayed({
            // Skips the scan if the activity was detached or replaced during the delay.
            if (attached && this.activity === activity) {
                checkAndListen(activity, container)
            }
        }, 1000)
    }

    fun detachActivity(activity: Activity) {
        if (this.activity === null) {
            return
        }

        attached = false
        val container =
            activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
        container.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        // Pauses the page only if it is currently reported as visible.
        if (!pageId.isNullOrEmpty() && visibleState == View.VISIBLE) {
            visibleState = View.GONE
            XMReportUtils.onPausedReport(pageId!!, false)
        }
        this.activity = null
        pageId = ""
        visibleViewId = -1
    }
}
