package com.my.sdk.stpush.business.statistics.storage;

import android.content.Context;

import java.util.Map;

/**
 * What the statistics module asks the host SDK for: device and app facts, common request
 * parameters, and key-value storage.
 */
public interface InfoProvider {
    String getDeviceInfo(Context context);

    String getVersionCode(Context context);

    String getCategory();

    String getAppInfo(Context context);

    String getExtra(Context context);

    String getAppTypeId();

    String readString(Context context, String fileName, String key, String defaultValue);

    Map<String, String> getCommonParams();

    String getEncodedDeviceId();

    boolean getBoolean(Context context, String fileName, String key, boolean defaultValue);

    int getPlatformId();

    String getVersion();

    String getString(Context context, String fileName, String key, String defaultValue);

    String getChannel2();

    int getInt(Context context, String fileName, String key, int defaultValue);

    boolean saveBoolean(Context context, String fileName, String key, boolean value);

    long getLong(Context context, String fileName, String key, long defaultValue);

    boolean setString(Context context, String fileName, String key, String value);

    boolean saveString(Context context, String fileName, String key, String value);

    boolean saveInt(Context context, String fileName, String key, int value);

    boolean saveLong(Context context, String fileName, String key, long value);

    boolean containsKey(Context context, String key);

    boolean remove(Context context, String fileName, String key);
}
