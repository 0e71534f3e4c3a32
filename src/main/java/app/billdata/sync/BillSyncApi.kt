/*
 * Declares the bill sync endpoints for accounts, account books, categories and bill records as
 * annotated interface methods. Each method carries a POST path on the host named native, names its
 * request fields with @Param, names the DataEntity subclass for its reply in dataType, returns an
 * HttpRequest and takes an HttpCallback for the result. Fetch calls declare typed result classes,
 * while the upload and delete calls use plain DataEntity.
 */
package app.billdata.sync

import com.base.common.network.DataEntity
import com.renrolin.briveren.annotation.HOSTURL
import com.renrolin.briveren.annotation.POST
import com.renrolin.briveren.annotation.Param
import com.work.user.billdata.dto.AccountSyncDto
import com.work.user.billdata.dto.AddBillEntitiy
import com.work.user.billdata.dto.BillCategorySyncDto
import com.work.user.billdata.dto.BillDetailSyncDto
import com.work.user.billdata.dto.BookSyncDto
import briveren.http.ApiService
import briveren.http.HttpRequest
import briveren.http.HttpRequest.HttpCallback

interface BillSyncApi : ApiService {
    /**
     * Empty subclasses like this fix DataEntity's generic argument, because a class literal such
     * as DataEntity<ArrayList<AccountSyncDto>>::class cannot be written in Kotlin.
     */
    class AccountListResult : DataEntity<ArrayList<AccountSyncDto>>()

    @HOSTURL(domain = "native")
    @POST(uri = "/account/list", dataType = AccountListResult::class)
    fun getAccountListByNetWork(@Param("token") token: String = "", listener: HttpCallback?): HttpRequest


    class BillCategoryResult : DataEntity<BillCategorySyncDto>()

    @HOSTURL(domain = "native")
    @POST(uri = "/account/record/category", dataType = BillCategoryResult::class)
    fun getBillCategoryListByNetWork(@Param("token") token: String = "", listener: HttpCallback?): HttpRequest


    /**
     * Sends the expenditure and income category lists as two separate fields in one request.
     */
    @HOSTURL(domain = "native")
    @POST(uri = "/account/record/sync-category", dataType = DataEntity::class)
    fun updateBillCategoryList(@Param("token") token: String = "", @Param("expenditure") expenditure: ArrayList<BillCategorySyncDto.BillCategoryDto>, @Param("income") income: ArrayList<BillCategorySyncDto.BillCategoryDto>, listener: HttpCallback?): HttpRequest


    class BillRecordListResult : DataEntity<ArrayList<BillDetailSyncDto>>()

    /**
     * start_date and end_date are passed as plain strings; the call itself does not check them or
     * their order.
     */
    @HOSTURL(domain = "native")
    @POST(uri = "/account/record/list", dataType = BillRecordListResult::class)
    fun getBillListByNetWord(@Param("token") token: String = "", @Param("start_date") start_date: String = "", @Param("end_date") end_date: String = "", listener: HttpCallback?): HttpRequest


    /**
     * Sends the same account_record field as addBillList but declares no typed payload, while
     * adding declares AddBillEntitiy as its reply.
     */
    @HOSTURL(domain = "native")
    @POST(uri = "/account/record/update", dataType = DataEntity::class)
    fun updateBillList(@Param("token") token: String = "", @Param("account_record") account_record: List<BillDetailSyncDto>, listener: HttpCallback?): HttpRequest

    /**
     * The category to remove is named only by its id string.
     */
    @HOSTURL(domain = "native")
    @POST(uri = "/account/record/delete-category", dataType = DataEntity::class)
    fun delBillCategoryById(@Param("token") token: String = "", @Param("category_id") category_id: String = "", listener: HttpCallback?): HttpRequest


    /**
     * Uploads the whole account list under the field name account.
     */
    @HOSTURL(domain = "native")
    @POST(uri = "/account/sync", dataType = DataEntity::class)
    fun updateAccountList(@Param("token") token: String = "", @Param("account") account: List<AccountSyncDto>, listener: HttpCallback?): HttpRequest


    class BookListResult : DataEntity<ArrayList<BookSyncDto>>()

    @HOSTURL(domain = "native")
    @POST(uri = "/account/book/list", dataType = BookListResult::class)
    fun getBookListByNetWork(@Param("token") token: String = "", listener: HttpCallback?): HttpRequest

    /**
     * Book uploads send the list under account_book, and deletes send only account_book_id.
     */
    @HOSTURL(domain = "native")
    @POST(uri = "/account/book/sync", dataType = DataEntity::class)
    fun updateBookList(@Param("token") token: String = "", @Param("account_book") account_book: List<BookSyncDto>, listener: HttpCallback?): HttpRequest


    @HOSTURL(domain = "native")
    @POST(uri = "/account/book/delete", dataType = DataEntity::class)
    fun delBookById(@Param("token") token: String = "", @Param("account_book_id") account_book_id: String = "", listener: HttpCallback?): HttpRequest


    class AddBillResult : DataEntity<AddBillEntitiy>()

    /**
     * Unlike the other uploads, this call declares a typed reply, AddBillResult, for the records
     * it adds.
     */
    @HOSTURL(domain = "native")
    @POST(uri = "/account/record/add", dataType = AddBillResult::class)
    fun addBillList(@Param("token") token: String = "", @Param("account_record") account_record: List<BillDetailSyncDto>, listener: HttpCallback?): HttpRequest
}
