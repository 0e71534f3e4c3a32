/*
 * Runs each request on one shared worker thread, so requests go out one at a time in the order
 * they were submitted, and callbacks run on that worker thread. The parameter map becomes a
 * URL-encoded form, which is either the POST body or the GET query string.
 */
package com.xm.xmcommon.business.http;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the common SDK's requests (form parameters) on a worker thread; the callback hears the
 * body or why it failed.
 */
public class XMHttpRequestManager {

    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static void request(final XMRequestParams params, final XMRequestCallback callback) {
        // An empty or null url fails at once on the caller's thread, without queuing anything.
        if (TextUtils.isEmpty(params.url)) {
            if (callback != null) callback.onFailure("no url");
            return;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    StringBuilder form = new StringBuilder();
                    for (Map.Entry<String, String> e : params.paramMap.entrySet()) {
                        if (form.length() > 0) form.append('&');
                        // URLEncoder turns spaces into "+": {"a":"x y"} encodes as "a=x+y", and a
                        // null value encodes as "a=".
                        form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                    }
                    // For GET the form is appended: "/p" with that map becomes "/p?a=x+y". An
                    // empty map leaves the url unchanged.
                    String url = params.post || form.length() == 0 ? params.url : params.url + "?" + form;
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    if (params.post) {
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        OutputStream out = conn.getOutputStream();
                        out.write(form.toString().getBytes("UTF-8"));
                        out.close();
                    }
                    int code = conn.getResponseCode();
                    // Status 400 and above is read from the error stream. That stream may be null,
                    // which leaves an empty body.
                    InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    if (in != null) {
                        byte[] b = new byte[4096];
                        int n;
                        while ((n = in.read(b)) > 0) buf.write(b, 0, n);
                        in.close();
                    }
                    if (callback == null) return;
                    // Only 200 counts as success. Any other code, such as 204 or 404, reports
                    // "http " plus the code.
                    if (code == 200) callback.onSuccess(buf.toString("UTF-8"));
                    else callback.onFailure("http " + code);
                } catch (Exception e) {
                    // String.valueOf turns a null message into "null", so onFailure never receives
                    // null.
                    if (callback != null) callback.onFailure(String.valueOf(e.getMessage()));
                } finally {
                    if (conn != null) conn.disconnect();
                }
            }
        });
    }
}
