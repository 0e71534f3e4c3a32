/*
 * Stamps each event bean, stores it through AppEventLogDao and then asks XMAppLogUtil to upload.
 * The four-string overload builds the bean and passes it on.
 */
package com.xm.xmlog.logger;

import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmlog.bean.XMEventBean;
import com.xm.xmlog.db.AppEventLogDao;
import com.xm.xmlog.util.XMAppLogUtil;

/**
 * Buffers event logs in the local store and hands them to the uploader.
 */
public class EventLogger {

    public static void appEvent(XMEventBean bean) {
        if (bean == null || XMGlobal.getContext() == null) {
            return;
        }
        // Only a 0 time is replaced, so a bean built with its own time keeps it.
        if (bean.getEventTime() == 0) {
            bean.setEventTime(System.currentTimeMillis());
        }
        AppEventLogDao.getInstance(XMGlobal.getContext()).insetLog(bean);
        XMAppLogUtil.uploadLogs();
    }

    public static void appEvent(String event1, String event2, String value1, String value2) {
        appEvent(new XMEventBean.Builder().setEvent1(event1).setEvent2(event2)
                .setValue1(value1).setValue2(value2).build());
    }
}
