/*
 * Writes debug messages under the tag "xmlog" only while XMGlobal reports logging as enabled, and
 * drops null or empty messages.
 */
package com.xm.xmcommon.util;

import android.text.TextUtils;
import android.util.Log;

import com.xm.xmcommon.base.XMGlobal;

public class XMLogUtil {

    public static final String TAG = "xmlog";


    public static void d(String msg) {
        if (TextUtils.isEmpty(msg))
            return;
        if (XMGlobal.isLogEnable()) {
            Log.d(TAG, msg);
        }
    }

}
