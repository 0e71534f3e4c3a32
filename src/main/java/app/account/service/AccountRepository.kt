package app.account.service

import app.account.event.AccountsChangedEvent
import app.bill.data.event.BalanceChangedEvent
import app.account.event.BillChangedEvent
import billdata.dao.AccountDetailDao
import java.math.BigDecimal
import user.cache.UserCache
import briveren.http.BriveRen
import briveren.http.JsonUtils
import app.util.DateUtils
import app.common.util.NumberUtils
import com.component.sdk.EventBusHelper
import com.work.user.billdata.BillDataBase
import com.work.user.billdata.entity.AccountCategory
import com.work.user.billdata.entity.AccountDetail
import com.work.user.billdata.entity.BillDetail
import com.work.user.billdata.entity.BillExtensionTemplate
import kotlin.jvm.internal.Ref
import kotlin.math.absoluteValue
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date
import java.util.HashMap

/**
 * 账户管理模块 - 账户数据访问层
 *
 */
object AccountRepository {
    val instance: AccountRepository get() = this

    /**
     * The init block runs on first access to the object and only queues ensureDefaultAccount's
     * background check. It does not wait for that check, so a caller that reaches the dao right
     * away may not yet see the default account.
     */
    init {
        ensureDefaultAccount()
    }

    /**
     * 添加账户详情
     */
    fun addAccountDetails(list: MutableList<AccountDetail>) {
        val dao = getDao()
        dao.insertDetails(list)

        // 发送改变事件
        EventBusHelper.post(BillChangedEvent())
    }

    /**
     * This works like addAccountDetails, except the event is optional. When showMsg is false,
     * updateDetails still runs but no BillChangedEvent is posted, so listeners are not told of the
     * change.
     */
    fun updateAccountDetails(list: MutableList<AccountDetail>, showMsg: Boolean = true){
        val dao = getDao()
        dao.updateDetails(list)

        // 发送改变事件
        if(showMsg){
            EventBusHelper.post(BillChangedEvent())
        }
    }

    fun deleteAccountById(accountId: Long): Int {
        // The dao's row count is returned as is, and the event below is posted even when that
        // count is 0.
        val result = getDao().deleteDetail(accountId)

        // 发送持改变事件
        EventBusHelper.post(BillChangedEvent())
        return result
    }

    /**
     * 删除账户
     * 返回值为boolean:是否操作成功
     */
    fun deleteAccount(accountId: Long): Boolean {
        // The flag only carries a result out of the transaction lambda. No exception is caught
        // here, so the method either returns true or throws out of runInTransaction.
        val flag = Ref.BooleanRef()

        // 开始事务
        BillDataBase.getDatabase(BriveRen.getContext()).runInTransaction {

            // This reads the first row of getCurrentDetails. When that row is the account being
            // deleted, clearAccountBills switches to DEFAULT_ACCOUNT_ID with input false, so
            // TYPE_CURRENT_ACCOUNT_SWITCHED is not posted.
            val defaultAccount = getFirstAccount()
            if(defaultAccount != null && defaultAccount.accountId == accountId){
                clearAccountBills(AccountDetail.DEFAULT_ACCOUNT_ID, false)
            }

            // 先删除相关的账单数据
            deleteBillsOfAccount(accountId)

            // 更新账单个数
            BillManager.countByAccount(accountId)

            // This is set only after deleteBillsOfAccount and BillManager.countByAccount have both
            // returned. deleteBillsOfAccount runs with its default input true, so
            // TYPE_ACCOUNT_BILLS_DELETED is posted from inside the transaction, before it commits.
            flag.element = true
        }

        return  flag.element
    }

    /**
     * 删除某个账户下的相关账单
     */
    private fun deleteBillsOfAccount(accountId: Long, input: Boolean = true): Int {
        // This is the same deleteDetail call that deleteAccountById makes. The difference is that
        // the event is typed and can be suppressed.
        val result = getDao().deleteDetail(accountId)

        // 发送账单改变事件
        if(input){
            EventBusHelper.post(BillChangedEvent(BillChangedEvent.TYPE_ACCOUNT_BILLS_DELETED))
        }

        return result
    }

    private fun getDao(): AccountDetailDao {
        // The !! turns a null dao into a NullPointerException at the caller. Every
        // AccountDetailDao access in this object goes through this call.
        return BillDataBase.getDatabase(BriveRen.getContext()).accountDetailDao()!!
    }

