/*
 * Holds two nullable ShopCatClothing entries as a left and right pair.
 */
package com.work.home.shop

import androidx.annotation.Keep
import com.work.user.escort.ShopCatClothing

@Keep
data class ShopCatClothingTwo(
    var left : ShopCatClothing?=null,
    var right : ShopCatClothing?=null
)
