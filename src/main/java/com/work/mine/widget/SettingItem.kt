/*
 * A RelativeLayout row with an icon, title, description and right arrow. It is configured once
 * from the SettingItem styleable attributes and can later be adjusted through a few setters on the
 * description. init inflates the layout into itself, reads every attribute, recycles the
 * TypedArray, and then applies the values. Sizes and the icon are applied only when they are
 * positive, and the arrow is only ever switched on.
 */
package com.work.mine.widget

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import app.mine.binding.SettingItemBinding
import com.work.mine.R

/**
 * 属性可参考[R.styleable.SettingItem]中的配置进行设置
 */
open class SettingItem @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {
    /**
     * These fields hold the attribute values read in init. Assigning them later does not update
     * the views, so only the setter methods change the row.
     */
    var title = ""
    var des = ""
    /**
     * -1 marks the icon and colour as unset. The icon is applied only when positive, the colour
     * only when its attribute is set.
     */
    var icon = -1
    var desColor = -1
    var listener: OnClickListener? = null
    var binding: SettingItemBinding
    var desSize = 0f
    var titleSize = 0f
    var titleBold = false
    var arrowRight = false
    /**
     * Replaces the description's typeface with the default bold face, so any custom font set on
     * tvDes is lost.
     */
    fun boldDes() {
        binding.tvDes.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
    }

    fun setDesDrawables(@DrawableRes left: Int,
                        @DrawableRes top: Int,
                        @DrawableRes right: Int,
                        @DrawableRes bottom: Int) {
        binding.tvDes.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
    }

    fun showArrow() {
        binding.arrowRight.visibility = VISIBLE
    }

    /**
     * Empty text hides the description with INVISIBLE, which keeps its space in the row, and
     * leaves the previous text in place.
     */
    fun setDesText(text: String) {
        if (TextUtils.isEmpty(text)) {
            binding.tvDes.visibility = INVISIBLE
            return
        }
        binding.tvDes.visibility = VISIBLE
        binding.tvDes.text = text
    }

    fun setDesTextColor(color: Int) {
        binding.tvDes.setTextColor(color)
    }

    init {
        // inflate with this as the root attaches the layout to this view and returns this view,
        // which is what the binding is bound from.
        binding = SettingItemBinding.bind(inflate(context, R.layout.view_setting_item, this))
        val a = context.obtainStyledAttributes(attrs, R.styleable.SettingItem)
        title = a.getString(R.styleable.SettingItem_setting_title) ?: ""
        // Defaults to true, and true applies nothing, so the title keeps the layout's typeface
        // unless the attribute is false.
        titleBold = a.getBoolean(R.styleable.SettingItem_setting_title_bold, true)
        des = a.getString(R.styleable.SettingItem_setting_des) ?: ""
        desColor = a.getInt(R.styleable.SettingItem_setting_des_color, -1)
        // getDimension returns pixels, or -1f when the attribute is absent. For example, 16sp at
        // density 3 with font scale 1 gives 48. That value is set back with COMPLEX_UNIT_PX so it
        // is not scaled twice.
        desSize = a.getDimension(R.styleable.SettingItem_setting_des_size, -1f)
        titleSize = a.getDimension(R.styleable.SettingItem_setting_title_size, -1f)
        arrowRight = a.getBoolean(R.styleable.SettingItem_setting_arrow_right, false)
        // getResourceId returns -1 when the attribute is absent. Only positive ids are applied, so
        // 0 also hides the icon.
        icon = a.getResourceId(R.styleable.SettingItem_setting_icon, -1)
        if (icon > 0) {
            binding.icon.visibility = VISIBLE
            binding.icon.setImageResource(icon)
        } else {
            binding.icon.visibility = GONE
        }
        // Checks hasValue rather than comparing desColor with -1, so any colour given in XML is
        // applied, -1 included.
        if (a.hasValue(R.styleable.SettingItem_setting_des_color)) {
            binding.tvDes.setTextColor(desColor)
        }
        // All attributes are read before recycle, because the TypedArray must not be used after
        // it.
        a.recycle()
        binding.tvTitle.text = title
        if (titleSize > 0) {
            binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
        }
        if (desSize > 0) {
            binding.tvDes.setTextSize(TypedValue.COMPLEX_UNIT_PX, desSize)
        }
        if (!titleBold) {
            binding.tvTitle.setTypeface(null, Typeface.NORMAL)
        }
        if (TextUtils.isEmpty(des)) {
            binding.tvDes.visibility = INVISIBLE
        } else {
            binding.tvDes.visibility = VISIBLE
            binding.tvDes.text = des
        }
        if (arrowRight) {
            binding.arrowRight.visibility = VISIBLE
        }
    }
}
