/*
 * Wraps one message string for a loading payload.
 */
package com.work.user.js

import androidx.annotation.Keep

@Keep
data class JsLoadingData(
    val msg:String
)
