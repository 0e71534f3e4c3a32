package com.app.bill.money

import java.math.BigDecimal

/**
 * Works out an amount typed on the bill keyboards: a chain of sums and differences such as
 * "12.5+3-0.5" gives 15.0. Text that is not a number counts as 0.
 */
object MoneyParser {
    @JvmStatic
    fun strip(input: String): Double {
        var total = BigDecimal.ZERO
        Regex("[+-]?[^+-]+").findAll(input).forEach {
            total = total.add(it.value.toBigDecimalOrNull() ?: BigDecimal.ZERO)
        }
        return total.toDouble()
    }

    @JvmStatic
    fun normalizeInput(input: String): Double = strip(input)
}
