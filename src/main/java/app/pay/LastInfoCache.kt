/*
 * Caches the last notice, order and VIP info per account: each save serializes its object to JSON
 * under the key prefix plus an underscore plus accid, each get reads that key back into its class,
 * and each clear writes an empty value under the same key.
 */
package app.pay

import com.component.sdk.CacheUtil
import com.velnofen.order.LastNoticeInfo
import com.velnofen.order.LastOrderInfo
import com.velnofen.order.LastVipInfo
import briveren.http.JsonUtils

object LastInfoCache {
    fun clearNotice(accid: String) {
        CacheUtil.put("${NOTICE_KEY}_$accid", "")
    }

    fun clearVip(accid: String) {
        CacheUtil.put("${VIP_KEY}_$accid", "")
    }

    fun clearOrder(accid: String) {
        CacheUtil.put("${ORDER_KEY}_$accid", "")
    }

    fun getNotice(accid: String): LastNoticeInfo? {
        return CacheUtil.getObj_2("${NOTICE_KEY}_$accid", LastNoticeInfo::class.java)
    }

    fun getOrder(accid: String): LastOrderInfo? {
        return CacheUtil.getObj_2("${ORDER_KEY}_$accid", LastOrderInfo::class.java)
    }

    fun getVip(accid: String): LastVipInfo? {
        return CacheUtil.getObj_2("${VIP_KEY}_$accid", LastVipInfo::class.java)
    }

    fun saveNotice(accid: String, lastNoticeInfo: LastNoticeInfo) {
        CacheUtil.put("${NOTICE_KEY}_$accid", JsonUtils.toJson2(lastNoticeInfo))
    }

    /**
     * A null accid is interpolated as the text null, so the key becomes LAST_ORDER_INFO_null.
     */
    fun saveOrder(accid: String?, lastOrderInfo: LastOrderInfo) {
        CacheUtil.put("${ORDER_KEY}_$accid", JsonUtils.toJson2(lastOrderInfo))
    }

    fun saveVip(accid: String, lastVipInfo: LastVipInfo) {
        CacheUtil.put("${VIP_KEY}_$accid", JsonUtils.toJson2(lastVipInfo))
    }

    /**
     * Example: ORDER_KEY with accid 42 gives the key LAST_ORDER_INFO_42.
     */
    const val ORDER_KEY = "LAST_ORDER_INFO"
    const val VIP_KEY = "LAST_VIP_INFO"
    const val NOTICE_KEY = "LAST_NOTICE_INFO"
}
