// Stand-in for the push service's servers (push API, long-connection gateway, stats log), which
// can't be had here. One small server on this machine (127.0.0.1) keeping its state in memory:
// - HTTP: client/ts (server time), client/register (client id per package+app key),
//   api/fetch_server (where the long connection goes: this server's socket port),
//   client/initPushConfig (SDK switches, all on), client/refreshDeviceToken (keeps the vendor
//   token per client id: tokenOf()), client/setTags,
//   unsetTags, getTags, setAlias, unsetAlias, getAlias, stat_log/sdkReport (kept in reports()).
//   Answers are {"code":"0","msg":"ok","RQXGIr":<data>} with data wrapped as the SDK's Wipe
//   stand-in does (Base64); tag/alias answers are {"code":"0","data":{"callback":..}}.
// - Socket: the SDK's framing (8-byte header: body length, version, command, gzip flag; then the
//   JSON body). 103 login -> 103 (the client starts its heartbeat), 102 heartbeat -> 102,
//   201 start key -> 201 {"code":"0","endkey":..,"msgs":[stored messages]}; deliver() sends a
//   message as 202 {"msgs":[..]} to a connected client or stores it for its next start key.
// Start: PushServer.start(); url() is the HTTP address. The SDK is pointed at it with the system
// property stpush.server (read by com.my.sdk.core.http.request.RequestBuilder).
package server.push;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

public class PushServer {
    private final HttpServer http;
    private final ServerSocket socket;
    private final Map<String, String> clientIds = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> tags = new ConcurrentHashMap<>();
    private final Map<String, String> aliases = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, OutputStream> connections = new ConcurrentHashMap<>();
    private final Map<String, List<JSONObject>> stored = new ConcurrentHashMap<>();
    private final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();

