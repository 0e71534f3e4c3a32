package com.xm.xmcommon.business.mdid;

import android.content.Context;

import com.xm.xmcommon.XMParam;
import com.xm.xmcommon.base.XMGlobal;

/**
 * Prepares the device parameters early in the start: keeps the context and makes the install's
 * device id, so the first logs already carry it.
 */
public class XMJLibraryHelper {

    public static void initEntry(Context context) {
        XMGlobal.setContext(context);
        XMParam.getMuid();
    }
}
