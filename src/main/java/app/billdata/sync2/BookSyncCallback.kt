package app.billdata.sync2

import com.work.user.billdata.BillDataBase
import com.work.user.billdata.dto.BookSyncDto
import com.work.user.billdata.entity.AccountBook
import app.account.service.AccountBookRepo
import app.billdata.sync.BillSyncApi
import briveren.http.HttpRequest
import app.common.util.ListUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 账本列表同步回调
 */
class BookSyncCallback(
    private val syncKey: Ref.ObjectRef<String>,
    private val callback: ((Boolean, ArrayList<AccountBook>?) -> Unit)?
) : HttpRequest.HttpCallback {
    /**
     * Mark this key unsynced before the caller hears of the failure.
     */
    override fun onError(request: HttpRequest?, info: HttpRequest.ErrorInfo?): Boolean {
        BillDataSync.syncStatus[syncKey.element] = false
        callback?.invoke(false, null)
        return true
    }

    override fun onSuccess(request: HttpRequest) {
        val books = ArrayList<AccountBook>()
        try {
            val bookListResult = request.response as BillSyncApi.BookListResult
            val bookDtos = bookListResult.responseData as ArrayList<BookSyncDto>?
            BillDataSync.syncStatus[syncKey.element] = true
            if (bookDtos != null) {
                for (dto in bookDtos) {
                    val book = dto.toAccountBook()
                    books.add(book)
                }
            }
            // An empty result skips the database write entirely.
            if (ListUtils.isNotEmpty(books)) {
                // The insert is not awaited, so the callback below may run before the books are
                // stored.
                GlobalScope.launch(BillDataBase.getOrCreateDbDispatcher()) {
                    AccountBookRepo.insertBooks(books)
                }
            }
        } finally {
            // Success is reported with the converted books even if conversion throws.
            callback?.invoke(true, books)
        }
    }
}
