package com.work.home.shop.catlist

import android.view.View
import com.work.home.shop.ShopCatInfo

/**
 * Default for checkGuide: it takes the view and cat info and does nothing.
 */
class ShopCatGuideNoOp private constructor(): (View, ShopCatInfo?) -> Unit {
    companion object {
        val instance = ShopCatGuideNoOp()
    }

    override fun invoke(p1: View, p2: ShopCatInfo?) {
        ignoreGuide(p1, p2)
    }

    private fun ignoreGuide(item: View, catInfo: ShopCatInfo?) {

    }
}
