package com.work.home.shop.catlist

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.RelativeLayout
import app.home.binding.CatGoodsBinding
import app.cat.shop.CatItemDialog
import app.click.view.ext.ClickIntervals as MiscUtils
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import com.work.home.R
import com.work.user.escort.CatItem
import kotlin.jvm.JvmOverloads

/**
 * Tile for a single CatItem; a click opens that item's detail dialog.
 */
open class CatGoodsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    var catG: CatItem? = null
    /**
     * The layout is inflated with this view as parent, so binding wraps children attached to this
     * tile.
     */
    var binding = CatGoodsBinding.bind(View.inflate(context, R.layout.view_cat_goods, this))

    init {
        setOnClickListener {
            val now = System.currentTimeMillis()
            // ignore repeated clicks within 800 ms
            if (MiscUtils.elapsedSinceLastClick(this, now) > 800 || this is Checkable) {
                ClickAudioPlayer.play()
                // Only accepted clicks are stamped, so the 800 ms window counts from the last
                // click that opened a dialog. Checkable subclasses skip the window entirely.
                this.setLastClickTime(now)
                // Nothing opens until bindItem has stored an item.
                catG?.run {
                    CatItemDialog.createDialog(context, this, CatGoodsNoOpAction.instance)
                        .show()
                }
            }
        }
    }

    fun bindItem(item: CatItem?) {
        if (item == null) {
            // INVISIBLE rather than GONE keeps the tile's space in the layout.
            visibility = View.INVISIBLE
            return
        }
        catG = item
        visibility = View.VISIBLE

        binding.tvName.text = item.name
        binding.tvPrice.text = "${item.price}"

        // A null or empty icon hides the image but keeps its space.
        if (!TextUtils.isEmpty(item.icon)) {
            binding.ivIcon.visibility = View.VISIBLE
            binding.ivIcon.loadImage(item.icon)
        } else {
            binding.ivIcon.visibility = View.INVISIBLE
        }
    }
}
