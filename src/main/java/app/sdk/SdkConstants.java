/*
 * Fixed build values: debug flag, build type, library package, version name, run mode and a
 * timeout in seconds; as compile-time constants they are inlined into any code that reads them.
 */
package app.sdk;

public final class SdkConstants {

    /**
     * 是否为debug模式
     */
    public static final boolean IS_DEBUG = false;

    /**
     * BuildType
     */
    public static final String BUILD_TYPE = "release";

    /**
     * SDK包名
     */
    public static final String LIBRARY_PACKAGE = "com.my.sdk.core_framework";

    /**
     * 版本名称-versionName
     */
    public static final String VERSION_NAME = "2.4.2";

    /**
     * 运行模式-runMode
     */
    public static final String RUN_MODE = "normal";

    /**
     * 超时时间(秒)
     */
    public static final int TIMEOUT_SECONDS = 30;

}
