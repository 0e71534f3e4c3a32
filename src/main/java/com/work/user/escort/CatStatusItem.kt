/*
 * Holds one status reading as three integers, each defaulting to zero.
 */
package com.work.user.escort

import androidx.annotation.Keep

@Keep
data class CatStatusItem(var residue: Int = 0, var max: Int = 0, var status_change: Int = 0)
