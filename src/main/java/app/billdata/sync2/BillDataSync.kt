/*
 * Keeps the local bill database in step with the server by downloading accounts, book lists, bill
 * categories and bill details, and by uploading local bill details and categories. The shared
 * syncStatus map holds one success flag per key, so a repeat call for a key already marked true
 * answers true with a null list instead of sending a request. The HTTP callbacks set that flag to
 * true on success and false on error. Keys are the fixed account and book-list keys,
 * "billCategoryData", or a date-range string from buildDateRange, so every date in one quarter
 * shares one flag. Network calls go either through start() with a callback or through execute(),
 * and database writes are launched on the database dispatcher in GlobalScope without waiting for
 * them.
 */
package app.billdata.sync2

import android.text.TextUtils
import app.account.service.BillCategoryManager
import app.account.service.BillManager
import app.billdata.sync.BillSyncApi
import common.task.TaskQueue
import app.unlock.dialog.CatUnlockDialog
import app.core.user.event.BillDetailChangedEvent
import user.cache.UserCache
import com.component.sdk.ActivityManage
import com.component.sdk.EventBusHelper
import com.work.user.billdata.BillDataBase
import com.work.user.billdata.dto.BillCategorySyncDto
import com.work.user.billdata.dto.BillDetailSyncDto
import com.work.user.billdata.dto.CatUnLock
import com.work.user.billdata.entity.BillCategory
import com.work.user.billdata.entity.BillDetail
import briveren.http.BriveRen
import briveren.http.HttpCallbackDefaults
import briveren.http.HttpRequest
import briveren.http.error.HttpError
import app.common.util.ListUtils
import app.common.util.NumberUtils
import briveren.util.ThreadUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import app.account.service.AccountRepository
import app.util.DateUtils
import com.work.user.billdata.entity.AccountBook
import com.work.user.billdata.entity.AccountDetail
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers

/**
 * 账单数据同步
 *
 */
object BillDataSync {
    /**
     * Compared by value against the dateType argument of the date-range syncs: yearFormat selects
     * a whole-year range, monthFormat makes buildDateRange append "-01" before parsing, and any
     * other value is parsed as given.
     */
    var dayFormat = "yyyy-MM-dd"
    var monthFormat = "yyyy-MM"
    var yearFormat = "yyyy"
    /**
     * Keys into syncStatus for the account-list and book-list downloads; renaming one means flags
     * stored under the old name are no longer seen.
     */
    var accountDataKey = "getAccountData"
    var bookListDataKey = "getBookListData"

    // 各项数据的同步状态，可能被多个线程同时访问
    internal val syncStatus = ConcurrentHashMap<String, Boolean>()

    /**
     * 账单明细同步完成后 更新到参过账中
     */
    private fun saveBillDetailList(paramBeans: ArrayList<BillDetail>?) {
        // Returns early when ListUtils reports the list empty, so no database coroutine is
        // started.
        if (ListUtils.isEmpty(paramBeans)) {
            return
        }
        // The update is launched in GlobalScope on the database dispatcher, so this returns before
        // the write finishes and the work is not tied to any screen.
        GlobalScope.launch(BillDataBase.getOrCreateDbDispatcher()) {
            BillDetailSyncedUpdateTask(paramBeans)
        }
    }

    /**
     * 保存所有子账单到数据库 以及同步服务器数据到本地缓存中
     */
    internal fun saveBillDetailsToDatabase(billDetails: ArrayList<BillDetail>?) {
        if (ListUtils.isEmpty(billDetails)) {
            return
        }
        // Launched without waiting, so callers such as BillDetailSyncCallback invoke their own
        // callback right after this, possibly before the rows are written.
        GlobalScope.launch(BillDataBase.getOrCreateDbDispatcher()) {
            BillDetailSyncedSaveTask(billDetails)
        }
    }



    //#region :协程版同步数据方法

    /**
     * 协程同步 获取您的账户列表数据。
     */

