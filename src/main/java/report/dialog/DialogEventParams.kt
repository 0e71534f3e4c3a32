/*
 * Holds a dialog name with its activity name, plus an actid, an optional subactid and a type
 * value.
 */
package report.dialog

data class DialogEventParams(
    val activityName: String,
    val dialogName: String,
    val actid: String,
    val subactid: String?,
    val type: Int
) {
    override fun toString(): String =
        "XMDialogEventParams(activityName=$activityName, dialogName=$dialogName, actid=$actid, subactid=$subactid, type=$type)"
}
