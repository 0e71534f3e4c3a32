/*
 * Reports show events for views registered per activity under XMReportUtils keys. It defers the
 * check to the first layout pass after the activity's content view has been posted.
 */
package app.report.view2

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.velnofen.xmlog.report.XMReportUtils

/**
 * 页面布局完成后上报其中可见的view
 */
object ViewShowReporter {
    fun onActivityShown(activity: Activity) {
        val key = XMReportUtils.getKey(activity)
        // Activities with no registered views are skipped before any listener is added.
        if (!XMReportUtils.showViews.containsKey(key)) return
        val rootView = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
        rootView.post { reportVisibleViews(rootView, activity) }
    }

    private fun reportVisibleViews(rootView: ViewGroup, activity: Activity) {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener is removed first, so each shown call reports at most once.
                rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val key = XMReportUtils.getKey(activity)
                // Relies on the key still being registered, as checked in onActivityShown.
                for (paramsItem in XMReportUtils.showViews[key]!!) {
                    val view = rootView.findViewById<View>(paramsItem.viewId)
                    // Only the view's own visibility flag is checked. Parent visibility and
                    // position on screen are ignored.
                    val isVisible = view != null && view.visibility == View.VISIBLE
                    if (isVisible) XMReportUtils.actionShowReport(paramsItem.actid, paramsItem.subactid)
                }
            }
        })

    }
}
