/*
 * Flags each bill as synced (isSync 1) and updates them through BillManager; null input throws at
 * the !! assertion.
 */
package app.billdata.sync2

import com.work.user.billdata.entity.BillDetail
import app.account.service.BillManager

/**
 * 标记账单详情为已同步并更新（委托给 BillManager）
 */
fun BillDetailSyncedUpdateTask(billDetails: ArrayList<BillDetail>?) {
    if (billDetails != null) {
        for (billDetail in billDetails) {
            billDetail.isSync = 1
        }
    }
    BillManager.updateBills(billDetails!!)
}
