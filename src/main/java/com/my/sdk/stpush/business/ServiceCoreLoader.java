/*
 * Loads the service core once per process by instantiating STPushCoreImpl by name through the
 * context's class loader and casting it to ServiceCore. The result is cached, and the synchronized
 * methods keep loading and reading it consistent across threads.
 */
package com.my.sdk.stpush.business;

import android.content.Context;

import com.my.sdk.core_framework.utils.ObjectUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 加载Service的核心类
 */
public class ServiceCoreLoader {
    public static final String CORE_CLASS_NAME = "com.my.sdk.stpush.business.STPushCoreImpl";

    public static volatile ServiceCoreLoader INSTANCE = null;

    public ServiceCore core;
    public final AtomicBoolean loaded = new AtomicBoolean(false);

    public static ServiceCoreLoader getInstance() {
        if (INSTANCE == null) {
            synchronized (ServiceCoreLoader.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ServiceCoreLoader();
                }
            }
        }
        return INSTANCE;
    }

    public synchronized ServiceCore getCore() {
        return core;
    }

    public synchronized boolean loadCore(Context context) {
        // Both the loaded flag and a non-empty core are required before the cached instance is
        // reused; otherwise loading is tried again.
        if (loaded.get() && !ObjectUtils.isEmpty(core)) {
            return true;
        }
        try {
            ClassLoader cl = context.getClassLoader();
            Class<?> aClass = cl.loadClass(CORE_CLASS_NAME);

            if (ObjectUtils.isEmpty(aClass)) {
                return false;
            }
            // Needs a public no-argument constructor; instantiation or cast errors are caught
            // below and leave the core unchanged.
            Object instance = aClass.newInstance();
            if (!ObjectUtils.isEmpty(instance)) {
                core = (ServiceCore) instance;
                loaded.set(true);
                return true;
            }
        } catch (Exception e) {

        }
        // Any failure returns false, so a later call retries the load.
        return false;
    }

}
