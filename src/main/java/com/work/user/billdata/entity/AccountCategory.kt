/*
 * Stores one account category as a Room row in account_category and makes it Parcelable like the
 * other entities. An id of 0 on insert lets Room assign one, because autoGenerate is true.
 * parentId is 0 for a top-level category and otherwise holds the parent category's id. getIconRes
 * resolves the icon string to a mipmap id and gets 0 if none matches. Parceling reads fields back
 * in the exact order writeToParcel writes them.
 */
package com.work.user.billdata.entity

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 方式归类(category): 现金  信用账户  信用卡   支付
 */
@Keep
@Entity(tableName = "account_category")
data class AccountCategory(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    var name: String? = "",
    var type: String? = "",
    @ColumnInfo(name = "type_name") var typeName: String? = "",
    var icon: String?,
    @ColumnInfo(name = "is_sync") var isSync: Int = 0,
    @ColumnInfo(name = "parent_id") var parentId: Int = 0, // 顶级0   子id
) : Parcelable {


    /**
     * Account kind codes are strings, so compare them with equals and not by number; being var,
     * they can be reassigned.
     */
    companion object {
        var GENERAL_ACCOUNT = "1" // 普通账户
        var CREDIT_ACCOUNT = "2" // 信用账户
        var RECHARGEABLE_ACCOUNT = "3" // 可充值账户

        @JvmField
        val CREATOR: Parcelable.Creator<AccountCategory> = object : Parcelable.Creator<AccountCategory> {
            override fun createFromParcel(parcel: Parcel): AccountCategory {
                return AccountCategory(parcel)
            }

            override fun newArray(size: Int): Array<AccountCategory?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 按图标名查找 mipmap 资源 id
     */
    fun getIconRes(context: Context): Int =
        context.resources.getIdentifier(icon, "mipmap", context.packageName)

    /**
     * Order is one int, then four strings (name, type, typeName, icon), then two ints; it must
     * stay aligned with writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
    ) {
    }

    /**
     * Mirrors the parcel constructor's read order exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(type)
        parcel.writeString(typeName)
        parcel.writeString(icon)
        parcel.writeInt(isSync)
        parcel.writeInt(parentId)
    }

    override fun describeContents(): Int {
        return 0
    }

}