    fun fetchAccountData(
        user: Map<String, String>? = null,
        callback: ((Boolean, ArrayList<AccountDetail>?) -> Unit)? = null
    ) {
        // Logged-out users get an immediate failure callback on the calling thread and no
        // coroutine is launched; the same guard opens every fetch and sync method below except
        // fetchSyncStatus and startBackgroundSync.
        if (!UserCache.isLoggedIn()) {
            callback?.invoke(false, null)
            return
        }
        // 调用协程
        GlobalScope.launch(Dispatchers.IO) {
            AccountDetailSyncTask(user, callback)
        }
    }

    /**
     * 协程同步 获取账单记录。
     */
    fun fetchBillDetails(
        callback: ((Boolean, ArrayList<BillDetail>?) -> Unit)? = null
    ) {
        if (!UserCache.isLoggedIn()) {
            callback?.invoke(false, null)
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            // syncBillDetailsCoroutine uploads local bill details rather than downloading them and
            // is declared to throw; an exception raised before it reaches a callback ends this
            // coroutine without the caller hearing back.
            syncBillDetailsCoroutine(callback)
        }
    }


    /**
     * 协程同步 获取账单分类数据。
     */
    fun fetchBillCategories(
        callback: ((Boolean, ArrayList<BillCategory>?) -> Unit)? = null
    ) {
        if (!UserCache.isLoggedIn()) {
            callback?.invoke(false, null)
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            // Uploads all categories only when at least one is marked unsynced; otherwise the
            // callback gets the locally stored list.
            syncBillCategoriesCoroutine(callback)
        }
    }

    /**
     * 协程同步 获取账单记录。
     */
    fun fetchBillDetailList(
        callback: ((Boolean, ArrayList<BillDetail>?) -> Unit)? = null
    ) {
        if (!UserCache.isLoggedIn()) {
            callback?.invoke(false, null)
            return
        }

        // 调用协程
        GlobalScope.launch(Dispatchers.IO) {
            billDetailSyncCoroutine2(callback)
        }
    }


    /**
     * 协程同步 获取所有的账户数据
     */
    fun fetchAccountBooks(
        callback: ((Boolean, ArrayList<AccountBook>?) -> Unit)? = null
    ) {
        if (!UserCache.isLoggedIn()) {
            callback?.invoke(false, null)
            return
        }
        // 调用协程
        GlobalScope.launch(Dispatchers.IO) {
            bookSyncCoroutine(callback)
        }
    }

    /**
     * 上传现有的账单
     */
    fun fetchSyncStatus(
        currentActivity: Map<String, String>? = null,
        callbackResult: ((Boolean, Map<String, Boolean>?) -> Unit)? = null
    ) {
        // 使用 TaskExecutor
        TaskExecutor.execute(UploadDataTask(currentActivity, callbackResult))
    }

    /**
     * 清除同步状态表
     */
    fun clearSyncStatus() {
        // After clearing, every key reads as missing, so the next sync call of each kind goes back
        // to the network.
        syncStatus.clear()
    }

    /*****************************************************************************************/
    /***********************************本地缓存现有应用的的账户与记录*************************************/
    /*****************************************************************************************/

    /**
     * 协程同步全部应用的账户与所有的流水账单
     */
    fun startBackgroundSync() {
        TaskExecutor.execute(FetchRemoteDataToNativeTask())
    }

    /*****************************************************************************************/
    /***********************************线程版同步数据到本地方法缓存数据**********************************/
    /*****************************************************************************************/

    //#region : 同步账户流水记录数据。

    /**
     * 同步 获取您的账户列表数据。
     */
    fun syncAccountData(callback: ((Boolean, ArrayList<AccountDetail>?) -> Unit)? = null) {
        if (!UserCache.isLoggedIn()) {
            callback?.invoke(false, null)
            return
        }
        val currentActivity = accountDataKey
        // A missing or false flag means the last attempt failed or never ran; only a stored true
        // skips the request and reports success with a null list, which callers must tell apart
        // from an empty download.
        val isCallback = syncStatus[currentActivity]
        if (isCallback == null || !isCallback) {
            // With no cached user the request is still sent, carrying an empty token.
            val token = UserCache.getUser()?.token ?: ""
            val request = BriveRen.createService(BillSyncApi::class.java)
                .getAccountListByNetWork(token, AccountSyncCallback(currentActivity, callback))
            // start() returns without a result; AccountSyncCallback later writes the status flag
            // and invokes the callback.
            request.start()
        } else {
            callback?.invoke(true, null)
        }
    }

