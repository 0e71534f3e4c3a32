/*
 * Groups two optional CatItem lists, food and medicine, both null by default.
 */
package com.work.user.escort

import androidx.annotation.Keep

@Keep
data class MasterItem(var food: ArrayList<CatItem>? = null, var medicine: ArrayList<CatItem>? = null)
