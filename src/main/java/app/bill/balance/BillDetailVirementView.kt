/*
 * Renders a transfer row: an optional remark, a transfer description read from the entry's
 * extension map, and the amount formatted and colored by price type. The amount is handled the
 * same way as in the ordinary item row.
 */
package app.bill.balance

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.component.sdk.PriceHelper
import com.component.sdk.asPriceTypeColor
import com.component.sdk.autoSize
import com.work.user.billdata.entity.BillDetail
import app.home.binding.BillAccountTransferItemBinding
import app.loadmore.DataConsumer
import java.math.BigDecimal

class BillDetailVirementView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), DataConsumer<BillDetail> {

    private val binding: BillAccountTransferItemBinding =
        BillAccountTransferItemBinding.inflate(LayoutInflater.from(context), this)

    fun setEllipsizedWidth(width: Int) {
        binding.tvDes.ellipsizedWidth = width
    }

    override fun accept(detail: BillDetail) {
        // An empty or null remark hides the description and guideline together.
        if (TextUtils.isEmpty(detail.remark)) {
            binding.tvDes.visibility = View.GONE
            binding.guideline.visibility = View.GONE
        } else {
            binding.tvDes.visibility = View.VISIBLE
            binding.guideline.visibility = View.VISIBLE
        }
        binding.tvDes.setText(detail.remark)
        // Falls back to an empty string when the map is null or has no virement_des key, so stale
        // text from a recycled row is overwritten.
        binding.tvVirementDes.text = detail.getExtensionMap()?.get("virement_des") ?: ""
        val amount = BigDecimal(detail.getNnAmount())
        binding.tvAmount.autoSize(PriceHelper.asPrice(amount, detail.priceType), 11, 13, 14)
        binding.tvAmount.asPriceTypeColor(amount, detail.priceType)
    }
}
