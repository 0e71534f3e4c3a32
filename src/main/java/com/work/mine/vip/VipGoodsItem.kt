/*
 * One tile showing a commodity's name, its price and an optional struck-through original price.
 * Its label is shown only for limited discounts, and the label text follows the VIP style.
 * VipGoods binds its commodities and toggles its selected state, which is passed on to the inner
 * views.
 */
package com.work.mine.vip

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.RelativeLayout
import app.config3.VipStyle
import app.mine.binding.VipGoodsItemBinding
import com.velnofen.order.Commodities
import com.work.mine.R
import java.text.DecimalFormat

class VipGoodsItem @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private val binding: VipGoodsItemBinding
    var commodities: Commodities? = null

    init {
        binding = VipGoodsItemBinding.bind(inflate(context, R.layout.layout_vip_goods_item, this))
    }

    fun bindCommodities(c: Commodities) {
        this.commodities = c
        // INVISIBLE rather than GONE keeps the label's space, so tiles keep the same layout.
        if (c.custom?.is_limit_discount == "1") {
            binding.labelText.visibility = VISIBLE
            updateLimitLabel()
        } else {
            binding.labelText.visibility = INVISIBLE
        }
        binding.nameText.text = c.vip?.name
        // Price must be non-null and numeric; unlike original_price, a parse failure here is not
        // caught.
        val price = c.price!!.toFloat()
        // Shows up to four decimals with no trailing zeros: "68.00" shows as 68, and "12.5" as
        // 12.5.
        val df = DecimalFormat("####.####")
        binding.priceText.text = "￥" + df.format(price)
        // A null or unparseable original price becomes 0, and a value of 0 hides the original
        // price text.
        val oriPrice = try {
            c.original_price?.toFloat() ?: 0f
        } catch (e: Exception) {
            e.printStackTrace()
            0f
        }

        if (oriPrice == 0f) {
            binding.oriPriceText.visibility = INVISIBLE
        } else {
            binding.oriPriceText.visibility = VISIBLE
            // Assigning the flags replaces any earlier paint flags with strike-through plus
            // anti-aliasing.
            binding.oriPriceText.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            binding.oriPriceText.text = "￥" + df.format(oriPrice)
        }
    }

    /**
     * Style 2, 3 and 4 each pick their own text and any other value uses the default. The text is
     * set even while the label is hidden.
     */
    fun updateLimitLabel() {
        when (VipStyle.getStyle()) {
            2 -> {
                setLimitTimeLabel()
            }
            3 -> {
                setGiftLabel()
            }
            4 -> {
                setSpecialLabel()
            }
            else -> {
                setNewUserLabel()
            }
        }
    }

    fun setNewUserLabel() {
        binding.labelText.text = "新户专属"
    }

    fun setLimitTimeLabel() {
        binding.labelText.text = "限时特价"
    }

    fun setGiftLabel() {
        binding.labelText.text = "礼包特价"
    }

    fun setSpecialLabel() {
        binding.labelText.text = "特价"
    }


    /**
     * Passing the state to the content layout and price text lets them change appearance along
     * with the tile.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        binding.contentLayout.setSelected(selected)
        binding.priceText.setSelected(selected)
    }
}
