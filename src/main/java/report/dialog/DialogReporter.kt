/*
 * Calls XMReportUtils.actionReport for each dialog watch whose activityName equals the key that
 * captureActivityKey stored from the current activity; resetActivityKey empties that key.
 */
package report.dialog

import android.app.Activity
import com.velnofen.xmlog.report.XMReportUtils

object DialogReporter {
    var activityKey = ""

    fun captureActivityKey(activity: Activity) {
        activityKey = XMReportUtils.getKey(activity)
    }

    fun resetActivityKey(activity: Activity) {
        activityKey = ""
    }

    fun reportDialogShow(dialogName: String) {
        if (!XMReportUtils.dialogShowAction.containsKey(dialogName)) return
        // Dialogs with no entry in dialogShowAction return here without reporting anything.
        val watchedList = XMReportUtils.dialogShowAction[dialogName] ?: return
        for (watch in watchedList) {
            if (watch.activityName == activityKey) {
                XMReportUtils.actionReport(watch.actid, watch.subactid, watch.type)
            }
        }
    }
}
