/*
 * A RecyclerView adapter that builds a ClothingTwoItemView for each row and binds a
 * ShopCatClothingTwo pair to it.
 */
package app.shop.catclothing.dialog

import android.view.ViewGroup
import app.loadmore.DataConsumer
import com.work.home.shop.ShopCatClothingTwo
import ui.recycler.decoration.BaseViewHolder
import ui.recycler.decoration.SelectableListAdapter

class ShopCatClothingAdapter : SelectableListAdapter<ShopCatClothingTwo,BaseViewHolder>() {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val itemView = ClothingTwoItemView(parent.context);
        val holder = BaseViewHolder(itemView);
        return holder;
    }


    /**
     * The cast holds because every holder is made in onCreateItemViewHolder around a
     * ClothingTwoItemView, which implements this DataConsumer.
     */
    override fun onBindItem(holder: BaseViewHolder, item: ShopCatClothingTwo, position: Int) {
        (holder.itemView as DataConsumer<ShopCatClothingTwo>).accept(item);

    }

}
