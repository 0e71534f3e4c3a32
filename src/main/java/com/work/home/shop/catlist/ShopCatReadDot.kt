package com.work.home.shop.catlist

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.shop.catlist.ShopCatCache
import com.work.home.shop.ShopCatInfo

class ShopCatReadDot : AppCompatImageView {

    private var catInfo: ShopCatInfo? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * A missing map, a missing cat_code key, or a false value all count as unread.
     */
    private fun isCatRead(item: ShopCatInfo): Boolean {
        val readMap = ShopCatCache.getReadMap()
        return readMap != null && readMap[item.cat_code] == true
    }

    fun setShopCatInfo(shopCatInfo: ShopCatInfo) {
        catInfo = shopCatInfo

        // show the dot for unlocked, not yet owned cats that have not been seen
        if (shopCatInfo.is_have == 0
            && shopCatInfo.is_unlock == 1
            && !isCatRead(shopCatInfo)
        ) {
            visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the dot's space, so the layout does not shift.
            visibility = View.INVISIBLE
        }
    }
}
