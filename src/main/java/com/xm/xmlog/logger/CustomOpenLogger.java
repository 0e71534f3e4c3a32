/*
 * Logs an app-defined open as "xm_custom_open", with the bean's params as JSON in value1 and
 * OpenLogger.wakeFrom, read at call time, in value2.
 */
package com.xm.xmlog.logger;

import com.xm.xmlog.bean.XMCustomOpenParamBean;

import org.json.JSONObject;

public class CustomOpenLogger {

    public static void uploadOpenLog(XMCustomOpenParamBean bean) {
        EventLogger.appEvent("xm_custom_open", null, new JSONObject(bean.params).toString(), OpenLogger.wakeFrom);
    }
}
