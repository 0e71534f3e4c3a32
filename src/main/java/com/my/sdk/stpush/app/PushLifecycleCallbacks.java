/*
 * Watches the app's activity lifecycle and starts the push service with the main-process lifecycle
 * bundle each time any activity resumes. Because of this, returning to any screen sends the
 * service a new start request. Every other lifecycle callback is empty.
 */
package com.my.sdk.stpush.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.my.sdk.stpush.common.inner.SdkBundles;
import com.my.sdk.stpush.helper.StpushUtils;

/**
 * Keeps the push service up while the app is used: each resumed activity tells it so.
 */
public class PushLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final PushLifecycleManager manager;
    public final Application application;

    public PushLifecycleCallbacks(PushLifecycleManager manager, Application application) {
        this.manager = manager;
        this.application = application;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The stored Application, not the resumed activity, is the context used for the start
        // request.
        StpushUtils.startPushService(application, SdkBundles.mainProcessLifecycleBundle());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
