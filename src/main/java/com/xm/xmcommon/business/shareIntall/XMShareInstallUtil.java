package com.xm.xmcommon.business.shareIntall;

import com.xm.xmcommon.business.storage.XMCommonSpManager;

/**
 * Share-install data (who shared the app to this install). Sent through the log module's proxy;
 * data that came before the proxy was set waits in the store until reReportLogIfNeed.
 */
public class XMShareInstallUtil {

    public interface UploadProxy {
        void upload(String shareData);
    }

    private static final String KEY_PENDING = "share_install_pending";
    private static UploadProxy proxy;

    public static void setShareInstallUploadProxy(UploadProxy uploadProxy) {
        proxy = uploadProxy;
    }

    public static void reReportLogIfNeed() {
        String pending = XMCommonSpManager.getInstance().getString(KEY_PENDING, null);
        if (pending != null && proxy != null) {
            XMCommonSpManager.getInstance().putString(KEY_PENDING, null);
            proxy.upload(pending);
        }
    }
}
