/*
 * Manages bill categories in the local database and tells listeners about changes through
 * EventBusHelper events. Most reads and writes go straight to the DAO, which is looked up from the
 * database on each access, and most writes then post BillChangedEvent2. Deleting a category
 * together with its remote data takes three steps in order: sync local data, call the delete
 * endpoint, and only after that succeeds, soft-delete the category locally on the database
 * dispatcher.
 */
package app.account.service

import app.account.event.AccountsChangedEvent
import app.account.event.BillChangedEvent2
import app.billdata.sync.BillSyncApi
import billdata.dao.BillCategoryDao
import app.billdata.sync2.BillDataSync
import user.cache.UserCache
import briveren.http.BriveRen
import briveren.http.HttpRequest
import com.component.sdk.EventBusHelper
import com.work.user.billdata.BillDataBase
import com.work.user.billdata.entity.BillCategory
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 分类管理
 */
object BillCategoryManager {

    // ========== 分类管理 ==========

    /**
     * 插入分类（自动分配ranking），返回插入的分类ID
     */
    fun insertCategory(category: BillCategory): Long {
        // Stays 0 if the transaction does not reach the insert, so no event is posted and the
        // caller sees 0.
        var result = 0L
        BillDataBase.getDatabase(BriveRen.getContext()).runInTransaction {
            // Reading the current maximum and inserting inside one transaction places the new
            // ranking after every existing one; with a maximum of 5 the new category gets 6.
            val maxRanking = dao.getMaxRankings()[0]
            category.ranking = maxRanking + 1
            result = dao.insertCategory(category)
        }
        if (result > 0) {
            EventBusHelper.post(BillChangedEvent2())
        }
        return result
    }

    /**
     * 保存分类列表，post 为 true 时发送变更事件
     */
    fun saveCategories(list: List<BillCategory>, post: Boolean = true) {
        // When post is false nothing is posted, so listeners are not told of this update.
        dao.updateCategories(list)
        if (post) {
            EventBusHelper.post(BillChangedEvent2())
        }
    }

    /**
     * Does the same update as saveCategories, but the posted event carries TYPE_CATEGORY instead
     * of the default event.
     */
    fun saveCategoriesWithEvent(categories: ArrayList<BillCategory>) {
        dao.updateCategories(categories)
        EventBusHelper.post(BillChangedEvent2(BillChangedEvent2.TYPE_CATEGORY))
    }

    /**
     * 删除分类
     * @param id 分类ID
     */
    fun deleteById(id: Long): Int {
        // Calls the DAO's deleteCategory directly, unlike the soft delete used after a remote
        // removal; the event is posted whatever count comes back.
        val result = dao.deleteCategory(id)
        EventBusHelper.post(BillChangedEvent2())
        return result
    }

    /**
     * 删除分类（同时删除关联的账单数据）
     * 先同步本地数据到云端，再调用接口删除，成功后在数据库线程中删除本地数据
     * @param id 分类ID
     * @param callBack 回调（是否成功）
     */
    fun deleteCategory(id: Long, callBack: ((Boolean) -> Unit)? = null) {
        // The server is called only after the local sync succeeds; a failed sync reports false
        // without any request.
        syncRemote { status, _ ->
            if (BriveRen.logTiming) println("deleteCategoryWithBillData  syncDataToRemote   status  " + status)
            if (status) {
                // Without a cached user the request is sent with an empty token.
                val token = UserCache.getUser()?.token ?: ""
                BriveRen.createService(BillSyncApi::class.java)
                    .delBillCategoryById(token, id.toString(), object : HttpRequest.HttpCallback {
                        override fun onError(req: HttpRequest?, err: HttpRequest.ErrorInfo?): Boolean {
                            callBack?.invoke(false)
                            if (BriveRen.logTiming) println("deleteCategoryWithBillData  delBillCategoryById-net   status  false")
                            return true
                        }

                        override fun onSuccess(req: HttpRequest) {
                            // The caller hears true before the local soft delete below has run,
                            // because that work is launched on another dispatcher.
                            callBack?.invoke(true)
                            if (BriveRen.logTiming) println("deleteCategoryWithBillData  delBillCategoryById-net   status  true")
                            // Local work runs on the database dispatcher inside one transaction,
                            // so the soft delete and the BillManager call for this category commit
                            // together.
                            GlobalScope.launch(BillDataBase.getOrCreateDbDispatcher()) {
                                BillDataBase.getDatabase(BriveRen.getContext()).runInTransaction {
                                    queryRanking(id)
                                    BillManager.countByCategory(id)
                                }
                            }
                        }
                    }).execute()
            } else {
                callBack?.invoke(false)
            }
        }
    }

    /**
     * 查询全部分类
     * @return 分类列表
     */
    fun getAllCategories(): List<BillCategory>? {
        return dao.getAllCategories()
    }

    /**
     * 根据ID查询分类
     * @return 分类（查不到返回null）
     */
    fun getCategoryById(id: Long?): BillCategory? {
        val categories = dao.getCategoryById(id)
        // A null or empty result gives null; otherwise the first match is returned.
        return if (categories == null || categories.isEmpty()) null else categories[0]
    }

    /**
     * 根据 key 查询分类
     * @return 分类列表
     */
    fun getCategoriesByKey(key: String?): List<BillCategory>? {
        return dao.getActiveCategoriesByType(key)
    }

    /**
     * 根据 key 和是否可用查询分类
     * @param isActive 是否可用
     * @return 分类列表
     */
    fun getCategoriesByKeyAndType(key: String?, isActive: Int): List<BillCategory>? {
        return dao.getActiveCategoriesByTypeAndUse(key, isActive)
    }

    /**
     * 批量写入分类
     * @param list 分类列表
     */
    fun updateCategories(list: List<BillCategory>) {
        // Unlike the other writes, this posts AccountsChangedEvent rather than BillChangedEvent2.
        dao.insertCategories(list)
        EventBusHelper.post(AccountsChangedEvent())
    }

    /**
     * 更新分类的使用状态并发送变更事件
     */
    fun countByType(type: Int, id: Long): Int {
        // Passes type and id to the DAO's updateUse and returns its count; the event is posted
        // even when the count is 0.
        val result = dao.updateUse(type, id)
        EventBusHelper.post(BillChangedEvent2())
        return result
    }

    /**
     * Marks the category deleted through softDeleteCategory and posts BillChangedEvent2; it is
     * called inside the transaction started in deleteCategory.
     */
    private fun queryRanking(id: Long): Int {
        val result = dao.softDeleteCategory(id)
        EventBusHelper.post(BillChangedEvent2())
        return result
    }

    /**
     * Looked up again on each access; the !! throws if the database returns no DAO.
     */
    private val dao: BillCategoryDao
        get() = BillDataBase.getDatabase(BriveRen.getContext()).billCategoryDao()!!

    /**
     * 同步数据到云端
     * @param callback 同步完成回调 (是否成功, 同步表名与状态的映射)
     */
    private fun syncRemote(callback: ((Boolean, Map<String, Boolean>?) -> Unit)? = null) {
        // deleteCategory reads only the Boolean status from this callback and ignores the map.
        BillDataSync.fetchSyncStatus(callbackResult = callback)
    }
}
