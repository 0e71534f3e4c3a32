/*
 * Holds one process-wide boolean wakeup flag in a lazily created, double-checked singleton. It
 * starts false and changes only through setWakeupBy or direct writes to the public field.
 */
package com.my.sdk.stpush.support;

public class GTKeepAliveObserver {
    public static volatile GTKeepAliveObserver instance;
    public boolean isWakeupBy = false;

    public static GTKeepAliveObserver getInstance() {
        if (instance == null) {
            synchronized (GTKeepAliveObserver.class) {
                if (instance == null) {
                    instance = new GTKeepAliveObserver();
                }
            }
        }
        return instance;
    }

    public boolean isWakeupBy() {
        return isWakeupBy;
    }

    public void setWakeupBy(boolean wakeupBy) {
        isWakeupBy = wakeupBy;
    }
}
