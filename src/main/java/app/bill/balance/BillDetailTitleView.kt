/*
 * Renders a date header row: the entry time as month and day, its weekday name, and the surplus
 * amount colored by its sign.
 */
package app.bill.balance

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.component.sdk.PriceHelper
import com.component.sdk.asPriceSizeColor
import com.component.sdk.autoSize
import com.work.home.R
import com.work.user.billdata.entity.BillDetail
import app.home.binding.BillDetailsTitleItemBinding
import app.loadmore.DataConsumer
import app.image.DateFormatter
import app.util.DateUtils
import java.math.BigDecimal

class BillDetailTitleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), DataConsumer<BillDetail> {
    init {
        // Init blocks and property initializers run in declaration order, so the horizontal
        // orientation is set before the layout is inflated into this view.
        orientation = LinearLayout.HORIZONTAL
    }

    private val binding = BillDetailsTitleItemBinding.bind(
        View.inflate(context, R.layout.view_bill_details_title_item, this)
    )

    override fun accept(data: BillDetail) {
        val date = DateUtils.parseDate(data.time, DateUtils.DEFAULT_PATTERN)
        binding.titleText.setText(DateUtils.formatDate(date, "MM月dd日").toString())
        binding.titleWeekText.setText(DateFormatter.getWeekName(date).toString())
        binding.amountText.autoSize(PriceHelper.asPriceCompare(data.surplus), 11, 13, 14)
        // compareTo returns -1, 0 or 1 for a negative, zero or positive surplus, and that sign
        // picks the color.
        binding.amountText.asPriceSizeColor(data.surplus.compareTo(BigDecimal.ZERO))
    }
}
