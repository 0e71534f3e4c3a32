/*
 * Runs each request on a pool of two threads. perform opens an HttpURLConnection, writes the body
 * for POST, reads the whole reply as UTF-8, and folds the status, body or exception into one
 * Response. The outcome is posted to the main looper, where isSuccess chooses between onSuccess
 * and onFailure. One instance serves the process, and the context passed to getInstance is unused.
 */
package ads.core.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the ad SDK's requests on a worker thread and hands each response to its listener on the
 * main thread.
 */
public class RequestQueue {

    private static RequestQueue instance;

    /**
     * At most two requests run at once; further requests wait in the pool's queue in the order
     * they were submitted.
     */
    private final ExecutorService worker = Executors.newFixedThreadPool(2);
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized RequestQueue getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueue();
        }
        return instance;
    }

    public void add(final NetRequest request) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                final Response<String> response = perform(request);
                final Response.Listener<String> listener = request.getListener();
                // Without a listener the request is still sent, and its response is dropped.
                if (listener == null) return;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccess()) listener.onSuccess(response);
                        else listener.onFailure(response);
                    }
                });
            }
        });
    }

    private Response<String> perform(NetRequest request) {
        Response<String> response = new Response<>();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            // Ten seconds each for connecting and for reading. A timeout ends up as the caught
            // exception, so error is set and isSuccess is false.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setUseCaches(request.shouldCache());
            for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
            if (request.getMethod() == NetRequest.POST) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", request.getBodyContentType());
                OutputStream out = conn.getOutputStream();
                out.write(request.getBody());
                out.close();
            }
            response.code = conn.getResponseCode();
            // Codes of 400 and above are read from the error stream, so a 404 still puts its body
            // in result. isSuccess stays false because 404 lies outside 200 to 299.
            InputStream in = response.code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            if (in != null) {
                byte[] b = new byte[4096];
                int n;
                while ((n = in.read(b)) > 0) buf.write(b, 0, n);
                in.close();
            }
            // An empty or absent body gives an empty string; if an exception is thrown before this
            // line, result stays null.
            response.result = buf.toString("UTF-8");
        } catch (Exception e) {
            // code keeps whatever was set before the failure: 0 if connecting failed, or the real
            // code if reading the body failed.
            response.error = e;
        } finally {
            // disconnect runs on every path and releases the connection whether or not an
            // exception occurred.
            if (conn != null) conn.disconnect();
        }
        return response;
    }
}
