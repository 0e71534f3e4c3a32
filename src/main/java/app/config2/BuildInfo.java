/*
 * Compile-time build constants; debugEnabled decides whether COS services run debuggable and
 * whether HTTPS is used.
 */
package app.config2;

public final class BuildInfo {
    public static final String applicationId = "com.work.mine";
    public static final String buildType = "release";
    public static final int versionCode = 103;
    public static final String versionName = "1.0.3";
    public static final boolean debugEnabled = false;
}
