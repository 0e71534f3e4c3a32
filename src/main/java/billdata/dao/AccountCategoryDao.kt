/*
 * Read-only Room queries over account_category: all rows, top-level rows of a type (parent_id 0),
 * the children of one parent, or one id wrapped in a list.
 */
package billdata.dao

import androidx.room.Dao
import androidx.room.Query
import com.work.user.billdata.entity.AccountCategory

@Dao
interface AccountCategoryDao {
    @Query("SELECT * FROM account_category")
    fun  getAllCategories(): List<AccountCategory>?


    @Query("SELECT * FROM account_category Where type =:type and parent_id = 0")
    fun  getTopCategoriesByType(type: String?): List<AccountCategory>?
    @Query("SELECT * FROM account_category Where parent_id = :parentId")
    fun  getChildCategories(parentId: Int): List<AccountCategory>?
    @Query("SELECT * FROM account_category Where id =:id")
    fun  getCategoryById(id: Int?): List<AccountCategory>?
}
