/*
 * Describes a page to open by URL and title; among its flags, only darkStatusBar has no default.
 */
package com.work.user.js

import androidx.annotation.Keep

@Keep
// {"url":"","title":"","darkStatusBar":true,"hideTitle":true}
data class JsNewWebPageData(
    val url:String,
    val title:String,
    val isFullScreen:Boolean = false,
    val darkStatusBar:Boolean,
    val hideTitle:Boolean = false
)
