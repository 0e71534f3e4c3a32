/*
 * Builds a BillItemView for each row and binds each BillDetail through its accept method.
 */
package app.bill.list

import android.view.ViewGroup
import app.common.util.DensityUtils
import com.work.user.billdata.entity.BillDetail
import ui.recycler.decoration.BaseViewHolder
import ui.recycler.decoration.SelectableListAdapter

class BillDetailAdapter : SelectableListAdapter<BillDetail, BaseViewHolder>() {
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = BillItemView(parent.context)
        // The ellipsis width is the screen width minus 120 dp, so a 360 dp screen leaves 240 dp
        // for the remark.
        view.setEllipsizedWidth(DensityUtils.screenWidth(parent.context) - DensityUtils.dp2px(parent.context, 60f) * 2)
        return BaseViewHolder(view)
    }

    override fun onBindItem(baseViewHolder: BaseViewHolder, data: BillDetail, position: Int) {
        val view = baseViewHolder.itemView as BillItemView
        view.accept(data)
    }
}
