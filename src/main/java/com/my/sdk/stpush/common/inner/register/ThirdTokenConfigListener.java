/*
 * Waits for the first onConfig from ConfigRegister, then unregisters itself and has its
 * ThirdTokenRegister submit the token for the stored push type. Ready, error and completed events
 * are ignored, so it stays registered until a config arrives.
 */
package com.my.sdk.stpush.common.inner.register;

import android.content.Context;

import com.my.sdk.stpush.common.bean.PushConfig;

public class ThirdTokenConfigListener extends ConfigRegister.ConfigListener {
    public final ThirdTokenRegister owner;
    public final Context context;
    public final int type;

    public ThirdTokenConfigListener(ThirdTokenRegister owner, Context context, int type) {
        this.owner = owner;
        this.context = context;
        this.type = type;
    }

    private void removeSelf() {
        ConfigRegister.getInstance().removeListener(this);
    }

    @Override
    public void onConfig(PushConfig config) {
        removeSelf();
        owner.refreshToken(context, type);
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onCompleted() {

    }
}
