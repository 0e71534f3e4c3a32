/*
 * Builds a VIP benefits carousel: it inflates its layout, fills a fixed list of four pages, each
 * an image, title and description, then sets the banner's autoplay, margins, indicator and page
 * factory.
 */
package com.work.mine.vip.banner

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.util.DensityUtils
import app.banner.BannerViewFactory
import app.banner.decor.VipBannerData
import app.mine.binding.VipBannerBinding
import com.work.mine.R

class VipBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    private var binding: VipBannerBinding
    private val items = ArrayList<VipBannerData>()
    /**
     * Both sizes are converted from dp to pixels once, at construction, using this view's context.
     */
    private val leftRightMargin = DensityUtils.dpToPx(context, 21f)
    private val pageRecyclerViewPadding = DensityUtils.dpToPx(context, 15f)

    init {
        // The binding must exist before the banner and indicator calls below, since every one of
        // them goes through it.
        binding = VipBannerBinding.bind(inflate(context, R.layout.view_vip_banner, this))

        items.add(VipBannerData(R.mipmap.ic_vip_banner_img_0, "免广告特权", "专属VIP的纯净体验。轻松去除广告，回归无广告界面；可去除插屏以及开屏广告！"))
        items.add(VipBannerData(R.mipmap.ic_vip_banner_img_1, "分账本特权", "精准分类，小笔支出也会积沙成塔！分账本可以为你追踪各个类别的花费，分析支出结构，协助你轻松整理收支！"))
        items.add(VipBannerData(R.mipmap.ic_vip_banner_img_2, "日历视图特权", "总有那么几天忘了记账？日历视图将每天的记账状态、收支情况直观展现，查账补账更方便！"))
        items.add(VipBannerData(R.mipmap.ic_vip_banner_img_3, "喵币翻倍特权", "喵币不够用？记账获取喵币翻倍特权他来了；让你不再拥有喵币不足的烦恼！"))

        binding.banner.setAutoPlayInterval(5000L)

        // The 21dp margin is passed twice, for the left and right sides, followed by the 15dp
        // padding.
        binding.banner.setPageMargins(leftRightMargin, leftRightMargin, pageRecyclerViewPadding)
        binding.banner
                .setIndicator(binding.indicator, false)
                .setViewFactory(BannerViewFactory()).setPages(items)

        // A tapped index is passed to the banner, so the indicator both shows and changes the
        // current page.
        binding.indicator.setOnItemClickListener {
            binding.banner.setCurrentPage(it)
        }
    }

}
