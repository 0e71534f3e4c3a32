package com.xm.xmcommon.constants;

import com.xm.xmcommon.base.XMGlobal;

public class XMApiConstant {

    /**
     * Where the OAID certificate is fetched (XMCommonConfig); "" when the app named none.
     */
    public static String getOaidCertUrl() {
        return XMGlobal.getConfig().getOaidCertUrl();
    }
}
