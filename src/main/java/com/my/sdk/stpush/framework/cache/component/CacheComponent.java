package com.my.sdk.stpush.framework.cache.component;

import android.app.Activity;

/**
 * A lifecycle component kept by ComponentCache, which forwards activity callbacks to it.
 */
public interface CacheComponent {
    void onResume(Activity activity);

    void onPause(Activity activity);

    void onDispatch(Activity activity, String originalData, String mediaType);

    void onNotify(Activity activity);
}
