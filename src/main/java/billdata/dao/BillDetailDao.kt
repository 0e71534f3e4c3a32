/*
 * Room DAO for bill_detail rows that covers inserts and updates, soft deletes that flag rows for
 * sync, lookups, fixed relative-date windows, and SQL built at runtime for date ranges and totals.
 * The runtime-built methods put SQL together in a StringBuilder, bind the date format and range as
 * ? arguments, append optional book and account filters, and pass the query to one of the
 * @RawQuery methods, whose return type sets how rows are mapped. The stats methods each have a
 * general form plus year, month and day wrappers that only fix the strftime formats.
 * getBillListWithOrderBy chains two of these, first reading distinct record dates and then the
 * bills for each date. Most list reads skip rows whose is_delete is 1, but the lookups by id,
 * category, account or sync state return those rows too.
 */
package billdata.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.room.Update
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import app.util.StringUtils
import com.work.user.billdata.entity.BillDetail
import com.work.user.billdata.entity.BillStatsByDate
import com.work.user.billdata.entity.BillStatsBySort

/**
 * Room generates the implementation, and the methods with bodies run as written on top of it,
 * calling the generated query methods.
 */
@Dao
interface BillDetailDao {
    //创建数据
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBill(bill: BillDetail):Long

    /**
     * Matches the row by primary key and returns how many rows changed, 0 when no row has that
     * key.
     */
    @Update
    fun updateBill(bill: BillDetail):Int

    //获取全部账本数据统计
    @Query("select count(id) from bill_detail where is_delete = 0")
    fun countBills():List<Int>?

    //根据分类id，修改账单的分类id
    @Query("update bill_detail set category_id =:toCategoryId where category_id = :fromCategoryId")
    fun changeCategory(fromCategoryId: Long, toCategoryId: Long):Int;

    //根据账户id移除账单
    @Query("update bill_detail set is_delete = 1,is_sync= 0,operate_mask = 2 where account_Id = :accountId")
    fun softDeleteByAccountId(accountId: Long): Int

    //通过账本id移除账单
    @Query("update bill_detail set is_delete = 1,is_sync = 0,operate_mask = 2 where book_id = :bookId")
    fun softDeleteByBookId(bookId: Long): Int

    //通过分类id移除账单
    @Query("update bill_detail set is_delete = 1,is_sync = 0,operate_mask = 2 where category_id = :categoryId")
    fun softDeleteByCategoryId(categoryId: Long): Int

    /**
     * Removes the row outright, unlike the soft deletes, which keep it and set is_sync to 0 so
     * getBillsBySyncAndMask(0, 2) can still find it.
     */
    @Query("delete from bill_detail where id = :billId")
    fun deleteById(billId: Long): Int

    /**
     * Same flags as the bulk soft deletes above, but for one bill.
     */
    @Query("update bill_detail set is_delete = 1, operate_mask = 2, is_sync = 0 where id = :billId")
    fun softDeleteById(billId: Long): Int

    /**
     * Returns a list, which is empty when no id matches; soft-deleted rows are not filtered out
     * here or in the next three lookups.
     */
    @Query("select * from bill_detail where id = :billId")
    fun getBillById(billId: Long): List<BillDetail>?

    @Query("select * from bill_detail where category_id = :categoryId")
    fun getBillsByCategoryId(categoryId: Long): List<BillDetail>?

    @Query("select * from bill_detail where account_Id = :accountId")
    fun getBillsByAccountId(accountId: Long): List<BillDetail>?

    @Query("select * from bill_detail where is_sync = :isSync and operate_mask =:operateMask")
    fun getBillsBySyncAndMask(isSync: Int, operateMask: Int): List<BillDetail>?

    @RawQuery
    fun queryBillsRaw(query: SupportSQLiteQuery): List<BillDetail>?

    @RawQuery
    fun queryBillsOrderedRaw(query: SupportSQLiteQuery): List<BillDetail>

    /**
     * Room maps result columns by name, so the aliases amount, stroke_count and record_date built
     * in getBillStatsListByDate must match the columns BillStatsByDate reads.
     */
    @RawQuery
    fun queryBillStatsRaw(query: SupportSQLiteQuery): List<BillStatsByDate>

    /**
     * Fed by getBillStatsListBySort, which selects amount, stroke_count and category_id.
     */
    @RawQuery
    fun querySortStatsRaw(query: SupportSQLiteQuery): List<BillStatsBySort>

