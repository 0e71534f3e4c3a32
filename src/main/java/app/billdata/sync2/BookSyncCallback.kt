/*
 * Holds two HTTP callbacks for account books: BookSyncCallback turns a downloaded list into
 * AccountBook objects and inserts them, and BookUploadCallback flags uploaded books as synced and
 * updates them. Both write on the database dispatcher without waiting and report from a finally
 * block, so the callback can run before the write ends.
 */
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
            // An empty or missing response list skips the insert, yet the callback still receives
            // the empty list.
            if (ListUtils.isNotEmpty(books)) {
                GlobalScope.launch(BillDataBase.getOrCreateDbDispatcher()) {
                    AccountBookRepo.insertBooks(books)
                }
            }
        } finally {
            callback?.invoke(true, books)
        }
    }
}

/**
 * booksHolder is read at each use, so the coroutine updates whatever list the Ref holds when it
 * runs.
 */
class BookUploadCallback(private val callBack: BookSyncCoroutineCallback?,
                       private val booksHolder: Ref.ObjectRef<List<AccountBook>>)
    : HttpRequest.HttpCallback {
    override fun onError(request: HttpRequest?, error: HttpRequest.ErrorInfo?): Boolean {
        // On error the held list is passed back unchanged, together with false.
        callBack?.invoke(false, booksHolder.element as ArrayList<AccountBook>)
        return true
    }

    override fun onSuccess(request: HttpRequest) {
        try {
            if (ListUtils.isNotEmpty(booksHolder.element))
                booksHolder.element?.forEach {
                    it.isSync = 1
                }
            // Persist the synced flag on the database dispatcher
            GlobalScope.launch(BillDataBase.getOrCreateDbDispatcher()) {
                if (ListUtils.isNotEmpty(booksHolder.element))
                    booksHolder.element?.run {
                        AccountBookRepo.updateBooks(this, false)
                    }
            }
        } finally {
            callBack?.invoke(true, booksHolder.element as ArrayList<AccountBook>)
        }
    }
}