    fun findAccountById(accountId: Long): AccountDetail? {
        val details = getDao().getActiveDetailsByAccount(accountId)
        var accountDetail: AccountDetail? = null
        // A null or empty result gives null. Otherwise categories are attached to every row, but
        // only the first row is returned.
        if (details != null && details.isNotEmpty()){
            attachCategories(details)
            accountDetail = details[0]
        }

        return accountDetail
    }

    /**
     * 获取所有账户数据
     * @return AccountDetail列表
     */
    fun getAllAccounts(): List<AccountDetail>? {
        val details = getDao().getActiveDetails()
        // A null list passes through unchanged. Otherwise attachCategories sets category on the
        // same objects that are returned.
        details?.let {
            attachCategories(it)
        }
        return details
    }

    fun getAccountCount(): Int? {
        // getMaxRanking's value is returned unchanged, null included, rather than a count of rows.
        return getDao().getMaxRanking()
    }

    /**
     * 获取所有账户数据
     * @return AccountDetail列表
     */
    fun getAccounts(): List<AccountDetail>? {
        // This differs from getAllAccounts only in the dao query, getAllDetails instead of
        // getActiveDetails; category attachment is the same.
        val details = getDao().getAllDetails()
        details?.let {
            attachCategories(it)
        }
        return details
    }


    /**
     * 获取第一个账户
     */
    fun getFirstAccount(): AccountDetail? {
        // deleteAccount uses this first current row to tell whether the account it removes is the
        // current one.
        val details = getDao().getCurrentDetails()
        var detail: AccountDetail? = null
        if(details != null && details.isNotEmpty()){
            attachCategories(details)
            detail = details[0]
        }

        return detail
    }

    /**
     * 向DB中添加一个账户。
     *
     * @param accountDetail
     * @return 1｜0
     */
    fun insertAccount(accountDetail: AccountDetail): Int {
        // BillChangedEvent is posted whatever the insert returns.
        val resultId = getDao().insertDetail(accountDetail)

        // 发送账单改变事件
        EventBusHelper.post(BillChangedEvent())

        // Any positive id maps to 1, and zero or a negative id maps to 0. For example, an id of 57
        // gives 1.
        return if (resultId > 0) {
            1
        } else {
            0
        }
    }

    private fun attachCategories(details: List<AccountDetail>) {
        details.forEach {
            // A categoryId of exactly 0 gets an in-memory GENERAL_ACCOUNT category with icon
            // account_type_icon_1 instead of a lookup. Every other value, null included, goes to
            // AccountCategoryRepo.getCategoryById.
            it.category = if (it.categoryId != null && it.categoryId == 0) AccountCategory(
                id = 0, name = "",
                type = AccountCategory.GENERAL_ACCOUNT, typeName = "",
                icon = "account_type_icon_1") else AccountCategoryRepo.getCategoryById(it.categoryId)
        }
    }


    /**
     * 更新账户余额
     */
    fun updateBalance(accountId: Long, updateBalance: Double, isRecord: Boolean = true): Int {
        // The delta goes straight to addBalance. With isRecord false, the change is saved but no
        // event is posted.
        val result =  getDao().addBalance(accountId,updateBalance)

        // 发送账单改变事件
        if(isRecord){
            EventBusHelper.post(BillChangedEvent())
        }

        return  result
    }

