/*
 * A bill list view limited to one account that also shows transfer records; it sets the date range
 * and account, then requests that account's bills.
 */
package com.work.home.capital

import android.content.Context
import android.util.AttributeSet
import com.work.home.details.list.BillDetailsListView

class AccountBillListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : BillDetailsListView(
    context, attrs
) {

    fun showAccountBills(dateText: String, dateTypeIndex: Int, accountId: Long) {
        isShowTransferRecord = true
        setDateAndTimeType(dateText, dateTypeIndex)
        setAccountId(accountId)
        requestBillDetails()
    }
}