    /**
     * Each result row carries one column, record_date, read as a String.
     */
    @RawQuery
    fun queryRecordDatesRaw(query: SupportSQLiteQuery): List<String>?

    //查询大于某时间和小于某个时间的数据(默认查询所有账本)
    @Query("SELECT * FROM bill_detail Where strftime(:dateFormat, record_date) Between :starTime and :endTime ")
    fun getBillList(starTime: String, endTime: String, dateFormat: String, bookId: Long = -1, accountId: Long = -1): List<BillDetail>? {
        val sb = StringBuilder("select * from bill_detail where is_delete = 0 " + "and strftime(?, record_date) between ? and ?")
        // A value of -1 means no filter; the id goes in as a literal number, not a bind argument,
        // so the three ? below keep their positions.
        if (bookId != -1L) sb.append(" and book_id = $bookId") //根据账本id查询
        if (accountId != -1L) sb.append(" and account_Id = $accountId") //根据账户id查询
        // Puts the most recently changed bills first.
        sb.append(" ORDER BY updateTimeMs Desc")
        // The arguments fill the ? marks in order: the strftime format, then the lower and upper
        // bounds.
        return queryBillsRaw(SimpleSQLiteQuery(sb.toString(), arrayOf<Any?>(dateFormat, starTime, endTime)))
    }

    /**
     * Both month bounds are inclusive and compared to record_date as formatted by
     * strftime('%Y-%m'); a null bound makes BETWEEN yield null, so no rows come back.
     */
    @Query("select * from bill_detail where is_delete = 0 and strftime('%Y-%m', record_date) between :starMonth and :endMonth ORDER BY record_date Desc")
    fun getBillsBetweenMonths(starMonth: String?, endMonth: String?): List<BillDetail>?

    //查询有数据的记录日期(默认查询所有账本)
    fun getBillRecordDateList(starTime: String, endTime: String, dateFormat: String, bookId: Long = -1, accountId: Long = -1): List<String>? {
        val sb = StringBuilder(
            "select record_date " +
                    "from bill_detail where is_delete = 0 and " +
                    "strftime(?, record_date) between ? and ?"
        )
        if (bookId != -1L) sb.append(" and book_id = $bookId") //根据账本查询
        if (accountId != -1L) sb.append(" and account_Id = $accountId") //根据账户id查询
        // Grouping by record_date gives each distinct value once, newest first.
        sb.append(" group by record_date order by record_date desc")
        return queryRecordDatesRaw(SimpleSQLiteQuery(sb.toString(), arrayOf<Any?>(dateFormat, starTime, endTime)))
    }

    //查询大于某时间和小于某个时间的所有收入和支出之和(根据(收入、支出)查询；默认查询所有账本)
    //dateFormat为查询的日期格式，statsLatFormat为需要统计数据的最小分类格式
    fun getBillStatsListByDate(starDate: String, endDate: String, dateFormat: String, statsLatFormat: String, recordDirection: String, limit: Int, bookId: Long = -1, accountId: Long = -1): List<BillStatsByDate> {
        // The cast makes SQLite sum amount as numbers; category ids from 10000 through 20000
        // inclusive are left out of every total.
        val sb = StringBuilder(
            "select sum(cast(amount as decimal(18,2))) as amount,count(id) as stroke_count, record_date " +
                    "from bill_detail where (category_id < 10000 or category_id > 20000) and is_delete = 0 " +
                    "and strftime(?, record_date) between ? and ? " +
                    "and type = ?"
        )
        if (bookId != -1L) sb.append(" and book_id = $bookId") //根据账本查询
        if (accountId != -1L) sb.append(" and account_Id = $accountId") //根据账户id查询
        // dateFormat limits the range, while this second format sets the bucket size; record_date
        // in each output row comes from one row of its bucket.
        sb.append(" group by strftime(?, record_date)")
        // No ORDER BY is added, so the limit cuts the buckets in whatever order the grouping
        // returns them.
        if (limit != -1) sb.append(" LIMIT $limit")
        // The array order follows the ? marks: range format, start, end, type, then the grouping
        // format last because its ? comes last in the SQL.
        return queryBillStatsRaw(SimpleSQLiteQuery(sb.toString(), arrayOf<Any?>(dateFormat, starDate, endDate, recordDirection, statsLatFormat)))
    }

