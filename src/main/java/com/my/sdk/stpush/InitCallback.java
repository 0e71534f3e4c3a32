/*
 * Passes PushInitManager's init result back to STPushManager, once per registration. Either
 * outcome removes this listener before calling _init, with the PushControl or with null.
 */
package com.my.sdk.stpush;

import android.content.Context;

import com.my.sdk.stpush.app.PushInitManager;
import com.my.sdk.stpush.common.bean.PushControl;

public class InitCallback implements PushInitManager.InitListener {
    public final STPushManager manager;
    public final Context context;

    public InitCallback(STPushManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onSuccess(PushControl pushControl) {
        PushInitManager.getInstance().unregister(this);
        manager._init(context, pushControl);
    }

    @Override
    public void onFailure() {
        PushInitManager.getInstance().unregister(this);
        // A null control lets _init skip its getCloseStInit check, so initialization goes on after
        // a failed fetch.
        manager._init(context, null);
    }
}
