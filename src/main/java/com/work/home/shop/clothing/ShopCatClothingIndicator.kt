/*
 * Shows one dot per banner page in a horizontal row and marks the current page by its enabled
 * state. updateVisibility appends one ImageView per page, each spaced by half of spacing on either
 * side, and enables only the first. onPageSelected then moves the enabled state to the selected
 * index, so dots must be added before selections can show. getView and getParams give the caller
 * this view and wrap-content RelativeLayout params.
 */
package com.work.home.shop.clothing

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.common.util.DensityUtils
import com.work.home.R
import shared.banner.core.page.indicator.PageIndicator

/**
 * 类描述：服装详情指示器
 */
class ShopCatClothingIndicator
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr), PageIndicator {

    // The gap between two dots is two half-margins of integer division, so with 15px it is 7 + 7 =
    // 14px.
    private var spacing: Int = DensityUtils.dp2px(context, 5f)

    // A new params object is built on every call, with no alignment rules set.
    override fun getParams(): RelativeLayout.LayoutParams {
        return RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun updateVisibility(size: Int) {
        val params = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setMargins(spacing / 2, 0, spacing / 2, 0)
        }
        // Appends to any dots already present; a size of 0 adds nothing.
        repeat(size) {
            addIndicatorView(params, it)
        }
    }

    private fun addIndicatorView(params: LayoutParams, i: Int) {
        val imageView = ImageView(context)
        imageView.layoutParams = params
        // Only index 0 starts enabled, so the first page is marked before any onPageSelected call.
        imageView.isEnabled = (i == 0)
        imageView.setImageResource(R.drawable.selector_shop_cat_clothing_detail_indicator)
        addView(imageView)
    }

    override fun onPageSelected(position: Int) {
        // A position outside 0 until childCount leaves every dot disabled.
        for(index in 0 until childCount){
            getChildAt(index).isEnabled=(index==position)
        }
    }

    override fun getView(): View {
        return this
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

}
