/*
 * Holds one bill category row for Room's bill_category table and passes it between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor handle nine fields in one
 * shared order, and CREATOR connects them for the framework. Equality looks only at id and type,
 * and getIconRes resolves the stored icon name at runtime.
 */
package com.work.user.billdata.entity

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "bill_category")
data class BillCategory(
    @PrimaryKey(autoGenerate = false)
    var id: Long = 0,
    var name: String? = "",
    var type: String? = "",
    var icon: String?,
    @ColumnInfo(name = "is_use")
    var isUse: Int = 0,
    @ColumnInfo(name = "is_diy")
    var isDiy: Int = 0,
    @ColumnInfo(name = "is_sync")
    var isSync: Int = 0,
    var ranking: Int = 0,
    @ColumnInfo(name = "is_delete")
    var isDelete: Int = 0
) : Parcelable {
    companion object {
        private val TYPE_CUT = 1
        private val TYPE_ADD = 2

        val typeCut: Int
            get() = BillCategory.TYPE_CUT

        val typeAdd: Int
            get() = BillCategory.TYPE_ADD


        @JvmField
        val CREATOR =
            object : Parcelable.Creator<BillCategory> {
                override fun createFromParcel(parcel: Parcel) = BillCategory(parcel)

                override fun newArray(size: Int): Array<BillCategory?> = arrayOfNulls(size)
            }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * values into the wrong properties.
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
        parcel.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(type)
        parcel.writeString(icon)
        parcel.writeInt(isUse)
        parcel.writeInt(isDiy)
        parcel.writeInt(isSync)
        parcel.writeInt(ranking)
        parcel.writeInt(isDelete)

    }

    // Resolves the icon name to a mipmap resource id of this app
    fun getIconRes(context: Context): Int {
        // getIdentifier returns 0 when no mipmap has that name, so callers get 0 rather than an
        // exception.
        val resourceId = context.resources.getIdentifier(
            icon,
            "mipmap",
            context.packageName
        )
        return resourceId
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is BillCategory) {
            // Categories with id 5 and type "1" are equal even if their names or icons differ.
            if (id != other.id || type != other.type) {
                return false
            }
            return true
        }
        return false
    }

    // Uses the same fields as equals
    override fun hashCode(): Int {
        return 31 * id.hashCode() + (type?.hashCode() ?: 0)
    }

}
