package app.imageload.util;

import android.app.ActivityManager;

import com.facebook.imagepipeline.cache.DefaultBitmapMemoryCacheParamsSupplier;

/**
 * The bitmap memory cache sizes handed to Fresco's pipeline, worked out from the device's memory
 * class by Fresco's own supplier.
 */
public class BitmapCacheParamsSupplier extends DefaultBitmapMemoryCacheParamsSupplier {
    public BitmapCacheParamsSupplier(ActivityManager activityManager) {
        super(activityManager);
    }
}
