package briveren.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.collection.ArrayMap;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

import briveren.http.error.HttpError;

/**
 * One call to the server: method, url, form fields, headers and the type its body is parsed into.
 * ApiService proxies build it (see ApiInvocationHandler); start() or execute() runs it on
 * BriveRen's executor through a loader (network only, network then cache, or cache first), and
 * the parsed body reaches the callback on that thread. A body that is an HttpError and not a
 * success goes to onHttpError; a failed connection or HTTP status goes to onError. An error that
 * the callback does not handle (returns false) is shown through BriveRen.showMessage.
 */
public class HttpRequest {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    public String method;
    public String url;
    public String domain;
    public ArrayMap<String, Object> params;
    public ArrayMap<String, Object> headers;
    public String json;
    public ArrayMap<String, FileRecord> files;
    public boolean cacheEnabled;
    public int maxAge;
    public int staleMaxAge;
    public Class<?> dataType;
    public HttpCallback callback;
    public String cacheKey;
    public boolean shouldCache = true;

    public Object response;
    public Object tag;
    public int stage;
    public Callable<?> loader;

    public WeakReference<Context> contextRef;
    public String message;
    public boolean loadingVisible;

    public HttpRequest(String method, String url, String domain, ArrayMap<String, Object> params,
                       ArrayMap<String, Object> headers, String json, ArrayMap<String, FileRecord> files,
                       boolean cacheEnabled, long maxAge, long staleMaxAge, Class<?> dataType,
                       HttpCallback callback, String cacheKey) {
        this.method = method;
        this.url = url;
        this.domain = domain;
        this.params = params;
        this.headers = headers;
        this.json = json;
        this.files = files;
        this.cacheEnabled = cacheEnabled;
        this.maxAge = (int) maxAge;
        this.staleMaxAge = (int) staleMaxAge;
        this.dataType = dataType;
        this.callback = callback;
        this.cacheKey = cacheKey;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public ArrayMap<String, Object> getParams() {
        return params;
    }

    public ArrayMap<String, Object> getHeaders() {
        return headers;
    }

    public String getJson() {
        return json;
    }

    public ArrayMap<String, FileRecord> getFiles() {
        return files;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public int getStage() {
        return stage;
    }

    public HttpRequest setStage(int stage) {
        this.stage = stage;
        return this;
    }

    public boolean shouldCache() {
        return shouldCache;
    }

    /**
     * The given key, else the configured CacheKeyProvider's, else method, url and fields.
     */
    public String getCacheKey() {
        if (cacheKey != null) {
            return cacheKey;
        }
        MinerConfig config = BriveRen.getConfig();
        if (config != null && config.getLogger() != null) {
            return config.getLogger().cacheKey(this);
        }
        return method + " " + url + (params != null ? "?" + HttpTask.buildQuery(params) : "");
    }

    /**
     * The parsed body (or the downloaded file, or a loader's result); the same object under each
     * name the callers read it by.
     */
    public Object getResponse() {
        return response;
    }

    public Object getData() {
        return response;
    }

    public Object getResponseObject() {
        return response;
    }

    public Object result() {
        return response;
    }

    public Object get() {
        return response;
    }

    @SuppressWarnings("unchecked")
    public <T> T getResult() {
        return (T) response;
    }

    @SuppressWarnings("unchecked")
    public <T> T cast() {
        return (T) response;
    }

    /**
     * Shows BriveRen's loading dialog on the given activity while the request runs.
     */
    public HttpRequest showLoading(Context context, String message) {
        this.contextRef = new WeakReference<>(context);
        this.message = message;
        this.loadingVisible = true;
        return this;
    }

    public HttpRequest showLoading(Context context) {
        return showLoading(context, null);
    }

    public HttpRequest withLoading(Context context, String message) {
        return showLoading(context, message);
    }

    public boolean isLoadingVisible() {
        return loadingVisible && contextRef != null && contextRef.get() != null;
    }

    public void start() {
        start(null);
    }

    public void execute() {
        start(null);
    }

    public void enqueue() {
        start(null);
    }

    public void send() {
        start(null);
    }

    /**
     * Runs the request on BriveRen's executor. Without a mode a cached request reads its cache
     * first and any other goes to the network only.
     */
    public void start(RequestMode mode) {
        showLoadingDialog();
        HttpTask task;
        if (loader != null) {
            task = new HttpTask(this) {
                @Override
                public void perform(boolean async) {
                    Object result;
                    try {
                        result = loader.call();
                    } catch (Exception e) {
                        notifyError(new ErrorInfo(ErrorInfo.TYPE_SERVER, 0, e.getMessage()));
                        return;
                    }
                    deliver(result);
                }
            };
        } else if (mode == RequestMode.FailThenStale) {
            task = new NetworkFirstLoader(this);
        } else if (mode == null && cacheEnabled) {
            task = new CacheFirstLoader(this);
        } else {
            task = new NetworkOnlyLoader(this);
        }
        task.execute();
    }

    private void showLoadingDialog() {
        if (isLoadingVisible()) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Context context = contextRef.get();
                    if (context != null) {
                        LoadingDialogManager.show(context, message);
                    }
                }
            });
        }
    }

    public HttpRequest showProgress(Context context, String message) {
        return showLoading(context, message);
    }

    /**
     * Fetches the url into the file on BriveRen's executor; the callback's onSuccess follows a
     * success status, onError any other.
     */
    public void download(File target) {
        showLoadingDialog();
        new FileDownloadTask(this, target).execute();
    }

    public static NetworkHandler handler() {
        MinerConfig config = BriveRen.getConfig();
        NetworkHandler h = config == null ? null : config.getMessageProvider();
        return h != null ? h : new DefaultNetworkHandler();
    }

    /**
     * A loader's outcome: the HTTP code and body. A success code with a body that parses into
     * dataType is delivered; anything else is an error.
     */
    public void setResult(int code, String data) {
        NetworkHandler h = handler();
        if (!h.isHttpSuccess(code) || data == null) {
            notifyError(new ErrorInfo(ErrorInfo.TYPE_NETWORK, code, h.stringOfNetorkError(code)));
            return;
        }
        Object parsed = dataType == null || dataType == String.class ? data : JsonUtils.fromJson(data, dataType);
        if (parsed == null) {
            int err = DefaultNetworkHandler.ERROR_SERVER_NOT_AVAILABLE;
            notifyError(new ErrorInfo(ErrorInfo.TYPE_NETWORK, err, h.stringOfNetorkError(err)));
            return;
        }
        deliver(parsed);
    }

    /**
     * A download's outcome: the file on success, else the code.
     */
    public void notifyResult(int code, File target, String message) {
        NetworkHandler h = handler();
        if (h.isHttpSuccess(code)) {
            deliver(target);
        } else {
            notifyError(new ErrorInfo(ErrorInfo.TYPE_NETWORK, code, message != null ? message : h.stringOfNetorkError(code)));
        }
    }

    public void deliver(Object result) {
        response = result;
        dismissLoading();
        if (result instanceof HttpError && !((HttpError) result).isSuccess()) {
            HttpError error = (HttpError) result;
            boolean handled = callback != null ? callback.onHttpError(this, error)
                    : HttpCallbackDefaults.handleHttpError(null, this, error);
            if (!handled && error.isShowMsg()) {
                BriveRen.showMessage(error.getResponseMsg());
            }
            return;
        }
        if (callback != null) {
            callback.onSuccess(this);
        }
    }

    public void notifyError(ErrorInfo info) {
        dismissLoading();
        boolean handled = callback != null && callback.onError(this, info);
        if (!handled && info.getMessage() != null) {
            BriveRen.showMessage(info.getMessage());
        }
    }

    public void dismissLoading() {
        if (loadingVisible) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    LoadingDialogManager.dismissDialog();
                }
            });
        }
    }

    /**
     * How start(RequestMode) reaches the data: the network only, or the network with the cached
     * copy when it fails.
     */
    public enum RequestMode {
        OnlyRemote, FailThenStale
    }

    /**
     * Receives a request's outcome on the loader's thread. onError answers whether it handled the
     * error; when it did not, the message is shown.
     */
    public interface HttpCallback {
        void onSuccess(HttpRequest request);

        boolean onError(HttpRequest request, ErrorInfo errorInfo);

        /**
         * A parsed body that is not a success: by default the network handler sees it (code 7
         * logs out) and onError gets it as a TYPE_SERVER error.
         */
        default boolean onHttpError(HttpRequest request, HttpError error) {
            return HttpCallbackDefaults.handleHttpError(this, request, error);
        }
    }

    public abstract static class HttpCallbackAdapter implements HttpCallback {
    }

    /**
     * Why a request failed: type TYPE_NETWORK (connection or HTTP status, code is that status or
     * one of DefaultNetworkHandler's local codes) or TYPE_SERVER (the server's own status and
     * message).
     */
    public static class ErrorInfo {
        public static final int TYPE_NETWORK = 0;
        public static final int TYPE_SERVER = 2;

        public int type;
        public int code;
        public String message;

        public ErrorInfo(int type, int code, String message) {
            this.type = type;
            this.code = code;
            this.message = message;
        }

        public int getType() {
            return type;
        }

        public int getCode() {
            return code;
        }

        public int getError() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        @Override
        public String toString() {
            return "ErrorInfo{type=" + type + ", code=" + code + ", message=" + message + "}";
        }
    }

    public static class ConfigException extends RuntimeException {
        public ConfigException(String message) {
            super(message);
        }
    }

    /**
     * Collects a request's parts before build(). A codec may replace the form fields by data
     * (an encoded body); the built request then sends data.
     */
    public static class DownloadRequest {
        public String method = "POST";
        public String url;
        public String host;
        public String domain;
        public ArrayMap<String, Object> params = new ArrayMap<>();
        public ArrayMap<String, Object> headers = new ArrayMap<>();
        public ArrayMap<String, Object> data;
        public String json;
        public ArrayMap<String, FileRecord> files;
        public boolean cacheEnabled;
        public long maxAge;
        public long staleMaxAge;
        public Class<?> dataType;
        public HttpCallback callback;
        public String cacheKey;

        public DownloadRequest setMethod(String method) {
            this.method = method;
            return this;
        }

        public void setCache(boolean enabled, long maxAge, long staleMaxAge) {
            this.cacheEnabled = enabled;
            this.maxAge = maxAge;
            this.staleMaxAge = staleMaxAge;
        }

        public void setDataType(Class<?> dataType) {
            this.dataType = dataType;
        }

        public DownloadRequest setCallback(HttpCallback callback) {
            this.callback = callback;
            return this;
        }

        public DownloadRequest setUrl(String url) {
            this.url = url;
            return this;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setHeaders(ArrayMap<String, Object> headers) {
            this.headers = headers;
        }

        public void setParams(ArrayMap<String, Object> params) {
            this.params = params;
        }

        public ArrayMap<String, Object> getParams() {
            return params;
        }

        public void setData(ArrayMap<String, Object> data) {
            this.data = data;
        }

        public void setJson(String json) {
            this.json = json;
        }

        public void setFiles(ArrayMap<String, FileRecord> files) {
            this.files = files;
        }

        public void setCacheKey(String cacheKey) {
            this.cacheKey = cacheKey;
        }

        public HttpRequest build() {
            String target = url;
            if (host != null && target != null && !target.startsWith("http")) {
                target = host + target;
            }
            return new HttpRequest(method, target, domain, data != null ? data : params, headers, json, files,
                    cacheEnabled, maxAge, staleMaxAge, dataType, callback, cacheKey);
        }
    }

    /**
     * A request whose result comes from local work instead of the network: the loader runs on
     * BriveRen's executor and its result is delivered as a parsed body would be.
     */
    public static class Builder {
        public Callable<?> loader;
        public HttpCallback callback;

        public Builder loader(Callable<?> loader) {
            this.loader = loader;
            return this;
        }

        public Builder callback(HttpCallback callback) {
            this.callback = callback;
            return this;
        }

        public HttpRequest build() {
            HttpRequest request = new HttpRequest(null, null, null, null, null, null, null, false, 0L, 0L, null, callback, null);
            request.loader = loader;
            return request;
        }
    }
}
