/*
 * Base for request tasks that run either on the configured thread pool or on the caller's thread.
 * execute queues the task so that run calls perform(true), while performSync calls perform(false)
 * directly. Subclasses do their work in perform, using fetchStream or fetchResponse. Both fetch
 * methods build the URL with buildUrl and send through the shared ClientAdapter, and they time the
 * call when BriveRen.logTiming is set.
 */
package briveren.http;

import android.os.SystemClock;

import briveren.http.client.ClientAdapter;
import briveren.http.client.OkHttpClientAdapter;
import app.net.urlcodec.PercentCodec;
import com.renrolin.logx.XlogHelper;
import app.util.StringUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 网络请求基类
 */
public abstract class HttpTask implements Runnable {
    public static final String TAG = "BriveRen";
    public HttpRequest request;
    /**
     * Static, so executor and client are shared by all tasks and hold whatever the most recently
     * constructed task set.
     */
    public static ThreadPoolExecutor executor;
    public static ClientAdapter client;


    /**
     * Fails fast with a RuntimeException when no ThreadPoolExecutor is configured. Each
     * construction also replaces the static client with a new OkHttpClientAdapter.
     */
    public HttpTask(HttpRequest request) {

        this.request = request;
        MinerConfig config = BriveRen.getConfig();
        if (config != null) {
            executor = config.getExecutor();
        }
        if (executor == null) {
            throw new RuntimeException(" ThreadPoolExecutor 未初始化");
        }
        client = new OkHttpClientAdapter();
    }

    /**
     * Joins entries as key=value pairs separated by '&', skipping null or empty values and
     * percent-encoding only the values. Any exception stops the loop, and the query built so far
     * is returned. Example: {page=2, q=null} gives "page=2".
     */
    public static String buildQuery(final Map<String, Object> map) {
        StringBuilder query = new StringBuilder();
        String value;
        try {
            for (String key : map.keySet()) {
                value = map.get(key) == null ? "" : map.get(key).toString();
                if (StringUtils.isEmpty(value)) {
                    continue;
                }
                value = PercentCodec.canonicalize(value, "", false, false, true, true);
                if (query.length() > 0) {
                    query.append("&");
                }
                query.append(key).append("=").append(value);
            }
        } catch (Exception e) {
        }
        return query.toString();
    }

    public static String buildUrl(HttpRequest request) {
        String url = request.getUrl();
        // Only GET requests carry params in the URL. They are appended with '&' if the URL already
        // has a query, else with '?'. Example: "/list?x=1" with {page=2} gives "/list?x=1&page=2".
        if ("GET".equals(request.getMethod()) && request.getParams() != null) {
            String param = buildQuery(request.getParams());
            if (url.contains("?")) {
                url = url + "&" + param;
            } else {
                url = url + "?" + param;
            }
        }
        return url;
    }


    public void execute() {
        executor.execute(this);
    }

    public abstract void perform(boolean async);

    @Override
    public void run() {
        this.perform(true);
    }

    /**
     * 同步调用
     */
    public void performSync() {
        this.perform(false);
    }

    /**
     * 获取服务端返回数据
     */
    public DataResult fetchStream(HttpRequest request) throws IOException {
        long ms = SystemClock.elapsedRealtime();
        try {
            return client.requestData(request.getMethod(), buildUrl(request), request.getParams(), request.getHeaders(), request.getJson(), request.getFiles());
        } finally {
            if (BriveRen.logTiming) {
                XlogHelper.debug(TAG, "http use: " + (SystemClock.elapsedRealtime() - ms));
            }
        }
    }

    /**
     * 获取服务端返回数据流
     */
    public StreamResponse fetchResponse(HttpRequest request) throws IOException {
        long ms = SystemClock.elapsedRealtime();
        try {
            return client.requestStream(request.getMethod(), buildUrl(request), request.getParams(), request.getHeaders());
        } finally {
            if (BriveRen.logTiming) {
                XlogHelper.debug(TAG, "http use: " + (SystemClock.elapsedRealtime() - ms));
            }
        }
    }

}
