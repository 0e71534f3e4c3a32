package app.account.service

import billdata.dao.AccountCategoryDao
import com.work.user.billdata.BillDataBase
import com.work.user.billdata.entity.AccountCategory
import briveren.http.BriveRen

/**
 * 账单分类仓库
 *
 */
object AccountCategoryRepo {

    /**
     * This is resolved on every access. The !! throws if no DAO is returned.
     */
    private val dao: AccountCategoryDao
        get() = BillDataBase.getDatabase(BriveRen.getContext()).accountCategoryDao()!!

    /**
     * 获取所有账单分类
     *
     * @return 账户分类列表
     */
    fun getAllCategories(): List<AccountCategory>? {
        return dao.getAllCategories()
    }

    /**
     * 根据 ID 获取账单分类
     *
     * @param id 账单分类 ID
     * @return 账单分类
     */
    fun getCategoryById(id: Int?): AccountCategory? {
        // A null id is passed straight to the DAO. Only the first match is returned, and no match
        // gives null.
        return dao.getCategoryById(id)?.firstOrNull()
    }

    /**
     * 根据账单类型查询账单分类
     *
     * @param type 账单类型
     * @return 账户分类列表
     */
    fun getCategoriesByType(type: Int): List<AccountCategory>? {
        return dao.getChildCategories(type)
    }

    /**
     * 根据 name 获取账单分类
     *
     * @param name 账单分类名称
     * @return 账单分类
     */
    fun getCategoriesByName(name: String?): List<AccountCategory>? {
        return dao.getTopCategoriesByType(name)
    }
}
