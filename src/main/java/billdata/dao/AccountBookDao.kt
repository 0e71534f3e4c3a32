/*
 * Room data access for account_book rows: it reads books by delete flag, id or current-use flag,
 * writes whole rows, and changes counters inside SQL. Each update query also sets is_sync to 0,
 * which marks the row as changed locally. The transactional default methods run their calls in one
 * Room transaction, so their steps commit or roll back together.
 */
package billdata.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.work.user.billdata.entity.AccountBook

@Dao
interface AccountBookDao {
    /**
     * 切换账本
     */
    @Transaction
    fun switchCurrentBook(newBookId: Long) {
        // 取消所有 current_use = 1
        resetCurrentUse()
        // 设置新的账本为当前使用
        updateCurrentUse(newBookId, 1)
    }

    /**
     * 取消当前使用的账本
     */
    @Query("update account_book set current_use = 0 ,is_sync = 0  where current_use = 1")
    fun resetCurrentUse()

    /**
     * switchCurrentBook calls this with status 1 just after resetCurrentUse, so only newBookId
     * stays flagged, provided such a row exists.
     */
    @Query("update account_book set current_use =:status,is_sync = 0  where id = :bookId")
    fun updateCurrentUse( bookId: Long,status: Int)

    // 更新现金余额（原子操作）
    @Query("update account_book set cash_surplus = (cash_surplus + :value),is_sync = 0  where id = :bookId")
    fun addCashSurplus(bookId: Long, value: Double): Int

    /**
     * 更新统计账单数
     */
    @Query("update account_book set bill_count = (bill_count + :newCount),is_sync = 0  where id = :bookId")
    fun addBillCount(bookId: Long, newCount: Int): Int

    /**
     * Any is_delete value other than 1 counts as active, so rows soft-deleted by deleteBook drop
     * out here but still appear in getAllBooks.
     */
    @Query("SELECT * FROM account_book where is_delete != 1")
    fun getActiveBooks(): List<AccountBook>?

    @Query("SELECT * FROM account_book")
    fun getAllBooks(): List<AccountBook>?

    @Query("select * from account_book where id = :id")
    fun getBookById(id: Long): List<AccountBook>?

    @Query("select * from account_book where current_use = 1")
    fun getCurrentBooks(): List<AccountBook>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBook(book: AccountBook): Long
    /**
     * Matches the row by its primary key and returns how many rows changed, which is 0 when no row
     * has that key.
     */
    @Update
    fun updateBook(book: AccountBook):Int
    @Query("update account_book set is_delete = 1, is_sync = 0 where id = :id")
    fun deleteBook(id: Long): Int

    /**
     * Because insertBook uses REPLACE, a list item whose key already exists overwrites that row;
     * if any insert throws, the whole list is rolled back.
     */
    @Transaction
    fun insertBooks(dataList: List<AccountBook>) {
        for (data in dataList) {
            insertBook(data)
        }
    }

    @Transaction
    fun updateBooks(dataList: List<AccountBook>) {
        for (data in dataList) {
            updateBook(data)
        }
    }
}