    /**
     * 转帐
     * @param billRemark 帐单描述
     * @param serviceCharge 手续费
     */
    fun transfer(outAccountId: Long, inAccountId: Long, money: String, serviceCharge: String,
                 billRemark: String, recordDate: Date): Boolean {

        // Both accounts are looked up only to build the remark. A missing account prints as "null"
        // in the template, for example "null➝Cash".
        val outAccount: AccountDetail? = AccountRepository.findAccountById(outAccountId)
        val inAccount: AccountDetail? = AccountRepository.findAccountById(inAccountId)
        // now is the base for the first and last constructor arguments of each bill: inBill uses
        // now+100, outBill now+200 and feeBill now+300. This keeps the three bills from one call
        // distinct.
        val now: Long = System.currentTimeMillis()
        val accId: String? = UserCache.getUser()?.accid

        val dateStr: String = DateUtils.format(recordDate, DateUtils.RECORD_DATE_FORMAT)

        val calendar = Calendar.getInstance()
        calendar.timeInMillis = recordDate.time
        val year = calendar.get(Calendar.YEAR).toString()
        // Calendar.MONTH is zero-based, so a March record date stores month "2". Year and day are
        // not shifted.
        val month: String = calendar.get(Calendar.MONTH).toString()
        val day: String = calendar.get(Calendar.DAY_OF_MONTH).toString()
        // 星期几，0为星期日，1为星期一，以此类推，6为星期六
        val weekNum = (calendar.get(Calendar.DAY_OF_WEEK) - 1).toString()

        val remark = "${outAccount?.name}➝${inAccount?.name}"
        // The default book's id is used, which may be null when getDefaultBook returns null.
        val bookId = AccountBookRepo.getDefaultBook()?.id

        val billExtension = HashMap<String, Any>()
        billExtension["virement_des"] = remark
        billExtension["type"] = BillDetail.extensionTypeTransfer
        // The same JSON, holding the remark and the transfer type, is attached to both inBill and
        // outBill.
        val extensionJson = JsonUtils.toJson2(billExtension)
        // A transfer is stored as two bills carrying the same money string: a typeAdd bill on
        // inAccountId and a typeCut bill on outAccountId.
        val inBill = BillDetail(now + 100,accId, dateStr, year, month, day, weekNum,
                BillDetail.transferCategory, BillDetail.typeAdd.toString(), money, billRemark, 0,  now + 100).apply {
            inAccountId.let {this.accountId = it}
            this.bookId = bookId
            this.extension = extensionJson
            operateMask = 1
        }
        val outBill = BillDetail(now + 200, accId, dateStr, year, month, day, weekNum,
                BillDetail.transferCategory, BillDetail.typeCut.toString(), money, billRemark, 0, now + 200).apply {
            outAccountId.let {this.accountId = it}
            this.bookId = bookId
            this.extension = extensionJson
            operateMask = 1
        }
        val fee: Double = NumberUtils.parseDouble(serviceCharge)
        var feeBill: BillDetail? = null
        // Only a non-zero fee adds a third bill. For example, "0" parses to 0.0 and adds nothing,
        // while "2.5" adds a typeCut bill of "2.5" on the out account. A negative fee also passes
        // this test, and the raw serviceCharge string is its amount.
        if(Math.abs(fee)>0){
            val feeExtension = HashMap<String, Any>()
            feeExtension["type"] = BillDetail.extensionTypeService
            val feeJson = JsonUtils.toJson2(feeExtension)
            feeBill = BillDetail(now + 300,
                    accId, dateStr, year, month, day,
                    weekNum, 31L, BillDetail.typeCut.toString(),
                    serviceCharge, "手续费", 0, now + 300).apply {
                outAccountId.let {this.accountId = it}
                this.bookId = bookId
                this.extension = feeJson
                operateMask = 1
            }
        }

        val flag = Ref.BooleanRef()

        // 开始事务
        try {
            BillDataBase.getDatabase(BriveRen.getContext()).runInTransaction {
                // count sums the values that insertBill returns for up to three inserts. postEvent
                // is false so that events are posted once, after the transaction.
                var count = 0
                // 插入账单
                count += BillManager.insertBill(inBill, postEvent = false)
                count += BillManager.insertBill(outBill, postEvent = false)

                if(feeBill != null){
                    count += BillManager.insertBill(feeBill, postEvent = false)
                }

                flag.element = count > 0
            }
        } catch (e: java.lang.Exception) {
            // A failed insert rolls the whole transfer back.
            flag.element = false
        }

        // The events go out only when the transaction finished without an exception and count was
        // above 0. They are posted outside the lambda.
        if (flag.element) {
            EventBusHelper.post(AccountsChangedEvent())
            EventBusHelper.post(BillChangedEvent())
            EventBusHelper.post(BalanceChangedEvent())
        }

        return flag.element
    }

