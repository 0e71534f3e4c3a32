/*
 * Room data access for bill_category rows, each carrying a type, a ranking, an is_use flag and a
 * soft-delete flag. The active queries skip rows where is_delete is not 0 and sort by ranking,
 * lowest first. Rows can be soft-deleted with a flag or deleted for good. The list helpers wrap
 * many single-row writes in one transaction.
 */
package billdata.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.work.user.billdata.entity.BillCategory

@Dao
interface BillCategoryDao {
    /**
     * Ascending order, so a category ranked 1 is listed before one ranked 5.
     */
    @Query("SELECT * FROM bill_category  Where is_delete = 0 order by ranking")
    fun getActiveCategories(): List<BillCategory>?

    @Query("SELECT * FROM bill_category")
    fun getAllCategories(): List<BillCategory>?

    @Query("SELECT * FROM bill_category Where is_delete = 0 and type =:type order by ranking")
    fun getActiveCategoriesByType(type: String?): List<BillCategory>?

    @Query("SELECT * FROM bill_category Where is_delete = 0 and is_use=:isUse and type =:type order by ranking")
    fun getActiveCategoriesByTypeAndUse(type: String?,isUse: Int): List<BillCategory>?

    @Query("SELECT * FROM bill_category Where id =:id")
    fun  getCategoryById(id: Long?): List<BillCategory>?

    @Query("update bill_category set is_use =:isUse,is_sync = 0 where id = :id")
    fun  updateUse(isUse: Int,id: Long): Int

    // 删除
    @Query("update bill_category set is_delete = 1,is_sync = 1 where id = :id")
    fun softDeleteCategory(id: Long): Int

    // 物理删除
    @Query("delete from bill_category where id = :id")
    fun deleteCategory(id: Long): Int

    /**
     * Only non-deleted rows count here, unlike the account_detail maximum; the single aggregate
     * row is returned as a list.
     */
    @Query("SELECT max(ranking) FROM bill_category  Where is_delete = 0")
    fun getMaxRankings(): List<Int>
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCategory(category: BillCategory): Long
    @Update
    fun updateCategory(category: BillCategory): Int

    /**
     * Each item goes through insertCategory with REPLACE, so an existing key is overwritten, and
     * any failure rolls back the whole list.
     */
    @Transaction
    fun insertCategories(list: List<BillCategory>) {
        list.forEach { insertCategory(it) }
    }

    @Transaction
    fun updateCategories(list: List<BillCategory>) {
        list.forEach { updateCategory(it) }
    }
}
