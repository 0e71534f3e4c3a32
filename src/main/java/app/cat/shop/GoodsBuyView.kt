/*
 * Shows a purchase panel for one CatItem: bindCatItem stores the item in catG, fills the title,
 * effect badge and up to three cat previews, and wires the quantity field and buttons. The
 * quantity exists only as text in binding.etNum. The plus and minus buttons and GoodsNumWatcher
 * keep it between 1 and a cap derived from the cached user home, and accepted changes reprice
 * through updatePrice. updatePrice enables the submit layout only while the total is nonzero and
 * no greater than the cached master money. Confirm and cancel clicks are throttled per view, then
 * call the confirm and cancel lambdas that the host assigns.
 */
package app.cat.shop

import android.content.Context
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import app.home.binding.ShopBuyBinding
import app.click.view.ext.ClickIntervals as MiscUtils
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import com.component.sdk.toast.ToastHelper
import com.work.home.R
import com.work.user.escort.CatItem
import user.cache.UserCache

class GoodsBuyView : FrameLayout {
    private lateinit var binding: ShopBuyBinding
    /**
     * Item currently shown, set by bindCatItem. bindEffect dereferences it with !!, so it must be
     * assigned before that call, while updatePrice and getMaxBuyNum tolerate null.
     */
    var catG: CatItem? = null

    /**
     * Host callbacks. Both default to no-ops, so clicks before assignment do nothing beyond the
     * throttle bookkeeping.
     */
    var confirm: () -> Unit = {}
    var cancel: () -> Unit = {}

