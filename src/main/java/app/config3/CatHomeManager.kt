/*
 * Fetches cat-home, user and master data over HTTP services, updates UserCache, and hands results
 * to callers on the main thread. syncCatHome requests the build config at most once per calendar
 * day, using the timestamp stored under cacheKey and the syncing flag that SyncListener clears on
 * either outcome. A successful sync or user fetch chains into loadCatHome. Its listener caches the
 * home, preloads cat resources, sets the VIP style and may schedule the next load.
 */
package app.config3

import android.text.TextUtils
import app.vip.report.VipReportTracker
import com.component.sdk.CacheUtil
import com.component.sdk.EventBusHelper
import com.work.user.escort.CatHome
import com.work.user.event.UpdateShopCatStates
import briveren.http.HttpRequest
import briveren.http.JsonUtils
import escort.api.CatApi
import app.util.DateUtils
import briveren.util.ThreadUtils
import user.cache.UserCache
import java.util.Date

object CatHomeManager {
    var cacheKey = "KEY_BUILD_CONFIG"

    /**
     * Set before the build-config request and reset only in SyncListener, so calls made while a
     * request is pending are skipped.
     */
    private var syncing: Boolean = false

    // 一天触发一次
    fun syncCatHome(nothing: () -> Unit) {
        val user = UserCache.getUser()
        val token: String? = user?.token

        // lastTime is the time of the last successful sync; a sync at 09:00 makes an 18:00 call
        // that day skip the request.
        val lastTime = CacheUtil.getLong(cacheKey)
        if (syncing || TextUtils.isEmpty(token) || DateUtils.isToday(Date(lastTime))) {
            // The callback runs only on skipped paths; once a request is sent it is never invoked.
            nothing()
            return
        }
        syncing = true
        briveren.http.BriveRen.createService(UserApi::class.java).getBuildConfig(token!!, SyncListener()).execute()
    }

    fun loadCatHome(success: (CatHome?) -> Unit, error: () -> Unit) {
        val user = UserCache.getUser()
        // With no cached user, success receives null at once and no request is made; a user
        // without a token sends an empty one.
        if (user == null) {
            success(null)
            return
        }
        briveren.http.BriveRen.createService(CatApi::class.java).home(user.token ?: "", CatHomeListener(error, success)).execute()
    }

    /**
     * No callback fires when the token is empty or the request fails.
     */
    fun loadMasterInfo(success: (Long, Long) -> Unit) {
        val user = UserCache.getUser()
        val token: String? = user?.token
        if (!TextUtils.isEmpty(token)) {
            briveren.http.BriveRen.createService(CatApi::class.java).master(token!!, MasterListener(success)).execute()
        }
    }

    fun postUnlockEvent(code:String? = "") {
        val e = UpdateShopCatStates()
        e.unlockCatCode =code
        EventBusHelper.post(e)
    }

    /**
     * With no cached user, success receives an empty string synchronously.
     */
    fun fetchUserJson(success: (String) -> Unit, error: () -> Unit) {
        val user = UserCache.getUser()
        if (user == null) {
            success.invoke("")
            return
        }
        briveren.http.BriveRen.createService(UserApi::class.java).getUserInfo(user.token ?: "", UserListener(error, success)).execute()
    }


    private class MasterListener(val success: (Long, Long) -> Unit) : HttpRequest.HttpCallback {
        override fun onError(request: HttpRequest?, error: HttpRequest.ErrorInfo?): Boolean {
            return true
        }

        override fun onSuccess(request: HttpRequest) {
            // A null response or null responseData ends silently without calling success.
            val response = request.response as CatApi.MasterResponse?
            val data = response?.responseData ?: return

            UserCache.updateMasterMoneyAndPoint(data.master_money, data.master_point)
            ThreadUtils.runOnMain {
                success.invoke(data.master_money, data.master_point)
            }
        }
    }

    private class CatHomeListener(val error: () -> Unit, val success: (CatHome) -> Unit) : HttpRequest.HttpCallback {

        override fun onError(request: HttpRequest?, error: HttpRequest.ErrorInfo?): Boolean {
            ThreadUtils.runOnMain {
                this@CatHomeListener.error.invoke()
            }
            return true
        }

        override fun onSuccess(request: HttpRequest) {
            val response = request.response as CatApi.HomeResponse
            val data = response.responseData
            // The times are multiplied by 1000 as seconds; the smaller one schedules a reload,
            // e.g. 30 and 120 reload after 30000 ms. A zero or negative minimum schedules nothing.
            val duration = minOf(data.next_food_time, data.next_health_time)
            if (duration > 0) {
                // Each successful load may schedule another, so reloads keep chaining while the
                // durations stay positive.
                ThreadUtils.runOnMainDelayed({
                    loadCatHome({}, {})
                }, duration * 1000)
            }


            // The cache is written before success runs on the main thread.
            UserCache.setCatHome(data)

            CatResourcePreloader.preloadAll(data.cat)
            VipStyle.setStyleWithExpiry(data.current_plan, data.next_plan_time)

            ThreadUtils.runOnMain {
                success.invoke(data)
            }
        }
    }

    private class UserListener(val error: () -> Unit, val success: (String) -> Unit) : HttpRequest.HttpCallback {

        override fun onError(request: HttpRequest?, error: HttpRequest.ErrorInfo?): Boolean {
            ThreadUtils.runOnMain {
                this@UserListener.error.invoke()
            }
            return true
        }

        override fun onSuccess(request: HttpRequest) {
            val response = request.response as UserApi.UserResponse
            val data = response.responseData
            UserCache.setUser(data)

            // The cat home is reloaded after the new user is cached; its outcome is ignored.
            loadCatHome({ }, { })

            ThreadUtils.runOnMain {
                success.invoke(JsonUtils.toJson2(response.responseData))
            }

            // Each order with a non-empty orderId is reported as closed; a null or empty list is
            // skipped.
            response.responseData.order?.takeIf {  !it.isNullOrEmpty() }
                    ?.forEach {
                        if(!TextUtils.isEmpty(it.orderId)){
                            VipReportTracker.reportCloseByOrder(it.orderId!!)
                        }
                    }



        }
    }

    private class SyncListener : HttpRequest.HttpCallback {

        override fun onError(request: HttpRequest?, error: HttpRequest.ErrorInfo?): Boolean {
            // The timestamp is left unchanged on failure, so the next call retries on the same
            // day.
            syncing = false
            return true
        }

        override fun onSuccess(request: HttpRequest?) {
            syncing = false
            // Recording the time here makes later calls today skip the request.
            CacheUtil.put(cacheKey, System.currentTimeMillis());
            loadCatHome({}, {})
        }
    }
}
