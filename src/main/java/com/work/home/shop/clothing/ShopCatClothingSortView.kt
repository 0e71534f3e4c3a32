/*
 * A dropdown that picks one of five sort labels and reports the choice as a field, an order code
 * and the label. Tapping the title toggles a PopupWindow listing every label except curTitle.
 * Choosing a row stores it in curTitle, updates the title, closes the popup and calls onClickSort.
 * popupWindow is the state shared by toggle and collapse. Every dismissal, whether from a
 * selection or from elsewhere, runs collapse through the dismiss listener, which resets the arrow
 * and clears the reference.
 */
package com.work.home.shop.clothing

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.common.util.DensityUtils
import app.home.binding.ShopCatClothingSortBinding
import app.click.view.ext.ClickIntervals as MiscUtils
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import com.work.home.R
import app.popup.PopupBuilder
import app.popup.PopupPosition
import app.popup.PopupShower

/**
 * 类描述：衣橱排序
 */
class ShopCatClothingSortView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /** 排列方式 */
    val title = arrayListOf("默认排序", "价格正序", "价格倒序", "上架倒序", "上架正序")
    /**
     * Starts as the default label; it is also the one label left out of the popup.
     */
    var curTitle = title[0]
    /** 排序缩进 */
    private var gap: Int
    /**
     * Set only by toggle and cleared by collapse or by toggle when it closes the popup.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Arguments are the sortField result, the sortOrder code and the chosen label; the default
     * does nothing.
     */
    var onClickSort: (sort: String, order: Int, originDesc: String) -> Unit = { sort, order, title -> }
    var binding: ShopCatClothingSortBinding

    /**
     * Null or empty input leaves the label alone; any other string is taken as is, and the mapping
     * functions turn unknown labels into "" and 0.
     */
    fun setSelectTitle(title: String?) {
        if (!TextUtils.isEmpty(title)) {
            curTitle = title!!
            binding.titleText.text = title
        }
    }

    init {
        val itemView = View.inflate(context, R.layout.view_shop_cat_clothing_sort, this)
        binding = ShopCatClothingSortBinding.bind(itemView)

        // The 5dp gap serves as the horizontal padding and as extra height below the popup rows.
        gap = DensityUtils.dp2px(context, 5f)
        setPadding(gap, 0, gap, 0)
        orientation = VERTICAL
        setBackgroundResource(R.drawable.bg_shop_cat_clothing_sort)

        gravity = Gravity.CENTER

        // Taps on the title are debounced at 800ms and play a click sound before toggling the
        // popup.
        binding.titleText.setOnClickListener(SortToggleClickListener(binding.titleText, 800L, true,this))

        binding.titleText.text = curTitle

    }

    /**
     * Builds one popup row: white, 12sp, centred text.
     */
    private fun createItemView(title: String): TextView {
        return TextView(context).apply {
            setTextColor(ContextCompat.getColor(context, R.color.textColor_white))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            gravity = Gravity.CENTER
            text = title
        }
    }

    /** 排序字段  ""代表默认  */
    private fun sortField(originDesc: String): String {
        // Both price labels map to "price", both listing labels map to "created_at", and the
        // default or any unknown label maps to "".
        return when (originDesc) {
            "价格正序", "价格倒序" -> "price"
            "上架正序", "上架倒序" -> "created_at"
            else -> ""
        }
    }

    /** @return 顺序方式，正序：4，倒序：3，默认：0  */
    private fun sortOrder(originDesc: String): Int {
        // For example, the descending listing label yields ("created_at", 3), while the default
        // label yields 0.
        return when (originDesc) {
            "价格正序", "上架正序" -> 4
            "价格倒序", "上架倒序" -> 3
            else -> 0
        }
    }

    /** 当列表被点击或者消失时折叠起来  */
    private fun collapse() {
        // The arrow points down again before the popup goes away.
        binding.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_shop_catclothing_down, 0)

        // dismiss fires the listener set in toggle, which calls collapse again; both calls end by
        // clearing popupWindow.
        popupWindow?.dismiss()
        popupWindow = null
    }

    private fun toggle() {
        // Closing here also runs the dismiss listener, and through it collapse resets the arrow.
        if (popupWindow != null && popupWindow!!.isShowing) {
            popupWindow!!.dismiss()
            popupWindow = null
        } else {
            binding.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_shop_catclothing_up, 0)

            // 6dp is used as the corner radius, and half of it as the popup's upward shift.
            val arrowHeight = DensityUtils.dp2px(context, 6f).toFloat()
            val itemHeightPx = DensityUtils.dp2px(context, 26f)

            val anchor = PopupPosition.TOP
            val margin = 0f
            val round = 0f
            val radius = arrowHeight
            val popupBuilder = PopupBuilder(context).apply {
                setAlignment(anchor)
                offsetX = margin
                offsetY = round
                setBackgroundColor(ContextCompat.getColor(context, R.color.themeColor))
                setRadius(radius)
            }
            // The popup is as wide as this view, and its height is one row per other label plus
            // gap; at density 2 this gives 4 × 52 + 10 = 218px.
            popupBuilder.addView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                // Rows are rebuilt on each open, so the current label never appears as a choice.
                title.forEachIndexed { _, s ->
                    if (s != curTitle) {
                        addItemView(s, itemHeightPx)
                    }
                }
            }, width, itemHeightPx * (title.size - 1) + gap)
            popupWindow = PopupShower.create(context, popupBuilder)
            // The popup sits below this view, lifted by half the arrow height so that the two
            // overlap.
            popupWindow?.showAsDropDown(this@ShopCatClothingSortView, 0, -(arrowHeight / 2).toInt())
            //消失后重置
            popupWindow?.setOnDismissListener {
                onPopupDismissed()
            }
        }
    }

    /**
     * Each row is its own debounce target and fills the popup width at itemHeightPx tall.
     */
    private fun LinearLayout.addItemView(title: String, itemHeightPx: Int) {
        createItemView(title).apply {
            setOnClickListener(SortItemClickListener(this, 800L, true,this@ShopCatClothingSortView))
            addView(this, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeightPx))
        }
    }

    /**
     * Runs for every dismissal, so the arrow and popupWindow reset however the popup closes.
     */
    private fun onPopupDismissed() {
        collapse()
    }

    /**
     * Handles a tap on a popup row; the target must be a TextView because its text becomes the new
     * label.
     */
    class SortItemClickListener(private val target: View,
                                private val minIntervalMillis: Long,
                                private val playSound: Boolean,
                                private val owner: ShopCatClothingSortView)

        : View.OnClickListener {
        override fun onClick(view: View) {
            val currentTime = System.currentTimeMillis()
            val intervalMillis = MiscUtils.elapsedSinceLastClick(target, currentTime)
            val triggerLegal = intervalMillis > minIntervalMillis || target is Checkable
            if (!triggerLegal) {
                return
            }
            if (playSound) {
                ClickAudioPlayer.play()
            }
            setLastClickTime(target, currentTime)
            val target = target as TextView
            // curTitle is set before collapse and the callback, so both the title and onClickSort
            // see the new label.
            owner.curTitle = target.text.toString()
            owner.binding.titleText.text = owner.curTitle
            owner.collapse()
            owner.onClickSort(owner.sortField(owner.curTitle), owner.sortOrder(owner.curTitle), owner.curTitle)
        }

    }

    /**
     * Debounces taps on the title, then opens or closes the popup through toggle.
     */
    class SortToggleClickListener(private val target: View,
                                  private val minIntervalMillis: Long,
                                  private val playSound: Boolean,
                                  private val owner: ShopCatClothingSortView)

        : View.OnClickListener {
        override fun onClick(view: View) {
            val currentTime = System.currentTimeMillis()
            val intervalMillis = MiscUtils.elapsedSinceLastClick(target, currentTime)
            val triggerLegal = intervalMillis > minIntervalMillis || target is Checkable
            if (!triggerLegal) {
                return
            }
            if (playSound) {
                ClickAudioPlayer.play()
            }
            setLastClickTime(target, currentTime)
            val target = target as TextView
            owner.toggle()
        }
    }
}
