/*
 * Loads every stored account on the database dispatcher and turns each one into an AccountSyncDto.
 * It uploads the whole list through BillSyncApi.updateAccountList only when at least one account
 * has isSync 0. callBack receives true with null when nothing is stored or nothing is unsynced,
 * false with the loaded list on an HTTP error, and true with that list after success. On success
 * the accounts are flagged as synced in memory and then written back on the database dispatcher.
 */
package app.billdata.sync2

import com.work.user.billdata.BillDataBase
import com.work.user.billdata.dto.AccountSyncDto
import com.work.user.billdata.entity.AccountDetail
import app.account.service.AccountRepository
import app.billdata.sync.BillSyncApi
import user.cache.UserCache
import briveren.http.BriveRen
import briveren.http.HttpRequest
import app.common.util.ListUtils
import app.common.util.NumberUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 账户列表同步任务，使用 UserCache 获取 token
 */
suspend fun AccountDetailSyncTask(
    extensionRequestParam: Map<String, String>?,
    callBack: ((Boolean, ArrayList<AccountDetail>?) -> Unit)?
) {
    val accountDetailList = withContext(BillDataBase.getOrCreateDbDispatcher()) {
        AccountRepository.getAccounts()
    }
    if (ListUtils.isNotEmpty(accountDetailList)) {
        val accountSyncDtoList = ArrayList<AccountSyncDto>()
        // The optional parameters choose one account whose DTO gets an is_customize override. For
        // example, accountId "42" with is_customize "1" sets 1 only on the DTO whose account_id is
        // 42, while the -1 default for is_customize skips the override.
        val accountId = NumberUtils.toLongOrDefault(
            extensionRequestParam?.get("accountId"), -1
        )
        val isCustomize = NumberUtils.toIntOrDefault(
            extensionRequestParam?.get("is_customize"), -1
        )
        var isEmptyList: Boolean? = null
        for (accountDetail in accountDetailList!!) {
            val accountSyncDto = AccountSyncDto(accountDetail)
            accountSyncDtoList.add(accountSyncDto)
            if (accountSyncDto.account_id == accountId) {
                if (isCustomize != -1) {
                    accountSyncDto.setIs_customize(isCustomize)
                }
            }
            // isEmptyList becomes true at the first account with isSync 0 and then stays true, so
            // it means at least one account is unsynced; every account still gets a DTO.
            if (isEmptyList == null) {
                if (accountDetail.isSync == 0) {
                    isEmptyList = true
                }
            }
        }
        if (isEmptyList != true) {
            // 没有未同步的数据，直接返回成功
            callBack?.invoke(true, null)
            return
        }

        val user = UserCache.getUser() ?: return

        val callback: HttpRequest.HttpCallback = object : HttpRequest.HttpCallback {
            override fun onError(request: HttpRequest?, info: HttpRequest.ErrorInfo?): Boolean {
                callBack?.invoke(false, accountDetailList as ArrayList<AccountDetail>)
                return true
            }

            override fun onSuccess(request: HttpRequest) {
                try {
                    if (ListUtils.isNotEmpty(accountDetailList)) {
                        val iterator = accountDetailList!!
                        for (accountDetail in iterator) {
                            accountDetail.isSync = 1
                        }
                    }
                    // The database write is launched without being awaited, so callBack in the
                    // finally block can run before the update finishes.
                    GlobalScope.launch(BillDataBase.getOrCreateDbDispatcher()) {
                        if (ListUtils.isNotEmpty(accountDetailList)) {
                            AccountRepository.updateAccountDetails(accountDetailList!!.toMutableList(), false)
                        }
                    }
                } finally {
                    callBack?.invoke(true, accountDetailList as ArrayList<AccountDetail>)
                }
            }
        }

        BriveRen.createService(BillSyncApi::class.java).updateAccountList(
            user.token, accountSyncDtoList, callback
        ).execute()
    } else {
        callBack?.invoke(true, null)
    }
}
