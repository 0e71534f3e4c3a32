/*
 * Pairs a clothing code, empty by default, with an optional resource list.
 */
package com.work.user.escort

import androidx.annotation.Keep

@Keep
data class CurrentClothing(var clothing_code: String = "", var resource: ArrayList<Resource>? = null)
