/*
 * Row view for one clothing entry: it inflates its own layout, and setClothing fills the title and
 * cover image, styles the row as owned or not owned, and shows a marker when the entry's code
 * matches the code passed in as in use.
 */
package app.escort.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.home.binding.EscortClothingItemBinding
import com.work.home.R
import com.work.user.escort.ShopCatClothing

class ClothingItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding: EscortClothingItemBinding

    init {
        orientation = HORIZONTAL
        val view = inflate(context, R.layout.view_escort_clothing_item, this);
        binding = EscortClothingItemBinding.bind(view)
    }

    /**
     * Only is_have equal to 1 counts as owned, which clears the icon mask and uses the normal
     * background and theme text color. Any other value masks the icon and uses the dimmed
     * background and text color.
     */
    fun setClothing(shopCatClothing: ShopCatClothing, useClothingCode: String) {
        binding.title.text = shopCatClothing.clothing_name
        if (shopCatClothing.is_have == 1) {
            binding.icon.clearMask()
            binding.layContent.setBackgroundResource(R.mipmap.bg_escort_clothing_item)
            binding.title.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.textColor_theme
                )
            )
        } else {
            binding.icon.setMaskColor(resources.getColor(R.color.cat_mask_home_color))
            binding.layContent.setBackgroundResource(R.mipmap.bg_escort_clothing_item_mask)
            binding.title.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.textColor_12
                )
            )
        }
        binding.icon.loadUrl(shopCatClothing.clothing_cover ?: "")

        // Because useClothingCode is non-null, an entry with a null clothing_code never shows the
        // marker. GONE takes the marker out of the row's layout instead of leaving an empty gap.
        val selected = TextUtils.equals(useClothingCode, shopCatClothing.clothing_code)
        binding.useIcon.visibility = if (selected) View.VISIBLE else View.GONE
    }
}
