/*
 * Shows one goods card and opens a payment bottom sheet when it is tapped. bindGoods must run
 * first, because it stores the goods the click listener reads; a tap before binding does nothing.
 * A tap builds a MiteRixPayView with those goods and wraps it in a BottomDialog. On payment
 * success it shows a toast with the credited count and closes the dialog.
 */
package com.work.home.miterix

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.toast.ToastHelper
import com.work.home.R
import core.common.util.toIntSafely
import core.widget.view.dialog.BottomDialog
import app.home.binding.MiteRixListItemBinding
import miterix.MiteRixPayView

open class MiteRixListItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var goods: MiteRixGoods? = null
    var binding: MiteRixListItemBinding

    init {
        binding =
            MiteRixListItemBinding.bind(View.inflate(context, R.layout.shop_fish_list_item, this))
        // A tap passes only if more than 800 ms have gone by since the imported lastClickTime; for
        // example, a tap at 1300 after one at 1000 is ignored. A subclass that implements
        // Checkable skips this check.
        setOnClickListener {
            val now = System.currentTimeMillis()
            // Ignore repeated clicks within 800 ms
            if (now - lastClickTime > 800 || this is Checkable) {
                ClickAudioPlayer.play()
                lastClickTime = now
                goods?.run {
                    val view = MiteRixPayView(it.context)
                    view.setGoods(this)
                    BottomDialog.create(it.context, view).apply {
                        // The credited count adds item_addition only on a first purchase: with
                        // addition 5 and quantity 10, it is 15 when is_first is 1 and 10
                        // otherwise.
                        view.onPaySuccess = {
                            val fishCount =
                                if (is_first == 1) (custom?.item_addition.toIntSafely() + custom?.item_quantity.toIntSafely())
                                else custom?.item_quantity.toIntSafely()
                            ToastHelper.show(context, "购买成功,${fishCount}小鱼干已到账")
                            dismiss()
                        }
                        show()
                    }
                }
            }
        }
    }

    fun bindGoods(goods: MiteRixGoods?) {
        if (goods == null) {
            // INVISIBLE, unlike GONE, keeps the space this view takes in its parent.
            visibility = View.INVISIBLE
            return
        } else visibility = View.VISIBLE
        this.goods = goods
        binding.tvName.text = goods.custom?.item_name ?: ""
        binding.tvPrice.text = "￥${goods.price}"
        binding.rightImageFlag.visibility = if (goods.is_first == 1) View.VISIBLE else View.GONE
        binding.ivIcon.loadImage(goods.custom?.item_icon ?: "")
    }

}
