/*
 * Builds a RelativeLayout row in code: the title TextView is pinned to the start and the
 * SwitchCompat to the end, both vertically centred. One checked-change listener on the switch fans
 * out to two optional listeners, an interface and a Kotlin lambda, unless the silent flag is set.
 * setState raises that flag around its own change.
 */
package com.work.mine.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.work.mine.R

/**
 * A settings row with a title (app:setting_title) and an on/off switch. setState changes the
 * switch without calling the listeners; a tap by the user calls both.
 */
class SwitchSettingItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    interface OnSwitchChangedListener {
        fun onSwitchChanged(isOn: Boolean)
    }

    private val titleView = TextView(context)
    private val switchView = SwitchCompat(context)
    private var switchListener: OnSwitchChangedListener? = null
    private var stateListener: ((Boolean) -> Unit)? = null
    /**
     * True only inside setState; setChecked calls the listener synchronously, so the listener sees
     * the flag while it is set.
     */
    private var silent = false

    init {
        // Reads the title from the SettingItem styleable; a missing attribute gives an empty
        // title, and the TypedArray is recycled at once.
        val a = context.obtainStyledAttributes(attrs, R.styleable.SettingItem)
        titleView.text = a.getString(R.styleable.SettingItem_setting_title) ?: ""
        a.recycle()
        val pad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
        // On a display with density 3, 16dp is 48px, giving 48px left and right and 24px top and
        // bottom.
        setPadding(pad, pad / 2, pad, pad / 2)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(ALIGN_PARENT_START)
            addRule(CENTER_VERTICAL)
        })
        titleView.gravity = Gravity.CENTER_VERTICAL
        addView(switchView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(ALIGN_PARENT_END)
            addRule(CENTER_VERTICAL)
        })
        switchView.setOnCheckedChangeListener { _, isChecked ->
            if (!silent) {
                switchListener?.onSwitchChanged(isChecked)
                // Both listeners get the same value, and either may be null.
                stateListener?.invoke(isChecked)
            }
        }
    }

    fun getState(): Boolean = switchView.isChecked

    fun setState(on: Boolean) {
        // Changes made in code stay silent; setting the current value again changes nothing and
        // fires nothing anyway.
        silent = true
        switchView.isChecked = on
        silent = false
    }

    fun setOnSwitchChangedListener(listener: OnSwitchChangedListener?) {
        switchListener = listener
    }

    fun setOnStateChangeListener(listener: ((Boolean) -> Unit)?) {
        stateListener = listener
    }
}
