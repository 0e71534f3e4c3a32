/*
 * Income and expense totals for one statistics date, with the balance derived on demand.
 */
package com.work.user.billdata.entity

import androidx.annotation.Keep
import java.math.BigDecimal

@Keep
class IncomeAndExpensesProfile {
    /**
     * 收入
     * **/
    var income: Double = 0.0

    /**
     * 开支
     * **/
    var expenses: Double = 0.0

    /**
     * 统计时间
     * **/
    var date: String? = ""

    /**
     * 结余
     * */
    fun getTotal(): BigDecimal {
        // For example, income 10.0 and expenses 2.5 give 7.5; no rounding or scale is applied.
        return BigDecimal(income).subtract(BigDecimal(expenses))
    }
}
