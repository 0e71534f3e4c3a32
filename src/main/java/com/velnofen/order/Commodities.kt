/*
 * Holds one purchasable item: a name, several price strings, product ids for each store, and
 * optional Custom, Vip and ToolBags data.
 */
package com.velnofen.order

import androidx.annotation.Keep

import app.pay.PayCommodityId

@Keep
data class Commodities(

    val appleProductId: String? = "", //苹果
    val cPrice: String? = "",
    val commodityId: String? = "",
    var commodityName: String? = "",
    val dPrice: String? = "",
    val custom: Custom? = null,
    val discount: String? = "",
    val dynamic: String? = "",
    val firstDiscountPrice: String? = "",
    val huaweiProductId: String? = "", //华为
    val payType: String? = "",
    val price: String? = "",
    val toolBags: ArrayList<ToolBags>? = null,
    val vip: Vip? = null,
    var xiaomiProductId: String? = "", //小米
    var showId: String? = "",
    var showName: String? = "",

    var PayCommodityId: PayCommodityId? = null,
    var original_price: String? = ""
)
