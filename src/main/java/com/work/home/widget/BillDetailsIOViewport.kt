/*
 * Shows one month's balance summary: a balance amount, expense and income amounts, and two
 * progress bars. updateSurplus fills the amount texts, and setMonthLabels sets the captions. Each
 * bar has a set method, which colors it with the auxiliary color and sizes it to current/max, and
 * a reset method, which fills it to 100% in a neutral color with a dimmer amount text. Both
 * methods write the same bar and text color, so whichever is called last for a bar decides how it
 * looks.
 */
package com.work.home.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.home.binding.BillIoViewportBinding
import com.component.sdk.PriceHelper
import com.component.sdk.asPriceSizeColor
import com.component.sdk.autoSize
import com.work.home.R
import com.work.home.details.BillDetailMonthData
import java.math.BigDecimal

class BillDetailsIOViewport @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    var binding: BillIoViewportBinding

    init {
        inflate(context, R.layout.view_bill_io_viewport, this)
        binding = BillIoViewportBinding.bind(this)
    }

    fun updateSurplus(surplus: BigDecimal, colorSize: Int, detailMonth: BillDetailMonthData) {
        // The balance is formatted with asPriceCompare and colored from colorSize, while the
        // expense and income lines use asPrice on detailMonth's surplusCut and surplusAdd.
        binding.monthCountText.autoSize(PriceHelper.asPriceCompare(surplus), 14, 18, 21)
        binding.monthCountText.asPriceSizeColor(colorSize)
        binding.monthCutAmountText.autoSize(PriceHelper.asPrice(detailMonth.surplusCut), 11, 13, 14)
        binding.monthAddAmountText.autoSize(PriceHelper.asPrice(detailMonth.surplusAdd), 11, 13, 14)
    }

    fun setMonthLabels(str: String) {
        // The unit string goes between a fixed prefix and suffix, so "月" gives "本月结余", "本月支出：" and
        // "本月收入：".
        binding.monthText.text = "本$str" + "结余"
        binding.monthCutText.text = "本$str" + "支出："
        binding.monthAddText.text = "本$str" + "收入："
    }

    /**
     * 更新现有追踪信息，使其使用主题颜色显示。
     *
     * @param max     目标最大值。
     * @param current 当前读数。
     */
    fun setCutProgress(current: Double, max: Double) {
        binding.progressCut.setProgressDrawableColor(
            ContextCompat.getColor(
                context,
                R.color.auxiliaryColor
            )
        )
        // The percentage is current / max * 100, so 30 of 120 gives 25.0. With max 0, Double
        // division gives Infinity or NaN rather than throwing.
        binding.progressCut.setProgressPercentage(current / max * 100.0)
        binding.monthCutAmountText.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.textColor_theme
            )
        )
    }

    fun setAddProgress(current: Double, max: Double) {
        binding.progressAdd.setProgressDrawableColor(
            ContextCompat.getColor(
                context,
                R.color.auxiliaryColor
            )
        )
        binding.progressAdd.setProgressPercentage(current / max * 100.0)
        binding.monthAddAmountText.setTextColor(ContextCompat.getColor(context, R.color.textColor_theme))
    }

    /**
     * 重置现有进度跟踪信息的颜色，以使其使用默认颜色显示。
     */
    fun resetCutProgress() {
        // A reset fills the bar completely, whatever the amounts are.
        binding.progressCut.setProgressPercentage(100.0)
        binding.progressCut.setProgressDrawableColor(
            ContextCompat.getColor(context, R.color.progress_cd)
        )
        binding.monthCutAmountText.setTextColor(
            ContextCompat.getColor(context, R.color.textColor_theme_70)
        )
    }

    fun resetAddProgress() {
        binding.progressAdd.setProgressPercentage(100.0)
        binding.progressAdd.setProgressDrawableColor(
            ContextCompat.getColor(context, R.color.progress_cd)
        )
        binding.monthAddAmountText.setTextColor(
            ContextCompat.getColor(context, R.color.textColor_theme_70)
        )
    }
}
