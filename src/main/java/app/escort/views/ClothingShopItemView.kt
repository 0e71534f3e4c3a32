/*
 * Horizontal row view that inflates the clothing shop item layout into itself and exposes the
 * binding, so all content is filled in by callers.
 */
package app.escort.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.home.binding.EscortClothingShopItemBinding
import com.work.home.R

class ClothingShopItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding: EscortClothingShopItemBinding

    init {
        orientation = HORIZONTAL
        // Passing this as root attaches the inflated children to this view, which is the view that
        // bind receives.
        val view = inflate(context, R.layout.view_escort_clothing_shop_item, this);
        binding = EscortClothingShopItemBinding.bind(view)
    }

}
