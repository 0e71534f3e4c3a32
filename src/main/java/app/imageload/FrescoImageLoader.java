/*
 * Implements ImageLoader on Fresco's image pipeline. init sets up Fresco, and every other method
 * reaches the pipeline through static calls, so init has to run first. loadBitmap and prefetch run
 * the URL through the transformer held by ImageLoaders and build a request with optional resize
 * options and auto-rotation. They then fetch the decoded image and deliver results on the executor
 * field, which they share. loadBitmap hands the callback a new or scaled bitmap and reports null
 * on any failure, while the cache queries read Fresco's disk caches.
 */
package app.imageload;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.imageload.util.BitmapCacheParamsSupplier;
import app.imageload.util.BitmapConfigs;
import okhttp3.OkHttpClient;

public final class FrescoImageLoader implements ImageLoader {

    /**
     * Delivers both loadBitmap and prefetch results. It is created on first use when null, so a
     * caller may assign its own executor before loading.
     */
    public Executor executor;

    @Override
    public void init(Context context, Object config) {
        ImagePipelineConfig defaultConfig;
        // A null config builds the default setup. Any other value must be an ImagePipelineConfig, or the
        // cast throws ClassCastException.
        if (config == null) {
            // The default setup fetches over OkHttp, resizes and downsamples network images, and
            // takes its bitmap format and memory cache limits from the helper methods below.
            defaultConfig = OkHttpImagePipelineConfigFactory.newBuilder(context, this.createHttpClient())
                    .setMemoryTrimmableRegistry(this.createMemoryTrimmableRegistry())
                    .setResizeAndRotateEnabledForNetwork(true)
                    .setBitmapMemoryCacheParamsSupplier(this.createPoolParams(context))
                    .setDownsampleEnabled(true)
                    .setBitmapsConfig(this.createBitmapConfig(context))
                    .build();
        } else {
            defaultConfig = (ImagePipelineConfig) config;
        }
        // Sets up Fresco's shared pipeline, which the other methods reach through Fresco and
        // ImagePipelineFactory.
        Fresco.initialize(context, defaultConfig);
    }

