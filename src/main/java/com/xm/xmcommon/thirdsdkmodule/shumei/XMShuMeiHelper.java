/*
 * Initialises the device-fingerprint SDK from the config held by XMGlobal and exposes the
 * resulting device id. Initialisation is skipped entirely when there is no config or its
 * organization is empty. On the first app open it also registers a fetch callback that relays
 * success to every non-null FetchCallback listed in XMServiceManager.
 */
package com.xm.xmcommon.thirdsdkmodule.shumei;

import android.content.Context;

import app.antifraud.FetchCallback;
import app.antifraud.FraudConfig;
import app.antifraud.SmDeviceIdSdk;

import com.xm.xmcommon.XMParam;
import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.constants.XMFlavorConstant;
import com.xm.xmcommon.manager.XMServiceManager;
import com.xm.xmcommon.util.XMStringUtil;

import java.util.List;

public class XMShuMeiHelper {

    /**
     * 初始化设备指纹sdk
     */
    public static void initShuMeiSdk(final Context context) {
        FraudConfig config = XMGlobal.getShuMeiParamConfig();
        if (config == null) {
            return;
        }
        //没有获取到organize，不需要进行初始化
        if (XMStringUtil.isEmpty(config.getOrganization())) {
            return;
        }
        // The channel is set on the shared config object before init, so the SDK receives it as
        // part of the config.
        config.setChannel(XMParam.getCleanAppQid());
        SmDeviceIdSdk.getInstance().init(context, config, XMFlavorConstant.isOverseasFlavor());

        if (XMGlobal.isFirstOpen()) {
            // Registered only when XMGlobal reports a first open; on later opens no fetch success
            // is relayed to anyone.
            SmDeviceIdSdk.getInstance().registerFetchCallback(new FetchCallback() {
                @Override
                public void onFetchSuccess() {
                    // The list is read when the fetch succeeds, not at init, so listeners added
                    // after initShuMeiSdk are still notified.
                    List<FetchCallback> shuMeiFetchCallback = XMServiceManager.getInstance().getSmDeviceIdCallbackList();
                    if (shuMeiFetchCallback != null && !shuMeiFetchCallback.isEmpty()) {
                        for (FetchCallback fetchCallback : shuMeiFetchCallback) {
                            if (fetchCallback != null)
                                fetchCallback.onFetchSuccess();
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取数美设备指纹
     */
    public static String getSmDeviceId() {
        return SmDeviceIdSdk.getInstance().getDeviceId();
    }

}