    /**
     * 同步 获取账单分类数据。
     */
    fun syncBillCategories(callback: ((Boolean, ArrayList<BillCategory>?) -> Unit)? = null) {
        if (!UserCache.isLoggedIn()) {
            callback?.invoke(false, null)
            return
        }
        // Category downloads use this literal key rather than a field, so markNotSynced must be
        // given the same string to force a refetch.
        val currentActivity = "billCategoryData"
        val isCallback = syncStatus[currentActivity]
        if (isCallback == null || !isCallback) {
            val token = UserCache.getUser()?.token ?: ""
            val request = BriveRen.createService(BillSyncApi::class.java)
                .getBillCategoryListByNetWork(token, BillCategorySyncCallback(currentActivity, callback))
            request.start()
        } else {
            callback?.invoke(true, null)
        }
    }


    /**
     * 同步 同步获取您当前日期的账单记录。
     */
    fun syncBillDetails(currentDate: String, dateType: String, callback: ((Boolean, ArrayList<BillDetail>?) -> Unit)? = null) {
        if (!UserCache.isLoggedIn()) {
            callback?.invoke(false, null)
            return
        }
        // Example: currentDate "2023-05" with monthFormat gives "2023-04-01~2023-06-30"; an
        // unparsable date gives "", which splits into one part and fails the size check below.
        val dateStr = buildDateRange(currentDate, dateType)
        val timeQuantum = dateStr.split("~")
        if (timeQuantum.size != 2) {
            callback?.invoke(false, null)
            return
        }
        // The whole range string is the key, so a second call for any date in an already synced
        // quarter or year returns true without a request.
        val isCallback = syncStatus[dateStr]
        if (isCallback == null || !isCallback) {
            val token = UserCache.getUser()?.token ?: ""
            val request = BriveRen.createService(BillSyncApi::class.java)
                .getBillListByNetWord(token, timeQuantum[0], timeQuantum[1], BillDetailSyncCallback(dateStr, callback))
            // BillDetailSyncCallback receives the range string as its key, so it sets exactly the
            // flag checked above.
            request.start()
        } else {
            callback?.invoke(true, null)
        }
    }

    /**
     * 同步 同步获取您当前日期的账单记录。
     */
    fun syncBillDetailsBlocking(currentDate: String, dateType: String): Boolean {
        // Same flow as syncBillDetails, but execute() makes the request on the calling thread and
        // the outcome comes back as the return value instead of through a callback.
        if (UserCache.isLoggedIn()) {
            val dateStr = buildDateRange(currentDate, dateType)
            val timeQuantum = dateStr.split("~")
            if (timeQuantum.size != 2) {
                return false
            }
            val isCallback = syncStatus[dateStr]
            return if (isCallback == null || !isCallback) {
                val token = UserCache.getUser()?.token ?: ""
                // With a null callback, the cast result alone decides the stored flag and the
                // returned Boolean.
                val result = BriveRen.createService(BillSyncApi::class.java)
                    .getBillListByNetWord(token, timeQuantum[0], timeQuantum[1], null)
                    .execute() as BillSyncApi.BillRecordListResult?
                if (result != null && result.isSuccess) {
                    // Set before conversion, so the range counts as synced even when the payload
                    // is null.
                    syncStatus[dateStr] = true
                    val uploadBillDetails = ArrayList<BillDetail>()
                    val billDetails = result.data
                    if (billDetails != null) {
                        for (syncDetailBean in billDetails) {
                            uploadBillDetails.add(syncDetailBean.toBillDetail())
                        }
                    }
                    // The database save is still launched asynchronously, so true means the
                    // download succeeded, not that the rows are already stored.
                    saveBillDetailsToDatabase(uploadBillDetails)
                    true
                } else {
                    syncStatus[dateStr] = false
                    false
                }
            } else {
                true
            }
        }
        // Reached only when the user is not logged in.
        return false
    }


