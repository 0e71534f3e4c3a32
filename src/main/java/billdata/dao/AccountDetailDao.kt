/*
 * Room data access for account_detail, where writes select rows by account_id rather than by
 * primary key. Each update sets is_sync to 0. deleteDetail only flags rows, but
 * deleteDetailsByAccount removes them. The transactional helpers group several writes so they
 * succeed or fail as one.
 */
package billdata.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.work.user.billdata.entity.AccountDetail

@Dao
interface AccountDetailDao {



    /**
     * Returns non-deleted rows with the highest ranking first, so a row ranked 7 comes before rows
     * ranked 3 and 1.
     */
    @Query("SELECT * FROM account_detail where is_delete = 0 order by ranking Desc")
    fun getActiveDetails(): List<AccountDetail>?
    @Query("SELECT * FROM account_detail")
    fun getAllDetails(): List<AccountDetail>?


    @Query("select * from account_detail where current_use = 1")
    fun getCurrentDetails(): List<AccountDetail>?

    @Query("select * from account_detail where is_delete = 0 and account_id = :accountId")
    fun getActiveDetailsByAccount(accountId: Long): List<AccountDetail>?

    @Query("update account_detail set current_use =:status,is_sync = 0  where account_id = :accountId")
    fun updateCurrentUse( accountId: Long,status: Int)

    /**
     * Clears the flag on every account at once, whatever account it was on.
     */
    @Query("update account_detail set current_use  = 0 ,is_sync = 0  where current_use = 1")
    fun resetCurrentUse()

    // 更新余额（原子操作）
    @Query("update account_detail set balance = (balance + :value),is_sync = 0  where account_id = :accountId")
    fun addBalance(accountId: Long, value: Double): Int
    /**
     * Soft delete: the rows stay in the table, and only getAllDetails and getCurrentDetails can
     * still return them.
     */
    @Query("update account_detail set is_delete = 1, is_sync = 0 where account_id = :accountId")
    fun deleteDetail(accountId: Long): Int

    /**
     * Hard delete of every row with this account_id; the return value counts the removed rows.
     */
    @Query("delete from account_detail where account_id = :accountId")
    fun deleteDetailsByAccount(accountId: Long): Int

    /**
     * Takes the maximum over every row, soft-deleted ones included; on an empty table SQL max
     * yields NULL, which arrives here as null.
     */
    @Query("SELECT max(ranking) FROM account_detail")
    fun getMaxRanking(): Int?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDetail(detail: AccountDetail): Long

    @Update
    fun updateDetail(detail: AccountDetail): Int

    @Transaction
    fun insertDetails(dataList: List<AccountDetail>) {
        for (data in dataList) insertDetail(data)
    }

    @Transaction
    fun updateDetails(dataList: List<AccountDetail>) {
        for (data in dataList) updateDetail(data)
    }

    /**
     * The order matters: reset first, then set. In the other order the reset would clear the flag
     * just set on newAccountId as well.
     */
    @Transaction
    fun switchCurrentDetail(newAccountId: Long) {
        resetCurrentUse()
        updateCurrentUse(newAccountId, 1)
    }
}
