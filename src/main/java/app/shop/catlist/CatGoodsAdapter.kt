/*
 * Shows a list of CatItem entries two per row. Each RecyclerView row inflates item_cat_goods and
 * fills its two CatGoodsView slots from consecutive list entries. When the list length is odd, the
 * second slot of the last row gets null.
 */
package app.shop.catlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.work.home.R
import com.work.home.shop.catlist.CatGoodsView
import com.work.user.escort.CatItem

class CatGoodsAdapter(catGoodsData: ArrayList<CatItem>) :
        RecyclerView.Adapter<CatGoodsAdapter.CatGoodsViewHolder>() {
    private val goods = catGoodsData

    override fun onBindViewHolder(holder: CatGoodsViewHolder, position: Int) {
        val first = goods.get(position * 2)
        // Row n reads entries 2n and 2n+1. With 5 items, row 2 gets entry 4 and null.
        val second = if (position * 2 + 1 < goods.size)
            goods.get(position * 2 + 1)
        else
            null
        holder.bindItems(first, second, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CatGoodsViewHolder {
        val inflate = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_cat_goods,
                parent,
                false
        )
        return CatGoodsViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        // Rounds the row count up. For example, 5 items give 2 + 1 = 3 rows.
        return goods.size / 2 + goods.size % 2
    }

    inner class CatGoodsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItems(one: CatItem?, two: CatItem?, position : Int) {
            itemView.findViewById<CatGoodsView>(R.id.cat_goods_1).bindItem(one)
            itemView.findViewById<CatGoodsView>(R.id.cat_goods_2).bindItem(two)
        }
    }
}
