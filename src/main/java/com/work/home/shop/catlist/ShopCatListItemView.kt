package com.work.home.shop.catlist

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.RelativeLayout
import app.common.util.ListUtils
import app.common.util.NumberUtils
import app.util.StringUtils
import app.home.binding.ShopCatListItemBinding
import app.cat.shop.CatDialog
import app.click.view.ext.ClickIntervals as MiscUtils
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import com.work.home.R
import com.work.home.shop.ShopCatInfo
import kotlin.jvm.JvmOverloads

open class ShopCatListItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var catInfo: ShopCatInfo? = null
    var binding = ShopCatListItemBinding.bind(View.inflate(context, R.layout.shop_cat_list_item, this))
    /**
     * The default does nothing. Assign a callback to react when the CAT_1 tile becomes visible.
     */
    var checkGuide: (View, ShopCatInfo?) -> Unit = ShopCatGuideNoOp.instance

    fun bindItem(item: ShopCatInfo?, index: Int) {
        if (item == null) {
            visibility = View.INVISIBLE
            return
        }
        catInfo = item
        visibility = View.VISIBLE

        binding.tvName.text = item.cat_name

        if (ListUtils.isNotEmpty(item.cat_avatar)
            && StringUtils.isNotEmpty(item.cat_avatar?.get(0)?.general)
        ) {
            binding.ivIcon.visibility = View.VISIBLE
            binding.ivIcon.loadImage(item.cat_avatar?.get(0)?.general)
        } else {
            binding.ivIcon.visibility = View.INVISIBLE
        }

        // Reset on every bind; only the locked branch shows it again, so a reused view does not
        // keep it.
        binding.centerUnlock.visibility = View.GONE

        // Cleared first so a mask from an earlier locked item does not remain; only the locked
        // branch sets it.
        binding.ivIcon.clearMask()
        // Ownership wins: an owned cat shows the owned flag even when is_unlock is 0.
        if (item.is_have == 1 || item.is_unlock == 0) {
            binding.rightImageFlag.visibility = View.VISIBLE
            if (item.is_have == 1) {
                binding.rightImageFlag.setImageResource(R.mipmap.shop_cat_item_own_icon)
            } else if (item.is_unlock == 0) {
                binding.rightImageFlag.setImageResource(R.mipmap.shop_cat_item_unlock_icon)
                // This copies the tile's own visibility, which bindItem has just set to VISIBLE.
                binding.centerUnlock.visibility = visibility

                binding.ivIcon.setMaskColor(
                    resources.getColor(R.color.cat_mask_cat_list_color)
                )
            }
        } else {
            binding.rightImageFlag.visibility = View.INVISIBLE
        }

        // Owned cats show no price. Certificate types show fixed text instead of a price.
        if (item.is_have != 1) {
            binding.tvPriceBox.visibility = View.VISIBLE
            if (item.type == ShopCatInfo.CAT_TYPE_FREE || item.type == ShopCatInfo.CAT_TYPE_SIGN) {
                binding.tvPriceBox.setBackgroundResource(R.mipmap.shop_cat_item_bottom_yellow)
                binding.ivPriceIcon.visibility = View.GONE
                if (item.type == ShopCatInfo.CAT_TYPE_FREE) {
                    binding.tvPrice.text = "免费领取"
                } else if (item.type == ShopCatInfo.CAT_TYPE_SIGN) {
                    binding.tvPrice.text = "7日签到奖励"
                }
            } else {
                // Compared as a number, so "0" and "0.00" both show as free.
                val free = NumberUtils.toDouble(item.price) == 0.0
                if (free) {
                    binding.tvPriceBox.setBackgroundResource(R.mipmap.shop_cat_item_bottom_yellow)
                    binding.ivPriceIcon.visibility = View.GONE
                    binding.tvPrice.text = "免费领取"
                } else {
                    binding.tvPriceBox.setBackgroundResource(R.mipmap.shop_cat_item_bottom_red)
                    binding.ivPriceIcon.visibility = View.VISIBLE
                    binding.tvPrice.text = "${item.price}"
                }
            }
        } else {
            binding.tvPriceBox.visibility = View.INVISIBLE
        }

        item.cat_avatar?.run {
            if (isNotEmpty()) {
                binding.ivIcon.loadImage(this[0].general)
            }
        }

        binding.readDot.setShopCatInfo(item)
        // Set again on each bind so the dialog opens for the item of this bind, not an earlier
        // one.
        setOnClickListener {
            val now = System.currentTimeMillis()
            // ignore repeated clicks within 800 ms
            if (MiscUtils.elapsedSinceLastClick(this, now) > 800 || this is Checkable) {
                // Checkable subclasses skip the 800 ms window; only accepted clicks reset it.
                ClickAudioPlayer.play()
                this.setLastClickTime(now)
                val context = this.context
                CatDialog
                    .createDialog(context, item, ShopCatNoOpAction.instance)
                    .show()
            }
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == View.VISIBLE) {
            // A null catInfo or any other cat_code skips the guide.
            if (TextUtils.equals("CAT_1", catInfo?.cat_code)) {
                checkGuide(this, catInfo)
            }
        }
    }
}
