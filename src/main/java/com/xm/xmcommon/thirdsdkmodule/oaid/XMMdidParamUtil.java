/*
 * Reads and writes the OAID and AAID under XMParam's keys, so saved values feed
 * XMParam.getOAID/getAAID and the "oaid" and "aaid" common parameters. XMGlobal's context must be
 * set before any call.
 */
package com.xm.xmcommon.thirdsdkmodule.oaid;

import com.xm.xmcommon.XMParam;
import com.xm.xmcommon.business.storage.XMCommonSpManager;

/**
 * The OAID and AAID kept for this install (XMParam reads the same keys).
 */
public class XMMdidParamUtil {

    public static String getOAID() {
        return XMCommonSpManager.getInstance().getString(XMParam.KEY_OAID, null);
    }

    public static String getAAID() {
        return XMCommonSpManager.getInstance().getString(XMParam.KEY_AAID, null);
    }

    public static void saveOAID(String oaid) {
        XMCommonSpManager.getInstance().putString(XMParam.KEY_OAID, oaid);
    }

    public static void saveAAID(String aaid) {
        XMCommonSpManager.getInstance().putString(XMParam.KEY_AAID, aaid);
    }
}
