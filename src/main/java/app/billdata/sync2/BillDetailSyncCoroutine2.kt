/*
 * Uploads locally held bill details to the server: the list is loaded on the database dispatcher,
 * each entry is wrapped as a transfer object, and the list is sent with the logged-in user's
 * token. The response handler passes the outcome to the callback. The callback hears success with
 * no bills when there is nothing to send.
 */
package app.billdata.sync2

import app.billdata.sync.BillSyncApi
import user.cache.UserCache
import com.work.user.billdata.BillDataBase
import com.work.user.billdata.dto.BillDetailSyncDto
import com.work.user.billdata.entity.BillDetail
import briveren.http.BriveRen
import app.common.util.ListUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.withContext

suspend fun billDetailSyncCoroutine2(callBack: BillDetailSyncCoroutineCallback?) {
    // The holder lets the list assigned inside withContext be read after withContext returns.
    val filteredBillsHolder = Ref.ObjectRef<List<BillDetail>?>()
    withContext(BillDataBase.getOrCreateDbDispatcher()) {
        filteredBillsHolder.element = BillDetailLoadTask()
    }
        if (ListUtils.isNotEmpty(filteredBillsHolder.element)) {
            val dtoList = ArrayList<BillDetailSyncDto>()
            filteredBillsHolder.element?.let {
                it.forEach { detail ->
                    dtoList.add(BillDetailSyncDto(detail))
                }
            }
            // Without a logged-in user nothing is uploaded and the callback reports failure
            UserCache.getUser()?.run {
                BriveRen.createService(BillSyncApi::class.java)
                        .updateBillList(token, dtoList, BillDataSync.DetailsLoadedCallback(callBack, filteredBillsHolder))
                        .send()
            } ?: callBack?.invoke(false, null)

        } else {
            callBack?.invoke(true, null)
        }

}

/** Result of an upload of changed bills: success, and the bills sent. */
typealias BillDetailSyncCoroutineCallback = (Boolean, ArrayList<BillDetail>?) -> Unit