    /**
     * Compared against catG.effect in bindEffect, and any value other than these first two falls
     * through to the low styling.
     */
    val EFFECT_HIGHT = 3
    val EFFECT_MID = 2
    val EFFECT_LOW = 1

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        initBinding()
    }

    private fun initBinding() {
        val rootView = View.inflate(context, R.layout.layout_shop_buy, this)
        binding = ShopBuyBinding.bind(rootView)
    }

    /**
     * Raises the quantity by one only while it is below getMaxBuyNum. setText then fires
     * GoodsNumWatcher, which reprices, so no explicit updatePrice call is needed here.
     */
    private fun onIncreaseClick(v: View) {
        ClickAudioPlayer.play()
        val buyNum = getGoodsNum()
        val maxBuyNum = getMaxBuyNum()
        if (buyNum < maxBuyNum) {
            val result = buyNum + 1
            val str = result.toString()
            binding.etNum.run {
                setText(str)
                setSelection(str.length) //把光标移动到输入的数字后面
            }
        }
    }

    /**
     * Lowers the quantity but never below 1. An empty field reads as 0 and is left untouched.
     */
    private fun onDecreaseClick(v: View) {
        ClickAudioPlayer.play()
        val buyNum = getGoodsNum()
        if (buyNum > 1) {
            val result = buyNum - 1
            val str = result.toString()
            binding.etNum.run {
                setText(str)
                setSelection(str.length) //把光标移动到输入的数字后面
            }
        }
    }

    /**
     * 最大购买数量
     */
    fun getMaxBuyNum(): Int {
        // The cap is 99 minus the amount of this item already held, looked up in the food list
        // when catG.type is "food" and in the medicine list otherwise. For example, a held total
        // of 40 gives a cap of 59, and with no cached list the cap stays 99.
        val home = UserCache.getCatHome()
        val food = if (catG?.type == "food") {
            home?.master?.master_item?.food
        } else {
            home?.master?.master_item?.medicine
        }
        val maxCapacity = 99

        if (food == null) {
            return maxCapacity
        }
        var maxBuyNum = maxCapacity
        // Every entry is scanned without breaking, so if the item code appears more than once the
        // last match decides the cap.
        for (item in food) {
            if (item.item_code == catG?.item_code) {
                maxBuyNum = maxCapacity - item.total
            }
        }

        return maxBuyNum
    }

    /**
     * Order matters: catG is assigned first because bindEffect, updatePrice and bindCats all read
     * it.
     */
    fun bindCatItem(data: CatItem) {
        catG = data
        binding.ivCover.loadImage(data.icon)
        binding.tvTitle.text = data.name
        binding.tvTitleDes.text = data.description
        bindEffect()
        bindListeners()
        updatePrice()
        bindCats()

        // Both buttons ignore repeat clicks within 800 ms and play the click sound.
        binding.tvCancel.setOnClickListener(CancelClickListener(binding.tvCancel, 800, true))
        binding.laySubmit.setOnClickListener(ConfirmClickListener(binding.laySubmit, 800, true))
    }

    fun getMasterMoney():Long{
        return UserCache.getCatHome()?.master?.master_money?:0
    }

    /**
     * Total is quantity times catG.price. For example, 3 × 20 = 60 against a balance of 50
     * disables submit and shows the "60/" part and the balance in separate colours. A quantity of
     * 0, from an empty or unparsable field, also disables submit.
     */
    fun updatePrice() {
        if (catG == null) {
            return
        }

        val goodsNum = getGoodsNum()
        val totalPrice = (goodsNum * catG!!.price).toLong()
        val masterMoney = getMasterMoney()
        if (totalPrice > masterMoney || totalPrice == 0L) {
            binding.laySubmit.isEnabled = false
            binding.tvPrice.setTextColor(context.resources.getColor(R.color.textColor_buy_un))
            val priceStr = "$totalPrice/"
            val priceRemain = "${getMasterMoney()}"

            // Html.fromHtml is used so the spent part and the remaining balance can carry
            // different font colours inside one TextView.
            val s ="<font color='${"#848281"}'>$priceStr</font><font color='${"#FF0009"}'>$priceRemain</font>"
            binding.tvBuy.setTextColor(context.resources.getColor(R.color.textColor_buy_un))
            binding.tvPrice.text = Html.fromHtml(s)
        } else {
            binding.laySubmit.isEnabled = true
            binding.tvPrice.setTextColor(context.resources.getColor(R.color.textColor_black))
            binding.tvBuy.setTextColor(context.resources.getColor(R.color.textColor_black))
            binding.tvPrice.text = "$totalPrice/${masterMoney}"
        }
    }

    /**
     * Up to three cats are shown: effect1 takes cats[0], effect2 cats[1] and effect3 cats[2]. Each
     * uses its name, the general image of its first avatar if any, and true as the third argument
     * when is_unlock is 0. With no cats only effect1 stays visible, given blank info.
     */
    fun bindCats() {
        binding.effect1.visibility = View.VISIBLE
        binding.effect2.visibility = View.GONE
        binding.effect3.visibility = View.GONE
        val cats = catG?.cat
        if (cats == null || cats.isEmpty()) {
            binding.effect1.setGoodsInfo("", "", true)
            return
        }
        if (cats.size > 2) {
            binding.effect3.visibility = View.VISIBLE
            val cat = cats[2]
            val catName = cat.cat_name
            val cat_avatar = cat.cat_avatar
            val is_unlock = cat.is_unlock
            var url = ""
            if (!cat_avatar.isNullOrEmpty()) {
                url = cat_avatar[0].general
            }
            binding.effect3.setGoodsInfo(catName, url, is_unlock == 0)
        }else{
            binding.effect3.visibility = View.GONE
        }
        if (cats.size > 1){
            binding.effect2.visibility = View.VISIBLE
            val cat = cats[1]
            val catName = cat.cat_name
            val cat_avatar = cat.cat_avatar
            val is_unlock = cat.is_unlock
            var url = ""
            if (!cat_avatar.isNullOrEmpty()) {
                url = cat_avatar[0].general
            }
            binding.effect2.setGoodsInfo(catName, url, is_unlock == 0)
        }else{
            binding.effect2.visibility = View.GONE
        }
        binding.effect1.visibility = View.VISIBLE
        val cat = cats[0]
        val catName = cat.cat_name
        val cat_avatar = cat.cat_avatar
        val is_unlock = cat.is_unlock
        var url = ""
        if (!cat_avatar.isNullOrEmpty()) {
            url = cat_avatar[0].general
        }
        binding.effect1.setGoodsInfo(catName, url, is_unlock == 0)
    }


    /**
     * Parses the field text. Empty or non-numeric text throws, and the catch maps it to 0, which
     * the callers treat as an invalid quantity.
     */
    fun getGoodsNum(): Int {
        return try {
            binding.etNum.text.toString().toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /**
     * Sets the subtitle by item type, installs a help tip listener, and styles the effect badge by
     * catG.effect. Requires catG to be non-null.
     */
    fun bindEffect() {
        var subTitle = ""
        var effectTip = ""
        var effectName1 = ""
        var effectName2 = ""
        if ("food" == catG!!.type) {//食物
            subTitle = "【口味偏好】"
            effectTip = ""
            effectName1 =""
            effectName2 =""
        } else {
            subTitle = ""
            effectTip = ""
            effectName1 = ""
            effectName2 = ""
        }
        binding.tvSubTitle1.text = subTitle
        val tipView = TipView(context)
        binding.ivEffectHelp.setOnClickListener(TipClickListener(binding.ivEffectHelp, 800, true, tipView, effectTip))
        when (catG!!.effect) {
            EFFECT_HIGHT -> {
                binding.tvEffect.text = "$effectName1$effectName2"
                binding.tvEffect.setBackgroundResource(R.mipmap.ic_effect_hight)
                binding.tvEffect.setTextColor(context.resources.getColor(R.color.effect_hight))
            }

            EFFECT_MID -> {
                binding.tvEffect.text = "$effectName1$effectName2"
                binding.tvEffect.setBackgroundResource(R.mipmap.ic_effect_mid)
                binding.tvEffect.setTextColor(context.resources.getColor(R.color.effect_mid))
            }

            else -> {
                binding.tvEffect.text = "$effectName1$effectName2"
                binding.tvEffect.setBackgroundResource(R.mipmap.ic_effect_low)
                binding.tvEffect.setTextColor(context.resources.getColor(R.color.effect_low))
            }
        }
    }

    /**
     * Rejects edits that push the quantity above getMaxBuyNum or to 0 or below by restoring the
     * text captured in beforeTextChanged. For example, with a cap of 59, typing a 0 after "6"
     * gives "60", which is reverted to "6". Valid numbers and an emptied field go to updatePrice.
     */
    private class GoodsNumWatcher(val owner: GoodsBuyView) : TextWatcher {
        private var lastText = ""
        private var updating = false
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            lastText = s.toString()
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            // setText inside afterTextChanged re-enters this watcher, and this flag stops the
            // restore from being re-validated recursively.
            if (updating){
                return
            }
            val maxBuyNum = owner.getMaxBuyNum()
            if (TextUtils.isEmpty(s.toString())) {

                owner.updatePrice()
                return
            }
            try {
                val result = s.toString().toInt()
                if (result > maxBuyNum || result <= 0) {
                    val s = lastText
                    updating = true
                    owner.binding.etNum.setText(s)
                    // The cursor is only repositioned when there is restored text to place it
                    // after.
                    if (lastText.isNotEmpty()) {
                        owner.binding.etNum.setSelection(s.length) //把光标移动到输入的数字后面
                    }
                    updating = false
                } else {
                    owner.updatePrice()
                }
            } catch (e: Exception) {
                // A value too large for Int throws here and is only logged, so the field keeps
                // that text and the price is not updated.
                e.printStackTrace()
            }
        }
    }

    /**
     * Every TextWatcher added to etNum and the plus and minus handlers go through this method.
     */
    fun bindListeners() {
        binding.etNum.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus -> onFocusChange(v, hasFocus) }
        binding.etNum.addTextChangedListener(GoodsNumWatcher(this))
        binding.ivAdd.setOnClickListener { onIncreaseClick(it) }
        binding.ivReduce.setOnClickListener { onDecreaseClick(it) }
    }

    private fun onFocusChange(v: View, hasFocus: Boolean) {
    }

    private inner class TipClickListener(
        val target: View,
        val interval: Long,
        val canMultiple: Boolean,
        val tipView: TipView,
        val text: String
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val current = System.currentTimeMillis()
            val last = MiscUtils.elapsedSinceLastClick(target, current)
            // A click passes when the value returned by MiscUtils.elapsedSinceLastClick exceeds
            // interval, and Checkable targets always pass. canMultiple only decides whether the
            // click sound plays.
            if (last > interval || target is Checkable) {
                if (canMultiple) {
                    ClickAudioPlayer.play()
                }
                target.setLastClickTime(current)
                // The tip is shown inside binding.layoutTip, with this view passed as the second
                // argument.
                tipView.show(binding.layoutTip, this@GoodsBuyView, text)
            }
        }
    }
    private inner class ConfirmClickListener (
        val target: View,
        val interval: Long,
        val canMultiple: Boolean
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val current = System.currentTimeMillis()
            val last = MiscUtils.elapsedSinceLastClick(target, current)
            if (last > interval || target is Checkable) {
                if (canMultiple) {
                    ClickAudioPlayer.play()
                }
                target.setLastClickTime(current)
                // Confirmation is blocked with a toast when the quantity parses to 0 or less, so
                // confirm only runs for a positive count.
                val buyNum = getGoodsNum()
                if (buyNum <= 0){
                    ToastHelper.show(context, "")
                    return
                }
                confirm.invoke()
            }
        }
    }
    private inner class CancelClickListener (
        val target: View,
        val interval: Long,
        val canMultiple: Boolean
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val current = System.currentTimeMillis()
            val last = MiscUtils.elapsedSinceLastClick(target, current)
            if (last > interval || target is Checkable) {
                if (canMultiple) {
                    ClickAudioPlayer.play()
                }
                target.setLastClickTime(current)
                // Cancel performs no local cleanup and leaves the quantity and catG as they are
                // for the host to handle.
                cancel.invoke()
            }
        }

    }

}