    /**
     * 同步 获取所有的账户数据
     */
    fun syncAccountBooks(callback: ((Boolean, ArrayList<AccountBook>?) -> Unit)? = null) {
        if (!UserCache.isLoggedIn()) {
            callback?.invoke(false, null)
            return
        }
        val currentActivity = bookListDataKey
        val isCallback = syncStatus[currentActivity]
        if (isCallback == null || !isCallback) {
            val token = UserCache.getUser()?.token ?: ""
            // BookSyncCallback takes the key wrapped in a Ref.ObjectRef rather than as a plain
            // String.
            val request = BriveRen.createService(BillSyncApi::class.java)
                .getBookListByNetWork(token, BookSyncCallback(Ref.ObjectRef<String>().apply { element = currentActivity }, callback))
            request.start()
        } else {
            callback?.invoke(true, null)
        }
    }

    /**
     * 标记某个项目尚未同步
     */
    fun markNotSynced(key: String) {
        // Forces the next sync for this key to hit the network; the key must match exactly, such
        // as accountDataKey, "billCategoryData" or a buildDateRange result.
        syncStatus[key] = false
    }

    //#endregion

    // 根据日期类型构建日期范围
    private fun buildDateRange(currentDate: String, dateType: String): String {
        // Year ranges skip parsing: "2023" becomes "2023-01-01~2023-12-31", with currentDate
        // inserted unchecked.
        if (dateType == yearFormat) { // 取出指定年的开始时间和结束时间
            return "$currentDate-01-01~$currentDate-12-31"
        }
        // Month strings get "-01" appended so they parse as the first day of that month.
        val date = DateUtils.parse(
            if (dateType == monthFormat) currentDate + "-01" else currentDate,
            DateUtils.FORMAT
        )
        // Stays empty when parsing returns null, which callers reject through their split-size
        // check.
        var range = ""
        if (date != null) {
            val calendar = Calendar.getInstance()
            calendar.time = date
            // 取出日期所在季度的开始时间和结束时间
            when (ceil((calendar.get(Calendar.MONTH) + 1) / 3.0).toInt()) {
                1 -> range = "${calendar.get(Calendar.YEAR)}-01-01~${calendar.get(Calendar.YEAR)}-03-31"
                2 -> range = "${calendar.get(Calendar.YEAR)}-04-01~${calendar.get(Calendar.YEAR)}-06-30"
                3 -> range = "${calendar.get(Calendar.YEAR)}-07-01~${calendar.get(Calendar.YEAR)}-09-30"
                4 -> range = "${calendar.get(Calendar.YEAR)}-10-01~${calendar.get(Calendar.YEAR)}-12-31"
            }
        }
        return range
    }

    //获取所有的账户信息回调
    class AccountSyncCallback(private val key: String, private val callback: ((Boolean, ArrayList<AccountDetail>?) -> Unit)?) : HttpRequest.HttpCallback {
        /**
         * Clears the success flag so the next syncAccountData retries, then reports failure with a
         * null list.
         */
        override fun onError(request: HttpRequest?, error: HttpRequest.ErrorInfo?): Boolean {
            syncStatus[key] = false
            callback?.invoke(false, null)
            return true
        }

        override fun onSuccess(request: HttpRequest) {
            val accountDetailBeans = ArrayList<AccountDetail>()
            try {
                // Because the cast and conversion sit inside try, the finally block invokes the
                // callback with whatever was collected even if they throw.
                val accountSyncDtoList = (request.response as BillSyncApi.AccountListResult).responseData
                // The flag is set before conversion, so a null payload still counts as a
                // successful sync.
                syncStatus[key] = true
                if (accountSyncDtoList != null) {
                    for (syncBean in accountSyncDtoList) {
                        accountDetailBeans.add(syncBean.toAccountDetail())
                    }
                }
                if (ListUtils.isNotEmpty(accountDetailBeans)) {
                    // 保存所有的账户数据到本地
                    GlobalScope.launch(BillDataBase.getOrCreateDbDispatcher()) {
                        // Saving runs later on the database dispatcher, so the callback below can
                        // fire before the accounts are stored.
                        AccountRepository.addAccountDetails(accountDetailBeans)
                    }
                }
            } finally {
                callback?.invoke(true, accountDetailBeans)
            }
        }
    }

    //获取流水记录回调的回调
    class BillDetailSyncCallback(private val key: String, private val callback: ((Boolean, ArrayList<BillDetail>?) -> Unit)?) : HttpRequest.HttpCallback {
        override fun onError(request: HttpRequest?, error: HttpRequest.ErrorInfo?): Boolean {
            syncStatus[key] = false
            callback?.invoke(false, null)
            return true
        }

