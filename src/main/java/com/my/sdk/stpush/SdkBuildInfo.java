/*
 * Fixed build constants of the push library. STPushManager.getVersion returns VERSION_NAME from
 * here whatever Context it is given.
 */
package com.my.sdk.stpush;

public final class SdkBuildInfo {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.my.sdk.stpush";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 18;
    public static final String VERSION_NAME = "1.2.6";
    public static final boolean ENABLE_FLAG = true;
    public static final String BUILD_ID = "1670470927320";
}
