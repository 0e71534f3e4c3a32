/*
 * A list row that inflates a two-slot layout and passes each received MiteRixGoodsTwo's left and
 * right goods to its vLeft and vRight child views.
 */
package miterix

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.loadmore.DataConsumer
import app.home.binding.MiteRixListItemTwoBinding as MiteRixGoodsTwoBinding
import com.work.home.R
import com.work.home.miterix.MiteRixGoodsTwo

open class MiteRixGoodsTwoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), DataConsumer<MiteRixGoodsTwo> {

    var binding: MiteRixGoodsTwoBinding

    init {
        val rootView = inflate(context, R.layout.shop_fish_list_item_two, this)
        binding = MiteRixGoodsTwoBinding.bind(rootView)
    }

    private var goods: MiteRixGoodsTwo? = null

    override fun accept(data: MiteRixGoodsTwo?) {
        // Null input returns early, so the row keeps showing whatever goods were bound before.
        data ?: return
        this.goods = data
        binding.vLeft.bindGoods(data.goods_left)
        binding.vRight.bindGoods(data.goods_right)
    }


}
