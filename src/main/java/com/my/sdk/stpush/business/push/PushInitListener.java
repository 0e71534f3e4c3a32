/*
 * Connects the statistics module's session hooks to PushInitializer. register stores the given
 * listener as PushInitializer's client. start reports an error with an empty message to that
 * listener, if one has been registered. Statistics receives this object from PushInitializer.init
 * through setListener.
 */
package com.my.sdk.stpush.business.push;

import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.stpush.business.usage.callback.SessionListener;
import com.my.sdk.stpush.business.usage.callback.SessionSource;

public class PushInitListener implements SessionSource {
    public final PushInitializer push;

    public PushInitListener(PushInitializer push) {
        this.push=push;
    }

    @Override
    public void register(SessionListener listener) {
        PushInitializer.setClient(this.push, listener);
    }

    @Override
    public void start() {
        if (!ObjectUtils.isEmpty(PushInitializer.getClient(push))) {
            PushInitializer.getClient(push).onError("");
        }
    }
}
