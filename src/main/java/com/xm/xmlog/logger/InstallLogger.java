/*
 * Writes a flag for each variant before logging, so each variant is logged at most once per
 * install.
 */
package com.xm.xmlog.logger;

import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.business.storage.XMCommonSpManager;

/**
 * Logs the install once without and once with the phone-state permission.
 */
public class InstallLogger {

    public static void uploadInstallLogIfNeed(boolean hasPhoneState) {
        if (XMGlobal.getContext() == null) {
            return;
        }
        // There are two keys, "xm_install_logged_false" and "xm_install_logged_true", one per
        // permission state. value1 is "0" or "1" to match.
        String key = "xm_install_logged_" + hasPhoneState;
        if (XMCommonSpManager.getInstance().getString(key, null) != null) {
            return;
        }
        XMCommonSpManager.getInstance().putString(key, "1");
        EventLogger.appEvent("xm_install", null, hasPhoneState ? "1" : "0", null);
    }
}
