/*
 * Holds a report key with its actid and subactid, and a custom toString.
 */
package app.report.view

/**
 * 简介：上报相关参数:注册key，actid，subactid
 *
 */
data class ViewReportParams(val key: String, val actid: String, val subactid: String) {
    override fun toString(): String =
        "XMViewReportParams(key=$key, actid=$actid, subactid=$subactid)"
}
