/*
 * Central access point for bill records. It wraps the bill DAO, attaches each loaded bill's
 * category from BillCategoryManager, and posts event-bus events after writes. Inserting, editing
 * and removing a single bill each run in one database transaction. That transaction also adjusts
 * the linked account's balance through AccountRepository and, unless the bill is an account-ledger
 * bill, the linked book's balance and status through AccountBookRepo. The summed count from those
 * updates decides whether events are posted once the transaction ends. The read methods return DAO
 * lists with categories filled in, and the statistics methods combine DAO stats into a holder, a
 * per-day map or a print summary.
 */
package app.account.service

import android.content.Context
import com.component.sdk.EventBusHelper
import com.component.sdk.PriceHelper
import com.work.user.billdata.BillDataBase
import com.work.user.billdata.entity.BillCategory
import com.work.user.billdata.entity.BillDetail
import com.work.user.billdata.entity.BillStatsByDate
import com.work.user.billdata.entity.BillStatsBySort
import com.work.user.billdata.entity.IncomeAndExpensesProfile
import com.work.user.billdata.entity.PrintBillData
import com.work.user.billdata.entity.SearchBillData
import billdata.dao.BillDetailDao
import app.billdata.stats.BillStatsHolder
import app.account.event.AccountsChangedEvent
import app.bill.data.event.BalanceChangedEvent
import app.account.event.BillChangedEvent
import app.base.util.ContextUtils.getApplicationContext
import app.common.util.DateTimeUtils
import app.common.util.ListUtils
import app.common.util.NumberUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.math.BigDecimal
import java.util.Date
import java.util.HashMap

object BillManager {

//    private:====================================================================

    /**
     * 获取BillDetailDao的实例
     */
    private val dao: BillDetailDao
        get() {
            // The database is looked up again on every access instead of being cached; the !!
            // makes a null DAO throw here rather than later.
            val context: Context = getApplicationContext()
            return BillDataBase.getDatabase(context).billDetailDao()!!
        }

    /**
     * 为集合对象填充分类目
     */
    private fun fillCategories(billDetails: List<BillDetail>) {
        // Mutates each bill in place, so callers return the same list object with categories
        // attached.
        billDetails.forEach {
            //填充分类目
            it.category = BillCategoryManager.getCategoryById(it.categoryId)
        }
    }

    /**
     * 更新指定账单数据
     */
    private fun deleteBillInternal(
        bill: BillDetail,
        postEvent: Boolean = true
    ): Int {
        // Writes the full bill row through dao.updateBill and returns its count; updateBill calls
        // this with postEvent false so events are posted only once, after its transaction.
        val i = dao.updateBill(bill)
        if (postEvent) EventBusHelper.post(AccountsChangedEvent())
        return i
    }

//    public:===================================================================

    fun getAllBills(): List<BillDetail>? = dao.getYesterdayBills()?.let {
        fillCategories(it)
        return it
    }

    /**
     * 创建账单
     */
    fun saveBill(billDetail: BillDetail, postEvent: Boolean = true) {
        // Inserts only the bill row and touches no balance, which is why insertBill wraps it in a
        // transaction with the balance updates.
        dao.insertBill(billDetail)
        if (postEvent) {
            EventBusHelper.post(AccountsChangedEvent())
        }
    }

    /**
     * 添加账单列表
     */
    fun saveBills(list: List<BillDetail>) {
        // One AccountsChangedEvent follows the batch insert whatever the list size, including an
        // empty list.
        dao.insertBillsInTransaction(list)
        EventBusHelper.post(AccountsChangedEvent())
    }

