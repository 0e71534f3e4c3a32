package com.work.user.billdata.entity

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 账本明细
 *
 */
@Keep
@Entity(tableName = "account_book")
data class AccountBook(
    @PrimaryKey(autoGenerate = false) var id: Long = 0L,
    var name: String? = "",
    var icon: String?,
    @ColumnInfo(name = "cash_surplus") var cashSurplus: String?,
    @ColumnInfo(name = "bill_count") var billCount: Int = 0,
    @ColumnInfo(name = "current_use") var currentUse: Int = 0,
    @ColumnInfo(name = "is_sync") var isSync: Int = 0,
    @ColumnInfo(name = "is_delete") var isDelete: Int = 0,
    @ColumnInfo(name = "is_diy") var isDiy: Int = 0,
) : Parcelable {

    /**
     * 按图标名查找 mipmap 资源 id
     */
    fun getIconRes(context: Context): Int =
        context.resources.getIdentifier(icon, "mipmap", context.packageName)

    /**
     * 是否当前账本
     */
    val isCurrentUse: Boolean
        get() = currentUse == 1

    /**
     * 是否是手动添加的账本
     */
    val isDiyType: Boolean
        get() = isDiy == 1

    /**
     * Fixed book ids, consecutive from 10000; they are declared var, so any code can reassign them
     * at runtime.
     */
    companion object {
        var DEFAULT_BOOK_ID = 10000L
        var EXAMPLE_1_BOOK_ID = 10001L
        var EXAMPLE_2_BOOK_ID = 10002L
        var EXAMPLE_3_BOOK_ID = 10003L

        @JvmField
        val CREATOR: Parcelable.Creator<AccountBook> = object : Parcelable.Creator<AccountBook> {
            override fun createFromParcel(parcel: Parcel): AccountBook {
                return AccountBook(parcel)
            }

            override fun newArray(size: Int): Array<AccountBook?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads one long, three strings and five ints, matching writeToParcel's order; readString may
     * return null, which the nullable fields accept.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
    ) {
    }

    /**
     * Write order is the contract with the parcel constructor; reordering either side silently
     * shifts values between fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(icon)
        parcel.writeString(cashSurplus)
        parcel.writeInt(billCount)
        parcel.writeInt(currentUse)
        parcel.writeInt(isSync)
        parcel.writeInt(isDelete)
        parcel.writeInt(isDiy)
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
