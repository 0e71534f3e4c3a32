/*
 * Carries an amount string and an optional list of CatUnLock records; every field may be null.
 */
package com.work.user.billdata.dto

import androidx.annotation.Keep

@Keep
data class AddBillEntitiy(
    val increase_money:String? = "",
    val cat_unlock:ArrayList<CatUnLock>? = null
)
