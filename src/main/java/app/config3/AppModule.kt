/*
 * Application module hooks. On create, the module records the build time from its parameters and
 * initialises audit state. On module init, it warms the user caches, fetches polling data and
 * server time, refreshes the login, and runs the daily cat-home sync.
 */
package app.config3

import android.text.TextUtils
import app.audit.AuditManager
import app.update.poll.PollingManager
import app.update.poll.ServerTimeSync
import briveren.http.HttpRequest
import user.cache.UserCache

class AppModule : app.base2.AppModule() {

    override fun onCreate() {
        super.onCreate()

        // buildTime stays empty when getParameter() returns null.
        buildTime = if (getParameter() != null)  getParameter()["BUILD_TIME"].toString() else ""

        AuditManager.initAuditState()

    }

    override fun initModule() {
        UserCache.getUser()
        UserCache.getCatHome()
        PollingManager.fetchPolling(app)
        ServerTimeSync.requestServerTime()

        refreshUserData()

        CatHomeManager.syncCatHome { }
    }

    // 刷新用户数据
    private fun refreshUserData() {
        val token = UserCache.getUser()?.token
        // Without a cached token no refresh request is sent, so this path never reloads the cat
        // home.
        if (TextUtils.isEmpty(token)) return
        briveren.http.BriveRen.createService(UserApi::class.java).refreshLogin(token!!, HomeRefreshListener()).execute()
    }


    /**
     * After a successful login refresh, the cat home is reloaded with no-op callbacks; errors only
     * return true.
     */
    private class HomeRefreshListener : HttpRequest.HttpCallback {

        override fun onError(request: HttpRequest?, error: HttpRequest.ErrorInfo?): Boolean {
            return true
        }

        override fun onSuccess(request: HttpRequest?) {
            CatHomeManager.loadCatHome({}, {})
        }
    }

    companion object {
        var buildTime = ""
    }
}
