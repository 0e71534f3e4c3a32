/*
 * Lazily creates a shared cached thread pool whose threads are all named "xm_sdk_thread" and are
 * non-daemon; execute always goes through getExecutorService. setExecutorService replaces the pool
 * but ignores null. Both accessors are synchronized on the class, so creation and replacement
 * cannot race.
 */
package com.xm.xmcommon.util;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class XMThreadManager {

    public static void execute(Runnable runnable) {
        getExecutorService().execute(runnable);
    }

    public static ExecutorService sExecutorService;

    public static synchronized ExecutorService getExecutorService() {
        if (sExecutorService == null) {
            // A cached pool creates threads on demand and reuses idle ones, with no upper bound on
            // the thread count.
            sExecutorService = Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(@NonNull Runnable runnable) {
                    Thread thread = new Thread(runnable, "xm_sdk_thread");
                    thread.setDaemon(false);
                    return thread;
                }
            });
        }
        return sExecutorService;
    }

    public static synchronized void setExecutorService(ExecutorService executorService) {
        if (executorService != null)
            XMThreadManager.sExecutorService = executorService;
    }
}