    /**
     * Filters by year and buckets by month, so a start and end in the same year give up to 12
     * rows.
     */
    fun getBillStatsListByYear(starDate: String, endDate: String, recordDirection: String, limit: Int, bookId: Long = -1, accountId: Long = -1): List<BillStatsByDate> {
        return getBillStatsListByDate(starDate, endDate, "%Y", "%Y-%m", recordDirection, limit, bookId, accountId)
    }

    /**
     * Filters by month and buckets by day.
     */
    fun getBillStatsListByMonth(starDate: String, endDate: String, recordDirection: String, limit: Int, bookId: Long = -1, accountId: Long = -1): List<BillStatsByDate> {
        return getBillStatsListByDate(starDate, endDate, "%Y-%m", "%Y-%m-%d", recordDirection, limit, bookId, accountId)
    }

    /**
     * Filters and buckets by day, so each row is one day's total.
     */
    fun getBillStatsListByDay(starDate: String, endDate: String, recordDirection: String, limit: Int, bookId: Long = -1, accountId: Long = -1): List<BillStatsByDate> {
        return getBillStatsListByDate(starDate, endDate, "%Y-%m-%d", "%Y-%m-%d", recordDirection, limit, bookId, accountId)
    }

    //查询大于某时间和小于某个时间按照分类的所有收入和支出之和(默认查询所有账本)
    //dateFormat为查询的日期格式
    fun getBillStatsListBySort(starDate: String, endDate: String, dateFormat: String, recordDirection: String = "", limit: Int, bookId: Long = -1, accountId: Long = -1): List<BillStatsBySort> {
        val sb = StringBuilder(
            "select sum(cast(amount as decimal(18,2))) as amount,count(id) as stroke_count, category_id " +
                    "from bill_detail where (category_id < 10000 or category_id > 20000) and is_delete = 0 " +
                    "and strftime(?, record_date) between ? and ?")
        // Bind arguments grow with the SQL, so the type argument is added only when its ? is.
        val args = arrayListOf<Any?>(dateFormat, starDate, endDate)
        // The default empty direction drops the type filter and totals both directions together.
        if (StringUtils.isNotEmpty(recordDirection)) {
            sb.append(" and type = ?")
            args.add(recordDirection)
        }
        if (bookId != -1L) sb.append(" and book_id = $bookId") //根据账本查询
        if (accountId != -1L) sb.append(" and account_Id = $accountId") //根据账户id查询
        // amount here is the summed alias, so the categories with the largest totals come first.
        sb.append(" group by category_id ORDER BY amount DESC")
        if (limit != -1) sb.append(" LIMIT $limit")
        return querySortStatsRaw(SimpleSQLiteQuery(sb.toString(), args.toTypedArray()))
    }

    /**
     * These three wrappers change only the range format; rows are still one per category.
     */
    fun getSortBillListByDate(starDate: String, endDate: String, recordDirection: String, limit: Int, bookId: Long = -1, accountId: Long = -1): List<BillStatsBySort> {
        return getBillStatsListBySort(starDate, endDate, "%Y-%m-%d", recordDirection, limit, bookId, accountId)
    }

    fun getSortBillListByMonth(starDate: String, endDate: String, recordDirection: String, limit: Int, bookId: Long = -1, accountId: Long = -1): List<BillStatsBySort> {
        return getBillStatsListBySort(starDate, endDate, "%Y-%m", recordDirection, limit, bookId, accountId)
    }

    fun getSortBillListByYear(starDate: String, endDate: String, recordDirection: String, limit: Int, bookId: Long = -1, accountId: Long = -1): List<BillStatsBySort> {
        return getBillStatsListBySort(starDate, endDate, "%Y", recordDirection, limit, bookId, accountId)
    }

    //查询大于某时间和小于某个时间按照金额降序排序的所有账单(根据(收入、支出)查询；默认查询所有账本)
    //dateFormat为查询的日期格式
    fun getBillListOrderByAmount(starTime: String, endTime: String, dateFormat: String, recordDirection: String, limit: Int, bookId: Long = -1, accountId: Long = -1): List<BillDetail>? {
        // Uses the same category exclusion and optional type filter as getBillStatsListBySort, but
        // returns whole bills.
        val sb = StringBuilder(
            "SELECT * FROM bill_detail Where " +
                    "(category_id < 10000 or category_id > 20000) and is_delete = 0 " +
                    "and strftime(?, record_date) Between ? and ?")
        val args = arrayListOf<Any?>(dateFormat, starTime, endTime)
        if (StringUtils.isNotEmpty(recordDirection)) {
            sb.append(" and type = ?")
            args.add(recordDirection)
        }
        if (bookId != -1L) sb.append(" and book_id = $bookId") //根据账本查询
        if (accountId != -1L) sb.append(" and account_Id = $accountId") //根据账户id查询
        // The cast compares amounts as numbers, so 100 ranks above 9.5 even where text order would
        // put "9.5" first.
        sb.append(" ORDER BY CAST(amount as decimal) Desc")
        if (limit != -1) sb.append(" LIMIT $limit")
        return queryBillsOrderedRaw(SimpleSQLiteQuery(sb.toString(), args.toTypedArray()))
    }

