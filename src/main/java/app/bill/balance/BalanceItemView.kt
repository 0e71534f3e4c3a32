/*
 * Shows one balance-amendment bill entry: the remark appears only when present, the previous
 * balance is shown as a signed yuan amount coloured by price type, and the amendment delta is
 * shown with a plus sign when positive. The binding is inflated in the constructor, so accept and
 * setEllipsizedWidth can be called as soon as the view exists.
 */
package app.bill.balance

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.home.binding.BillAmendBalanceItemBinding
import app.loadmore.DataConsumer
import app.common.util.NumberUtils
import com.component.sdk.PriceHelper
import com.component.sdk.asPriceTypeColor
import com.component.sdk.autoSize
import com.work.user.billdata.entity.BillDetail
import com.work.user.billdata.entity.BillExtensionTemplate
import java.math.BigDecimal

class BalanceItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), DataConsumer<BillDetail> {

    private lateinit var binding: BillAmendBalanceItemBinding

    init {
        binding = BillAmendBalanceItemBinding.inflate(LayoutInflater.from(context), this)
    }

    fun setEllipsizedWidth(ellipsizedWidth: Int) {
        binding.tvDes.ellipsizedWidth = ellipsizedWidth
    }

    override fun accept(data: BillDetail) {
        if (TextUtils.isEmpty(data.remark)) {
            binding.tvDes.visibility = GONE
            binding.guideline.visibility = GONE
        } else {
            binding.tvDes.visibility = VISIBLE
            binding.guideline.visibility = VISIBLE
        }
        binding.tvDes.text = data.remark
        val template = data.getTExtension<BillExtensionTemplate.AccountAmendBalance>()
        // A missing extension or missing lastBalance falls back to "0", so BigDecimal is never
        // built from null.
        val lastBalance = template?.lastBalance ?: "0"
        val finalLastBalance = BigDecimal(lastBalance)
        var pricePrefix = ""
        // The sign is taken here and the absolute value is formatted below, so a stored -12.5 is
        // shown as "-" before "¥" and the formatted 12.5, keeping the minus ahead of the currency
        // symbol.
        if (NumberUtils.parseDouble(lastBalance) < 0) {
            pricePrefix = "-"
        }
        val back = PriceHelper.format(finalLastBalance.abs(), "0.00")
        binding.tvLastBalance.autoSize(pricePrefix + "¥" + back, 11, 13, 14)
        // Colour depends on the signed value, not the absolute one formatted above.
        binding.tvLastBalance.asPriceTypeColor(finalLastBalance, data.priceType)
        val amendBalance = template?.amendBalance

        val amendAmount = NumberUtils.parseDouble(amendBalance)
        var finalStr = PriceHelper.format(BigDecimal(amendAmount), "0.00")
        // Only values above zero get a "+"; zero and negative values are left exactly as
        // formatted.
        if (amendAmount > 0) {
            finalStr = "+$finalStr"
        }
        binding.tvAmendBalance.text = finalStr
    }
}
