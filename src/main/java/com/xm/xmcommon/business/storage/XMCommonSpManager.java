/*
 * One eager instance over the "xm_common_sp" preferences, opened on each call through XMGlobal's
 * context, which must be set first.
 */
package com.xm.xmcommon.business.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.xm.xmcommon.base.XMGlobal;

/**
 * The common SDK's key-value store (device ids, attribution, install flags).
 */
public class XMCommonSpManager {

    private static final XMCommonSpManager instance = new XMCommonSpManager();

    public static XMCommonSpManager getInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        return XMGlobal.getContext().getSharedPreferences("xm_common_sp", Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk later. A null value removes the key.
        sp().edit().putString(key, value).apply();
    }
}