    private PushServer() throws IOException {
        InetAddress local = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(local, 0), 0);
        socket = new ServerSocket(0, 50, local);
        http.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
        http.start();
        Thread t = new Thread(this::accept, "push-server-socket");
        t.setDaemon(true);
        t.start();
    }

    public static PushServer start() throws IOException {
        return new PushServer();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    public Set<String> tagsOf(String clientId) {
        Set<String> t = tags.get(clientId);
        return t == null ? new LinkedHashSet<>() : new LinkedHashSet<>(t);
    }

    /** The vendor token last uploaded for the client id, as "clientType:token". */
    public String tokenOf(String clientId) {
        return tokens.get(clientId);
    }

    public List<Map<String, String>> reports() {
        return reports;
    }

    public boolean isConnected(String clientId) {
        return connections.containsKey(clientId);
    }

    /** Sends a message (see ResponseParser for its fields) to the client, or keeps it for later. */
    public synchronized void deliver(String clientId, JSONObject msg) throws IOException, JSONException {
        OutputStream out = connections.get(clientId);
        if (out == null) {
            stored.computeIfAbsent(clientId, k -> new ArrayList<>()).add(msg);
            return;
        }
        write(out, 202, new JSONObject().put("msgs", new JSONArray().put(msg.toString())).toString());
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException, JSONException {
        Map<String, String> p = params(ex);
        String path = ex.getRequestURI().getPath();
        JSONObject answer;
        switch (path) {
            case "/client/ts":
                answer = wrapped(new JSONObject().put("ts", String.valueOf(System.currentTimeMillis())));
                break;
            case "/client/register": {
                String key = p.get("pkName") + "/" + p.get("customerAppKey");
                String cid = p.get("clientId");
                if (cid == null || cid.isEmpty() || !cid.equals(clientIds.get(key))) {
                    cid = clientIds.computeIfAbsent(key, k -> UUID.randomUUID().toString().replace("-", ""));
                }
                answer = wrapped(new JSONObject().put("clientId", cid).put("ts", String.valueOf(System.currentTimeMillis())));
                break;
            }
            case "/api/fetch_server":
                answer = wrapped(new JSONObject().put("appkey", p.get("appkey")).put("host", "127.0.0.1")
                        .put("port", String.valueOf(socket.getLocalPort())));
                break;
            case "/client/initPushConfig":
                answer = wrapped(new JSONObject());
                break;
            case "/client/refreshDeviceToken":
                tokens.put(p.get("clientId"), p.get("clientType") + ":" + p.get("deviceToken"));
                answer = wrapped(new JSONObject().put("result", true));
                break;
            case "/client/setTags":
                tags.computeIfAbsent(p.get("clientId"), k -> new LinkedHashSet<>()).addAll(split(p.get("tags")));
                answer = command(p, null);
                break;
            case "/client/unsetTags":
                tags.computeIfAbsent(p.get("clientId"), k -> new LinkedHashSet<>()).removeAll(split(p.get("tags")));
                answer = command(p, null);
                break;
            case "/client/getTags":
                answer = command(p, new JSONArray(tagsOf(p.get("clientId"))));
                break;
            case "/client/setAlias":
                aliases.put(p.get("clientId"), p.get("alias") == null ? "" : p.get("alias"));
                answer = command(p, null);
                break;
            case "/client/unsetAlias":
                aliases.remove(p.get("clientId"));
                answer = command(p, null);
                break;
            case "/client/getAlias": {
                String a = aliases.get(p.get("clientId"));
                answer = command(p, a == null ? new JSONArray() : new JSONArray().put(a));
                break;
            }
            case "/client/setSilent":
            case "/stat_log/sdkReport":
                reports.add(p);
                answer = wrapped(new JSONObject());
                break;
            default:
                byte[] nf = "{\"code\":\"404\",\"msg\":\"no such path\"}".getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(404, nf.length);
                ex.getResponseBody().write(nf);
                ex.close();
                return;
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static JSONObject wrapped(JSONObject data) throws JSONException {
        String enc = Base64.getEncoder().encodeToString(data.toString().getBytes(StandardCharsets.UTF_8));
        return new JSONObject().put("code", "0").put("msg", "ok").put("RQXGIr", enc);
    }

    private static JSONObject command(Map<String, String> p, JSONArray list) throws JSONException {
        JSONObject data = new JSONObject().put("callback", p.get("callback") == null ? "" : p.get("callback"));
        if (list != null) {
            data.put("tags", list);
        }
        if (p.get("clientId") == null || p.get("clientId").isEmpty()) {
            return new JSONObject().put("code", "100001").put("data", data);
        }
        return new JSONObject().put("code", "0").put("data", data);
    }

    private static Set<String> split(String s) {
        Set<String> out = new LinkedHashSet<>();
        if (s != null) {
            for (String t : s.split(",")) if (!t.trim().isEmpty()) out.add(t.trim());
        }
        return out;
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        decode(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0) buf.write(b, 0, n);
        decode(buf.toString("UTF-8"), p);
        return p;
    }

    private static void decode(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
    }

    // ---- socket ----

    private void accept() {
        while (!socket.isClosed()) {
            try {
                final Socket s = socket.accept();
                Thread t = new Thread(() -> serve(s), "push-server-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        String clientId = null;
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                byte[] head = new byte[8];
                in.readFully(head);
                ByteBuffer h = ByteBuffer.wrap(head);
                int length = h.getShort() & 0xffff;
                h.getShort();
                int cmd = h.getShort();
                boolean gzip = h.getShort() == 1;
                byte[] body = new byte[length];
                in.readFully(body);
                String text = gzip ? gunzip(body) : new String(body, StandardCharsets.UTF_8);
                JSONObject json = text.isEmpty() ? new JSONObject() : new JSONObject(text);
                switch (cmd) {
                    case 103:
                        clientId = json.optString("clientid");
                        write(out, 103, new JSONObject().put("code", "0").toString());
                        break;
                    case 102:
                        write(out, 102, "");
                        break;
                    case 201: {
                        clientId = json.optString("clientid", clientId);
                        synchronized (this) {
                            JSONArray msgs = new JSONArray();
                            List<JSONObject> waiting = stored.remove(clientId);
                            if (waiting != null) for (JSONObject m : waiting) msgs.put(m.toString());
                            connections.put(clientId, out);
                            write(out, 201, new JSONObject().put("code", "0")
                                    .put("endkey", String.valueOf(System.currentTimeMillis())).put("msgs", msgs).toString());
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        } catch (IOException | JSONException e) {
            if (clientId != null) {
                connections.remove(clientId);
            }
        }
    }

    private static synchronized void write(OutputStream out, int cmd, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ByteBuffer buf = ByteBuffer.allocate(8 + b.length);
        buf.putShort((short) b.length).putShort((short) 1).putShort((short) cmd).putShort((short) 0).put(b);
        out.write(buf.array());
        out.flush();
    }

    private static String gunzip(byte[] b) throws IOException {
        try (GZIPInputStream in = new GZIPInputStream(new java.io.ByteArrayInputStream(b))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toString("UTF-8");
        }
    }
}
