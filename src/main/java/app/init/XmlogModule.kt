/*
 * Builds the XMCommon config in onCreate from the app parameters and the companion's custom
 * params. It hands the config to SdkInitializer, registers the lifecycle hooks and forwards
 * attribution info to a listener that can be set. initModule runs the later init steps, and any
 * parameter that getParameter lacks becomes an empty string.
 */
package app.init

import ads.core.component.info.CustomParams
import ads.core.component.info.DefaultCustomParams
import app.base2.AppModule
import com.xm.xmcommon.XMCommonConfig
import com.xm.xmcommon.manager.XMServiceManager

/**
 * 日志上报模块：onCreate 预初始化 XMCommon（参数、用户来源、页面监听），同意协议后 initModule 正式初始化 XMCommon 与 XMLog
 */
class XmlogModule : AppModule() {

    override fun onCreate() {
        super.onCreate()
        val params = getParameter()
        // Logging is on only when the DEBUG parameter is exactly "DEBUG". customParams is read
        // here, so setCustomParams must run before onCreate to take effect.
        val config = XMCommonConfig()
            .setAppQid(params["CHANNEL"] ?: "")
            .setAppVer(params["APPVER"] ?: "")
            .setAppVerInt(params["APPVERINT"] ?: "")
            .setAppTypeId(params["APP_TYPE_ID"] ?: "")
            .setLogEnable(params["DEBUG"] == "DEBUG")
            .setCustomParams(customParams)
            // The log server: a setting (system property), e.g. the local stand-in; none keeps the logs on the device.
            .setLogUrl(System.getProperty("xmlog.server") ?: "")
        SdkInitializer.preInit2(app, config)
        SdkInitializer.registerLifecycle(app)
        // The listener is read when attribution info arrives, so it may be set after onCreate. A
        // null source platform is passed on as an empty string.
        XMServiceManager.getInstance().addAttributionInfoCallback { accid, srcPlat, _ ->
            attributionInfoListener?.invoke(accid, srcPlat ?: "")
        }
    }

    override fun initModule() {
        super.initModule()
        SdkInitializer.initLibraryHelper(app)
        SdkInitializer.init3()
    }

    companion object {
        private var attributionInfoListener: ((String?, String) -> Unit)? = null
        private var customParams: CustomParams = DefaultCustomParams()

        fun setAttributionInfoListener(listener: (accid: String?, srcPlat: String) -> Unit) {
            attributionInfoListener = listener
        }

        fun setCustomParams(params: CustomParams) {
            customParams = params
        }
    }
}
