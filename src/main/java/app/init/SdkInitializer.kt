/*
 * Runs one-time setup for the XMCommon and XMLog SDKs and connects activity and component
 * reporting to the app. preInit2 and init3 each keep their own flag, so repeat calls do nothing,
 * and neither flag is ever reset.
 */
package app.init

import android.app.Application
import android.content.Context
import app.report.hook.ReportHook
import app.report.lifecycle.ActivityReporter
import com.xm.xmcommon.XMCommonConfig
import com.xm.xmcommon.XMCommonManager
import com.xm.xmcommon.business.mdid.XMJLibraryHelper
import com.xm.xmlog.XMLogManager

object SdkInitializer {
    private var initDone = false
    private var preInitDone = false

    // 初始化 XMCommon 与 XMLog，仅执行一次
    fun init3() {
        if (initDone) {
            return
        }
        // The flag is set before the SDK calls, so if either one throws, later calls still return
        // early without retrying.
        initDone = true
        XMCommonManager.getInstance().init()
        XMLogManager.getInstance().init()
    }

    //1.1 注册activity生命周期
    //注册activity生命周期回调
    fun registerLifecycle(app: Application) {
        app.registerActivityLifecycleCallbacks(ActivityReporter)
    }

    //1.1 初始化设备参数信息
    //初始化设备参数信息
    fun initLibraryHelper(app: Context) {
        XMJLibraryHelper.initEntry(app)
    }

    // 获取读取手机状态权限后调用
    fun onPermissionGranted() {
        XMLogManager.getInstance().onReadPhoneStatePermissionGranted()
    }

    fun preInit2(app: Application, config: XMCommonConfig) {
        if (!preInitDone) { // 防止重复初始化
            preInitDone = true
            XMCommonManager.getInstance().preInit(app, config)
        }
    }

    fun initComponent(component: ReportHook){
        // There is no guard here, so each call starts the component again.
        component.start()
    }
}
