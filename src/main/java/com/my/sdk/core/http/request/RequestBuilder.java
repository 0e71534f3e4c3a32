package com.my.sdk.core.http.request;

import android.os.Handler;
import android.os.Looper;

import com.my.sdk.core.http.HttpClient;
import com.my.sdk.core.http.HttpConfig;
import com.my.sdk.core.http.HttpManager;
import com.my.sdk.core.http.UploadBody;
import com.my.sdk.core.http.connect.impl.ConnectionFactory;
import com.my.sdk.core.http.connect.retry.RetryPolicy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One HTTP request: built with tag/params/retry/body, sent on a background thread by execute,
 * answered on the main thread.
 */
public abstract class RequestBuilder {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final java.util.Set<Object> CANCELLED = java.util.Collections.synchronizedSet(new java.util.HashSet<>());

    protected final String url;
    protected final String method;
    protected Object tag;
    protected HttpManager.RequestParams params = new HttpManager.RequestParams();
    protected int retries;
    protected UploadBody body;

    protected RequestBuilder(String url, String method) {
        this.url = url;
        this.method = method;
    }

    public RequestBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public RequestBuilder params(HttpManager.RequestParams params, boolean... replace) {
        if (params != null) {
            this.params = params;
        }
        return this;
    }

    public RequestBuilder retryPolicy(RetryPolicy policy) {
        this.retries = policy == null ? 0 : policy.maxRetries;
        return this;
    }

    public RequestBuilder retry(RetryPolicy policy) {
        return retryPolicy(policy);
    }

    public RequestBuilder body(UploadBody body) {
        this.body = body;
        return this;
    }

    /** Answers of the requests with this tag that are still on their way are dropped. */
    public static void cancel(Object tag) {
        if (tag != null) {
            CANCELLED.add(tag);
        }
    }

    public void execute(final ResponseListener listener) {
        if (tag != null) {
            CANCELLED.remove(tag);
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final HttpResponse<String, Exception> response = send();
                if (listener != null && (tag == null || !CANCELLED.contains(tag))) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.deliver(response);
                        }
                    });
                }
            }
        });
    }

    private HttpResponse<String, Exception> send() {
        String target = resolve(url);
        String query = encode(params.values);
        IOException last = null;
        for (int attempt = 0; attempt <= retries; attempt++) {
            try {
                return open(target, query);
            } catch (IOException e) {
                last = e;
            }
        }
        return new HttpResponse<>(target, tag, -1, "", (Exception) last);
    }

    private HttpResponse<String, Exception> open(String target, String query) throws IOException {
        HttpConfig config = HttpClient.getConfig();
        ConnectionFactory factory = config.connectionFactory != null
                ? config.connectionFactory : new ConnectionFactory("", false);
        boolean get = "GET".equals(method);
        String full = get && !query.isEmpty() ? target + (target.contains("?") ? "&" : "?") + query : target;
        HttpURLConnection c = factory.open(full);
        try {
            c.setRequestMethod(method);
            if (!get) {
                c.setDoOutput(true);
                if (body != null) {
                    c.setRequestProperty("Content-Type", "application/octet-stream");
                }
                try (OutputStream out = c.getOutputStream()) {
                    if (body != null) {
                        body.writeTo(out);
                    } else {
                        out.write(query.getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
            int code = c.getResponseCode();
            InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
            String text = "";
            if (in != null) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                int n;
                while ((n = in.read(b)) > 0) buf.write(b, 0, n);
                in.close();
                text = buf.toString("UTF-8");
            }
            return new HttpResponse<>(full, tag, code, text, null);
        } finally {
            c.disconnect();
        }
    }

    /** Points the URL at the server named by the system property "stpush.server", if set. */
    static String resolve(String url) {
        String server = System.getProperty("stpush.server");
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        int start = url.indexOf("://");
        int path = start < 0 ? -1 : url.indexOf('/', start + 3);
        String rest = path < 0 ? "/" : url.substring(path);
        return (server.endsWith("/") ? server.substring(0, server.length() - 1) : server) + rest;
    }

    private static String encode(Map<String, String> values) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : values.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        } catch (IOException ignored) {
        }
        return sb.toString();
    }
}
