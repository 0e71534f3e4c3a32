/*
 * Links the timestamp request to the config request. requestServerTs passes one to fetchCid, and
 * both success and failure call startCidRequest, so the config is requested even when no timestamp
 * was obtained.
 */
package com.my.sdk.stpush.common.inner.register;

import com.my.sdk.core_framework.log.LogUtils;

public class ServerTsCallback2 extends ConfigRegister.Callback<String> {
    public final ConfigRegister owner;

    public ServerTsCallback2(ConfigRegister owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String serverTs) {
        LogUtils.e(ConfigRegister.logTag + "requestServerTs>>>onSuccess");
        ConfigRegister.accessStartCidRequest(this.owner);
    }

    @Override
    public void onFailure() {
        LogUtils.e(ConfigRegister.logTag + "requestServerTs>>>onSuccess");
        ConfigRegister.accessStartCidRequest(this.owner);
    }
}
