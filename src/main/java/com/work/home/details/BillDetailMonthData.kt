/*
 * Holds one month's added and cut amounts, and derives the surplus as their difference.
 */
package com.work.home.details

import androidx.annotation.Keep
import java.math.BigDecimal

@Keep
data class BillDetailMonthData(
	var surplusAdd: BigDecimal = BigDecimal(0),
	var surplusCut: BigDecimal = BigDecimal(0),
) {
	val surplus: BigDecimal
		get() = surplusAdd.subtract(surplusCut)
}
