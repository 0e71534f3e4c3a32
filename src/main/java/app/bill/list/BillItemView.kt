/*
 * Renders one bill row. The layout is inflated into this view with 10 dp padding and no bottom
 * padding, and the remark text is styled. accept shows the category icon and name, and the remark
 * only when it is non-empty. It also formats the amount by price type, green for typeAdd and red
 * otherwise.
 */
package app.bill.list

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.home.binding.BillListItemBinding
import app.loadmore.DataConsumer
import app.common.util.DensityUtils
import app.common.util.NumberUtils
import com.component.sdk.PriceHelper
import com.work.home.R
import com.work.user.billdata.entity.BillDetail
import java.math.BigDecimal

class BillItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), DataConsumer<BillDetail> {

    private lateinit var binding: BillListItemBinding

    init {
        val view = View.inflate(context, R.layout.view_bill_list_item, this)
        val padding = DensityUtils.dp2px(context, 10f)
        // Bottom padding is zero, so the spacing only applies to the sides and top.
        setPadding(padding, padding, padding, 0)
        binding = BillListItemBinding.bind(view)
        binding.tvDes.setMainTextViewSize(11f)
        binding.tvDes.setMainTextViewColor(ContextCompat.getColor(context, R.color.textColor_9))
    }

    fun setEllipsizedWidth(ellipsizedWidth: Int) {
        binding.tvDes.ellipsizedWidth = ellipsizedWidth
    }


    override fun accept(data: BillDetail) {
        val classify = data.category
        // With no category, the icon and title are cleared.
        if (classify != null) {
            binding.ivClassify.setImageResource(classify.getIconRes(context))
            binding.tvTitle.text = classify.name
        } else {
            binding.ivClassify.setImageDrawable(null)
            binding.tvTitle.text = ""
        }
        if (TextUtils.isEmpty(data.remark)) {
            // The guideline is hidden together with the remark so that no gap is left for it.
            binding.tvDes.visibility = GONE
            binding.guideline.visibility = GONE
        } else {
            binding.tvDes.visibility = VISIBLE
            binding.guideline.visibility = VISIBLE
        }
        binding.tvDes.text = data.remark
        val type = NumberUtils.parseInt(data.type)
        // A null amount shows as zero. The stored sign is kept here, unlike the surplus sum, which
        // uses absolute values.
        binding.tvAmount.text = PriceHelper.asPrice(data.amount?.let { BigDecimal(it) } ?: BigDecimal.ZERO, data.priceType)
        // Only typeAdd is green; every other type value is red.
        if (type == BillDetail.typeAdd) {
            binding.tvAmount.setTextColor(ContextCompat.getColor(context, R.color.textColor_green))
        } else {
            binding.tvAmount.setTextColor(ContextCompat.getColor(context, R.color.textColor_red))
        }
    }
}
