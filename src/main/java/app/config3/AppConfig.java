/*
 * Compile-time constants for the application id, version name and code, build type and debug flag.
 */
package app.config3;

public final class AppConfig {
    //基本参数
    public static final String applicationId = "com.work.user";
    public static final String versionName = "1.0.3"; //版本号
    public static final int versionCode = 103; //版本code
    public static final String buildType = "release"; //构建类型
    public static final boolean debug = false; //用于确定当前是否为调试模式

}
