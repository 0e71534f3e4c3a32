/*
 * One row of the wardrobe list, showing the left and right items of a ShopCatClothingTwo in two
 * child views of its inflated layout.
 */
package app.shop.catclothing.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.home.binding.ShopCatClothingTwoBinding
import app.loadmore.DataConsumer
import com.work.home.R
import com.work.home.shop.ShopCatClothingTwo

/**
 * 列表的两列
 */
open class ClothingTwoItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr),DataConsumer<ShopCatClothingTwo> {

    private var item: ShopCatClothingTwo? = null

    var binding : ShopCatClothingTwoBinding
    init {
        binding = ShopCatClothingTwoBinding.bind(View.inflate(context, R.layout.shop_cat_clothing_list_item_two,this))
    }


    override fun accept(dataItem: ShopCatClothingTwo?) {
        // A null row is ignored and the previous content stays; otherwise each half goes to its
        // child, and the right half can be null when the list had an odd count.
        if (dataItem == null) return
        item = dataItem;
        binding.vLeft.accept(dataItem.left);
        binding.vRight.accept(dataItem.right);
    }


}
