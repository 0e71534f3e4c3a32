/*
 * Horizontal row view that inflates the escort shop item layout into itself and hands callers its
 * binding to fill in.
 */
package app.escort.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.home.binding.ViewEscortShopItemBinding
import com.work.home.R

class ShopItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding: ViewEscortShopItemBinding

    init {
        orientation = HORIZONTAL
        // With this as root, the layout's children become children of this row, which is the view
        // that bind receives.
        val view = inflate(context, R.layout.view_escort_shop_item, this);
        binding = ViewEscortShopItemBinding.bind(view)
    }

}
