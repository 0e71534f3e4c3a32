/*
 * Holds the simple name and page id of an activity, with a custom toString label.
 */
package app.report.lifecycle

data class ActivityParams(val activitySimpleName: String, val pageId: String) {
    override fun toString(): String =
        "XMActivityParams(activitySimpleName=$activitySimpleName, pageId=$pageId)"
}
