package com.xm.xmcommon;

import android.app.Application;

import com.xm.xmcommon.base.XMActivityLifecycleMonitor;
import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.business.storage.XMCommonSpManager;

/**
 * Starts the common SDK: preInit keeps the context and config and watches the activities; init
 * marks the SDK ready (after the user agreed to the protocol).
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
    }
}
