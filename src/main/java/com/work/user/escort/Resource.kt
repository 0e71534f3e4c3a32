/*
 * Pairs a url string with a type string, both empty by default.
 */
package com.work.user.escort

import androidx.annotation.Keep

@Keep
data class Resource(var url: String = "", var type: String = "")
