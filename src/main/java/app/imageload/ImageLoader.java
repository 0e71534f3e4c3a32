/*
 * Contract that the static ImageLoaders facade forwards every call to; FrescoImageLoader is the
 * implementation it creates. init must be called first, and a null config means the default setup.
 * Loads report through a BitmapCallback, and prefetches through a pipeline DataSubscriber.
 */
package app.imageload;

import android.content.Context;
import android.net.Uri;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

import java.io.File;

public interface ImageLoader {
    void init(Context context, Object config);
    void clearCache();
    void removeFromCache(Uri uri);
    void loadBitmap(String uri, int width, int height, BitmapCallback callback);
    void loadBitmap(String uri, BitmapCallback callback);
    void prefetch(String uri, int width, int height, DataSubscriber<CloseableReference<CloseableImage>> subscriber);
    boolean isCached(String uri);
    File getCachedFile(String uri);
    long getCacheSize();
}
