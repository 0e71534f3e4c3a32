/*
 * Inflates a title layout into this RelativeLayout when it is constructed and writes text passed
 * to setTitle into the binding's title view.
 */
package com.work.home.details.chart

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import app.home.binding.ShadowTitleBinding
import com.work.home.R

class ShadowTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    var binding: ShadowTitleBinding

    init {
        binding = ShadowTitleBinding.bind(inflate(context, R.layout.view_shadow_title, this))
    }

    fun setTitle(title: String) {
        binding.titleText.setText(title)
    }
}
