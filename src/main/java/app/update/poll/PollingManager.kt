/*
 * Fetches the polling config, caches it and decides whether to prompt for an app update.
 * fetchPolling rewrites the request parameters and sends the request; PollingCallback stores the
 * result in memory and in CacheUtil, then calls checkForUpdate. checkForUpdate relies on
 * hasNewerVersion reloading pollingData from the cache, then posts showUpdateDialog to the UI
 * thread, which chains the update dialog into the download progress dialog.
 */
package app.update.poll

import android.content.Context
import android.text.TextUtils
import app.base.activity.FragmentTag
import app.base.core.info.AppVersion
import briveren.http.BriveRen
import briveren.http.HttpRequest
import briveren.http.HttpRequest.ErrorInfo
import briveren.http.HttpRequest.HttpCallback
import app.net.urlcodec.NetworkUtils
import app.util.DateUtils
import app.common.util.NumberUtils
import briveren.util.ThreadUtils
import app.update.download.DownloadProgressDialog
import app.update.download.UpdateDialog
import com.component.sdk.ActivityManage
import com.component.sdk.CacheUtil
import com.component.sdk.network.ReCodeUtils
import com.component.sdk.toast.ToastHelper
import com.google.gson.JsonParser
import com.work.user.polling.PollingData
import com.work.user.update.UpdateData
import java.util.Date

/**
 * 管理轮询功能，检查应用更新、缓存轮询数据等
 */
object PollingManager {
    /**
     * Cache key for the serialized PollingData, shared by the reads and by the write in
     * PollingCallback.
     */
    const val POLLING_KEY = "KEY_POLLING"
    /**
     * Holds the millisecond timestamp of the last prompt shown for an update whose type is not 2.
     */
    const val POLLING_UPDATE_TIME_KEY = "KEY_POLLING_UPDATE_TIME"

    /**
     * In-memory copy, replaced by each successful fetch and by each hasNewerVersion call.
     */
    private var pollingData: PollingData? = null

    private fun readCachedPolling(): PollingData? {
        return CacheUtil.getObj_2(POLLING_KEY, PollingData::class.java)
    }

    /**
     * Reads the cache only while the field is null, so later calls return the same object until
     * something overwrites it.
     */
    fun getOrLoadPollingData(): PollingData? {
        if (pollingData == null) {
            pollingData = CacheUtil.getObj_2(POLLING_KEY, PollingData::class.java)
        }
        return pollingData
    }

    fun hasNewerVersion(): Boolean {
        // Also overwrites pollingData, which checkForUpdate then reads without a null check.
        val data = readCachedPolling().also { pollingData = it } ?: return false
        val update = data.android_software_update ?: return false

        if (TextUtils.isEmpty(update.update2v)) return false
        // Dots are stripped before parsing, so "2.1.0" becomes "210"; an empty update2v has
        // already returned false above.
        val remoteVersion = NumberUtils.parseVersionNumber(update.update2v.replace(".", ""))
        val localVersion = NumberUtils.parseVersionNumber(AppVersion.versionName().replace(".", ""))
        return remoteVersion > localVersion
    }

    fun fetchPolling(context: Context, isManual: Boolean = false) {
        val req = BriveRen.createService(PollingApi::class.java).fetchPollingConfig(PollingCallback(isManual, context))
        // 将请求参数替换为重新编码后的 pub 数据
        req.params?.let { params ->
            val encrypted = JsonParser.parseString(ReCodeUtils.httpResponseDecode(params["data"].toString())).asJsonObject.get("pub").asString
            val decoded = ReCodeUtils.decode(encrypted)
            // All original parameters are dropped, so the request carries only the re-encoded pub
            // value under one key.
            params.clear()
            params.put("rOSwHu", ReCodeUtils.encode(decoded, 0))
        }
        req.execute()
    }

    fun checkForUpdate(isManual: Boolean = false) {
        val top = ActivityManage.getInstance().topActivity()
        // No prompt appears while the top activity is a FragmentTag, even for a manual check.
        if (top is FragmentTag) return
        if (!hasNewerVersion()) {
            if (isManual) ToastHelper.safeShow(top, "已经是最新版本啦")
            return
        }
        val data = pollingData
        // Both unwraps rest on hasNewerVersion having returned true, which needs the data and
        // android_software_update to be non-null. Type 2 prompts on every check.
        if (data!!.android_software_update!!.update_type == 2) {
            postShowUpdate(data.android_software_update)
        } else {
            val last = CacheUtil.getLong(POLLING_UPDATE_TIME_KEY)
            // Other types prompt at most once per calendar day unless the check is manual; the
            // timestamp is saved before showing, so a manual check also uses up that day's prompt.
            if (!DateUtils.isToday(Date(last)) || isManual) {
                CacheUtil.put(POLLING_UPDATE_TIME_KEY, System.currentTimeMillis())
                postShowUpdate(data.android_software_update)
            }
        }
    }

    private fun postShowUpdate(data: UpdateData?) {
        if (data == null) return
        // Dialog work is posted to the UI thread whichever thread the caller is on.
        ThreadUtils.runOnUiThread { showUpdateDialog(data) }
    }

    fun showUpdateDialog(data: UpdateData) {
        val top = ActivityManage.getInstance().topActivity() ?: return
        UpdateDialog.create(top, data) { dialog ->
            if (data.update_type != 2) {
                dialog.dismiss()
            }

            // Without a network only a toast is shown and the download dialog is skipped.
            if (!NetworkUtils.isNetworkAvailable(top)) {
                ToastHelper.show(ToastHelper.Theme.COMMON, top, "请检查网络设置")
                return@create
            }
            DownloadProgressDialog.create(top, data.update_type).show()
        }.show()
    }


    class PollingCallback(private val isManual: Boolean, private val context: Context) : HttpCallback {
        override fun onSuccess(briveRen: HttpRequest) {
            val polling = briveRen.result() as PollingData?
            if (polling != null) {
                pollingData = polling
                CacheUtil.put(POLLING_KEY, pollingData)
                // A missing app_audit or onoff is stored as an empty string.
                val onoff = pollingData?.app_audit?.onoff ?: ""
                CacheUtil.put("sp_control_state", onoff)
                checkForUpdate(isManual = this@PollingCallback.isManual)
            }
        }

        override fun onError(briveRen: HttpRequest, briveRenError: ErrorInfo): Boolean {
            // Failures stay silent unless the check is manual, in which case the same toast as an
            // up-to-date result is shown.
            if (isManual) {
                ToastHelper.safeShow(context, "已经是最新版本啦")
            }
            return true
        }
    }
}
