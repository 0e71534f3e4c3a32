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

/**
 * 账单数据同步
 *
 */
object BillDataSync {

    // 同步账单详情数据,上传成功后不从后台下载数据,所有数据以上传的数据为准
    @Throws(Throwable::class)
    suspend fun syncBillDetailsCoroutine(callBack: ((isSuccess: Boolean, details: ArrayList<BillDetail>?) -> Unit)? = null) {

        // The holder lets the withContext block fill in the result, and the callback later reads
        // the same list after the request completes.
        val list = Ref.ObjectRef<List<BillDetail>?>()

        // 第一步，从本地数据库读取要同步的账单详情数据
        withContext(BillDataBase.dbDispatcher) {
           loadBillDetails(list)
        }

        //上传账单数据到服务器
        if (ListUtils.isNotEmpty(list.element)) {
            // 第二步，上传账单详情数据
            val syncList = ArrayList<BillDetailSyncDto>()
            for(item in list.element ?: listOf()){
                syncList.add(
                    BillDetailSyncDto(item)
                )
            }
            // 未登录时不同步
            val user = UserCache.user ?: return
            BriveRen.createService(BillSyncApi::class.java)
                .addBillList(user.token, syncList, BillDetailSyncCallback(callBack, list))
                .execute()
        } else {
            // Having nothing to upload counts as success, with null details.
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

        withContext(BillDataBase.dbDispatcher){
            list.element = BillCategoryManager.allCategories
        }
        if (ListUtils.isNotEmpty(list.element)) {
            // 是否有过改变
            var isChanged : Boolean? = null
            val outList = ArrayList<BillCategory>()
            val inList = ArrayList<BillCategory>()
            for (dto in list.element ?: listOf()) {
                // Categories whose type equals expenditureType go to inList. Every other type goes
                // to outList.
                if(NumberUtils.toInteger(dto.type ) == BillCategory.expenditureType) {
                    inList.add(dto)
                } else {
                    outList.add(dto)
                }
                // One category with isSync == 0 is enough to upload the whole category list, not
                // just the changed entries.
                if(isChanged == null && dto.isSync == 0){
                    isChanged = true
                }
            }
            if(isChanged == true) {
                val billCategorySyncDto = BillCategorySyncDto(outList, inList)
                // 未登录时不同步
                val user = UserCache.user ?: return
                BriveRen.createService(BillSyncApi::class.java)
                    .updateBillCategoryList(
                        user.token, billCategorySyncDto.expenditure,
                        billCategorySyncDto.income,
                        CategorySyncCallback(callBack, list)
                    )
                    .execute()
            } else {
                callBack?.invoke(true, list.element as ArrayList<BillCategory>)
            }
        } else {
            // Having no categories counts as success, with null categories.
            callBack?.invoke(true, null)
        }
    }

    /**
     * 从数据库中加载账单数据

     * 只在数据库线程中执行
     */
    private suspend fun loadBillDetails(list: Ref.ObjectRef<List<BillDetail>?>) {
        // Only the bills returned by getBillsPage(0, 2) are uploaded and later saved back.
        list.element = BillManager.getBillsPage( 0, 2)
    }

    private fun saveBillDetailsToDatabase(list: ArrayList<BillDetail>){
        // The save runs fire-and-forget on the database dispatcher. Callers are notified without
        // waiting for it.
        GlobalScope.launch(BillDataBase.dbDispatcher) {
            BillManager.saveOriginBillDetail(list)
        }
    }

    /**
     * 账单详情上传完成回调
     */
    internal class DetailsLoadedCallback constructor(private val callBack: ((isSuccess: Boolean, details: ArrayList<BillDetail>?) -> Unit)?, private val list: Ref.ObjectRef<List<BillDetail>?>) :
        HttpRequest.HttpCallback {
        override fun onSuccess(response: HttpRequest<*>) {
            try {
                // 数据同步完成后，发送一条数据改变的消息
                EventBusHelper.post(BillDetailChangedEvent())
                saveBillDetailsToDatabase(list.element as ArrayList<BillDetail>)
            } finally {
                // The finally block means callBack always receives true, even if posting the event
                // or starting the save throws.
                callBack?.invoke(true,  list.element as ArrayList<BillDetail>)
            }
        }

        override fun onHttpError(request: HttpRequest<*>?, e: HttpError?): Boolean {
            // Error handling is left to HttpCallbackDefaults. This class does not call callBack
            // here.
            return HttpCallbackDefaults.handleHttpError(this, request, e)
        }

        override fun onFailure(request: HttpRequest<*>?, error: HttpRequest.ErrorInfo?): Boolean {
            callBack?.invoke(false,  null)
            return true
        }
    }

    /**
     * 数据保存到服务器上成功了
     */
    internal class BillDetailSyncCallback constructor(private val callBack: ((isSuccess: Boolean, details: ArrayList<BillDetail>?) -> Unit)?, private val list: Ref.ObjectRef<List<BillDetail>?>) : HttpRequest.HttpCallback {
        override fun onSuccess(response: HttpRequest<*>) {
            try {
                val result = response.getResult() as BillSyncApi.AddBillResult
                val responseData = result.responseData

                val increase = responseData.increase_money
                if (!TextUtils.isEmpty(increase)) {
                    // increase_money arrives as a string and is parsed with toLong. A non-numeric
                    // value throws here, which skips the save and the unlock task, but the finally
                    // block still reports success.
                    UserCache.addMasterMoney(increase!!.toLong())
                }
                saveBillDetailsToDatabase(list.element as ArrayList<BillDetail>)

                val catUnlock = responseData.cat_unlock
                if (catUnlock != null && catUnlock.size > 0) {
                    // 分析是否有解锁的账单分类

                    //加入任务队列中
                    TaskQueue.add(UnlockDialogTask(catUnlock))
                }
            } finally {
                callBack?.invoke(true,  list.element as ArrayList<BillDetail>)
            }
        }

        override fun onHttpError(request: HttpRequest<*>?, e: HttpError?): Boolean {
            return HttpCallbackDefaults.handleHttpError(this, request, e)
 
        }

        override fun onFailure(request: HttpRequest<*>?, error: HttpRequest.ErrorInfo?): Boolean {
            callBack?.invoke(false,  null)
            return true
        }
    }

    /**
     * 分类同步完成回调
     */
    internal class CategorySyncCallback constructor(private val callBack: ((isSuccess: Boolean, categories: ArrayList<BillCategory>?) -> Unit)?, private val list: Ref.ObjectRef<List<BillCategory>?>) : HttpRequest.HttpCallback {
        override fun onSuccess(response: HttpRequest<*>) {

            try {
                if (ListUtils.isNotEmpty(list.element)) {
                    for (category in list.element ?: listOf()) {
                        // The flag is set on the in-memory objects before the save is launched, so
                        // the rows written to the database carry isSync = 1.
                        category.isSync = 1
                    }
                }
                GlobalScope.launch(BillDataBase.dbDispatcher) {
                    if (ListUtils.isNotEmpty(list.element)) {
                        BillCategoryManager.saveCategories(list.element!!)
                    }
                }
            } finally {
                // This runs before the launched save finishes, so the caller sees the flagged list
                // ahead of the database write.
                callBack?.invoke(true,  list.element as ArrayList<BillCategory>)
            }
        }

        override fun onHttpError(request: HttpRequest<*>?, e: HttpError?): Boolean {
            return HttpCallbackDefaults.handleHttpError(this, request, e)
 
        }

        override fun onFailure(request: HttpRequest<*>?, error: HttpRequest.ErrorInfo?): Boolean {
            // On failure the categories are still returned, with their isSync values unchanged.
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
            // The dialog is shown 150 ms after the task starts running.
            ThreadUtils.postDelayed({
                showUnlockDialog(list, this)
            }, 150)
        }

        companion object {

            private fun showUnlockDialog(list: ArrayList<CatUnLock>, task:UnlockDialogTask) {
                val activity = ActivityManage.getInstance().topActivity()
                val dialog = CatUnlockDialog.create(
                    activity,
                    list[0]
                ) {}

                // The task reports completion only when the dialog is dismissed.
                dialog.setOnDismissListener { task.onClosed() }//设置任务完成

                dialog.show()
            }
        }
    }


}