    /**
     * The returned count covers only account and book updates, not the bill insert itself. A bill
     * with no account, and either the account-ledger flag or no book, is saved but returns 0 and
     * posts no events.
     */
    fun insertBill(billDetail: BillDetail, postEvent: Boolean = true): Int {
        //受影响的记录数
        var count = 0

        //添加账单数据
        getApplicationContext()
            .let { BillDataBase.getDatabase(it) }
            .runInTransaction {

                //添加账单
                saveBill(billDetail, postEvent = false)

                //账单金额，收入为正，支出为负
                val billAmount = NumberUtils.parseDouble(billDetail.amount)

                // Signed delta: typeAdd adds the amount and any other or null type subtracts it;
                // e.g. an expense of 25.5 gives -25.5 for both the account and the book.
                val temp = if (billDetail.type?.toInt() == BillDetail.typeAdd) +billAmount else -billAmount

                //账单的账户Id，账本Id
                val accountId: Long = billDetail.accountId ?: -1L
                // -1 marks a missing id, so a null account or book is skipped below.
                val bookId: Long = billDetail.bookId ?: -1L

                //账单的账户Id，账本Id，不等于-1，才刷新余额
                if (accountId != -1L) {
                    // Each repository result is added to count, and count alone decides whether
                    // events are posted after the transaction.
                    count += AccountRepository.updateBalance(accountId, temp, false)
                }

                //流水账不刷新账本数据，普通账单才刷新
                if (!billDetail.isAccountBill && bookId != -1L) {
                    //更新账本的balance
                    count += AccountBookRepo.updateBalance(bookId, temp, false)
                    //更新账本的状态
                    count += AccountBookRepo.updateStatus(bookId, status = 1, false)
                }
            }

        // Events go out only after runInTransaction returns; postEvent false suppresses them, but
        // the count is still returned.
        if (count > 0) {
            if (postEvent) {
                // 发布事件
                EventBusHelper.post(AccountsChangedEvent())
                EventBusHelper.post(BillChangedEvent())
                EventBusHelper.post(BalanceChangedEvent())
            }
        }
        return count
    }

    /**
     * 在数据库线程中查询，在主线程中回调结果
     */
    fun loadCountAsync(callBack: (count: Int) -> Unit) {
        // Starts on the main dispatcher, switches to the database dispatcher for the query, then
        // resumes on main to call callBack; GlobalScope ties the job to no lifecycle.
        GlobalScope.launch(Dispatchers.Main) {
            var count = 0
            withContext(BillDataBase.getOrCreateDbDispatcher()) {
                // Value is the first element of dao.countBills, or 0.
                count = getFirstYear()
            }
            callBack(count)
        }
    }

    /**
     * Totals come from each bill's category type, not the bill's own type. Bills with a null
     * category count toward neither total, and a null search result gives zero totals.
     */
    fun searchBills(keyWord: String): SearchBillData? {
        val billDetails: List<BillDetail>? = dao.searchBillsByKeyword(keyWord)
        var todayExpend = 0.0
        var todayIncome = 0.0
        //取出支出和收入
        billDetails?.forEach {
            //填充分类目
            it.category = BillCategoryManager.getCategoryById(it.categoryId)
            if (null != it.category) {
                if (it.category!!.type == BillDetail.typeCut.toString()) {
                    todayExpend += NumberUtils.parseDouble(it.amount)
                } else if (it.category!!.type == BillDetail.typeAdd.toString()) {
                    todayIncome += NumberUtils.parseDouble(it.amount)
                }
            }
        }
        return SearchBillData().apply {
            billList = billDetails as ArrayList<BillDetail>?
            this.todayExpend = todayExpend.toString()
            this.todayIncome = todayIncome.toString()
            // Surplus is income minus expense as a Double string; e.g. income 100.0 and expense
            // 30.5 give "69.5".
            this.todaySurplus = (todayIncome - todayExpend).toString()
            this.billCount = ListUtils.getSize(billDetails)
        }
    }

    /**
     * Updates rows only; no account or book balance is recalculated here.
     */
    fun updateBills(list: List<BillDetail>, postEvent: Boolean = true) {
        dao.updateBillsInTransaction(list)
        if (postEvent) EventBusHelper.post(AccountsChangedEvent())
    }

