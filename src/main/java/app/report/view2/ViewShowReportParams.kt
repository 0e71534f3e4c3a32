/*
 * Holds a view's resource id plus the action ids to report when that view is visible.
 */
package app.report.view2

data class ViewShowReportParams(val viewId: Int, val actid: String, val subactid: String)
