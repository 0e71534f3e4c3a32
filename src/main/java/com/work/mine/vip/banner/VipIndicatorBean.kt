/*
 * Pairs unselected and selected resources with text and selection state.
 */
package com.work.mine.vip.banner

import androidx.annotation.Keep

@Keep
data class VipIndicatorBean(val unSelectRes: Int, val selectRes: Int, val des: String, var selected: Boolean = false)
