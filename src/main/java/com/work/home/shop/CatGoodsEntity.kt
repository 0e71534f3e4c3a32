/*
 * Holds the food and medicine item lists, each nullable and null by default.
 */
package com.work.home.shop

import androidx.annotation.Keep

import com.work.user.escort.CatItem

@Keep
data class CatGoodsEntity(
    var food: ArrayList<CatItem>? = null,
    var medicine: ArrayList<CatItem>? = null,
)
