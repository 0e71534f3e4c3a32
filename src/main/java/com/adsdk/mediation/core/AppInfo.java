package com.adsdk.mediation.core;

/**
 * The app's runtime data the ad core sends with its requests, and whether ads may be shown now.
 */
public interface AppInfo {
    long getInstallTime();

    float getLatitude();

    float getLongitude();

    String getCleanAppQid();

    String getAccid();

    String getUserInfo();

    String getAppQid();

    String getMuid();

    String getAppSmallVer();

    String getIsTourist();

    String getChannel();

    String getAppTypeId();

    String getOaid();

    String getAaid();

    long getUpdateTime(String key);

    boolean isCloudUpdateEnabled();

    boolean saveUpdateTime(String key, String time);

    String getDeviceToken();

    boolean isHmsEnabled();

    String getAdUpdate();

    String getAppSmallVerInt();

    boolean isAdAllowed();
}