        override fun onSuccess(request: HttpRequest) {
            // This cast sits outside the try, so if it throws, neither the save nor the callback
            // runs.
            val result = request.response as BillSyncApi.BillRecordListResult

            var uploadBillDetails: ArrayList<BillDetail>? = null
            try {
                val syncDetailBeans = result.responseData
                syncStatus[key] = true
                // 转化为与本地数据结构一致的数据
                if (syncDetailBeans != null) {
                    uploadBillDetails = ArrayList()
                    for (syncDetailBean in syncDetailBeans) {
                        uploadBillDetails.add(syncDetailBean.toBillDetail())
                    }
                }
            } finally {
                // 保存所有的账单明细到本地
                saveBillDetailsToDatabase(uploadBillDetails)
                // Runs after the save is launched even when conversion threw, reporting success
                // with the list built so far, or null when the response held no data.
                callback?.invoke(true, uploadBillDetails)
            }
        }
    }


    //获取账户分类标签回调
    class BillCategorySyncCallback(private val key: String, private val callback: ((Boolean, ArrayList<BillCategory>?) -> Unit)?) : HttpRequest.HttpCallback {
        override fun onError(request: HttpRequest?, error: HttpRequest.ErrorInfo?): Boolean {
            // Failure leaves the category flag false, so the next syncBillCategories sends the
            // request again.
            syncStatus[key] = false

            callback?.invoke(false, null)
            return true
        }

        override fun onSuccess(request: HttpRequest) {
            val categoryBeans = ArrayList<BillCategory>()
            try {
                // A null response is tolerated here: the flag still becomes true and the callback
                // gets an empty list.
                val result = request.response as BillSyncApi.BillCategoryResult?
                val syncDetailBeans = result?.responseData
                syncStatus[key] = true
                val expenditureCategory = syncDetailBeans?.expenditureCategory
                val incomeCategory = syncDetailBeans?.incomeCategory
                if (ListUtils.isNotEmpty(expenditureCategory)) {
                    // Expenditure categories are added before income ones, and updateCategories
                    // and the callback receive them in that order.
                    categoryBeans.addAll(expenditureCategory!!)
                }
                if (ListUtils.isNotEmpty(incomeCategory)) {
                    categoryBeans.addAll(incomeCategory!!)
                }
                // 保存所有的分类数据到本地
                if (ListUtils.isNotEmpty(categoryBeans)) {
                    GlobalScope.launch(BillDataBase.getOrCreateDbDispatcher()) {
                        BillCategoryManager.updateCategories(categoryBeans)
                    }
                }
            } finally {
                callback?.invoke(true, categoryBeans)
            }
        }
    }


    // 同步账单详情数据,上传成功后不从后台下载数据,所有数据以上传的数据为准
    @Throws(Throwable::class)
    suspend fun syncBillDetailsCoroutine(callBack: ((isSuccess: Boolean, details: ArrayList<BillDetail>?) -> Unit)? = null) {

        // Ref.ObjectRef lets the database block fill the list and lets the upload callback read
        // the same reference later.
        val list = Ref.ObjectRef<List<BillDetail>?>()

        // 第一步，从本地数据库读取要同步的账单详情数据
        withContext(BillDataBase.getOrCreateDbDispatcher()) {
           // withContext suspends until the page is loaded, so the list is set before it is
           // checked below.
           loadBillDetails(list)
        }

        //上传账单数据到服务器
        if (ListUtils.isNotEmpty(list.element)) {
            // 第二步，上传账单详情数据
            val syncList = ArrayList<BillDetailSyncDto>()
            // Each local BillDetail becomes one BillDetailSyncDto, in the order of the loaded
            // page.
            for(item in list.element ?: listOf()){
                syncList.add(
                    BillDetailSyncDto(item)
                )
            }
            // 未登录时不同步
            val user = UserCache.getUser() ?: return
            // If no user was cached, the method has already returned without invoking callBack;
            // otherwise execute() makes the upload here, and BillDetailAddCallback saves the list,
            // applies reward data and reports back.
            BriveRen.createService(BillSyncApi::class.java)
                .addBillList(user.token, syncList, BillDetailAddCallback(callBack, list))
                .execute()
        } else {
            // Nothing loaded means nothing to upload, which is reported as success with a null
            // list.
            callBack?.invoke(true, null)
        }

    }

