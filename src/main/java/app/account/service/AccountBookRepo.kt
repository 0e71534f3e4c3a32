/*
 * Keeps the account book table up to date through a DAO and posts a BalanceChangedEvent after most
 * writes. Most writers take an isUpload flag; when it is false, the event is skipped. The first
 * access to the object seeds four fixed books on the database dispatcher. deleteBookSynced waits
 * for the sync status, then calls the remote delete, and only then removes the local row inside a
 * transaction.
 */
package app.account.service

import app.billdata.sync.BillSyncApi
import billdata.dao.AccountBookDao
import app.billdata.sync2.BillDataSync
import user.cache.UserCache
import app.bill.data.event.BalanceChangedEvent
import com.component.sdk.EventBusHelper
import com.work.user.billdata.BillDataBase
import com.work.user.billdata.entity.AccountBook
import briveren.http.BriveRen
import briveren.http.HttpRequest
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 账本仓库
 *
 */
object AccountBookRepo {

    /**
     * The DAO is looked up anew on every read rather than cached. Because of the !!, any call
     * fails with a NullPointerException if the database returns no DAO.
     */
    private val dao: AccountBookDao
        get() = BillDataBase.getDatabase(BriveRen.getContext()).accountBookDao()!!

    /**
     * This runs once, on first use of the object. Seeding is launched asynchronously, so reads
     * made right after first use may not see the seeded books yet.
     */
    init {
        //初始化默认账本
        seedDefaultBooks()
    }

    /**
     * 插入账簿
     *
     * @param books 账簿列表
     */
    fun insertBooks(books: List<AccountBook>, isUpload: Boolean = true) {
        dao.insertBooks(books)

        //msg
        if (isUpload) {
            EventBusHelper.post(BalanceChangedEvent(BalanceChangedEvent.ADD))
        }
    }

    /**
     * 更新账簿
     *
     * @param books 账簿列表
     * @param isUpload 账簿是否需要上传
     */
    fun updateBooks(books: List<AccountBook>, isUpload: Boolean = true) {
        dao.updateBooks(books)

        //msg
        if (isUpload) {
            EventBusHelper.post(BalanceChangedEvent(BalanceChangedEvent.UPDATE))
        }
    }

    /**
     * 删除账本（先同步数据到服务端，成功后请求删除接口，接口成功后再删除本地数据）
     *
     * @param id 账簿 ID
     */
    fun deleteBookSynced(id: Long, call: ((Boolean) -> Unit)? = null) {

        // The steps run strictly in order: sync status first, then the remote delete, then the
        // local delete. A false status ends at call(false) without touching the server or local
        // data.
        BillDataSync.fetchSyncStatus { status, _ ->
            if (BriveRen.logTiming) {
                println("deleteBookById  syncDataToRemote   status  $status")
            }

            if (status) {
                val user = UserCache.getUser()
                val token = user?.token ?: ""

                BriveRen.createService(BillSyncApi::class.java)
                    .delBookById(token, id.toString(), object : HttpRequest.HttpCallback {
                        override fun onSuccess(p0: HttpRequest) {
                            if (BriveRen.logTiming) {
                                println("deleteBookById  deleteBookById-net   status  true")
                            }
                            // The local removal runs on the database dispatcher inside a
                            // transaction, so removeBook and BillManager.countByBook run together.
                            // call(true) below runs right after the launch and does not wait for
                            // it.
                            GlobalScope.launch(BillDataBase.getOrCreateDbDispatcher()) {
                                BillDataBase.getDatabase(BriveRen.getContext()).runInTransaction {
                                    deleteBookLocal(id)
                                }
                            }
                            call?.invoke(true)
                        }

                        // A network failure leaves the local book in place and reports false to
                        // the caller.
                        override fun onError(p0: HttpRequest?, p1: HttpRequest.ErrorInfo?): Boolean {
                            call?.invoke(false)
                            if (BriveRen.logTiming) {
                                println("deleteBookById  delBookById-net   status  false")
                            }
                            return true
                        }

                    })
                    .execute()
            } else {
                call?.invoke(false)
            }
        }
    }

    /**
     * 删除账簿
     *
     * @param bookId 账簿 ID
     */
    fun removeBook(bookId: Long, isUpload: Boolean = true): Boolean {
        val book = dao.deleteBook(bookId)

        //msg
        if (isUpload) {
            EventBusHelper.post(BalanceChangedEvent(BalanceChangedEvent.REMOVE))
        }
        // The result is true only when the DAO reports exactly 1; a result of 0, such as for an
        // unknown id, gives false.
        return book == 1
    }

    /**
     * 删除账簿本地部分
     *
     * @param id 账簿 ID
     */
    private fun deleteBookLocal(id: Long) {
        // This uses the default isUpload, so a REMOVE event is posted before countByBook runs for
        // the same id.
        removeBook(id)

        BillManager.countByBook(id)
    }

    /**
     * 获取全部账簿
     *
     * @return 账簿列表
     */
    fun getAllBooks(): List<AccountBook>? {
        return dao.getAllBooks()
    }

