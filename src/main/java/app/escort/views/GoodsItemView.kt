/*
 * Row view for one inventory item on the escort screen. bindItem sets the name and count, masks
 * the icon and background when none are left, and loads the icon. It may also add a small marker
 * whose picture depends on which tab the row belongs to and whether the item code appears in the
 * given list.
 */
package app.escort.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.home.binding.EscortGoodsItemBinding
import com.work.home.R
import com.work.home.scenes.escort.HomeEscortView
import com.work.user.escort.CatItem

class GoodsItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding: EscortGoodsItemBinding

    init {
        orientation = HORIZONTAL
        val view = inflate(context, R.layout.view_escort_goods_item, this);
        binding = EscortGoodsItemBinding.bind(view)
    }

    fun bindItem(item: CatItem, type: String, setFood: ArrayList<String>?) {
        binding.title.text = item.name
        val count = item.total
        // A zero or negative total selects the masked background, while the count text still shows
        // the raw number, for example x0.
        binding.contentLayout.setBackgroundResource(if (count <= 0) R.mipmap.bg_escort_goods_item_mask else R.mipmap.bg_escort_goods_item);
        binding.count.text = "x${count}"

        if (count <= 0) {
            binding.icon.setMaskColor(resources.getColor(R.color.cat_mask_home_color))
        } else {
            binding.icon.clearMask()
        }

        binding.icon.loadUrl(item.icon ?: "")
        // The marker starts hidden so that it appears only when a branch below matches. A null
        // list, or a type that is neither the food tab nor the medicine tab, leaves it hidden.
        binding.typeIcon.visibility = View.GONE
        if (setFood != null) {
            if (TextUtils.equals(type, HomeEscortView.FOOD_TAB)) {//是喜欢的食物
                if (setFood.contains(item.item_code)) {
                    binding.typeIcon.visibility = View.VISIBLE
                    binding.typeIcon.loadRes(R.mipmap.ic_like_food)
                }
            } else if (TextUtils.equals(type, HomeEscortView.MEDICINE_TAB)) {//是药品
                if (setFood.contains(item.item_code)) {
                    binding.typeIcon.visibility = View.VISIBLE
                    binding.typeIcon.loadRes(R.mipmap.ic_drug_fast)
                }
            }
        }
    }
}