    /**
     * 更新原有账单数据
     */
    fun updateBill(billDetail: BillDetail): Int {
        //返回影响的条数
        var count = 0
        //更新账单数据
        getApplicationContext()
            .let { BillDataBase.getDatabase(it) }
            .runInTransaction {

                //获取原始的账单数据
                val oldBill = getBillById(billDetail.id)

                //原始账单的金额
                val oldBillAmount = NumberUtils.parseDouble(oldBill?.amount)

                //取反
                val oldBillNumber = if (null != oldBill?.type && oldBill.type?.toInt() == BillDetail.typeAdd) -oldBillAmount else oldBillAmount

                //获取更改后的账单数据
                val newBillAmount = NumberUtils.parseDouble(billDetail.amount)

                //取反
                val newBillNumber = if (billDetail.type?.toInt() != BillDetail.typeAdd) -newBillAmount else newBillAmount

                //旧账单的账户Id，账本Id
                val oldAccountId: Long? = oldBill?.accountId
                // Reverse-then-apply: oldBillNumber undoes the stored bill (income becomes
                // negative, anything else positive) and newBillNumber applies the edited bill
                // (income positive, anything else negative). getBillById runs before the row is
                // overwritten, so it still sees the old values.
                val oldBookId: Long? = oldBill?.bookId

                //新账单的账户Id，账本Id
                val newAccountId: Long? = billDetail.accountId
                val newBookId: Long? = billDetail.bookId

                //新旧账单的账户变化
                //账单关联账户不一致
                if (newAccountId != oldAccountId) {
                    //逐个恢复原账户的余额
                    oldAccountId?.let {
                        // When the account changed, the old account gets the reversal and the new
                        // one gets the new effect; a null id on either side skips that side.
                        count += AccountRepository.updateBalance(it, oldBillNumber, false)
                    }
                    //为新账户更新余额
                    newAccountId?.let {
                        count += AccountRepository.updateBalance(it, newBillNumber, false)
                    }
                } else {//账单的账户Id相等
                    newAccountId?.let {
                        // Same account: one update with the net change; e.g. an expense edited
                        // from 30 to 50 gives +30 + -50 = -20.
                        count += AccountRepository.updateBalance(it, oldBillNumber + newBillNumber, false)
                    }
                }

                //不是流水账，处理账本的变更
                if (!billDetail.isAccountBill) {
                    //新旧账单的账本变化 ： 账单关联的账本不一致 ，处理账本的变更
                    if (newBookId != oldBookId) {
                        //逐个恢复原账本的余额
                        oldBookId?.let {
                            // Only the edited bill's isAccountBill flag is checked. Moving a bill
                            // off a book sets status -1 on that book and moving it onto one sets
                            // status 1, the same values removeBill and insertBill use.
                            count += AccountBookRepo.updateBalance(it, oldBillNumber, false)
                            //更新账本的状态
                            count += AccountBookRepo.updateStatus(it, status = -1, false)
                        }
                        //为新账本更新余额
                        newBookId?.let {
                            count += AccountBookRepo.updateBalance(it, newBillNumber, false)
                            //更新账本的状态
                            count += AccountBookRepo.updateStatus(it, status = 1, false)
                        }

                    } else {//账单的关联账本Id相等
                        newBookId?.let {
                            // Same book: the net change is applied in one update, with no status
                            // update.
                            count += AccountBookRepo.updateBalance(it, oldBillNumber + newBillNumber, false)
                        }
                    }
                }
                // The new row is written last, inside the same transaction. Its result is not
                // added to count, so an edit that touches no account or book returns 0 and posts
                // no events.
                deleteBillInternal(billDetail, false)
            }
        if (count > 0) {
            //发送事件，更新账单/账户/账本列表页面显示
            EventBusHelper.post(AccountsChangedEvent())
            EventBusHelper.post(BillChangedEvent())
            EventBusHelper.post(BalanceChangedEvent())
        }
        return count
    }

    /**
     * Deletes through dao.deleteById with no balance adjustment, and posts AccountsChangedEvent
     * even when nothing was deleted.
     */
    fun deleteById(bookId: Long): Int = dao.deleteById(bookId).also {
        EventBusHelper.post(AccountsChangedEvent())
    }