    /**
     * 同步自定义账单分类数据
     *
     * 存在未同步的账单分类时，把所有账单分类提交到服务器
     */
    suspend fun syncBillCategoriesCoroutine(callBack: ((isSuccess: Boolean, categories: ArrayList<BillCategory>?) -> Unit)? = null){

        val list = Ref.ObjectRef<List<BillCategory>?>()

        withContext(BillDataBase.getOrCreateDbDispatcher()){
            // Loads every category, not only unsynced ones, because the whole set is sent whenever
            // any item is unsynced.
            list.element = BillCategoryManager.getAllCategories()
        }
        if (ListUtils.isNotEmpty(list.element)) {
            // 是否有过改变
            var isChanged : Boolean? = null
            val outList = ArrayList<BillCategory>()
            val inList = ArrayList<BillCategory>()
            for (dto in list.element ?: listOf()) {
                // Income categories go to inList, every other type to outList (expenditure).
                if(NumberUtils.toInteger(dto.type ) == BillCategory.typeAdd) {
                    inList.add(dto)
                } else {
                    outList.add(dto)
                }
                // isChanged only moves from null to true, so after the loop it is true when at
                // least one category has isSync == 0 and stays null otherwise.
                if(isChanged == null && dto.isSync == 0){
                    isChanged = true
                }
            }
            if(isChanged == true) {
                // Both lists are sent together, so the request carries the full category set
                // rather than only the unsynced items.
                val billCategorySyncDto = BillCategorySyncDto(outList, inList)
                // 未登录时不同步
                val user = UserCache.getUser() ?: return
                BriveRen.createService(BillSyncApi::class.java)
                    .updateBillCategoryList(
                        user.token, billCategorySyncDto.expenditure,
                        billCategorySyncDto.income,
                        CategorySyncCallback(callBack, list)
                    )
                    .execute()
            } else {
                // With nothing unsynced, the stored categories are returned without a request.
                callBack?.invoke(true, list.element as ArrayList<BillCategory>)
            }
        } else {
            callBack?.invoke(true, null)
        }
    }

    /**
     * 从数据库中加载账单数据

     * 只在数据库线程中执行
     */
    private suspend fun loadBillDetails(list: Ref.ObjectRef<List<BillDetail>?>) {
        // Called inside withContext on the database dispatcher by syncBillDetailsCoroutine, which
        // uploads whatever this page returns.
        list.element = BillManager.getBillsPage( 0, 2)
    }

    /**
     * 账单详情上传完成回调
     */
    internal class DetailsLoadedCallback constructor(private val callBack: ((isSuccess: Boolean, details: ArrayList<BillDetail>?) -> Unit)?, private val list: Ref.ObjectRef<List<BillDetail>?>) :
        HttpRequest.HttpCallback {
        override fun onSuccess(response: HttpRequest) {
            try {
                // 数据同步完成后，发送一条数据改变的消息
                EventBusHelper.post(BillDetailChangedEvent())
                // The update is launched after the change event is posted, so subscribers reacting
                // at once can still read the rows as they were.
                saveBillDetailList(list.element as ArrayList<BillDetail>)
            } finally {
                callBack?.invoke(true,  list.element as ArrayList<BillDetail>)
            }
        }

        /**
         * HTTP-level errors go to the shared HttpCallbackDefaults handling, while onError below
         * reports failure to callBack.
         */
        override fun onHttpError(request: HttpRequest?, e: HttpError?): Boolean {
            return HttpCallbackDefaults.handleHttpError(this, request, e)
        }

        override fun onError(request: HttpRequest?, error: HttpRequest.ErrorInfo?): Boolean {
            callBack?.invoke(false,  null)
            return true
        }
    }

