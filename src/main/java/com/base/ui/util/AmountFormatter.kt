/*
 * Formats a double as money text from its decimal string, rounding half up to two places. NaN,
 * infinity and values that round to zero give "0".
 */
package com.base.ui.util

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Money text: at most two decimals, trailing zeros dropped ("12.50" -> "12.5", "3.00" -> "3").
 */
object AmountFormatter {
    @JvmStatic
    fun format(amount: Double): String {
        if (amount.isNaN() || amount.isInfinite()) return "0"
        // Going through toString keeps the shown digits: 1.005 rounds to 1.01, where the exact
        // binary value would give 1.00.
        val value = BigDecimal(amount.toString()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros()
        return if (value.signum() == 0) "0" else value.toPlainString()
    }

    @JvmStatic
    fun takeOutDecimals(amount: Double): String = format(amount)
}
