/*
 * Renders one ordinary bill entry row with its category icon and name, an optional remark, and a
 * formatted, colored amount. accept runs on every bind, so each branch sets or clears every field
 * it touches.
 */
package app.bill.balance

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.component.sdk.PriceHelper
import com.component.sdk.asPriceTypeColor
import com.component.sdk.autoSize
import com.work.home.R
import com.work.user.billdata.entity.BillDetail
import app.home.binding.BillDetailsListItemBinding
import app.loadmore.DataConsumer
import java.math.BigDecimal

class BillDetailItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), DataConsumer<BillDetail> {
    private val binding = BillDetailsListItemBinding.bind(
        View.inflate(context, R.layout.view_bill_details_list_item, this)
    )

    fun setEllipsizedWidth(width: Int) {
        binding.descriptionText.ellipsizedWidth = width
    }

    override fun accept(data: BillDetail) {
        data.category?.let { classify ->
            binding.classifyIconView.setImageResource(classify.getIconRes(context))
            binding.titleText.setText(classify.name)
        } ?: run {
            binding.classifyIconView.setImageDrawable(null)
            binding.titleText.setText("")
        }
        // An empty or null remark hides both the description and its guideline, collapsing that
        // part of the row.
        if (TextUtils.isEmpty(data.remark)) {
            binding.descriptionText.setVisibility(View.GONE)
            binding.guidelineView.setVisibility(View.GONE)
        } else {
            binding.descriptionText.setVisibility(View.VISIBLE)
            binding.guidelineView.setVisibility(View.VISIBLE)
        }
        binding.descriptionText.setText(data.remark)
        // BigDecimal's String constructor throws NumberFormatException on text that is not a
        // decimal number.
        val amount = BigDecimal(data.getNnAmount())
        binding.amountText.autoSize(PriceHelper.asPrice(amount, data.priceType), 11, 13, 14)
        binding.amountText.asPriceTypeColor(amount, data.priceType)
    }
}
