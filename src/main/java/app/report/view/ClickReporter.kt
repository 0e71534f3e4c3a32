/*
 * Turns a clicked view into a key and sends a click report with the actid and subactid registered
 * under that key in XMReportUtils.clickViews; unregistered views are ignored.
 */
package app.report.view

import android.text.TextUtils
import android.view.View
import com.velnofen.xmlog.report.XMReportUtils

object ClickReporter {
    fun getViewKey(view: View): String {
        var viewId = view.id
        var viewTag = ""
        val objTag = view.tag
        if (objTag != null) {
            // A view tag that is not a String does not extend the key.
            val tag = objTag as? String
            if (tag != null && !TextUtils.isEmpty(tag) && tag.startsWith("report")) {
                viewTag = "_$tag"
            }
        }
        // Example: id 123 with tag "report_buy" gives "123_report_buy", while any other tag gives
        // just "123".
        return viewId.toString() + viewTag
    }

    fun reportClick(view: View) {
        val viewKey = getViewKey(view)
        if (XMReportUtils.clickViews.containsKey(viewKey)) {
            val params = XMReportUtils.clickViews[viewKey]
            params?.let {
                XMReportUtils.actionClickReport(it.actid, it.subactid)
            }
        }
    }
}
