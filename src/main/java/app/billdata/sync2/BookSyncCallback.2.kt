package app.billdata.sync2

import app.account.service.AccountBookRepo
import com.work.user.billdata.BillDataBase
import com.work.user.billdata.entity.AccountBook
import briveren.http.HttpRequest
import app.common.util.ListUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * After a successful upload this marks the sent books as synced and passes the same list back to
 * the caller.
 */
class BookSyncCallback(private val callBack: BookSyncCoroutineCallback?,
                       private val booksHolder: Ref.ObjectRef<List<AccountBook>>)
    : HttpRequest.HttpCallback {
    override fun onFailure(request: HttpRequest?, error: HttpRequest.ErrorInfo?): Boolean {
        callBack?.invoke(false, booksHolder.element as ArrayList<AccountBook>)
        return true
    }

    /**
     * Flags are set in memory before the launch, so the callback in finally already sees them. The
     * database write may finish after the callback.
     */
    override fun onSuccess(request: HttpRequest) {
        try {
            if (ListUtils.isNotEmpty(booksHolder.element))
                booksHolder.element?.forEach {
                    it.setSync(1)
                }
            // Persist the synced flag on the database dispatcher
            GlobalScope.launch(BillDataBase.getOrCreateDbDispatcher()) {
                if (ListUtils.isNotEmpty(booksHolder.element))
                    booksHolder.element?.run {
                        AccountBookRepo.updateBooks(this, false)
                    }
            }
        } finally {
            // This runs even if marking throws, so success is reported once the server has
            // accepted the upload.
            callBack?.invoke(true, booksHolder.element as ArrayList<AccountBook>)
        }
    }
}
