package com.xm.xmlog.logger;

import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmlog.bean.XMActivityBean;
import com.xm.xmlog.db.AppActivityLogDao;
import com.xm.xmlog.util.XMAppLogUtil;

/**
 * Buffers activity logs in the local store and hands them to the uploader.
 */
public class ActivityLogger {

    public static void appAct(XMActivityBean bean) {
        if (bean == null || XMGlobal.getContext() == null) {
            return;
        }
        if (bean.getActTime() == 0) {
            bean.setActTime(System.currentTimeMillis());
        }
        AppActivityLogDao.getInstance(XMGlobal.getContext()).insetLog(bean);
        XMAppLogUtil.uploadLogs();
    }
}