    /**
     * Passes the ActivityManager service to the supplier of bitmap memory cache parameters; the
     * limits themselves are computed in that supplier.
     */
    public BitmapCacheParamsSupplier createPoolParams(Context context) {
        return new BitmapCacheParamsSupplier(
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)
        );
    }

    /**
     * A default OkHttpClient, used for network fetches only when init gets a null config.
     */
    public OkHttpClient createHttpClient() {
        return new OkHttpClient();
    }

    /**
     * Returns the shared NoOp registry after registering one trimmable that clears the pipeline's
     * memory caches for the three trim types below.
     */
    public MemoryTrimmableRegistry createMemoryTrimmableRegistry() {
        MemoryTrimmableRegistry memoryTrimmableRegistry = NoOpMemoryTrimmableRegistry.getInstance();
        // Only these three trim types clear the memory caches. Every other trim type is ignored.
        // Types are matched by their suggested trim ratios.
        memoryTrimmableRegistry.registerMemoryTrimmable(new MemoryTrimmable() {
            @Override
            public void trim(MemoryTrimType trimType) {
                double trimTypeValue = trimType.getSuggestedTrimRatio();
                if (MemoryTrimType.OnCloseToDalvikHeapLimit.getSuggestedTrimRatio() == trimTypeValue ||
                        MemoryTrimType.OnSystemLowMemoryWhileAppInBackground.getSuggestedTrimRatio() == trimTypeValue ||
                        MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.getSuggestedTrimRatio() == trimTypeValue
                        ) {
                    // Only the memory caches are cleared; disk caches are kept.
                    ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
                }
            }
        });
        return memoryTrimmableRegistry;
    }

    /**
     * The bitmap format is chosen by BitmapConfigs from the context.
     */
    public Bitmap.Config createBitmapConfig(Context context) {
        return BitmapConfigs.forContext(context);
    }

    @Override
    public void clearCache() {
        // Clears the pipeline's memory and disk caches.
        Fresco.getImagePipeline().clearCaches();
    }

    @Override
    public void removeFromCache(Uri uri) {
        // Evicts this Uri from memory and disk caches; the Uri is used as given, without the URL
        // transformer.
        Fresco.getImagePipeline().evictFromCache(uri);
    }

    @Override
    public void loadBitmap(String uriText, int width, int height, final BitmapCallback callback) {
        // Final copies so the anonymous subscriber below can read the requested sizes.
        final int targetWidth = width;
        final int targetHeight = height;
        // The transformer gets a null view and Integer.MAX_VALUE for both sizes, so the default
        // transformer's resizer never lowers w or h in the URL. A null transformer leaves the text
        // unchanged.
        final Uri uri = Uri.parse(ImageLoaders.getUrlTransformer() != null ?
                ImageLoaders.getUrlTransformer().transform(null, Integer.MAX_VALUE, Integer.MAX_VALUE, uriText) : uriText);
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
        // Resize options are set only when both sizes are positive.
        if (width > 0 && height > 0) {
            imageRequestBuilder.setResizeOptions(new ResizeOptions(targetWidth, targetHeight));
        }
        // Auto-rotation rotates decoded images by their EXIF orientation.
        imageRequestBuilder.setAutoRotateEnabled(true);

        ImageRequest imageRequest = imageRequestBuilder.build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null);

        // Each failure path (null bitmap, failed fetch, or any Throwable while building the
        // result) calls the callback with null.
        BaseBitmapDataSubscriber dataSubscriber = new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                if (bitmap == null) {
                    callback.onBitmapLoaded(null);
                } else {
                    try {
                        // Zero sizes, as passed by the two-argument loadBitmap, skip scaling. A
                        // negative size still reaches the scaling branch, where createScaledBitmap
                        // rejects a non-positive size and the catch reports null.
                        if (targetWidth == 0 || targetHeight == 0) {
                            Bitmap clone = Bitmap.createBitmap(bitmap);
                            callback.onBitmapLoaded(clone);
                        } else {
                            // Scale to the target width, keeping the aspect ratio.
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            // The target height only selects this branch and is not used. For a
                            // 1000x500 bitmap and a 300x200 target, the result is 300 wide and
                            // 500*300/1000 = 150 high. A very wide image can round the height down
                            // to 0, which throws and reports null.
                            Bitmap scaledBitmap = Bitmap.createScaledBitmap(
                                    bitmap,
                                    targetWidth,
                                    height * targetWidth / width,
                                    true
                                    );
                            callback.onBitmapLoaded(scaledBitmap);
                        }
                    } catch (Throwable e) {
                        callback.onBitmapLoaded(null);
                    }
                }
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // A failed fetch is reported the same way as a null bitmap.
                callback.onBitmapLoaded(null);
            }
        };
        // Created on the first load or prefetch and kept for later calls. With a core size of
        // zero, idle threads end after 60 seconds.
        if (executor == null) {
            executor = new ThreadPoolExecutor(0, 3,
                    60L, TimeUnit.SECONDS,
                    new LinkedBlockingDeque<Runnable>());
        }
        // Results arrive on the executor's threads, not on the calling thread.
        dataSource.subscribe(dataSubscriber, executor);
    }

    @Override
    public void loadBitmap(String uri, BitmapCallback callback) {
        // Zero sizes mean no resize options and no scaling in the subscriber.
        loadBitmap(uri, 0, 0, callback);
    }

    /**
     * Builds the request the same way as loadBitmap, but passes the caller's subscriber the data
     * source directly, with no copying or scaling.
     */
    @Override
    public void prefetch(String uriText, int width, int height, DataSubscriber<CloseableReference<CloseableImage>> subscriber) {
        // Same URL handling as loadBitmap, so the resizer leaves w and h unchanged here too.
        Uri uri = Uri.parse(ImageLoaders.getUrlTransformer() != null ?
                ImageLoaders.getUrlTransformer().transform(null, Integer.MAX_VALUE, Integer.MAX_VALUE, uriText) : uriText);
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
        if (width > 0 && height > 0) {
            imageRequestBuilder.setResizeOptions(new ResizeOptions(width, height));
        }
        imageRequestBuilder.setAutoRotateEnabled(true);

        ImageRequest imageRequest = imageRequestBuilder.build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null);
        if (executor == null) {
            executor = new ThreadPoolExecutor(0, 3,
                    60L, TimeUnit.SECONDS,
                    new LinkedBlockingDeque<Runnable>());
        }
        dataSource.subscribe(subscriber, executor);
    }

    @Override
    public boolean isCached(String uriText) {
        // Looks only in the main disk cache, using a SimpleCacheKey of the raw text; the URL
        // transformer is not applied.
        return Fresco.getImagePipelineFactory().getMainFileCache().hasKey(new SimpleCacheKey(uriText));
    }

    @Override
    public File getCachedFile(String url) {
        if (null == url) {
            return null;
        }
        // Builds the pipeline's encoded-image cache key for the untransformed URL, with a null
        // caller context.
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(url), null);
        File file = null;
        // The main disk cache is checked first and the small-image one only when the main one lacks the key. The result stays
        // null if neither holds the key or no resource is returned.
        if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) {
            BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
            if (resource != null) {
                // The cast expects a file-backed resource; any other BinaryResource type would
                // throw ClassCastException.
                file = ((FileBinaryResource) resource).getFile();
            }
        } else if (ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey(cacheKey)) {
            BinaryResource resource = ImagePipelineFactory.getInstance().getSmallImageFileCache().getResource(cacheKey);
            if (resource != null) {
                file = ((FileBinaryResource) resource).getFile();
            }
        }
        return file;
    }

    @Override
    public long getCacheSize() {
        // Counts only the main disk cache; the small-image cache is not included.
        return Fresco.getImagePipelineFactory().getMainFileCache().getSize();
    }
}
