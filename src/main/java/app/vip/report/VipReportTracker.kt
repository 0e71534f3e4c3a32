package app.vip.report

import android.text.TextUtils
import com.component.sdk.CacheUtil
import com.velnofen.xmlog.report.XMReportUtils

/**
 * vip上报
 */
object VipReportTracker {
    /**
     * Never read here.
     */
    val emptyKey: String? = null

    val actid = "VIP"
    // Its JVM setter has another name: setSubactId below is the form the entries call.
    @set:JvmName("putSubactId")
    var subactId: String? = ""

    fun setSubactId(subactid: String) {
        subactId = subactid
    }

    fun reportClick() {
        if (TextUtils.isEmpty(subactId)) return
        XMReportUtils.actionClickReport(actid, subactId)
    }

    fun reportClose() {
        if (TextUtils.isEmpty(subactId)) return
        XMReportUtils.actionCloseReport(actid, subactId)
        // Cleared so later click or close calls are skipped until setSubactId runs again.
        subactId = ""
    }

    fun reportCloseByOrder(orderId: String) {
        if (TextUtils.isEmpty(orderId)) return
        // Uses the id cached for this order, leaving the bound subactId untouched.
        val subactId = CacheUtil.getString(orderId)
        if (TextUtils.isEmpty(subactId)) return
        XMReportUtils.actionCloseReport(actid, subactId)
        CacheUtil.remove(orderId)
    }

    /**
     * 充值上报缓存
     */
    fun cacheSubactId(orderId: String?) {
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(subactId)) return
        // The `!!` holds because the check above returns on a null orderId.
        CacheUtil.put(orderId!!, subactId)
    }
}
