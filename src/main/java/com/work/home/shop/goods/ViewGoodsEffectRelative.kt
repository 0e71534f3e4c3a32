package com.work.home.shop.goods

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.home.binding.ViewGoodsEffectRelativeBinding
import app.common.util.DensityUtils
import com.work.home.R

/**
 * Compound view that inflates its layout into itself and shows a goods image with a title, either
 * revealed or masked. The caller supplies the title, cover and mask state through setGoodsInfo,
 * and the binding gives access to the children.
 */
open class ViewGoodsEffectRelative @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    lateinit var binding: ViewGoodsEffectRelativeBinding;

    init {
        // Because the layout is inflated with this view as parent, the call returns this view
        // itself, and bind finds the children inside it.
        val view = View.inflate(context, R.layout.view_goods_effect_relative, this);
        binding = ViewGoodsEffectRelativeBinding.bind(view);
    }

    fun setGoodsInfo(title: String, cover: String, isMask: Boolean) {
        // An empty cover leaves the image as it was, so a reused view can keep showing its
        // previous picture.
        if (!TextUtils.isEmpty(cover)) {
            binding.image.load(cover)
        }
        // Both branches set the title text, offset and mask color, so a view reused from masked to
        // revealed state keeps nothing stale.
        if (isMask) {
            binding.title.text = "？？？"
            binding.title.translationX = DensityUtils.dp2px(context, 4f).toFloat()
            binding.image.setMaskColor(resources.getColor(R.color.cat_mask_cat_detail_color))
        } else {
            binding.title.text = title
            binding.title.translationX = 0f
            binding.image.setMaskColor(Color.TRANSPARENT)
        }
    }
}
