/*
 * Reports resume and pause only for activities that have an entry in XMReportUtils.activityPages
 * under the key getKey derives from the activity; other activities are skipped.
 */
package app.report.lifecycle

import android.app.Activity
import com.velnofen.xmlog.report.XMReportUtils

object PageReporter {
    fun reportPaused(activity: Activity) {
        var key: String = XMReportUtils.getKey(activity)
        if (XMReportUtils.activityPages.containsKey(key)) {
            val activityParams = XMReportUtils.activityPages[key]

            // let skips a null value stored under an existing key.
            activityParams?.let {
                XMReportUtils.onPausedReport(it, true)
            }
        }
    }

    fun reportResumed(activity: Activity) {
        var key: String = XMReportUtils.getKey(activity)
        if (XMReportUtils.activityPages.containsKey(key)) {
            var activityParams = XMReportUtils.activityPages[key]

            activityParams?.let {
                XMReportUtils.onResumeReport(it, true)
            }
        }
    }
}
