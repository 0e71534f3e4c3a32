/*
 * Uploads the account book list when at least one book is not yet synced. Books are read on the
 * database dispatcher, each becomes a transfer object, and the whole list is sent with the current
 * user's token. With no books, or with every book already synced, the callback reports success
 * with no books and no network call is made.
 */
package app.billdata.sync2

import app.account.service.AccountBookRepo
import app.billdata.sync.BillSyncApi
import user.cache.UserCache
import com.work.user.billdata.BillDataBase
import com.work.user.billdata.dto.BookSyncDto
import com.work.user.billdata.entity.AccountBook
import briveren.http.BriveRen
import app.common.util.ListUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.withContext

suspend fun bookSyncCoroutine(callBack: BookSyncCoroutineCallback?) {
    val booksHolder = Ref.ObjectRef<List<AccountBook>>()
    withContext(BillDataBase.getOrCreateDbDispatcher()) {
        booksHolder.element = AccountBookRepo.getBookList()
    }
        if (ListUtils.isNotEmpty(booksHolder.element)) {
            val dtoList = ArrayList<BookSyncDto>()
            // Stays null until the first book whose isSync is 0 sets it to true; for example,
            // flags 1, 0, 1 give true, while all 1 leave it null.
            var need_sync: Boolean? = null
            booksHolder.element?.run {
                forEach {
                    dtoList.add(BookSyncDto(it))
                    if (need_sync == null) {
                        if (it.isSync == 0)
                            need_sync = true
                    }
                }
            }
            // Upload only when at least one book is not yet synced
            if (need_sync == true) {
                val token = UserCache.getUser()?.token ?: ""
                BriveRen.createService(BillSyncApi::class.java)
                        .updateBookList(token, dtoList, BookUploadCallback(callBack, booksHolder))
                        .send()
            }else{
                callBack?.invoke(true, null)
            }
        } else {
            callBack?.invoke(true, null)
        }
}

/** Result of an upload of the book list: success, and the books sent. */
typealias BookSyncCoroutineCallback = (Boolean, ArrayList<AccountBook>?) -> Unit