    /**
     * Soft-deletes one bill and reverses its effect on balances in one transaction; the bill is
     * read before the delete so its amount and links are still available.
     */
    fun removeBill(id: Long): Int {
        //影响度
        var count = 0
        //获取原始账单数据
        getApplicationContext()
            .let { BillDataBase.getDatabase(it) }
            .runInTransaction {
                //获取原始的账单数据
                val bill: BillDetail? = getBillById(id)

                //删除账单
                count = dao.softDeleteById(id)

                //数据库更新成功
                if (count > 0 && bill != null) {

                    //删除账单的金额, 根据类型取正取负
                    val temp = run {
                        // Reached only when the soft delete affected a row and the earlier read
                        // found the bill, so a missing id leaves balances untouched and returns 0.
                        val number = NumberUtils.parseDouble(bill.amount)
                        // Reversal sign: income becomes negative and anything else positive; e.g.
                        // removing an income of 40 subtracts 40 from the account and the book.
                        val result = if (null != bill.type && bill.type?.toInt() == BillDetail.typeAdd) -number else number
                        result
                    }

                    //关联账户的id
                    val accountId: Long? = bill.accountId
                    //更新关联账户的余额
                    accountId?.let { id ->
                        count += AccountRepository.updateBalance(id, temp, false)
                    }

                    //不是流水账，处理账本的变更
                    if (!bill.isAccountBill) {
                        // The book gets status -1, mirroring the status 1 set on insert.
                        bill.bookId?.let {
                            count += AccountBookRepo.updateBalance(it, temp, false)
                            //更新账本的状态
                            count += AccountBookRepo.updateStatus(it, status = -1, false)
                        }
                    }
                }
            }
        // count includes the soft-deleted rows, so events are posted whenever the delete
        // succeeded, even without linked account or book.
        if (count > 0) {
            //发送事件，更新账单/账户/账本列表页面显示
            EventBusHelper.post(AccountsChangedEvent())
            EventBusHelper.post(BillChangedEvent())
            EventBusHelper.post(BalanceChangedEvent())
        }
        return count
    }

    /**
     * 根据账户Id对应的账单
     */
    fun countByAccount(accountId: Long): Int = dao.softDeleteByAccountId(accountId).also {
        // Soft-deletes every bill of the account through the DAO and returns its result; balances
        // are not adjusted, and the event is posted even when the result is 0.
        EventBusHelper.post(AccountsChangedEvent())
    }

    /**
     * 根据账本Id对应的账单
     */
    fun countByBook(bookId: Long): Int = dao.softDeleteByBookId(bookId).also {
        // Same pattern, matching bills by book id.
        EventBusHelper.post(AccountsChangedEvent())
    }

    /**
     * 根据分类Id对应的账单
     */
    fun countByCategory(categoryId: Long): Int = dao.softDeleteByCategoryId(categoryId).also {
        // Same pattern, matching bills by category id.
        EventBusHelper.post(AccountsChangedEvent())
    }

    fun countBill(id: Long): Int = dao.softDeleteById(id).also {
        // Soft-deletes one bill by id without the balance reversal that removeBill performs.
        EventBusHelper.post(AccountsChangedEvent())
    }

    /**
     * Same pattern as getAllBills: returns the DAO list with categories filled, or null when the
     * DAO returns null.
     */
    fun getBillList(): List<BillDetail>? = dao.getCurrentMonthBills()?.let {
        fillCategories(it)
        return it
    }

    fun getBillsAll(): List<BillDetail>? = dao.getLastWeekBills()?.let {
        fillCategories(it)
        return it
    }

    fun getRecentBills(): List<BillDetail>? = dao.getTodayBills()?.let {
        fillCategories(it)
        return it
    }

    /**
     * Unlike the other list getters, page results come back without categories filled.
     */
    fun getBillsPage(limit: Int, offset: Int): List<BillDetail>? = dao.getBillsBySyncAndMask(limit, offset)

    fun getFirstYear(): Int = dao.countBills()?.let {
        // A null or empty result gives 0; otherwise the first element is used.
        if (it.isNullOrEmpty()) 0 else it[0]
    } ?: 0

    fun getBillsByAccount(accountId: Long): List<BillDetail>? = dao.getBillsByAccountId(accountId)?.also {
        // Categories are filled only for a non-empty list; an empty list is returned as is.
        if (it.isNotEmpty()) fillCategories(it)
    }

    fun getBillById(id: Long): BillDetail? = dao.getBillById(id)?.let {
        // The DAO returns a list; categories are filled for every entry but only the first is
        // returned, and an empty list gives null.
        if (it.isNullOrEmpty()) {
            return null
        } else {
            fillCategories(it)
            return it[0]
        }
    }

