/*
 * Represents one bill record stored in Room's bill_detail table and mapped to JSON through its
 * SerializedName keys. Constructor properties form the data-class identity, while accountId,
 * bookId, extension and the ignored display fields live in the body and stay out of equals,
 * hashCode, copy and toString. Companion constants give the category ids and type numbers that the
 * computed getters compare against. The extension text is parsed as JSON only when one of its
 * getters is called.
 */
package com.work.user.billdata.entity

import android.text.TextUtils
import androidx.annotation.Keep
import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import briveren.http.JsonUtils
import app.util.StringUtils
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import org.json.JSONObject

@Keep
@Entity(tableName = "bill_detail")
data class BillDetail(
    @PrimaryKey(autoGenerate = false)
    var id: Long = 0,
    var accid: String? = "",
    @SerializedName("record_date")
    @ColumnInfo(name = "record_date")
    var recordDate: String? = "",
    @SerializedName("record_year")
    @ColumnInfo(name = "record_year")
    var recordYear: String?,
    @SerializedName("record_month")
    @ColumnInfo(name = "record_month")
    var recordMonth: String?,
    @SerializedName("record_day")
    @ColumnInfo(name = "record_day")
    var recordDay: String?,
    @SerializedName("record_week")
    @ColumnInfo(name = "record_week")
    var recordWeek: String?,
    @SerializedName("category_id")
    @ColumnInfo(name = "category_id")
    var categoryId: Long?,
    var type: String?,
    var amount: String?,
    var remark: String?,
    @ColumnInfo(name = "is_sync")
    @Transient
    var isSync: Int = 0,
    var updateTimeMs: Long? = 0,
    @ColumnInfo(name = "is_delete")
    var isDelete: Int = 0,
    @ColumnInfo(name = "operate_mask")
    var operateMask: Int = 0
) {

    companion object {
        /**
         * The type field stores these numbers as strings, so "2" matches TYPE_ADD.
         */
        private const val TYPE_CUT = 1
        private const val TYPE_ADD = 2

        /**
         * 账户之间的流水带转账标识
         */
        private const val TRANSFER_CATEGORY = 10000L

        /**
         * 账户余额修改标识
         */
        private const val AMEND_ACCOUNT_BALANCE_CATEGORY = 10001L


        /**
         * 转账流水
         */
        private val EXTENSION_TYPE_TRANSFER = "1"

        /**
         * 服务器更新账户余额流水
         */
        private val EXTENSION_TYPE_SERVICE = "2"

        val typeCut: Int
            get() = TYPE_CUT

        val typeAdd: Int
            get() = TYPE_ADD


        /**
         * 账户之间的流水带转账标识
         */
        val transferCategory: Long
            get() = TRANSFER_CATEGORY

        /**
         * 账户余额修改标识
         */
        val amendAccountBalanceCategory: Long
            get() = AMEND_ACCOUNT_BALANCE_CATEGORY

        /**
         * 转账流水
         */
        val extensionTypeTransfer: String
            get() = EXTENSION_TYPE_TRANSFER

        /**
         * 服务器更新账户余额流水
         */
        val extensionTypeService: String
            get() = EXTENSION_TYPE_SERVICE
    }

    /**
     * Starts empty and is neither stored by Room nor written by Gson.
     */
    @NonNull
    @Ignore
    @Transient
    var time: String = ""

    /**
     * Ignored by Room, so it exists only in memory and starts at zero; Gson still includes it
     * because it is not transient.
     */
    @NonNull
    @Ignore
    var surplus: BigDecimal = BigDecimal(0)

    /**
     * This and the properties below sit outside the constructor, so two bills that differ only in
     * account, book or extension still compare equal.
     */
    @ColumnInfo(name = "account_Id")
    var accountId: Long? = 0

    @ColumnInfo(name = "book_id")
    var bookId: Long? = 0

    @ColumnInfo(name = "extension")
    var extension: String? = ""

    @Ignore
    var category: BillCategory? = null

    /**
     * Returns "0" when StringUtils reports amount empty, so callers always get a non-null string.
     */
    fun getNnAmount(): String {
        return if (StringUtils.isEmpty(amount)) "0" else amount!!
    }

    val priceType: Int
        get() {
            // A type of "2" yields 1; "1", null or any other text yields 0.
            if (TextUtils.equals(TYPE_ADD.toString(), type)) {
                return 1
            }
            return 0
        }


    /**
     * True only for categoryId 10000 or 10001; a null or ordinary category id gives false.
     */
    val isAccountBill: Boolean
        get() =
            if (categoryId == TRANSFER_CATEGORY || categoryId == AMEND_ACCOUNT_BALANCE_CATEGORY) {
                true
            } else {
                false
            }


    /**
     * Only extension JSON whose "type" equals BillExtensionTemplate.getTypeThree() is parsed, always into
     * AccountAmendBalance regardless of T. Empty text, another type, a missing "type" key or
     * malformed JSON all return null.
     */
    fun <T> getTExtension(): T? {
        try {
            if (StringUtils.isNotEmpty(extension)) {
                val jsonObject = JSONObject(extension)
                // The parsed value and the template value must be equal including their class, so
                // a JSON number does not match a string holding the same digits.
                if (jsonObject.get("type") == BillExtensionTemplate.getTypeThree()) {
                    return JsonUtils.fromJson(
                        extension,
                        BillExtensionTemplate.AccountAmendBalance::class.java
                    ) as T?
                }
            }
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Unlike getTExtension there is no try/catch, so any exception thrown by JsonUtils on bad text
     * reaches the caller.
     */
    fun getExtensionMap(): MutableMap<String, String>? {
        return if (StringUtils.isNotEmpty(extension)) {
            val mutableMapOf: MutableMap<String, String> =
                JsonUtils.fromJson(
                    extension,
                    MutableMap::class.java
                ) as MutableMap<String, String>
            // Empty or null extension text returns null.
            mutableMapOf
        } else null
    }
}