    /**
     * 数据保存到服务器上成功了
     */
    internal class BillDetailAddCallback constructor(private val callBack: ((isSuccess: Boolean, details: ArrayList<BillDetail>?) -> Unit)?, private val list: Ref.ObjectRef<List<BillDetail>?>) : HttpRequest.HttpCallback {
        override fun onSuccess(response: HttpRequest) {
            try {
                // A non-empty increase_money is parsed with toLong and added to the user's master
                // money; if parsing throws, the finally block still reports success.
                val result = response.getResult<BillSyncApi.AddBillResult>()
                val responseData = result.responseData

                val increase = responseData.increase_money
                if (!TextUtils.isEmpty(increase)) {
                    UserCache.addMasterMoney(increase!!.toLong())
                }
                // After the upload succeeds, the same loaded rows are handed to saveBillDetailList
                // for an update on the database dispatcher.
                saveBillDetailList(list.element as ArrayList<BillDetail>)

                val catUnlock = responseData.cat_unlock
                // Only a non-empty unlock list creates a dialog task, which is added to TaskQueue
                // rather than shown here directly.
                if (catUnlock != null && catUnlock.size > 0) {
                    // 分析是否有解锁的账单分类

                    //加入任务队列中
                    TaskQueue.add(UnlockDialogTask(catUnlock))
                }
            } finally {
                // Reports success with the uploaded list whatever happened above, since it runs in
                // finally.
                callBack?.invoke(true,  list.element as ArrayList<BillDetail>)
            }
        }

        override fun onHttpError(request: HttpRequest?, e: HttpError?): Boolean {
            return HttpCallbackDefaults.handleHttpError(this, request, e)
 
        }

        override fun onError(request: HttpRequest?, error: HttpRequest.ErrorInfo?): Boolean {
            callBack?.invoke(false,  null)
            return true
        }
    }

    /**
     * 分类同步完成回调
     */
    internal class CategorySyncCallback constructor(private val callBack: ((isSuccess: Boolean, categories: ArrayList<BillCategory>?) -> Unit)?, private val list: Ref.ObjectRef<List<BillCategory>?>) : HttpRequest.HttpCallback {
        override fun onSuccess(response: HttpRequest) {

            try {
                // isSync is set to 1 on the in-memory objects first, so the callback receives them
                // already marked while the save is still pending.
                if (ListUtils.isNotEmpty(list.element)) {
                    for (category in list.element ?: listOf()) {
                        category.isSync = 1
                    }
                }
                // Because the save is only launched here, a syncBillCategoriesCoroutine that reads
                // before this write lands can still load rows with isSync == 0.
                GlobalScope.launch(BillDataBase.getOrCreateDbDispatcher()) {
                    if (ListUtils.isNotEmpty(list.element)) {
                        BillCategoryManager.saveCategories(list.element!!)
                    }
                }
            } finally {
                callBack?.invoke(true,  list.element as ArrayList<BillCategory>)
            }
        }

        override fun onHttpError(request: HttpRequest?, e: HttpError?): Boolean {
            return HttpCallbackDefaults.handleHttpError(this, request, e)
 
        }

        override fun onError(request: HttpRequest?, error: HttpRequest.ErrorInfo?): Boolean {
            // Unlike the other upload callbacks, failure here still hands back the loaded
            // categories, with their isSync values unchanged.
            callBack?.invoke(false,  list.element as ArrayList<BillCategory>)
            return true
        }
    }

    /**
     * 弹出解锁分类对话框
     */
    internal class UnlockDialogTask(//解锁的账单分类
        private val list: ArrayList<CatUnLock>
    ) : TaskQueue.TaskCallback {

        override fun run() {
            // Waits 150 ms through ThreadUtils.postDelayed before showing the dialog.
            ThreadUtils.postDelayed({
                showUnlockDialog(list, this)
            }, 150)
        }

        companion object {

            private fun showUnlockDialog(list: ArrayList<CatUnLock>, task:UnlockDialogTask) {
                // Uses whichever activity ActivityManage reports on top when the delay ends.
                val activity = ActivityManage.getInstance().topActivity()
                // Only the first entry, list[0], is shown, and the trailing lambda is empty.
                val dialog = CatUnlockDialog.create(
                    activity,
                    list[0]
                ) {}

                // onClosed is called on dismiss rather than on show, so the task ends only when
                // the dialog is closed.
                dialog.setOnDismissListener { task.onClosed() }//设置任务完成

                dialog.show()
            }
        }
    }
}
