package com.my.sdk.stpush.common.inner;

/**
 * Push SDK constants.
 */
public class Constants {
    public static final boolean DEBUG = false;
    /** Connect timeout of the SDK's requests, in milliseconds. */
    public static final long REQUEST_TIMEOUT = 15000L;
}
