package app.imageload;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.request.ImageRequest;

import h.j.l.e.m_2;
import h.j.l.g.l_2;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.imageload.util.BitmapCacheParamsSupplier;
import app.imageload.util.BitmapConfigs;
import okhttp3.OkHttpClient;

/**
 * Implements ImageLoader on the Fresco image pipeline.
 */
public final class FrescoImageLoader implements ImageLoader {

    /**
     * Used by both loadBitmap and prefetch. It is created on first use unless one is assigned
     * beforehand.
     */
    public Executor executor;

    @Override
    public void init(Context context, Object config) {
        h.j.l.g.i_2 defaultConfig;
        // A null config builds the default setup. Any other value must be an h.j.l.g.i_2, or the
        // cast throws ClassCastException.
        if (config == null) {
            defaultConfig = h.j.l.c.a.b.a(context, this.createHttpClient())
                    .q0(this.createMemoryTrimmableRegistry())
                    .x0(true)
                    .U(this.createPoolParams(context))
                    .b0(true)
                    .W(this.createBitmapConfig(context))
                    .K();
        } else {
            defaultConfig = (h.j.l.g.i_2) config;
        }
        h.j.h.b.a.d_2.f(context, defaultConfig);
    }

    public BitmapCacheParamsSupplier createPoolParams(Context context) {
        return new BitmapCacheParamsSupplier(
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)
        );
    }

    public OkHttpClient createHttpClient() {
        return new OkHttpClient();
    }

    public h.j.e.i.d_2 createMemoryTrimmableRegistry() {
        h.j.e.i.d_2 memoryTrimmableRegistry = h.j.e.i.e_2.c();
        // Only these three trim types lead to the l_2 call. Every other trim type is ignored.
        // Types are matched by their a() values.
        memoryTrimmableRegistry.a(new h.j.e.i.c() {
            @Override
            public void m(h.j.e.i.b trimType) {
                double trimTypeValue = trimType.a();
                if (h.j.e.i.b.OnCloseToDalvikHeapLimit.a() == trimTypeValue ||
                        h.j.e.i.b.OnSystemLowMemoryWhileAppInBackground.a() == trimTypeValue ||
                        h.j.e.i.b.OnSystemLowMemoryWhileAppInForeground.a() == trimTypeValue
                        ) {
                    l_2.l().j().d();
                }
            }
        });
        return memoryTrimmableRegistry;
    }

    public Bitmap.Config createBitmapConfig(Context context) {
        return BitmapConfigs.forContext(context);
    }

    @Override
    public void clearCache() {
        h.j.h.b.a.d_2.b().c();
    }

    @Override
    public void removeFromCache(Uri uri) {
        h.j.h.b.a.d_2.b().e(uri);
    }

    @Override
    public void loadBitmap(String uriText, int width, int height, final BitmapCallback callback) {
        final int targetWidth = width;
        final int targetHeight = height;
        // The null view and Integer.MAX_VALUE sizes mean the default transformer never lowers w/h
        // in the URL. It can still turn a schemeless path into a file URI.
        final Uri uri = Uri.parse(ImageLoaders.getUrlTransformer() != null ?
                ImageLoaders.getUrlTransformer().transform(null, Integer.MAX_VALUE, Integer.MAX_VALUE, uriText) : uriText);
        h.j.l.v.d_2 imageRequestBuilder = h.j.l.v.d_2.x(uri);
        // A resize is requested only when both dimensions are positive.
        if (width > 0 && height > 0) {
            imageRequestBuilder.L(new h.j.l.f.e_2(targetWidth, targetHeight));
        }
        imageRequestBuilder.y(true);

        ImageRequest imageRequest = imageRequestBuilder.a();
        h.j.f.d_2<CloseableReference<h.j.l.m.c>> dataSource = h.j.h.b.a.d_2.b().i(imageRequest, null);

        h.j.l.h.b dataSubscriber = new h.j.l.h.b() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                if (bitmap == null) {
                    callback.onBitmapLoaded(null);
                } else {
                    try {
                        // With no target size, the callback gets the result of Bitmap.createBitmap
                        // rather than the delivered bitmap.
                        if (targetWidth == 0 || targetHeight == 0) {
                            Bitmap clone = Bitmap.createBitmap(bitmap);
                            callback.onBitmapLoaded(clone);
                        } else {
                            // Scale to the target width, keeping the aspect ratio.
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            // Only the width is forced; the height follows the aspect ratio, and
                            // targetHeight is ignored. For example, 1000x500 with a target width
                            // of 200 gives 200x100.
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
            public void onFailureImpl(h.j.f.d_2<CloseableReference<h.j.l.m.c>> dataSource) {
                callback.onBitmapLoaded(null);
            }
        };
        if (executor == null) {
            // Idle threads end after 60 seconds, and queued tasks are not bounded.
            executor = new ThreadPoolExecutor(0, 3,
                    60L, TimeUnit.SECONDS,
                    new LinkedBlockingDeque<Runnable>());
        }
        dataSource.f(dataSubscriber, executor);
    }

    @Override
    public void loadBitmap(String uri, BitmapCallback callback) {
        loadBitmap(uri, 0, 0, callback);
    }

    @Override
    public void prefetch(String uriText, int width, int height, h.j.f.c<CloseableReference<h.j.l.m.c>> subscriber) {
        // The URL goes through the same transformation as in loadBitmap, and the subscriber runs
        // on the same executor.
        Uri uri = Uri.parse(ImageLoaders.getUrlTransformer() != null ?
                ImageLoaders.getUrlTransformer().transform(null, Integer.MAX_VALUE, Integer.MAX_VALUE, uriText) : uriText);
        h.j.l.v.d_2 imageRequestBuilder = h.j.l.v.d_2.x(uri);
        if (width > 0 && height > 0) {
            imageRequestBuilder.L(new h.j.l.f.e_2(width, height));
        }
        imageRequestBuilder.y(true);

        ImageRequest imageRequest = imageRequestBuilder.a();
        h.j.f.d_2<CloseableReference<h.j.l.m.c>> dataSource = h.j.h.b.a.d_2.b().i(imageRequest, null);
        if (executor == null) {
            executor = new ThreadPoolExecutor(0, 3,
                    60L, TimeUnit.SECONDS,
                    new LinkedBlockingDeque<Runnable>());
        }
        dataSource.f(subscriber, executor);
    }

    @Override
    public boolean isCached(String uriText) {
        // The key is built from uriText as given, without the URL transformer.
        return h.j.h.b.a.d_2.c().n().h(new h.j.c.a.l_2(uriText));
    }

    @Override
    public File getCachedFile(String url) {
        if (null == url) {
            return null;
        }
        h.j.c.a.e_2 cacheKey = m_2.f().d(ImageRequest.c(url), null);
        File file = null;
        // The n() cache is checked first and t() only when n() lacks the key. The result stays
        // null if neither holds the key or no resource is returned.
        if (l_2.l().n().h(cacheKey)) {
            h.j.b.a resource = l_2.l().n().b(cacheKey);
            if (resource != null) {
                file = ((h.j.b.c) resource).d();
            }
        } else if (l_2.l().t().h(cacheKey)) {
            h.j.b.a resource = l_2.l().t().b(cacheKey);
            if (resource != null) {
                file = ((h.j.b.c) resource).d();
            }
        }
        return file;
    }

    @Override
    public long getCacheSize() {
        return h.j.h.b.a.d_2.c().n().getSize();
    }
}
