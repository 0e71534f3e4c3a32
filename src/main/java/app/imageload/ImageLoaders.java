/*
 * Static entry point for image loading. init creates one FrescoImageLoader and sets the default
 * size to 240x240, and the other operations forward to that loader. Calling any of them before
 * init throws NullPointerException. The class also holds process-wide settings: the default size
 * copied by each new ImageViewAttributes, a size provider, logging and processing flags, and the
 * URL transformer applied to every load and prefetch. All of these are plain static fields with no
 * synchronization.
 */
package app.imageload;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.renrolin.imageload.ImageViewX;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

import java.io.File;

import app.imageload.util.SizeProvider;

public final class ImageLoaders {
    public static final ImageSize SIZE_240 = new ImageSize(240, 240);
    public static final ImageSize SIZE_480 = new ImageSize(480, 480);
    public static final ImageSize SIZE_640 = new ImageSize(640, 640);
    public static final ImageSize SIZE_720 = new ImageSize(720, 720);
    public static final ImageSize SIZE_1080 = new ImageSize(1080, 1080);
    /** The avatar's decode size. */
    public static final ImageSize HEAD_SIZE = new ImageSize(240, 240);

    /**
     * Null until the first init. Later init calls keep the existing loader and ignore their
     * config.
     */
    public static ImageLoader loader = null;

    /**
     * Zero until init sets 240x240. The ImageViewAttributes constructor reads these values, so a
     * change affects only attributes created afterwards.
     */
    public static int defaultWidth = 0;
    public static int defaultHeight = 0;
    public static SizeProvider sizeProvider;

    public static boolean loggingEnabled = false;
    /**
     * Decides whether the default transformer sends URLs to ImageUrlResizer. There is no setter,
     * so it changes only by assigning the field.
     */
    public static boolean processingEnabled = true;
    public static ImageUrlTransformer urlTransformer = new ImageUrlTransformer() {
        @Override
        public String transform(ImageViewX v, int width, int height, String url) {
            if (TextUtils.isEmpty(url)) {
                return url;
            }
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (TextUtils.isEmpty(scheme)) {
                return Uri.fromFile(new File(url)).toString();
            }
            return ImageLoaders.isProcessingEnabled() ? ImageUrlResizer.resizeUrl(url, width, height) : url;
        }
    };

    public static boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    public static void setLoggingEnabled(boolean loggingEnabled) {
        ImageLoaders.loggingEnabled = loggingEnabled;
    }

    public static boolean isProcessingEnabled() {
        return processingEnabled;
    }

    public static ImageUrlTransformer getUrlTransformer() {
        return urlTransformer;
    }

    public static void setUrlTransformer(ImageUrlTransformer urlTransformer) {
        // Null is allowed; FrescoImageLoader then uses URLs unchanged.
        ImageLoaders.urlTransformer = urlTransformer;
    }

    public static interface TrimLevel {
        public static final int LEVEL_ZERO = 0;
        public static final int LEVEL_ONE = 1;
        public static final int LEVEL_TWO = 2;
        public static final int LEVEL_THREE = 3;
    }

    public static void init(Context context) {
        init(context, null);
    }

    public static void init(Context context, Object config) {
        if (loader == null) {
            loader = new FrescoImageLoader();
            loader.init(context, config);
            // Set only on the first init, and it overwrites any earlier setDefaultSize call.
            setDefaultSize(SIZE_240.width, SIZE_240.height);
        }
    }

    /**
     * This and every forwarding method below throw NullPointerException if init has not run.
     */
    public static void clearCache() {
        loader.clearCache();
    }

    public static void removeFromCache(Uri uri) {
        loader.removeFromCache(uri);
    }

    public static void loadBitmap(String uri, int width, int height, final BitmapCallback callback) {
        loader.loadBitmap(uri, width, height, callback);
    }

    public static void loadBitmap(String uri, final BitmapCallback callback) {
        loader.loadBitmap(uri, callback);
    }

    public static void prefetch(String uriText, int width, int height, DataSubscriber<CloseableReference<CloseableImage>> subscriber) {
        loader.prefetch(uriText, width, height, subscriber);
    }

    public static boolean isCached(String uri) {
        return loader.isCached(uri);
    }

    public static File getCachedFile(String url) {
        return loader.getCachedFile(url);
    }

    public static long getCacheSize() {
        return loader.getCacheSize();
    }

    public static int getDefaultWidth() {
        return defaultWidth;
    }

    public static int getDefaultHeight() {
        return defaultHeight;
    }

    public static void setDefaultSize(int defaultWidth, int defaultHeight) {
        ImageLoaders.defaultWidth = defaultWidth;
        ImageLoaders.defaultHeight = defaultHeight;
    }

    public static SizeProvider getSizeProvider() {
        return sizeProvider;
    }

    public static void setSizeProvider(SizeProvider sizeProvider) {
        ImageLoaders.sizeProvider = sizeProvider;
    }

    /**
     * Immutable width and height pair.
     */
    public static class ImageSize {
        public final int width;
        public final int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

}