    fun getBillsBetween(startDate: String?, endDate: String?): List<BillDetail>? = dao.getBillsBetweenMonths(startDate, endDate)?.let {
        fillCategories(it)
        return it
    }

    /**
     * 获取账户Id的账单数据：全部账户传 -1
     */
    fun getBillsInRange(
        starTime: String,
        endTime: String,
        dateFormat: String,
        accountId: Long = -1L,
        bookId: Long = -1L
    ): List<BillDetail>? {
        // The DAO takes bookId before accountId, the reverse of this method's parameter order.
        val billDetails = dao.getBillListWithOrderBy(starTime, endTime, dateFormat, bookId, accountId)

        billDetails?.let {
            fillCategories(it)
        }
        return billDetails
    }

    /**
     * 返回某个时间段内账单的统计数据.
     *
     * @param starDate        查询的开始日期
     * @param endDate         查询的结束日期
     * @param groupBy         按照年(1)，月(2)，日(3)分组
     * @param recordDirection 记录方向
     * @param accountId       账户的Id
     * @param bookId          账本的Id
     * @return 返回统计数据
     */
    fun getStatistics(
        starDate: String,
        endDate: String,
        groupBy: Int,
        recordDirection: String,
        accountId: Long = -1L,
        bookId: Long = -1L
    ): BillStatsHolder {
        // The holder's fields stay at their defaults when groupBy is anything other than 1, 2 or
        // 3.
        val holder = BillStatsHolder()
        // Keeps one DAO reference so the getter's database lookup runs once for all the queries
        // below.
        val dao = dao

        // 按年分组
        if (groupBy == 1) {
            // Each branch runs three queries with the same range, direction and filters: totals
            // per period, totals per category, and the 10 largest bills. Only the date format
            // given to the top-10 query differs: "%Y", "%Y-%m" or "%Y-%m-%d".
            holder.statsByDate = dao.getBillStatsListByYear(
                starDate, endDate, recordDirection, -1, bookId, accountId
            )
            holder.statsBySort = dao.getSortBillListByYear(
                starDate, endDate, recordDirection, -1, bookId, accountId
            )
            holder.details = dao.getBillListOrderByAmount(
                starTime = starDate,
                endTime = endDate,
                dateFormat = "%Y",
                recordDirection = recordDirection,
                limit = 10,
                accountId = accountId,
                bookId = bookId
            )
            // 按月分组
        } else if (groupBy == 2) {
            holder.statsByDate = dao.getBillStatsListByMonth(
                starDate, endDate, recordDirection, -1, bookId, accountId
            )
            holder.statsBySort = dao.getSortBillListByMonth(
                starDate, endDate, recordDirection, -1, bookId, accountId
            )
            holder.details = dao.getBillListOrderByAmount(
                starTime = starDate,
                endTime = endDate,
                dateFormat = "%Y-%m",
                recordDirection = recordDirection,
                limit = 10,
                accountId = accountId,
                bookId = bookId
            )
            // 按天分组
        } else if (groupBy == 3) {
            holder.statsByDate = dao.getBillStatsListByDay(
                starDate, endDate, recordDirection, -1, bookId, accountId
            )
            holder.statsBySort = dao.getSortBillListByDate(
                starDate, endDate, recordDirection, -1, bookId, accountId
            )
            holder.details = dao.getBillListOrderByAmount(
                starTime = starDate,
                endTime = endDate,
                dateFormat = "%Y-%m-%d",
                recordDirection = recordDirection,
                limit = 10,
                accountId = accountId,
                bookId = bookId
            )
        }
        // Categories are attached after the branches so every grouping gets them; the per-category
        // stats are filled item by item because they are not BillDetail lists.
        holder.details?.let { fillCategories(it) }
        holder.statsBySort?.forEach { item ->
            item.category = BillCategoryManager.getCategoryById(item.categoryId)
        }

        return holder
    }

    fun getIncomeExpensesProfile(
        time: String,
        accountId: Long = -1L
    ): IncomeAndExpensesProfile? {
        // Queries a one-day range with start and end both set to time and looks up that key, so
        // time must match the "%Y-%m-%d" keys the daily grouping produces.
        val dateProfiles: HashMap<String, IncomeAndExpensesProfile> = getDailyProfiles(time, time, accountId)
        return if (dateProfiles.containsKey(time)) dateProfiles[time] else null
    }

