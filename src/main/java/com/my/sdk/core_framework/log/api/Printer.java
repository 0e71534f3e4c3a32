package com.my.sdk.core_framework.log.api;

/**
 * Where LogUtils writes its lines.
 */
public interface Printer {
    void println(int priority, String tag, String message);
}
