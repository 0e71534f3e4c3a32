/*
 * Function object that closes the bill ad when invoked.
 */
package com.melrivik.bill

import app.bill.main.ad.BillAdManager

object CloseAdAction: () -> Unit {
    override fun invoke() {
        BillAdManager.closeAd()
    }
}
