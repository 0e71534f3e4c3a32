/*
 * Holds the library's global state as static fields shared by the whole process: application
 * context, configuration, mock provider and a per-interface cache of proxies. init sets the
 * context and config and runs config.init. createService builds a dynamic proxy whose calls go to
 * the config's invocation handler. showMessage displays user messages through the configured
 * NetworkHandler, or through a Toast when none is set.
 */
package briveren.http;

import android.content.Context;

import androidx.collection.ArrayMap;

import briveren.http.client.MockProvider;
import briveren.util.ThreadUtils;
import briveren.util.ToastUtils;

import java.lang.reflect.Proxy;

import org.jetbrains.annotations.NotNull;

public class BriveRen {


    public static long timeout = 300L;
    public static MockProvider mockProvider;

    /**
     * 获取当前应用的上下文
     * @return Context
     */
    public static Context getContext() {
        return appContext;
    }

    /**
     * One proxy per service interface, reused on later createService calls.
     */
    public static ArrayMap<Class<? extends ApiService>, Object> proxyCache = new ArrayMap<>();
    public static Context appContext;

    public static MinerConfig config = new MinerConfig();

    /**
     * 获取配置信息
     * @return MinerConfig
     */
    public static MinerConfig getConfig() {
        return config;
    }

    /**
     * The invocation handler is taken from the config current at first creation, and later calls
     * for the same interface return the cached proxy unchanged. If storing into the cache throws,
     * the store is retried once through ThreadUtils.execute and the proxy is still returned.
     */
    public static <T extends ApiService> T createService(final Class<T> cls) {
        if (config == null) {
            config = new MinerConfig();
        }

        Object proxy = proxyCache.get(cls);
        if (proxy == null) {
            proxy = Proxy.newProxyInstance(cls.getClassLoader(), new Class<?>[]{cls}, config.getInvocationHandler());

            try {
                proxyCache.put(cls, proxy);
            } catch (Throwable t) {
                final Object cache = proxy;
                ThreadUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            getProxyCache().put(cls, cache);
                        } catch (Throwable e) {
                        }
                    }
                });
            }

        }
        return (T) proxy;
    }

    public static MockProvider getMockProvider() {
        return mockProvider;
    }

    public static ArrayMap getProxyCache() {
        return proxyCache;
    }


    /**
     * When true, HttpTask logs the elapsed milliseconds of each request.
     */
    public static boolean logTiming = false;
    public static boolean inited = false;

    /**
     * 初始化类库
     * @param context 上下文
     * @param config 相关配置信息
     */
    public static void init(Context context, @NotNull MinerConfig config) {
        // Replaces any config created earlier by the fallback in createService, then initialises
        // the new one.
        appContext = context;
        BriveRen.config = config;
        config.init();
    }

    /**
     * 显示消息
     * @param msg 消息内容
     */
    public static void showMessage(final String msg) {
        final Context context = getContext();
        if (context == null) {
            return;
        }
        NetworkHandler messageProvider = config == null ? null : config.getMessageProvider();
        if (messageProvider != null) {
            messageProvider.notifyMsg(context, msg);
            return;
        }

        //默认使用 Toast 显示
        ToastUtils.showToast(context, msg);
    }

    public static void setMockProvider(MockProvider mockProvider) {
        BriveRen.mockProvider = mockProvider;
    }

}
