/*
 * Reuses DateChoiceView with the transfer_date_choice_view layout, laid out horizontally and set
 * to the current time when created.
 */
package com.work.bill.account

import android.content.Context
import android.util.AttributeSet
import com.work.bill.R
import com.work.bill.bill.DateChoiceView

class TransferDateChoiceView(context: Context, attrs: AttributeSet?) : DateChoiceView(context, attrs) {

    override val layoutId: Int get() = R.layout.transfer_date_choice_view

    init {
        orientation = HORIZONTAL
        setCurDateByMillis(System.currentTimeMillis())
    }

}
