/*
 * Holds the shared settings for the HTTP layer: OkHttp client, executor, data cache, JSON parser,
 * DNS, string codec and handlers, set through chained setters that each return this. init fills in
 * whatever is still null with a bounded thread pool, a DefaultNetworkHandler and an OkHttpClient
 * built from createClientBuilder, then marks the object initialized. Setters must run before init,
 * because init works only once. A client that init has already built keeps its DNS and
 * interceptors even if a setter changes the fields later.
 */
package briveren.http;

import android.content.Context;

import app.common.http.codec.DataCache;
import briveren.http.cache.DefaultStringCodec;
import app.common.http.codec.StringCodec;

import java.lang.reflect.InvocationHandler;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class MinerConfig {

    public OkHttpClient httpClient;
    public DataCache dataCache;
    public ThreadPoolExecutor executor;
    public NetworkHandler messageProvider;
    public CacheKeyProvider _logger;
    public JsonParser2 jsonParser;
    public Dns dns;

    public InvocationHandler invocationHandler = ApiInvocationHandler.getInstance();
    public StringCodec stringCodec = new DefaultStringCodec();
    public CommonParams callback;

    /**
     * Set at the end of init and never cleared, so every later init call returns at once.
     */
    public boolean initialized;

    /**
     * Timeouts in milliseconds, applied by createClientBuilder.
     */
    public static final int CONNECT_TIMEOUT = 5000;
    public static final int READ_TIMEOUT = 8000;
    public static final int WRITE_TIMEOUT = 8000;

    public static final int KEEP_ALIVE_SECONDS = 1;
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Core threads are CPU_COUNT minus one, held between 3 and 5: with 8 processors min(7, 5)
     * gives 5, and with 2 processors min(1, 5) gives 1, which is raised to 3. The maximum is twice
     * the processor count plus one, so 17 and 5 for those cases.
     */
    public static final int CORE_POOL_SIZE = Math.max(3, Math.min(CPU_COUNT - 1, 5));
    public static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;

    /**
     * 创建OkHttpClient.Builder对象
     */
    public static OkHttpClient.Builder createClientBuilder() {
        // Response caching is turned off. TLS uses a context built with the platform default key
        // and trust material, paired with PlatformTrustManager and PlatformHostnameVerifier, which
        // defer to the system defaults.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .cache(null)
                .sslSocketFactory(createSslSocketFactory(), new PlatformTrustManager())
                .hostnameVerifier(new PlatformHostnameVerifier());
        return builder;
    }

    public static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            // Passing null key and trust managers to init makes the context use the platform
            // defaults; if any step throws, the exception is dropped and null is returned.
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
        }
        return ssfFactory;
    }

    /**
     * 使用系统默认信任库校验证书
     */
    public static class PlatformTrustManager implements X509TrustManager {
        /**
         * Looked up once per instance. It stays null when the platform offers no X509 trust
         * manager or the lookup throws, and then every check fails with CertificateException.
         */
        private final X509TrustManager delegate = defaultTrustManager();

        private static X509TrustManager defaultTrustManager() {
            try {
                // Initialising the factory with a null KeyStore loads the system default trust
                // store; the first X509TrustManager it yields is used.
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] arg0, String arg1)
                throws CertificateException {
            if (delegate == null) {
                throw new CertificateException("No default trust manager");
            }
            delegate.checkClientTrusted(arg0, arg1);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] arg0, String arg1)
                throws CertificateException {
            if (delegate == null) {
                throw new CertificateException("No default trust manager");
            }
            delegate.checkServerTrusted(arg0, arg1);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // With no delegate an empty array is returned rather than null.
            return delegate != null ? delegate.getAcceptedIssuers() : new X509Certificate[0];
        }
    }

    /**
     * 使用系统默认的主机名校验
     */
    public static class PlatformHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String string, SSLSession ssls) {
            // Hands every hostname check to the default HttpsURLConnection verifier, read fresh at
            // each call.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(string, ssls);
        }
    }

    /**
     * 初始化方法、生成线程池executor
     */
    public void init() {
        if (initialized) {
            return;
        }
        // 生成线程池executor
        if (executor == null) {
            // With a bounded queue of 128, ThreadPoolExecutor adds threads beyond the core size
            // only once the queue is full. It rejects tasks when the queue is full and
            // MAX_POOL_SIZE threads are busy.
            BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(128);
            ThreadFactory threadFactory = new ThreadFactory() {
                // Numbers threads from 1 per factory, giving names like BriveRen #1 and BriveRen
                // #2.
                private final AtomicInteger counter = new AtomicInteger(1);

                @Override
                public Thread newThread(Runnable runnable) {
                    // "BriveRen #" + count
                    String name = "BriveRen #" + counter.getAndIncrement();
                    return new Thread(runnable, name);
                }
            };
            // 通过CPU核心数设置线程池属性
            executor = new ThreadPoolExecutor(
                    CORE_POOL_SIZE,
                    MAX_POOL_SIZE,
                    KEEP_ALIVE_SECONDS,
                    TimeUnit.SECONDS,
                    workQueue,
                    threadFactory);
            // 允许核心线程超时
            executor.allowCoreThreadTimeOut(true);
        }
        if (null == messageProvider) {
            // Supplied here so readers such as LoadingView.ErrorView get a message provider
            // without a null check.
            messageProvider = new DefaultNetworkHandler();
        }
        //通用属性httpClient
        if (null == httpClient) {
            OkHttpClient.Builder builder = MinerConfig.createClientBuilder();
            // 注册调试模式的chuck监听器
            if (BriveRen.logTiming && BriveRen.inited) {
                try {
                    Interceptor chuck = (Interceptor) Class.forName("com.readystatesoftware.chuck.ChuckInterceptor").getConstructor(Context.class).newInstance(BriveRen.getContext());
                    if (null != chuck) {
                        builder.addInterceptor(chuck);
                    }
                } catch (Throwable throwable) {

                }
            }
            // DNS applies only to a client built here; a client given to setHttpClient before init
            // does not use this field.
            if (null != dns) {
                builder.dns(dns);
            }
            httpClient = builder.build();
        }

        initialized = true;
    }

    public MinerConfig setStringCodec(StringCodec stringCodec) {
        this.stringCodec = stringCodec;
        return this;
    }

    public MinerConfig setCallback(CommonParams callback) {
        this.callback = callback;
        return this;
    }

    public StringCodec getStringCodec() {
        return stringCodec;
    }

    public CommonParams getCallback() {
        return callback;
    }

    public InvocationHandler getInvocationHandler() {
        return invocationHandler;
    }

    public JsonParser2 getJsonParser() {
        return jsonParser;
    }

    public CacheKeyProvider getLogger() {
        return _logger;
    }

    public NetworkHandler getMessageProvider() {
        return messageProvider;
    }

    public MinerConfig setInvocationHandler(InvocationHandler invocationHandler) {
        this.invocationHandler = invocationHandler;
        return this;
    }

    public MinerConfig setDns(Dns dns) {
        this.dns = dns;
        return this;
    }

    public MinerConfig setJsonParser(JsonParser2 jsonParser) {
        this.jsonParser = jsonParser;
        return this;
    }

    public MinerConfig setLogger(CacheKeyProvider keyProvider) {
        _logger = keyProvider;
        return this;
    }

    public MinerConfig setMessageProvider(NetworkHandler messageProvider) {
        this.messageProvider = messageProvider;
        return this;
    }

    public MinerConfig setHttpClient(OkHttpClient httpClient) {
        this.httpClient = httpClient;
        return this;
    }

    public MinerConfig setExecutor(ThreadPoolExecutor executor) {
        this.executor = executor;
        return this;
    }

    public MinerConfig setDataCache(DataCache dataCache) {
        this.dataCache = dataCache;
        return this;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    public DataCache getDataCache() {
        return dataCache;
    }

    public ThreadPoolExecutor getExecutor() {
        return executor;
    }
}
