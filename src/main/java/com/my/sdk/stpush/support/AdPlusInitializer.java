/*
 * Lazily creates one shared initializer that loads an IGTPushManager implementation by class name
 * through PushManagerLoader and forwards initialize to it. The initialized flag is set only after
 * the loaded manager's own initialize returns.
 */
package com.my.sdk.stpush.support;

import android.content.Context;

import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.stpush.support.control.IGTPushManager;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"unused", "all"})
public class AdPlusInitializer implements IGTPushManager {
    public static volatile AdPlusInitializer instance;
    public IGTPushManager adPlusManager;
    public AtomicBoolean initialized;

    public AdPlusInitializer() {
        this.initialized = new AtomicBoolean(false);
    }

    public static AdPlusInitializer getInstance() {
        if (instance == null) {
            synchronized (AdPlusInitializer.class) {
                if (instance == null) {
                    instance = new AdPlusInitializer();
                }
            }
        }
        return instance;
    }

    @Override
    public void initialize(Context context) {
        if (initialized.get()) return;
        adPlusManager = PushManagerLoader.createPushManager(context, "com.adplus.sdk.AdPlusManager");
        // A null result means the class was absent or could not be created. The method returns
        // without marking itself initialized, so a later call tries the load again.
        if (ObjectUtils.isEmpty(adPlusManager)) return;
        adPlusManager.initialize(context);
        initialized.set(true);
    }
}
