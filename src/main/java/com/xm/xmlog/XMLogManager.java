/*
 * Entry point for the logging module, created lazily as a process-wide singleton. init registers
 * XMAppLogUtil's callbacks with the activity lifecycle monitor, XMServiceManager and
 * XMShareInstallUtil, then starts the install log upload and a share-install re-report. Each
 * report method passes its bean straight to the matching static logger, and the instance keeps no
 * state of its own. The only shared value written here is OpenLogger.wakeFrom, through setWakeWay.
 */
package com.xm.xmlog;

import com.xm.xmcommon.base.XMActivityLifecycleMonitor;
import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.business.shareIntall.XMShareInstallUtil;
import com.xm.xmcommon.manager.XMServiceManager;
import com.xm.xmcommon.util.XMLogUtil;
import com.xm.xmlog.bean.XMActivityBean;
import com.xm.xmlog.bean.XMCustomInstallParamBean;
import com.xm.xmlog.bean.XMCustomOpenParamBean;
import com.xm.xmlog.bean.XMEventBean;
import com.xm.xmlog.logger.ActivityLogger;
import com.xm.xmlog.logger.CustomInstallLogger;
import com.xm.xmlog.logger.CustomOpenLogger;
import com.xm.xmlog.logger.EventLogger;
import com.xm.xmlog.logger.InstallLogger;
import com.xm.xmlog.logger.OpenLogger;
import com.xm.xmlog.util.XMAppLogUtil;

public class XMLogManager {

    /**
     * Volatile so that the double-checked locking in getInstance gives other threads a fully
     * constructed instance.
     */
    public static volatile XMLogManager mInstance;

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * class lock, stops two threads that both saw null from each creating an instance.
     */
    public static XMLogManager getInstance() {
        if (mInstance == null) {
            synchronized (XMLogManager.class) {
                if (mInstance == null) {
                    mInstance = new XMLogManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化日志模块
     */
    public void init() {
        //尝试触发一次前台事件
        XMAppLogUtil.appLifeCallback.tryTriggerAppForeground();
        //activity监听
        XMActivityLifecycleMonitor.addAppLifeCallback(XMAppLogUtil.appLifeCallback);

        //Oaid监听
        XMServiceManager.getInstance().addOaidCallback(XMAppLogUtil.oaidCallback);

        //SmDeviceId监听
        XMServiceManager.getInstance().addSmDeviceIdCallback(XMAppLogUtil.smDeviceIdCallback);

        //GoogleId监听
        XMServiceManager.getInstance().addGoogleIdCallback(XMAppLogUtil.googleIdCallback);

        //归因信息监听
        XMServiceManager.getInstance().addAttributionInfoCallback(XMAppLogUtil.attributionInfoCallback);

        XMServiceManager.getInstance().setXmMokeCallBack(XMAppLogUtil.mokeCallBack);

        //设置安装上报的代理
        XMShareInstallUtil.setShareInstallUploadProxy(XMAppLogUtil.shareInstallLogUploadProxy);

        // Passes false here; onReadPhoneStatePermissionGranted makes the same call with true.
        InstallLogger.uploadInstallLogIfNeed(false);

        // Called only after the share-install upload proxy above has been set.
        XMShareInstallUtil.reReportLogIfNeed();

        XMLogUtil.d("XmLog init");
    }

    /**
     * READ_PHONE_STATE权限授予后调用
     */
    public void onReadPhoneStatePermissionGranted() {
        // Until XMGlobal reports the SDK initialised, the grant is ignored and neither the install
        // log nor the open log is attempted.
        if (!XMGlobal.isSdkInit()) {
            return;
        }
        //xm_install
        InstallLogger.uploadInstallLogIfNeed(true);
        //xm_open
        OpenLogger.uploadOpenLog("1", false);
    }

    /**
     * 上报activity log
     *
     * @param bean 埋点信息
     */
    public void reportActivityLog(XMActivityBean bean){
        ActivityLogger.appAct(bean);

    }

    /**
     * 上报自定义安装埋点
     * @param bean 埋点信息
     */
    public void reportCustomInstallLog(XMCustomInstallParamBean bean) {
        CustomInstallLogger.uploadInstallLog(bean);
    }

    /**
     * 上报自定义open埋点
     * @param bean 埋点信息
     */
    public void reportCustomOpenLog(XMCustomOpenParamBean bean) {
        CustomOpenLogger.uploadOpenLog(bean);
    }

    /**
     * 上报event log
     *
     * @param bean 埋点信息
     */
    public void reportEventLog(XMEventBean bean) {
        EventLogger.appEvent(bean);
    }

    /**
     * Stored in the static OpenLogger.wakeFrom, so the value is shared by every caller and the
     * latest call wins.
     */
    public void setWakeWay(String wakeWay) {
        OpenLogger.wakeFrom = wakeWay;
    }
}
