/*
 * Returns BillManager.getBillsPage(0, 1) unchanged, with no filtering or conversion.
 */
package app.billdata.sync2

import com.work.user.billdata.entity.BillDetail
import app.account.service.BillManager

/**
 * 加载账单详情任务（委托给 BillManager）
 */
fun BillDetailLoadTask(): List<BillDetail>? {
    return BillManager.getBillsPage(0, 1)
}
