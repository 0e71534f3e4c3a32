/*
 * Binds one ShopCatClothing record to a list-item layout and opens a detail dialog when the item
 * is tapped. accept stores the record, fills the text and cover, and shows either the owned flag
 * or a price box whose look and text depend on the clothing type. The click listener reads that
 * stored record through the companion helper. It drops taps that arrive within 800ms of the last
 * accepted one, then plays a click sound and opens MallClothingDialog.
 */
package com.work.home.shop.clothing

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import app.loadmore.DataConsumer
import app.home.binding.ShopClothingListItemBinding
import app.shop.catclothing.dialog.MallClothingDialog
import app.click.view.ext.ClickIntervals as MiscUtils
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import com.work.home.R
import com.work.user.escort.ShopCatClothing

/**
 * 类描述：服装列表Item
 *
 */
open class ShopCatClothingListItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr), DataConsumer<ShopCatClothing> {

    /**
     * Stays null until the first non-null accept; a later null accept hides the view but keeps the
     * previous record.
     */
    private var clothing: ShopCatClothing? = null // 与当前视图绑定的数据

    var binding: ShopClothingListItemBinding

    init {
        // Inflating with this as root attaches the layout's children to this view, and bind then
        // looks them up there.
        val itemView = View.inflate(context, R.layout.shop_cat_clothing_list_item, this)
        binding = ShopClothingListItemBinding.bind(itemView)
        // This view is both the debounced target and the owner whose record the dialog shows.
        setOnClickListener(ItemClickListener(this, 800L, true,this))
    }

    override fun accept(clothing: ShopCatClothing?) {
        if (clothing == null) {
            // INVISIBLE keeps the item's space in the list layout, unlike GONE.
            visibility = View.INVISIBLE
            return
        }
        this.clothing = clothing
        visibility = View.VISIBLE

        // Missing strings become empty so that a reused view does not keep the previous item's
        // text.
        binding.tvCatName.text = this.clothing?.cat_name ?: ""
        binding.tvClothingName.text = this.clothing?.clothing_name ?: ""
        binding.ivIcon.load(this.clothing?.clothing_cover ?: "")

        // Only is_have == 1 counts as owned; 0, null or any other value falls to the price branch.
        if (this.clothing?.is_have == 1) {// 我的衣橱
            binding.rightImageFlag.visibility = View.VISIBLE
            binding.layPriceBox.visibility = View.INVISIBLE
        } else {
            binding.rightImageFlag.visibility = View.INVISIBLE
            binding.layPriceBox.visibility = View.VISIBLE
            // Free and sign-in items share the yellow background and hide the price icon,
            // differing only in their label.
            if (this.clothing?.type == ShopCatClothing.CLOTHING_TYPE_FREE || this.clothing?.type == ShopCatClothing.CLOTHING_TYPE_SIGN) {// 免费领取，7日签到
                binding.layPriceBox.setBackgroundResource(R.mipmap.shop_cat_item_bottom_yellow)
                binding.ivPriceIcon.visibility = View.GONE

                // The if above admits only these two types, so one of the branches always sets
                // tvPrice.
                when {
                    this.clothing?.type == ShopCatClothing.CLOTHING_TYPE_FREE -> {
                        binding.tvPrice.text = "免费领取"
                    }
                    this.clothing?.type == ShopCatClothing.CLOTHING_TYPE_SIGN -> {
                        binding.tvPrice.text = "7日签到奖励"
                    }
                }

            } else {// 显示价格
                // Every other type gets the red background, the price icon and the raw price
                // string.
                binding.layPriceBox.setBackgroundResource(R.mipmap.shop_cat_item_bottom_red)
                binding.ivPriceIcon.visibility = View.VISIBLE

                binding.tvPrice.text = this.clothing?.price ?: ""

            }
        }
    }

    /**
     * Debounces clicks on target, plays a sound if asked, and opens the dialog for owner's current
     * record.
     */
    class ItemClickListener(private val target: View,
                            private val minIntervalMillis: Long,
                            private val playSound: Boolean,
                            private val owner: ShopCatClothingListItemView)

        : View.OnClickListener {

        override fun onClick(view: View) {
            val currentTime = System.currentTimeMillis()
            val intervalMillis = MiscUtils.elapsedSinceLastClick(target, currentTime)
            // With 800ms, a tap 500ms after the last accepted one is ignored; Checkable targets
            // skip the interval check.
            val triggerLegal = intervalMillis > minIntervalMillis || target is Checkable
            if (!triggerLegal) {
                return
            }
            if (playSound) {
                ClickAudioPlayer.play()
            }
            // The time is recorded only for accepted taps, so rejected taps do not extend the
            // wait.
            setLastClickTime(target, currentTime)
            // Throws ClassCastException if the listener is set on any other type of view.
            val target = target as ShopCatClothingListItemView
            val clothing = getClothing(owner)
            if (clothing != null) {
                // The elvis binds tighter than ==, so the flag is true when is_have is 0 or null
                // and false otherwise.
                val alertDialog = MallClothingDialog.create(target.context, getClothing(owner)!!, getClothing(owner)?.is_have?:0==0)
                alertDialog.show()
            }
        }

    }

   companion object {
        /**
         * Lets the nested listener read the record last bound by accept.
         */
        private fun getClothing(item:ShopCatClothingListItemView):ShopCatClothing? {return  item.clothing}
    }

}
