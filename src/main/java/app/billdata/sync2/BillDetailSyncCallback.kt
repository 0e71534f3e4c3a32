/*
 * Handles the bill-detail sync response by recording the outcome in BillDataSync.syncStatus under
 * the key held in syncKey. It converts the returned DTOs to BillDetail objects, saves them through
 * BillDataSync and reports to callback.
 */
package app.billdata.sync2

import com.work.user.billdata.dto.BillDetailSyncDto
import com.work.user.billdata.entity.BillDetail
import app.billdata.sync.BillSyncApi
import briveren.http.HttpRequest
import kotlin.jvm.internal.Ref

/**
 * 账单详情同步回调
 */
class BillDetailSyncCallback(
    private val syncKey: Ref.ObjectRef<String>,
    private val callback: ((Boolean, ArrayList<BillDetail>?) -> Unit)?
) : HttpRequest.HttpCallback {
    override fun onError(request: HttpRequest?, info: HttpRequest.ErrorInfo?): Boolean {
        BillDataSync.syncStatus[syncKey.element] = false
        callback?.invoke(false, null)
        return true
    }

    override fun onSuccess(request: HttpRequest) {
        val billDetails = ArrayList<BillDetail>()
        // callback runs in finally, so it reports true with whatever was converted even if a cast
        // or the save throws; if the first cast fails, syncStatus is not set to true.
        try {
            val billRecordListResult = request.response as BillSyncApi.BillRecordListResult
            BillDataSync.syncStatus[syncKey.element] = true
            val billDetailDtos = billRecordListResult.responseData as ArrayList<BillDetailSyncDto>?
            if (billDetailDtos != null) {
                for (dto in billDetailDtos) {
                    val billDetail = dto.toBillDetail()
                    billDetails.add(billDetail)
                }
            }
            BillDataSync.saveBillDetailsToDatabase(billDetails)
        } finally {
            callback?.invoke(true, billDetails)
        }
    }
}
