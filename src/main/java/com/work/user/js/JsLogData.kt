/*
 * Carries a log event's type and two activity identifiers as strings.
 */
package com.work.user.js

import androidx.annotation.Keep

@Keep
// {"type":"1","actid":"xxx","subactid":"xxx"}
data class JsLogData(
    val type:String,
    val actid:String,
    val subactid:String
)
