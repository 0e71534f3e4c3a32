/*
 * An item view that inflates its own layout and, given a Resource, asks BrowserLauncher to load
 * the resource's url, then plays the returned Lottie composition in its animation view.
 */
package app.shop.catclothing.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.browser.BrowserLauncher
import app.home.binding.ShopCatClothingDetailItemBinding
import app.loadmore.DataConsumer
import com.airbnb.lottie.LottieComposition
import com.work.home.R
import com.work.user.escort.Resource

open class ClothingDetailItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr),DataConsumer<Resource> {

    var binding : ShopCatClothingDetailItemBinding;

    init {
        binding = ShopCatClothingDetailItemBinding.bind(View.inflate(context,R.layout.view_shop_cat_clothing_detail_item,this))
    }

    override fun accept(item: Resource) {
        // The animation is set and started only when the callback reports playable with a non-null
        // composition; otherwise the view keeps whatever it showed before.
        BrowserLauncher.open(getContext(), item.url, 2) { playable: Boolean, composition: LottieComposition? ->
            if (playable && composition != null) {
                binding.catAnimationView.setComposition(composition);
                binding.catAnimationView.playAnimation();
            }
        }
    }

}
