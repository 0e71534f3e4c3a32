/*
 * Logs an app-defined install as event "xm_custom_install", with the bean's params as a JSON
 * object string in value1.
 */
package com.xm.xmlog.logger;

import com.xm.xmlog.bean.XMCustomInstallParamBean;

import org.json.JSONObject;

public class CustomInstallLogger {

    public static void uploadInstallLog(XMCustomInstallParamBean bean) {
        EventLogger.appEvent("xm_custom_install", null, new JSONObject(bean.params).toString(), null);
    }
}
