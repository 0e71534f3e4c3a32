/*
 * Image view with shortcuts for tinting its drawable through a color filter.
 */
package com.base.common.widget

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import com.renrolin.imageload.ImageViewX

open class MaskImageView @JvmOverloads constructor(context: Context,
                                                   attrs: AttributeSet? = null,
                                                   defStyleAttr: Int = 0) : ImageViewX(context, attrs) {

    fun setColorFilterSrcAtop(color: Int) {
        setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * With an opaque color, SRC_ATOP and SRC_IN look the same. With a translucent color, SRC_ATOP
     * blends it over the image, while SRC_IN shows only the color, masked by the image's alpha.
     */
    fun setColorFilterSrcIn(color: Int) {
        setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    fun clearColorMask() {
        // ImageView.setColorFilter(int) uses SRC_ATOP, and a transparent color over SRC_ATOP
        // leaves the image unchanged.
        setColorFilter(Color.TRANSPARENT)
    }
}