    //根据备注或者分类名称进行模糊查询
    fun searchBillsByKeyword(keyWord: String): List<BillDetail>? {
        // The keyword is bound twice and wrapped in % inside SQL; an empty keyword matches any
        // bill with a non-null remark or category name, and % or _ in the keyword act as
        // wildcards. LEFT JOIN keeps bills that have no matching category row.
        return queryBillsRaw(
            SimpleSQLiteQuery(
                "SELECT d.* FROM bill_detail as d LEFT JOIN bill_category as c on d.category_id = c.id " +
                        "WHERE d.is_delete = 0 and (d.remark LIKE '%' || ? || '%' or c.name LIKE '%' || ? || '%') " +
                        "ORDER BY d.record_date DESC",
                arrayOf<Any?>(keyWord, keyWord)
            )
        )
    }

    /**
     * SQLite's 'now' is UTC, so these day, week and month windows break at UTC midnight; each
     * window includes its start and excludes its end.
     */
    @Query("select * from bill_detail where is_delete = 0 and record_date>=datetime('now','start of day','+0 day') and record_date<datetime('now','start of day','+1 day') ORDER BY record_date Desc")
    fun getTodayBills(): List<BillDetail>?

    @Query("select * from bill_detail where is_delete = 0 and record_date>=datetime('now','start of day','-1 day') and record_date<datetime('now','start of day','+0 day') ORDER BY record_date Desc")
    fun getYesterdayBills(): List<BillDetail>?

    @Query("select  * from bill_detail where is_delete = 0 and record_date>=datetime('now','start of day','-13 day','weekday 1') AND record_date<datetime('now','start of day','-6 day','weekday 1') ORDER BY record_date Desc")
    fun getLastWeekBills(): List<BillDetail>?

    @Query("select * from bill_detail where is_delete = 0 and record_date>=datetime('now','start of month','+0 month','-0 day') AND record_date < datetime('now','start of month','+1 month','0 day') ORDER BY record_date Desc")
    fun getCurrentMonthBills(): List<BillDetail>

    /**
     * Runs from the first day of the previous month up to, but not including, the first day of
     * this month.
     */
    @Query("select * from bill_detail where is_delete = 0 and record_date>=datetime('now','start of month','-1 month','-0 day') AND record_date <datetime('now','start of month','+0 month','-0 day') ORDER BY record_date Desc")
    fun getLastMonthBills(): List<BillDetail>?

    @Transaction
    fun updateBillsInTransaction(list: List<BillDetail>) {
        // Inside one transaction an exception rolls back every earlier update; a bill whose id
        // matches no row is skipped without error.
        for (bill in list) {
            updateBill(bill)
        }
    }

    //创建数据
    @Transaction
    fun insertBillsInTransaction(list: List<BillDetail>) {
        // With REPLACE, a bill whose key already exists overwrites the stored row, and the whole
        // batch commits once.
        for (bill in list) {
            insertBill(bill)
        }
    }

    //查询大于某时间和小于某个时间(默认查询所有账本)
    @Transaction
    fun getBillListWithOrderBy(starTime: String, endTime: String, dateFormat: String, bookId: Long = -1, accountId: Long = -1): ArrayList<BillDetail> {
        // The transaction keeps the date list and the per-date reads consistent with each other.
        val recordDateList = getBillRecordDateList(starTime, endTime, dateFormat, bookId, accountId)
        val listDetail = ArrayList<BillDetail>()
        if (recordDateList != null) {
            for (date in recordDateList) {
                // Each record date is passed as both bounds with a day format, so every call reads
                // one day's bills, newest change first.
                val billList = getBillList(date, date, "%Y-%m-%d", bookId, accountId)
                if (billList != null) {
                    listDetail.addAll(billList)
                }
            }
        }
        // Days come newest first and bills within a day follow updateTimeMs; when no dates match,
        // the list is empty, not null.
        return listDetail
    }

}
