/*
 * Registers the ad SDK as an app module. Building it hands the reward video manager its control
 * state. initModule loads the cached ad config, builds an AdConfig and calls AdSdk.init. onCreate
 * copies launch parameters into the shared companion fields, then calls AdSdk.start.
 */
package app.ad2

import android.content.Context
import android.text.TextUtils
import app.ad.manager.AdConfigCache
import app.ad.manager.RewardVideoManager
import app.ad.param.AdControlState
import app.ad.param.AppInfoProvider
import app.ad.provider.AdConfigProvider
import app.base2.AppModule
import ads.core.component.config.UrlsProvider
import ads.core.AdConfig
import ads.core.AdSdk

/**
 * 广告模块
 */
class AdModule constructor(
    val iControl: AdControlState,
    val iUrlsProvider: UrlsProvider,
    val adConfigUpdateTime: String
) : AppModule() {

    /**
     * Shared process-wide values. onCreate fills the ones that come from launch parameters.
     */
    companion object {
        /**
         * QID
         */
        var qid: String = ""

        var appCQid: String = ""

        var appTypeId: String = ""

        var csjAppId: String = ""

        var gdtAppId: String = ""

        var debugMode = false

        /**
         * Callable without an instance; it passes both values straight to AdSdk.setSource.
         */
        fun initSource(srcPlat: String, srcQid: String) {
            AdSdk.setSource(srcPlat, srcQid)
        }
    }

    init {
        RewardVideoManager.control = iControl
    }

    private fun initAdSdk(
        context: Context,
        appTypeId: String,
        control: AdControlState,
        urlsProvider: UrlsProvider,
        configUpdateTime: String,
        debugMode: Boolean
    ) {
        // The cached config is loaded with the update time passed to the constructor.
        val cacheConfig = AdConfigCache.loadConfig(context, configUpdateTime)
        val config = AdConfig.Builder()
                .configProvider(AdConfigProvider(cacheConfig))
                .appInfoProvider(AppInfoProvider(appTypeId, control))
                .urlsProvider(urlsProvider)
                .debugMode(debugMode)
                .logEnabled(debugMode)
                .build()
        AdSdk.init(context, config)
    }

    private fun startAdSdk(context: Context) {
        AdSdk.start(context)
    }

    override fun initModule() {
        super.initModule()
        // Reads the companion's appTypeId and debugMode as they stand at this moment; onCreate is
        // what assigns them.
        initAdSdk(getApp(), appTypeId, iControl, iUrlsProvider, adConfigUpdateTime, debugMode)
    }

    override fun onCreate() {
        super.onCreate()
        val parameter = getParameter()
        // True only when the parameter map exists and its DEBUG entry equals "DEBUG". A missing
        // entry gives false.
        debugMode = parameter != null && TextUtils.equals(parameter["DEBUG"], "DEBUG")
        // With no parameter map or no entry, each field falls back to an empty string.
        appCQid = parameter?.get("APP_C_QID") ?: ""
        appTypeId = parameter?.get("APP_TYPE_ID") ?: ""
        csjAppId = parameter?.get("CSJ_APP_ID") ?: ""
        gdtAppId = parameter?.get("GDT_APP_ID") ?: ""
        startAdSdk(getApp())
    }

}
