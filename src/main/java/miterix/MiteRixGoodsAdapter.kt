package miterix

import android.view.ViewGroup
import app.loadmore.DataConsumer
import ui.recycler.decoration.BaseViewHolder
import ui.recycler.decoration.SelectableListAdapter
import com.work.home.miterix.MiteRixGoodsTwo

/**
 * Each row holds two goods, drawn side by side by one MiteRixGoodsTwoView.
 */
class MiteRixGoodsAdapter : SelectableListAdapter<MiteRixGoodsTwo, BaseViewHolder>() {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(MiteRixGoodsTwoView(parent.context))
    }

    /**
     * The cast holds because onCreateItemViewHolder always creates a MiteRixGoodsTwoView.
     */
    override fun onBindItem(holder: BaseViewHolder, item: MiteRixGoodsTwo, position: Int) {
        (holder.itemView as DataConsumer<MiteRixGoodsTwo>).accept(item)
    }

}