    /**
     * 调整余额
     * */
    fun amendBalance(account: AccountDetail, input: Boolean = true): Int {
        val flag = Ref.IntRef()
        // The stored row is read before any write, so the delta below compares the saved balance
        // with the new one.
        val oldAccountDetail = findAccountById(account.accountId)
        var bill: BillDetail? = null
        // Balances are compared as strings. For example, old "100" and new "80.5" differ; the
        // delta -19.5 gives a typeCut bill of "19.5", with amendBalance "-19.5" and lastBalance
        // "80.5".
        if( oldAccountDetail?.balance != account.balance){
            val now = System.currentTimeMillis()
            val accId: String? = UserCache.getUser()?.accid
            val recordDate: String = DateUtils.format(Date(), DateUtils.RECORD_DATE_FORMAT)

            // The bill is dated now, not at a chosen date, and the month is zero-based as in
            // transfer.
            val c = Calendar.getInstance()
            val year = c.get(Calendar.YEAR).toString()
            val month: String = c.get(Calendar.MONTH).toString()
            val day: String = c.get(Calendar.DAY_OF_MONTH).toString()
            val weekNum = (c[Calendar.DAY_OF_WEEK] - 1).toString()
            val typeThree = BillExtensionTemplate.createAccountAmendBalance()
            // This is -1 when no stored account was found.
            typeThree.accountId = oldAccountDetail?.accountId?: -1
            typeThree.amendBalance = BigDecimal.valueOf( NumberUtils.parseDouble(account.balance) -  NumberUtils.parseDouble(oldAccountDetail?.balance) ).toPlainString()
            typeThree.lastBalance = account.balance
            val extension = JsonUtils.toJson2(typeThree)

            bill = BillDetail(now,
                    accId, recordDate, year, month, day, weekNum,
                    BillDetail.amendAccountBalanceCategory,
                    (if(NumberUtils.parseDouble(account?.balance) -  NumberUtils.parseDouble(oldAccountDetail?.balance) > 0) BillDetail.typeAdd else BillDetail.typeCut).toString(),
                    BigDecimal.valueOf((NumberUtils.parseDouble(account?.balance) -  NumberUtils.parseDouble(oldAccountDetail?.balance)).absoluteValue).toPlainString(),
                    "余额调整", 0, now).apply {
                account?.accountId?.let {this.accountId = it}
                this.extension = extension
                operateMask = 1
            }
        }

        // flag is the sum of the inserted bill count and the updated row count, and it is returned
        // to the caller. dbFlag only decides whether events are posted.
        val dbFlag = Ref.BooleanRef()

        // 开始事务
        try {
            BillDataBase.getDatabase(BriveRen.getContext()).runInTransaction {
                // 插入账单
                bill?.let {
                    flag.element += BillManager.insertBill(it, postEvent = false)
                }

                // updateDetail runs whether or not a bill was built, so a save with an unchanged
                // balance still writes the account's other fields.
                flag.element += getDao().updateDetail(account)

                dbFlag.element = flag.element > 0
            }
        } catch (e: java.lang.Exception) {
            // A failed write rolls the bill and the balance back together; nothing was saved.
            flag.element = 0
            // This is set in the catch block so that a thrown exception posts no events, and the
            // method returns 0.
            dbFlag.element = false
        }

        // When input is false, no events are posted even after a successful write.
        if (dbFlag.element && input) {
            EventBusHelper.post(AccountsChangedEvent())
            EventBusHelper.post(BillChangedEvent())
        }

        return flag.element
    }

    /**
     * 切换当前账户
     */
    fun clearAccountBills(accountId: Long, input: Boolean = true) {
        // This calls the dao's switchCurrentDetail with accountId, despite the method name.
        getDao().switchCurrentDetail(accountId)

        if(input){
            // 发送事件通知
            EventBusHelper.post(BillChangedEvent(BillChangedEvent.TYPE_CURRENT_ACCOUNT_SWITCHED))
        }
    }

    /**
     * 确保存在默认账户，不存在时创建。
     */
    fun ensureDefaultAccount() {
        // 新增默认账户
        GlobalScope.launch(BillDataBase.getOrCreateDbDispatcher()) {
            // This runs on the database dispatcher and checks only what getActiveDetailsByAccount
            // returns for DEFAULT_ACCOUNT_ID.
            val defaultAccount = findAccountById(AccountDetail.DEFAULT_ACCOUNT_ID)
            if (defaultAccount == null) {
                // 账户表中无默认账户，需要创建默认账户
                val detail = AccountDetail(AccountDetail.DEFAULT_ACCOUNT_ID, "默认账户", "0", 0, 1)
                // insertAccount also posts BillChangedEvent, so listeners hear about the created
                // default account.
                insertAccount(detail)
            }
        }
    }



}