    /**
     * 根据 ID 查询账簿
     *
     * @param id 账簿 ID
     * @return 账簿
     */
    fun getBookById(id: Long): AccountBook? {
        // Only the first entry of the DAO's list is used; an empty or null list gives null.
        return dao.getBookById(id)?.firstOrNull()
    }

    /**
     * 获取账簿列表
     *
     * @return
     */
    fun getBookList(): List<AccountBook>? {
        return dao.getActiveBooks()
    }

    private fun getFirstBook(): AccountBook? {
        return dao.getCurrentBooks()?.firstOrNull()
    }

    fun getDefaultBook(): AccountBook? {
        var perfectBook = getFirstBook()
        // A book with isDiy equal to 1 is kept only while VIP is active. Otherwise, or when there
        // is no current book, deleteBook is called with the default id and the first current book
        // is read again, which may still be null.
        if (perfectBook == null || (perfectBook.isDiy == 1 && !UserCache.isVipActive())) {
            deleteBook(AccountBook.DEFAULT_BOOK_ID)
            perfectBook = getFirstBook()
        }
        return perfectBook
    }

    /**
     * 插入账簿
     *
     * @param book 账簿
     * @return 受影响的行数
     */
    fun insertBook(book: AccountBook): Int {
        val count = dao.insertBook(book)

        //msg
        EventBusHelper.post(BalanceChangedEvent(BalanceChangedEvent.ADD))
        // The DAO's Long result is reduced to 0 or 1: for example, 7L gives 1, while 0L or -1L
        // gives 0. The ADD event is always posted, with no isUpload check.
        return if (count > 0L) 1 else 0
    }

    /**
     * 根据 ID 更新账簿余额
     *
     * @param id      账簿 ID
     * @param balance 余额
     * @return 受影响的行数
     */
    fun updateBalance(id: Long, balance: Double, isUpload: Boolean = true): Int {
        val book = dao.addCashSurplus(id, balance)

        //msg
        if (isUpload) {
            EventBusHelper.post(BalanceChangedEvent())
        }
        return book
    }

    /**
     * 根据 ID 更新账簿状态
     *
     * @param id 账簿 ID
     * @param status 状态
     * @return 受影响的行数
     */
    fun updateStatus(id: Long, status: Int, isUpload: Boolean = true): Int {
        val book = dao.addBillCount(id, status)

        //msg
        if (isUpload) {
            EventBusHelper.post(BalanceChangedEvent())
        }
        return book
    }

    /**
     * 同步账簿数据
     */
    private fun syncBooks(call: ((Boolean, Map<String, Boolean>?) -> Unit)? = null) {
        BillDataSync.fetchSyncStatus(callbackResult = call)
    }

    /**
     * 插入默认账簿
     */
    fun seedDefaultBooks() {
        // Each of the four ids is checked on its own, so only missing books are inserted, and each
        // insert posts an ADD event through insertBook. Only the three example books pass isDiy =
        // 1 explicitly.
        GlobalScope.launch(BillDataBase.getOrCreateDbDispatcher()) {
            getBookById(AccountBook.DEFAULT_BOOK_ID)
                ?: AccountBook(
                    AccountBook.DEFAULT_BOOK_ID,
                    "默认账本",
                    "moren",
                    "0",
                    0,
                    1
                ).let { insertBook(it) }
            getBookById(AccountBook.EXAMPLE_1_BOOK_ID)
                ?: AccountBook(
                    AccountBook.EXAMPLE_1_BOOK_ID,
                    "人情往来",
                    "renqinglaiwang",
                    "0",
                    0,
                    0,
                    isDiy = 1
                ).let { insertBook(it) }
            getBookById(AccountBook.EXAMPLE_2_BOOK_ID) ?: AccountBook(
                AccountBook.EXAMPLE_2_BOOK_ID,
                "旅游账本",
                "lvxing",
                "0",
                0,
                0,
                isDiy = 1
            ).let { insertBook(it) }
            getBookById(AccountBook.EXAMPLE_3_BOOK_ID) ?: AccountBook(
                AccountBook.EXAMPLE_3_BOOK_ID,
                "日常开销",
                "richangkaixiao",
                "0",
                0,
                0,
                isDiy = 1
            ).let { insertBook(it) }
        }
    }

    /**
     * 更新账簿
     *
     * @param book 账簿
     * @return 更新数据的数量
     */
    fun updateBook(book: AccountBook): Int {
        val book = dao.updateBook(book)

        //msg
        EventBusHelper.post(BalanceChangedEvent(BalanceChangedEvent.UPDATE))
        return book
    }

    /**
     * 删除账簿
     *
     * @param id 账簿 ID
     */
    fun deleteBook(id: Long, isUpload: Boolean = true) {
        // The id is passed to the DAO's switchCurrentBook, and nothing is returned, so callers
        // cannot tell whether a row changed.
        dao.switchCurrentBook(id)

        //msg
        if (isUpload) {
            EventBusHelper.post(BalanceChangedEvent(BalanceChangedEvent.DELETE))
        }
    }
}
