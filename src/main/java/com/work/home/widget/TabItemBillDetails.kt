/*
 * A single tab item made of a name label and an underline. Its initial name and selection come
 * from the XML attributes tab_name and tab_isSelected. setSelect keeps the selected flag, the
 * underline visibility and the text color in step.
 */
package com.work.home.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import app.home.binding.TabItemBillDetailsBinding
import com.work.home.R

class TabItemBillDetails @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayoutCompat(context, attrs, defStyleAttr) {
    private var tabName: String = ""
    private var selected: Boolean
    private var binding: TabItemBillDetailsBinding

    init {
        inflate(context, R.layout.tab_item_bill_details, this)
        binding = TabItemBillDetailsBinding.bind(this)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.TabItemBillDetails)
        // A missing tab_name falls back to an empty string, and a missing tab_isSelected leaves
        // the tab unselected.
        tabName = ta.getString(R.styleable.TabItemBillDetails_tab_name) ?: ""
        selected = ta.getBoolean(R.styleable.TabItemBillDetails_tab_isSelected, false)
        binding.tabName.text = tabName
        setSelect(selected)
        // The TypedArray is recycled only after the last attribute read, since it must not be used
        // after recycling.
        ta.recycle()
    }

    fun isTabSelected(): Boolean {
        return selected
    }

    fun setSelect(isSelect: Boolean) {
        this.selected = isSelect
        // A selected tab shows the underline with the full theme color. An unselected tab hides
        // the underline as GONE, so it takes no space, and uses the 70 color variant.
        if (isSelect) {
            binding.tabLine.visibility = VISIBLE
            binding.tabName.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.textColor_theme
                )
            )
        } else {
            binding.tabLine.visibility = GONE
            binding.tabName.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.textColor_theme_70
                )
            )
        }
    }
}
