/*
 * Describes a clothing tag by text, content and a colour code, and maps that code to a background
 * image.
 */
package com.work.user.escort

import androidx.annotation.Keep
import com.work.user.R

@Keep
data class ClothingTag(var tag: String? = "", var color: Int? = CLOTHING_TAG_COLOR_BLUE, var content: String? = "") {
    /**
     * Null or any code other than 2, 3 or 4, for example 7, falls back to the blue image.
     */
    fun getBackgroundResource(): Int {
        return when (color) {
            CLOTHING_TAG_COLOR_ORANGE -> R.mipmap.bg_clothing_tag_orange
            CLOTHING_TAG_COLOR_RED -> R.mipmap.bg_clothing_tag_red
            CLOTHING_TAG_COLOR_GREEN -> R.mipmap.bg_clothing_tag_green
            else -> R.mipmap.bg_clothing_tag_blue
        }
    }

    companion object {
        fun getBlueColor(): Int = CLOTHING_TAG_COLOR_BLUE

        fun getOrangeColor(): Int = CLOTHING_TAG_COLOR_ORANGE

        fun getRedColor(): Int = CLOTHING_TAG_COLOR_RED

        fun getGreenColor(): Int = CLOTHING_TAG_COLOR_GREEN

        /**
         * Colour codes run from 1 to 4, and the getters above return them unchanged.
         */
        const val CLOTHING_TAG_COLOR_BLUE = 1
        const val CLOTHING_TAG_COLOR_ORANGE = 2
        const val CLOTHING_TAG_COLOR_RED = 3
        const val CLOTHING_TAG_COLOR_GREEN = 4
    }
}
