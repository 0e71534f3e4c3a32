package com.work.home.miterix

import androidx.annotation.Keep

/**
 * Data holder for one purchasable goods entry, with nested custom item details.
 */
@Keep
data class MiteRixGoods(
    var commodityId: String? = "",
    var commodityName: String? = "",
    var custom: MiteRixGoodsCustom? = null,
    var price: String? = "",
    var is_first: Int = 0

    )
