/*
 * Pages the shop by category: each string in titles becomes one full-size page whose view type
 * comes from its label. Cat pages get a ShopCatListView wired to itemClickListener and are
 * reloaded with pendingTitle. Food and medicine pages share CatGoodsLayout and are loaded with
 * their own type. Any other label gets a ClothingListView reset to the default sort on every bind.
 */
package app.shop.cat.ui

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.config3.ShopCategories
import app.shop.catclothing.dialog.ClothingListView
import app.shop.catlist.CatGoodsLayout
import app.shop.catlist.ShopCatListView
import com.work.home.shop.ShopCatInfo

class ShopCatAdapter : RecyclerView.Adapter<ShopCatAdapter.Companion.ItemHolder>() {
    var titles = arrayListOf<String>()
    /**
     * This is used by the next bind of a cat page and then cleared to "", so a value set
     * beforehand applies only once.
     */
    var pendingTitle: String? = ""

    var itemClickListener: (View, ShopCatInfo?) -> Unit = { _, _ -> }

    override fun getItemCount(): Int {
        return titles.size
    }

    /**
     * An unrecognised label falls to CATEGORY_0 and renders as clothing; duplicate labels give
     * duplicate pages.
     */
    override fun getItemViewType(position: Int): Int {
        return when (titles[position]) {
            ShopCategories.LABEL_CAT -> ShopCategories.CATEGORY_1
            ShopCategories.LABEL_CAT_FOOD -> ShopCategories.CATEGORY_2
            ShopCategories.LABEL_MEDICINE -> ShopCategories.CATEGORY_3
            else -> ShopCategories.CATEGORY_0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val view: View
        if (viewType == ShopCategories.CATEGORY_1) {
            view = ShopCatListView(parent.context).apply {
                // This captures the listener current at creation, so reassigning itemClickListener
                // later does not reach views that already exist.
                checkGuide = itemClickListener
            }
        } else if(viewType == ShopCategories.CATEGORY_2) {
            // Food and medicine use the same view class and differ only in the loadType call at
            // bind.
            view = CatGoodsLayout(parent.context)
        }else if(viewType == ShopCategories.CATEGORY_3) {
            view = CatGoodsLayout(parent.context)
         }else {
            view = ClothingListView(parent.context)
        }
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return ItemHolder(view)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        // The type is recomputed from titles, so the casts below rely on it matching the view
        // created for that position.
        val viewType = getItemViewType(position)
        if (viewType == ShopCategories.CATEGORY_1) {
            val checkLayout = holder.itemView as ShopCatListView
            checkLayout.reloadWithCat(pendingTitle)
            pendingTitle = ""
        } else if (viewType == ShopCategories.CATEGORY_2) {
            val checkLayout = holder.itemView as CatGoodsLayout?;
            checkLayout?.loadType(CatGoodsLayout.typeFood);
        } else if (viewType == ShopCategories.CATEGORY_3) {
                    val checkLayout = holder.itemView as CatGoodsLayout?;
                    checkLayout?.loadType(CatGoodsLayout.typeMedicine);
                } else {
            val checkLayout = holder.itemView as ClothingListView
            // Every bind resets clothing to an empty sort key and sort type 0.
            checkLayout.reloadWithSort("", 0)
        }
    }

    companion object {
        class ItemHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView)
    }
}
