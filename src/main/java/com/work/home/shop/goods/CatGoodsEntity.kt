package com.work.home.shop.goods

import androidx.annotation.Keep
import com.work.user.escort.CatItem

/**
 * Data holder for food and medicine item lists, both null by default.
 */
@Keep
data class CatGoodsEntity(
    var food: ArrayList<CatItem>? = null,
    var medicine: ArrayList<CatItem>? = null
)
