/*
 * Turns a list of BillDetail rows into a list of five row kinds: date headers, ordinary entries,
 * transfers, balance amendments and an empty placeholder. getDataItemViewType classifies each row.
 * onCreateItemViewHolder builds the matching view and sizes its description width from the screen.
 * onBindItem hands the row to that view through DataConsumer.accept.
 */
package app.bill.balance

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.work.home.R
import com.work.user.billdata.entity.BillDetail
import app.loadmore.DataConsumer
import app.common.util.DensityUtils
import ui.recycler.decoration.BaseViewHolder
import ui.recycler.decoration.SelectableListAdapter

class BillDetailAdapter : SelectableListAdapter<BillDetail, BaseViewHolder>() {
    /**
     * View type ids returned by getDataItemViewType and switched on in onCreateItemViewHolder, so
     * they must stay distinct.
     */
    companion object {
        val viewTypeDate = 1
        val viewTypeItem = 2
        val viewTypeTransfer = 3
        val viewTypeEmpty = 4
        val viewTypeAltItem = 5
    }

    override fun getDataItemViewType(position: Int): Int {
        // A null item yields the empty placeholder. Otherwise a non-empty time wins over the
        // category checks, so a row carrying a time is always a date header whatever its
        // categoryId.
        val item = getItem(position) ?: return viewTypeEmpty
        return if (!TextUtils.isEmpty(item.time)) {
            viewTypeDate
        } else if (item.categoryId == BillDetail.transferCategory) {
            viewTypeTransfer
        } else if (item.categoryId == BillDetail.amendAccountBalanceCategory) {
            viewTypeAltItem
        } else {
            viewTypeItem
        }
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view: View =
            if (viewType == viewTypeDate) {
                BillDetailTitleView(parent.context)
            } else if (viewType == viewTypeTransfer) {
                BillDetailVirementView(parent.context).apply {
                    // Description width is the screen width minus 100dp on each side. For example,
                    // a 1080px screen at density 3 gives 1080 - 300*2 = 480px.
                    setEllipsizedWidth(DensityUtils.getScreenWidth(parent.context) - DensityUtils.dp2px(parent.context, 100f) * 2)
                }
            } else if (viewType == viewTypeAltItem) {
                BalanceItemView(parent.context).apply {
                    setEllipsizedWidth(DensityUtils.getScreenWidth(parent.context) - DensityUtils.dp2px(parent.context, 100f) * 2)
                }
            } else if (viewType == viewTypeEmpty) {
                LayoutInflater.from(parent.context).inflate(R.layout.base_load_view_empty, parent, false).apply {
                    findViewById<TextView>(R.id.tv_title)?.run {
                        setTextColor(ContextCompat.getColor(parent.context, R.color.textColor_theme_70))
                        text = "暂无记录\n快来记一笔吧～"
                    }
                }
            } else {
                BillDetailItemView(parent.context).apply {
                    // Ordinary items keep only 60dp per side, giving 1080 - 180*2 = 720px on the
                    // same screen.
                    setEllipsizedWidth(DensityUtils.getScreenWidth(parent.context) - DensityUtils.dp2px(parent.context, 60f) * 2)
                }
            }
        return BaseViewHolder(view)
    }

    override fun onBindItem(holder: BaseViewHolder, data: BillDetail?, position: Int) {
        (holder.itemView as DataConsumer<BillDetail?>).accept(data)
    }
}