    /**
     * 获取某个时间段内的每天的账单的收入和支出情况
     *
     * @param starTime  查询的开始日期
     * @param endDate   查询的结束日期
     * @param accountId 查询的账户的id
     * @param bookId    查询的账本的id
     * @return 返回按天分组的统计数据
     */
    fun getDailyProfiles(
        starTime: String,
        endDate: String,
        accountId: Long = -1L,
        bookId: Long = -1L
    ): HashMap<String, IncomeAndExpensesProfile> {

        //返回的数据
        val dateProfile = HashMap<String, IncomeAndExpensesProfile>()
        // Two passes fill one map keyed by date. The income pass creates entries and the expense
        // pass reuses them. E.g. income 200 and expense 50 on the same day yield one profile with
        // income 200.0 and expenses 50.0; a day with only expenses gets a new profile whose income
        // stays at its default.
        var incomes: List<BillStatsByDate?>? = null
        val dao = dao
        incomes = dao.getBillStatsListByDate(
            starTime, endDate, "%Y-%m-%d",
            "%Y-%m-%d", BillDetail.typeAdd.toString(), -1, bookId, accountId
        )
        incomes?.forEach { stats ->
            val date: String = stats!!.date ?: return@forEach
            val profile: IncomeAndExpensesProfile = dateProfile[date] ?: IncomeAndExpensesProfile()
            profile.income = stats.amount ?: 0.0
            profile.date = date
            dateProfile[date] = profile
        }
        val expenses = dao.getBillStatsListByDate(
            starTime, endDate, "%Y-%m-%d",
            "%Y-%m-%d", BillDetail.typeCut.toString(), -1, bookId, accountId
        )
        expenses?.forEach { stats ->
            val date: String = stats!!.date ?: return@forEach
            val profile: IncomeAndExpensesProfile = dateProfile[date] ?: IncomeAndExpensesProfile()
            profile.expenses = stats.amount ?: 0.0
            profile.date = date
            dateProfile[date] = profile
        }
        return dateProfile
    }

    fun getAllBillList(): List<BillDetail>? = dao.getLastMonthBills()?.let {
        fillCategories(it)
        return it
    }

    /**
     * The default date is today in FORMAT_SHORT; the query uses it as both start and end, so a
     * single day is summarised.
     */
    fun getPrintData(date: String = DateTimeUtils.format(Date(), DateTimeUtils.FORMAT_SHORT)): PrintBillData? {

        val stats = dao.getBillStatsListBySort(
            date, date, "%Y-%m-%d",
            "", -1, -1L, -1L
        ) as ArrayList<BillStatsBySort>?
        var expend = 0.0
        var income = 0.0
        //取出支出和收入
        stats?.forEach {
            //填充分类目
            it.category = BillCategoryManager.getCategoryById(it.categoryId)
            // Stats without a category are skipped entirely: they add to no total and get no
            // suffix.
            val category: BillCategory = it.category ?: return@forEach
            if (category.type == BillDetail.typeCut.toString()) {
                it.amount?.let {
                    expend += it
                }
            } else if (category.type == BillDetail.typeAdd.toString()) {
                it.amount?.let {
                    income += it
                }
            }
            //这些分类在名称后标注收/支
            if (category.id == 17L || category.id == 18L || category.id == 20L) {
                // Appends to the category object in place, so the returned list shows the suffixed
                // name.
                category.name += "（收）"
            } else if (category.id == 24L || category.id == 26L || category.id == 31L) {
                category.name += "（支）"
            }
        }
        val printData = PrintBillData()
        printData.setDate1(date)
        printData.todayIncome = PriceHelper.format(BigDecimal(income), "0.00").toString()
        printData.todayExpend = PriceHelper.format(BigDecimal(expend), "0.00").toString()
        val decimal =
            BigDecimal(printData.todayIncome).subtract(BigDecimal(printData.todayExpend))
        // Surplus is computed from the already formatted income and expense strings rather than
        // the raw doubles.
        printData.todaySurplus = decimal.toString() + ""
        // The returned list holds the same stats objects, with categories and suffixed names
        // attached.
        printData.billList = stats
        return printData
    }
}
