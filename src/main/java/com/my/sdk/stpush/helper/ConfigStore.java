package com.my.sdk.stpush.helper;

import android.content.Context;

import com.my.sdk.stpush.app.PushSdkConfig;

/**
 * Keeps the push SDK's config where the push service's process can read it.
 */
public class ConfigStore {
    public static void saveConfig(Context context, PushSdkConfig config) {
        PushSettings.putSetting(context, "com_my_sdk_stpush_debug", PushSdkConfig.debugEnabled ? "1" : "0");
    }
}
