package ads.core;

/**
 * Settings the app may hand the ad SDK (AdConfig.Builder.setSplashSettings): timeouts, scales,
 * ids and the SDK's own endpoints.
 */
public interface SdkSettings {
    long getTimeout();

    float getWidthScale();

    float getHeightScale();

    String getAppId();

    long getExpireTime(String url);

    boolean isTestMode();

    String getAppName();

    boolean isAllowed(String url, String protocol);

    String getChannel();

    String getUserId();

    boolean isDebuggable();

    String getPackageName();

    boolean isReportEnabled();

    String getAppVersion();

    String getBaseUrl();

    String getConfigUrl();

    String getStatUrl();

    String getLogUrl();

    String getDownloadUrl();

    String getReportUrl();

    String getExtra();

    String getCustomData();
}
