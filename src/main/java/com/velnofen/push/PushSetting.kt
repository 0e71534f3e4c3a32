/*
 * Cached push preference: whether push is on, and its tag.
 */
package com.velnofen.push

import androidx.annotation.Keep

@Keep
data class PushSetting  (var state:Boolean, var tag:String)
