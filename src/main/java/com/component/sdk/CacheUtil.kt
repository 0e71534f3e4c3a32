/*
 * A singleton key-value cache built on MMKV in multi-process mode. `init` initializes MMKV with
 * the application context only when no root directory is set yet, then opens the default instance;
 * `getMMKV` reopens it whenever the field is null. Primitives and byte arrays go straight to
 * MMKV's typed encoders. Other objects are serialized to JSON strings through JsonUtils and read
 * back with `getObj_2`. String lists can also be joined with "#" by `putArray`.
 */
package com.component.sdk

import android.os.Parcelable
import android.text.TextUtils
import app.base.util.ContextUtils
import briveren.http.JsonUtils
import com.tencent.mmkv.MMKV
import java.util.ArrayList

object CacheUtil {

    /**
     * Public and nullable; every accessor goes through `getMMKV`, which repairs a null value.
     */
    var mmkv: MMKV?
    init {
        if (MMKV.getRootDir().isNullOrEmpty()) {
            MMKV.initialize(ContextUtils.getApplicationContext())
        }

        mmkv = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, "")
    }

    private fun getMMKV() = if (mmkv == null) {
        mmkv = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, "")
        mmkv.nN()
    }else{
        mmkv.nN()
    }

    fun clearAll() = getMMKV().clearAll()

    fun getBoolean(key: String, default: Boolean = false) = getMMKV().decodeBool(key, default)

    fun getDouble(key: String, default: Double = 0.0) = getMMKV().decodeDouble(key, default)

    fun getFloat(key: String, default: Float = 0f) = getMMKV().decodeFloat(key, default)

    /**
     * Absent keys give -1 rather than 0 unless a default is passed.
     */
    fun getInt(key: String, default: Int = -1) = getMMKV().decodeInt(key, default)

    fun getLong(key: String, default: Long = 0L) = getMMKV().decodeLong(key, default)

    fun <T : Parcelable> getObj(name: String, clazz: Class<T>): T? = getMMKV().decodeParcelable(name, clazz)

    /**
     * A null result is turned into an empty string.
     */
    fun getString(key: String, default: String = "") = getMMKV().decodeString(key, default) ?: ""

    // Reads a list stored by putArray as one "#"-separated string.
    fun getStringArray(key: String): ArrayList<String> {
        val keys = getString(key, "")
        val obtain = ArrayList<String>()

        if (!TextUtils.isEmpty(keys)) {
            // An item that itself contained "#" comes back split. For example, ["a","b#c"] is
            // stored as "a#b#c" and read back as three items.
            obtain.addAll(Regex("#").split(keys, 0))
        }

        return obtain
    }

    fun <T> getObj_2 (name: String, clazz: Class<T>): T?
    = try {
        // Returns null for a missing or empty value, and also when parsing throws.
        if (getString(name).isNotEmpty()) {
            JsonUtils.fromJson(getString(name), clazz)
        }else{
            null
        }
    }catch (e:Exception){
        null
    }

    fun put(key: String, data: Any?) {
        when (data) {
            is String -> getMMKV().encode(key, data)
            is Float -> getMMKV().encode(key, data)
            is Boolean -> getMMKV().encode(key, data)
            is Int -> getMMKV().encode(key, data)
            is Long -> getMMKV().encode(key, data)
            is Double -> getMMKV().encode(key, data)
            is ByteArray -> getMMKV().encode(key, data)
            else -> putObj(key, data)
        }
    }

    fun <T> putArray(name: String, data: ArrayList<T>) {
        val keys = StringBuffer()
        if (data.size > 0) {
            for (fnt in data) {
                keys.append(fnt)
                keys.append("#")
            }

            // Drops the trailing "#", so ["a","b"] becomes "a#b". An empty list stores "".
            keys.deleteCharAt(keys.length - 1)
        }

        put(name, keys.toString())
    }

    fun <T : Parcelable> putObj(key: String, obj: T?) {
        if (obj != null) {
            getMMKV().encode(key, obj)
        }
    }

    fun <T> putObj(key: String, obj: T?) {
        if (obj != null) {
            put(key, JsonUtils.toJson2(obj))
        }
    }

    /**
     * Stores the whole list as one JSON string, unlike `putArray`. Read it back with `getObj_2`.
     */
    fun <T> put(name: String, data: ArrayList<T>) {
        put(name, JsonUtils.toJson2(data))
    }

    fun remove(key: String) {
        getMMKV().removeValueForKey(key)
    }
}
