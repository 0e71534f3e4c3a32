/*
 * Holds the two goods shown side by side in one list row; either may be null.
 */
package com.work.home.miterix

import androidx.annotation.Keep

@Keep
data class MiteRixGoodsTwo(
    var goods_left: MiteRixGoods? = null,
    var goods_right: MiteRixGoods? = null
)
