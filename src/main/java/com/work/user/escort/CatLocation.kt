/*
 * Stores a cat's position, mirroring and scale, and converts lengths between a fixed 1313×875
 * design space and real pixel sizes. The companion's pixel-to-design functions map screen
 * measurements into design units, and its design-to-pixel functions scale them back, each by a
 * plain ratio of the two sizes.
 */
package com.work.user.escort

import androidx.annotation.Keep

@Keep
data class CatLocation (
    var cat_x: Float = 0f,
    var cat_y: Float = 0f,
    var cat_mirror: Boolean = false,
    var cat_scale: Float = CAT_INIT_SCALE
) {
    val scale: Float
        get() = cat_scale

    companion object {
        const val CAT_INIT_SIZE = 412f
        const val CAT_INIT_X = 400f
        const val CAT_INIT_Y = 0.55f
        const val CAT_INIT_BUTTON_SIZE = 46f
        const val CAT_INIT_SCALE = 0.55f
        const val CAT_INIT_SCALE_MIN = 0.2f
        const val CAT_INIT_SCALE_MAX = 0.95f
        val designWidth: Int
            get() = 1313
        val designHeight: Int
            get() = 875
        val initSize: Float
            get() = CAT_INIT_SIZE
        val initX: Float
            get() = CAT_INIT_X
        val initY: Float
            get() = CAT_INIT_Y
        val buttonSize: Float
            get() = CAT_INIT_BUTTON_SIZE
        val initScale: Float
            get() = CAT_INIT_SCALE
        val scaleMin: Float
            get() = CAT_INIT_SCALE_MIN
        val scaleMax: Float
            get() = CAT_INIT_SCALE_MAX
        /**
         * Multiplies before dividing; for example, 200 px on a 2626-px-wide screen gives
         * 200*1313/2626 = 100 design units. A pixelWidth of 0 yields Infinity, or NaN when pixels
         * is also 0, because this is float division.
         */
        fun pixelWidthToDesign(pixels: Float, pixelWidth: Int): Float {
            return (pixels * designWidth) / pixelWidth
        }
        fun pixelHeightToDesign(pixels: Float, pixelHeight: Int): Float {
            return (pixels * designHeight) / pixelHeight
        }
        /**
         * Scales the 46-unit design button to a real height; for example, a height of 1750 gives
         * 46*1750/875 = 92.
         */
        fun buttonSizeForHeight(height: Int): Float {
            return (buttonSize * height) / designHeight
        }
        fun sizeForHeight(height: Int): Float {
            return (initSize * height) / designHeight
        }
        fun sizeForWidth(width: Int): Float {
            return (initSize * width) / designWidth
        }
        fun designToWidth(design: Float, width: Int): Float {
            return (design * width) / designWidth
        }
        fun designToHeight(design: Float, height: Int): Float {
            return (design * height) / designHeight
        }
    }
}
