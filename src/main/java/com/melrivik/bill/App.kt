/*
 * Bootstraps the process-wide module system. attachBaseContext registers the modules with
 * ModuleManager and passes each one the base context. In the main process, onCreate gives each
 * module a shared parameter map and then calls create, and onTerminate calls onDestroy on each
 * module. Login attribution results and network codes from the logging and SDK modules come back
 * into the companion callbacks. Registration must come before attachModules and initModules,
 * because both walk whatever ModuleManager holds at that moment.
 */
package com.melrivik.bill

import android.app.Application
import android.content.Context
import android.util.ArrayMap
import app.base.BaseApplication
import app.image.TimeLogger
import app.base.core.process.ProcessChecker
import app.ad2.AdModule
import app.bill2.FeatureFlagsImpl
import app.bill2.ServerUrls
import app.bill2.UserCustomParams
import app.bill.BillModule
import app.config2.CacheModule
import app.config3.AppModule
import user.cache.UserCache
import app.update.poll.PollingManager
import app.channel.meta.reader.ChannelReader
import app.base2.ModuleManager
import app.common.util.ListUtils
import app.pay2.PayModule
import app.common.PushModule
import app.init.XmlogModule
import com.component.router.RouterModule
import com.component.sdk.ActivityManage
import com.component.sdk.SdkModule
import com.work.user.billdata.BillDataBase

class App : Application() {

    companion object {
        /**
         * Acts only on a non-empty account id, so a null or empty id from attribution triggers
         * nothing; otherwise it starts polling and initializes the ad source with the platform and
         * id.
         */
        fun onLoginResult(app: App, accid: String?, srcPlat: String) {
            if (!accid.isNullOrEmpty()) {
                PollingManager.fetchPolling(app)
                AdModule.initSource(srcPlat, accid)
            }
        }

        /**
         * Only code 7 is handled, by clearing the cached user and then showing login; every other
         * code, and the message, is ignored.
         */
        fun onNetworkCode(code: Int, msg: String?) {
            if (code == 7) {
                UserCache.clearUser()
                UserCache.navigateToLogin()
            }
        }
    }

    /**
     *  modules.attachBaseContext(base);
     */
    private fun attachModules(context: Context?) {
        val modules = ModuleManager.getInstance().getModules()
        // Walks by index up to ListUtils.getSize, so modules get the context in the order
        // registerModules added them.
        for (i in 0 until ListUtils.getSize(modules)) {
            modules[i].attachBaseContext(context)
        }
    }

    /**
     * modules.create(this)
     */
    private fun initModules() {
        // One map instance is built and handed to each module. A key written twice keeps only its
        // last value, because the map holds one value per key.
        val parameters = ArrayMap<String, String>()
        // DEBUG is "RELEASE" only when isReleaseEnv finds a release URL environment.
        parameters["DEBUG"] = if (!isReleaseEnv()) "DEBUG" else "RELEASE"
        parameters["CHANNEL"] = getChannel()
        parameters[""] = getChannel()
        parameters["APP_TYPE_ID"] = ""
        parameters["APPVER"] = "1.0.3"
        parameters["APPVERINT"] = "103"
        parameters["BUGLY_APP_ID"] = ""
        parameters["BUILD_TIME"] = ""
        parameters[""] = ""
        parameters["QQ_KEY"] = ""
        parameters[""] = ""
        parameters["WX_KEY"] = ""
        parameters[""] = ""
        parameters[""] = ""
        parameters["APPLICATION_ID"] = "com.mairui.bookkeeping"
        parameters["APP_NAME"] = ""

        val modules = ModuleManager.getInstance().getModules()
        for (i in 0 until ListUtils.getSize(modules)) {
            // setParameter runs before create on each module, so create can read the parameters.
            modules[i].setParameter(parameters)
            modules[i].create(this)
        }
    }

    /**
     * modules.onDestroy()
     */
    private fun destroyModules() {
        val modules = ModuleManager.getInstance().getModules()
        for (i in 0 until ListUtils.getSize(modules)) {
            modules[i].onDestroy()
        }
    }

    private fun getChannel(): String {
        // Falls back to "test1" when the channel reader returns null.
        return ChannelReader.getChannel(this, "test1") ?: "test1"
    }

    /**
     * 根据UrlEnvironment判断是否是线上环境
     */
    private fun isReleaseEnv(): Boolean {
        // Any other value, including a missing one, counts as non-release.
        return ChannelReader.get(this, "UrlEnvironment") == "release"
    }

    private fun initLogger() {
        val featureFlags = FeatureFlagsImpl()
        // ServerUrls gets the inverse of isReleaseEnv, so it receives true outside release.
        val serverUrls = ServerUrls(!isReleaseEnv())
        // AdModule is added after CacheModule, so it is the last module attached and created.
        ModuleManager.getInstance().addModule(AdModule(featureFlags, serverUrls, ""))
    }

    private fun registerModules() {
        // Both listeners are set before the module is added; attribution results go to
        // onLoginResult with this App instance.
        XmlogModule.setAttributionInfoListener { accid, srcPlat -> onLoginResult(this, accid, srcPlat) }
        XmlogModule.setCustomParams(UserCustomParams())
        ModuleManager.getInstance().addModule(XmlogModule())

        ModuleManager.getInstance().addModule(SdkModule())
        // Network codes reported by the SDK go to the companion onNetworkCode.
        SdkModule.setNetWorkCodeListener(Companion::onNetworkCode)
        SdkModule.setParamsListener(PubParamsListener())

        ModuleManager.getInstance().addModule(RouterModule())
        ModuleManager.getInstance().addModule(BaseApplication())
        ModuleManager.getInstance().addModule(PayModule())
        ModuleManager.getInstance().addModule(PushModule())
        ModuleManager.getInstance().addModule(AppModule())
        ModuleManager.getInstance().addModule(BillModule())
        ModuleManager.getInstance().addModule(CacheModule())
        initLogger()
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Must run before attachModules, which only reaches the modules already registered.
        registerModules()

        attachModules(base)
    }

    override fun onCreate() {
        super.onCreate()
        val processName = "com.mairui.bookkeeping"
        // Module creation and the database check run only in the main process; other processes do
        // nothing beyond the super call.
        val isMainProcess = ProcessChecker.isMainProcess(this, processName)
        if (isMainProcess) {
            // The intervals logged below are measured from here: module creation first, then the
            // database check.
            TimeLogger.startTiming()
            // ActivityManage gets the app state listener before any module is created.
            ActivityManage.create(this, AppStateListener())
            initModules()
            TimeLogger.logInterval("createModules 业务")
            reserved()

            // 版本号不符时删除本地账单数据库
            BillDataBase.checkDatabaseVersion()
            TimeLogger.logInterval("tryDeleteDbIfVersionWrong")
        }
    }

    private fun reserved() {
    }

    override fun onTerminate() {
        // Modules are destroyed before the framework's onTerminate runs.
        destroyModules()
        super.onTerminate()
    }
}
