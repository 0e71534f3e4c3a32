/*
 * Holds a single SDK starter, created lazily through resetState, and checks its inputs before
 * handing the application context and push configuration to the inherited initialize step.
 */
package com.my.sdk.stpush.app;

import android.content.Context;

import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.stpush.common.inner.BaseSdkBuilder;

/**
 * Sdk启动器
 */
public final class SdkInitializer extends BaseSdkBuilder<SdkInitializer> {

    public static volatile SdkInitializer INSTANCE = null;

    public static SdkInitializer resetState() {
        if (INSTANCE == null) {
            synchronized (SdkInitializer.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SdkInitializer();
                }
            }
        }
        return INSTANCE;
    }

    public void init(Context context, PushSdkConfig pushSdkConfig) {
        if (ObjectUtils.isEmpty(context)) {
            throw new IllegalArgumentException("context maybe null!!!");
        }
        if (ObjectUtils.isEmpty(pushSdkConfig)) {
            throw new IllegalArgumentException("stPushSdkConfig maybe null!!!");
        }
        // Both arguments have been checked above; an empty one throws IllegalArgumentException
        // before any initialization runs.
        initialize(context.getApplicationContext(), pushSdkConfig);
    }

}
