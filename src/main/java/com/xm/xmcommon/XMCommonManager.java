package com.xm.xmcommon;

import android.app.Application;

import com.xm.xmcommon.base.XMActivityLifecycleMonitor;
import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.business.storage.XMCommonSpManager;
import com.xm.xmcommon.thirdsdkmodule.oaid.XMOaidHelper;
import com.xm.xmcommon.thirdsdkmodule.risk.XMRiskManager;
import com.xm.xmcommon.thirdsdkmodule.shumei.XMShuMeiHelper;

/**
 * Starts the common SDK: preInit keeps the context and config and watches the activities; init
 * (after the user agreed to the protocol) marks the SDK ready and starts the device-id (OAID,
 * Shumei) and risk modules.
 */
public class XMCommonManager {

    private static final XMCommonManager instance = new XMCommonManager();

    public static XMCommonManager getInstance() {
        return instance;
    }

    public void preInit(Application app, XMCommonConfig config) {
        XMGlobal.setContext(app);
        if (config != null) {
            XMGlobal.setConfig(config);
        }
        XMActivityLifecycleMonitor.register(app);
    }

    public void init() {
        if (XMGlobal.getContext() == null) {
            return;
        }
        XMCommonSpManager sp = XMCommonSpManager.getInstance();
        XMGlobal.setFirstOpen(sp.getString("first_open_done", null) == null);
        sp.putString("first_open_done", "1");
        XMGlobal.setSdkInit(true);
        // Device ids and risk data, once the user agreed (init runs after the protocol).
        XMOaidHelper.initOaidSdk(XMGlobal.getContext());
        XMShuMeiHelper.initShuMeiSdk(XMGlobal.getContext());
        XMRiskManager.getInstance().initSecuritySdk(XMGlobal.getContext());
    }
}
