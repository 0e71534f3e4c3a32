// Stand-in for the log SDK's log server, which can't be had here. A small HTTP server on this
// machine (127.0.0.1) that takes the uploads of com.xm.xmlog.util.XMAppLogUtil: POST <url>/appact
// and <url>/appevent with the common parameters and a "logs" array, and keeps each log it is sent
// in memory (logs()). setAvailable(false) makes it answer 503 (counted in refused()), as a server
// that is down, so the app keeps its logs for the next try.
// Start: LogServer.start(); url() is its address. The app is pointed at it with the system
// property xmlog.server (read by app.init.XmlogModule).
package server.log;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class LogServer {
    private final HttpServer http;
    private final List<JSONObject> logs = new CopyOnWriteArrayList<>();
    private volatile boolean available = true;
    private final AtomicInteger refused = new AtomicInteger();

    private LogServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            int code = 200;
            if (!available) {
                code = 503;
                refused.incrementAndGet();
            } else if (path.endsWith("/appact") || path.endsWith("/appevent")) {
                try {
                    JSONArray sent = new JSONObject(read(ex.getRequestBody())).getJSONArray("logs");
                    for (int i = 0; i < sent.length(); i++) {
                        logs.add(sent.getJSONObject(i).put("kind", path.substring(path.lastIndexOf('/') + 1)));
                    }
                } catch (JSONException e) {
                    code = 400;
                }
            } else {
                code = 404;
            }
            byte[] body = (code == 200 ? "{\"status\":\"1\"}" : "{\"status\":\"0\"}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(code, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        http.start();
    }

    public static LogServer start() throws IOException {
        return new LogServer();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    /** How many uploads were answered 503. */
    public int refused() {
        return refused.get();
    }

    /** Every log received, each with "kind" (appact or appevent) added. */
    public List<JSONObject> logs() {
        return logs;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0) buf.write(b, 0, n);
        return buf.toString("UTF-8");
    }
}
