// Stand-in for the app's own API server, which can't be had here. A small HTTP server on this
// machine (127.0.0.1) that keeps all its state in memory and does the work of the endpoints the
// app's ApiService interfaces call: users, cats, items, missions, pay, account/record,
// account/book, index and app-control. Replies have the shape the callers' response classes read
// ({"code":0,"msg":"","data":...}; code 7 = the token is not valid, the app then logs out).
// Sign-in is a plain stand-in: a code sent for a phone is written to this server's log and checked
// at login, a wrong code is refused, guest login creates a user; third-party logins are taken as
// given. Payment is a billing stand-in: orders are created and stay unpaid. Storage credentials
// (/user/getTecentSTS) are random values for the storage stand-in.
// The update package the polling config names (/app.apk, on a port of its own) is the file `apk` points at.
// Start: ApiServer.start() (a free port) or `main [port] [newer version] [apk file]`; url() gives the address. The app's hosts
// point at it through the system property app.api.host (read by app.host.HostUrlResolver).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

/**
 * Four pool threads take requests, but every map below is a plain HashMap, TreeMap or
 * LinkedHashMap with no lock of its own. serve looks up the token and runs each handler while
 * holding this object's monitor, so handlers never overlap. Code that reads or changes these maps
 * from outside a handler, such as a test, has to synchronize on the server as well.
 */
public class ApiServer {
    /**
     * The reply's code field: CODE_OK goes with data, CODE_FAIL with any refusal a handler throws,
     * and CODE_TOKEN with a path that needs a token when serve finds no account for the one given.
     */
    public static final int CODE_OK = 0;
    public static final int CODE_FAIL = 1;
    public static final int CODE_TOKEN = 7;
    /** Coins a new account starts with, and coins earned per new bill record. */
    public static final int START_MONEY = 300;
    public static final int MONEY_PER_RECORD = 10;
    /** Daily limits of rewarded videos for points and for coins. */
    public static final int VIDEO_POINT_LIMIT = 5;
    public static final int VIDEO_MONEY_LIMIT = 5;

    public final HttpServer http;
    /**
     * Every request, SMS code and order note in arrival order. It is a synchronized list because
     * serve logs before taking the server's lock and the package thread logs too; smsCode reads
     * codes back from here.
     */
    public final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Token to account. signIn adds a fresh token on each login without removing the old one, so
     * one account can answer to several tokens until /user/logout drops each.
     */
    public final Map<String, Account> byToken = new HashMap<>();
    /**
     * Phone number to account, filled by phone login, /user/bind/mobile and /user/update-mobile;
     * guest and third-party accounts appear here only after binding a phone.
     */
    public final Map<String, Account> byMobile = new HashMap<>();
    /**
     * Third-party unionid to account, so a repeated /user/otherLogin with the same unionid returns
     * the same account.
     */
    public final Map<String, Account> byUnion = new HashMap<>();
    /**
     * One pending code per phone: a new /user/send-sms replaces the earlier code, and checkCode
     * removes it after one successful match.
     */
    public final Map<String, String> smsCodes = new HashMap<>();
    /**
     * Orders by order id in creation order; no route changes their status from unpaid.
     */
    public final Map<String, JsonObject> orders = new LinkedHashMap<>();
    public final SecureRandom random = new SecureRandom();
    /**
     * One counter for account ids, cat ids and order numbers alike, each taking ++nextId, so
     * numbers are unique across kinds but not contiguous within one. A first guest login gives
     * account 1001 and its starting cat 1002.
     */
    public long nextId = 1000;
    /** Version the polling config offers; null offers the caller's own version (no update). */
    public String latestVersion;
    /** The package the polling config's update url (/app.apk) downloads; none: that url answers 404. */
    public java.io.File apk;
    /**
     * The update package's own port, answered by hand: its length header is spelled "Content-Length" (HttpServer
     * writes "Content-length", which the download library misses in a JVM client's case-sensitive header map); it
     * answers byte ranges, as file servers do.
     */
    public final java.net.ServerSocket files = new java.net.ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"));

    /** One user and everything the server keeps for it. */
    public static class Account {
        public long id;
        public String accid;
        public String token;
        public String mobile = "";
        /**
         * "1" for phone accounts, "4" for guests, otherwise whatever usertype a third-party login
         * sends; user() reports login_type 1 only for "1".
         */
        public String type;
        public String nickname;
        public String figureurl = "";
        public String unionid = "";
        public long regtime;
        public long money = START_MONEY;
        public long point;
        /**
         * Item code to count held; a count can fall to 0 after feeding and then stays in the map.
         */
        public Map<String, Integer> items = new TreeMap<>();
        /**
         * Owned cats by cat code, each the JSON object the replies send. Handlers change these
         * objects in place (status, location, worn clothing, wardrobe), so the changes show in
         * later replies. A new account starts with cat_orange.
         */
        public Map<String, JsonObject> cats = new LinkedHashMap<>();
        public List<String> clothing = new ArrayList<>();
        /**
         * Records by record id: a record sent again with the same id replaces the stored one and
         * adds nothing to the count that unlocks cats and earns coins.
         */
        public Map<String, JsonObject> records = new LinkedHashMap<>();
        public Map<String, JsonObject> accounts = new LinkedHashMap<>();
        public Map<String, JsonObject> books = new LinkedHashMap<>();
        public Map<String, JsonObject> expenditure = new LinkedHashMap<>();
        public Map<String, JsonObject> income = new LinkedHashMap<>();
        /**
         * Per-day counters. Video claims use the date followed by the kind ("point" or "money"),
         * mission actions the date, a colon and the action; old days are never removed, they just
         * stop matching today().
         */
        public Map<String, Integer> daily = new HashMap<>();
        /**
         * Keys of claimed rewards, each added once: date:mission:stage, date:boxN, spree: plus the
         * week's first day, and acc:type:day for login rewards.
         */
        public List<String> received = new ArrayList<>();
        /**
         * yyyy-MM-dd dates signed in the seven-day sign, written from LocalDate.toString, which
         * gives the same form as today().
         */
        public List<String> signDays = new ArrayList<>();
        /**
         * Distinct yyyy-MM-dd dates with a login. The first one anchors the seven-day sign's
         * weeks; the list's size, not a streak, is what the accumulative-login rewards count.
         */
        public List<String> loginDays = new ArrayList<>();
    }

    interface Handler {
        /**
         * p is the parsed parameters; a is null on open paths and the token's account elsewhere. A
         * null return becomes data null; a JsonObject holding "__top" has that member sent as the
         * whole body, without the code and msg wrapper.
         */
        JsonElement handle(JsonObject p, Account a) throws Refused;
    }

    /** A request the server refuses: code and message go back in the reply. */
    public static class Refused extends Exception {
        /**
         * Sent back as the reply's code field, under HTTP status 200.
         */
        public final int code;

        public Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public final Map<String, Handler> routes = new HashMap<>();
    /**
     * Paths that need no token; only the presence of a key counts, as the value is always TRUE.
     */
    public final Map<String, Boolean> open = new HashMap<>();

    public ApiServer(int port) throws IOException {
        // Bound to the loopback address only; port 0 asks the system for a free one, which url()
        // reads back.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        // One context for every path: serve does its own routing through routes, so an unknown
        // path gets serve's 404 reply.
        http.createContext("/", this::serve);
        // The route table is filled here, before start() calls http.start(), so no request arrives
        // before its handler exists.
        routes();
        // The package port starts accepting at once, even before http.start(); as a daemon thread
        // it does not by itself keep the JVM alive.
        Thread t = new Thread(this::serveFiles, "api-server-files");
        t.setDaemon(true);
        t.start();
    }

    void serveFiles() {
        // Serves one connection at a time and closes each after one reply, which the Connection:
        // close header announces; the loop ends once stop() closes the socket and accept throws.
        while (!files.isClosed()) {
            try (java.net.Socket s = files.accept()) {
                java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
                String request = in.readLine();
                String range = null;
                // Header lines are read up to the blank line; only Range is kept, matched without
                // regard to case, and the last one wins.
                for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                    if (line.regionMatches(true, 0, "Range:", 0, 6)) {
                        range = line.substring(6).trim();
                    }
                }
                log(String.valueOf(request));
                // The whole file is read again for each request, so a package replaced on disk is
                // served at once.
                boolean found = apk != null && apk.isFile();
                byte[] body = found ? java.nio.file.Files.readAllBytes(apk.toPath()) : new byte[0];
                String status = found ? "200 OK" : "404 Not Found";
                String headers = found ? "\r\nAccept-Ranges: bytes" : "";
                // a byte range (bytes=from-[to], or bytes=-last n) answers 206 with just those bytes, as a file server does
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("bytes=(\\d{0,9})-(\\d{0,9})").matcher(range == null ? "" : range);
                // A range is honoured only when the file exists and at least one bound is given;
                // "bytes=-", several ranges, bounds of more than nine digits or any other form get
                // the full file with 200.
                if (found && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
                    // bytes=100-199 on a 1000-byte file: from 100, to 199, 100 bytes with 206.
                    // bytes=-300: from 700, to 999. bytes=500-: from 500, to 999. A suffix longer
                    // than the file, bytes=-2000, is clamped to from 0.
                    int from = m.group(1).isEmpty() ? Math.max(0, body.length - Integer.parseInt(m.group(2))) : Integer.parseInt(m.group(1));
                    int to = m.group(1).isEmpty() || m.group(2).isEmpty() ? body.length - 1 : Math.min(body.length - 1, Integer.parseInt(m.group(2)));
                    status = from <= to ? "206 Partial Content" : "416 Range Not Satisfiable";
                    headers += "\r\nContent-Range: bytes " + (from <= to ? from + "-" + to : "*") + "/" + body.length;
                    // Starting the copy at min(from, to + 1) gives an empty body for a 416 instead
                    // of an exception from copyOfRange, whose start may not pass the array's end
                    // or its own end.
                    body = java.util.Arrays.copyOfRange(body, Math.min(from, to + 1), to + 1);
                }
                OutputStream out = s.getOutputStream();
                // The headers go out for HEAD too, with the length a GET would get.
                out.write(("HTTP/1.1 " + status + "\r\nContent-Type: application/vnd.android.package-archive" + headers
                        + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                // A connection closed before any request line gives null here and gets the headers
                // only.
                if (request != null && !request.startsWith("HEAD")) {
                    out.write(body);
                }
                out.flush();
            } catch (IOException e) {
                // closed by stop(), or the client went away
            }
        }
    }

    public static ApiServer start() throws IOException {
        return start(0);
    }

    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(port);
        // The constructor only binds and fills the routes; requests are served from here on.
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        // The version and file are taken only when both follow a port; with fewer arguments the
        // polling config offers the caller's own version.
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        if (args.length > 2) { // [port] [newer version] [apk file]: polling offers that version, downloaded from that file
            server.latestVersion = args[1];
            server.apk = new java.io.File(args[2]);
        }
        System.out.println("API server stand-in at " + server.url() + " (set -Dapp.api.host=" + server.url() + ")");
    }

    public String url() {
        // Reads the port actually bound, so the address is right when port 0 was asked for.
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        // Delay 0 stops without waiting for exchanges in progress; closing files then makes accept
        // throw and ends serveFiles' loop.
        http.stop(0);
        try {
            files.close();
        } catch (IOException ignored) {
        }
    }

    public void log(String line) {
        log.add(line);
        System.out.println("[api-server] " + line);
    }

    /** The last code that /user/send-sms wrote to the log for this phone, or null. */
    public String smsCode(String mobile) {
        // Scans a copy of the log, since other threads may append meanwhile, and keeps the last
        // match, so a code sent again for the same phone wins: for phone 12345 the line "sms code
        // for 12345: 654321" gives 654321.
        String prefix = "sms code for " + mobile + ": ";
        String code = null;
        for (String line : new ArrayList<>(log)) {
            if (line.startsWith(prefix)) {
                code = line.substring(prefix.length());
            }
        }
        return code;
    }

    // ---- transport ----

    void serve(HttpExchange ex) throws IOException {
        // Steps in order: parse parameters, log, find the handler, check the token unless the path
        // is open, run the handler under the lock, then wrap the result. A Refused, the token
        // check's included, becomes HTTP 200 with its code and message; any RuntimeException, such
        // as unparsable JSON in the data field, becomes HTTP 500.
        String path = ex.getRequestURI().getPath();
        JsonObject reply = new JsonObject();
        try {
            JsonObject p = params(readBody(ex.getRequestBody()), ex.getRequestURI().getRawQuery());
            log(ex.getRequestMethod() + " " + path + " " + p);
            Handler h = routes.get(path);
            if (h == null) {
                send(ex, 404, "{\"code\":404,\"msg\":\"no such path\"}");
                return;
            }
            Account a = null;
            // The token lookup is locked too, since login and logout handlers change byToken on
            // other threads.
            if (!open.containsKey(path)) {
                synchronized (this) {
                    a = byToken.get(str(p, "token"));
                }
                if (a == null) {
                    throw new Refused(CODE_TOKEN, "登录已失效，请重新登录");
                }
            }
            JsonElement data;
            synchronized (this) {
                data = h.handle(p, a);
            }
            // Only a JsonObject holding __top skips the wrapper; the polling config uses it to
            // send its fields at the top level.
            if (data != null && data.isJsonObject() && data.getAsJsonObject().has("__top")) {
                send(ex, 200, data.getAsJsonObject().get("__top").toString());
                return;
            }
            reply.addProperty("code", CODE_OK);
            reply.addProperty("msg", "");
            reply.add("data", data == null ? JsonNull.INSTANCE : data);
        } catch (Refused r) {
            reply.addProperty("code", r.code);
            reply.addProperty("msg", r.getMessage());
        } catch (RuntimeException e) {
            log("error " + e);
            send(ex, 500, "{\"code\":500,\"msg\":\"server error\"}");
            return;
        }
        send(ex, 200, reply.toString());
    }

    static String readBody(InputStream in) throws IOException {
        // Reads until read returns no bytes and decodes the whole body as UTF-8; an empty body
        // gives "".
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    static void send(HttpExchange ex, int status, String body) throws IOException {
        // The length is known beforehand, so the response has a fixed length; closing the stream
        // ends the exchange.
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static String decode(String s) {
        // URLDecoder turns + into a space and percent escapes into UTF-8 text; malformed escapes,
        // such as a lone %, throw and the text is returned as it came.
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /**
     * The call's parameters: the app's codec packs them as JSON in the URL-encoded "data" field
     * ({"pub": Base64 device block, "params": {...}}); a plain form is read field by field, JSON
     * text values as JSON. The device block is kept under "_pub".
     */
    static JsonObject params(String body, String query) {
        // Body and query are joined with &, so a key in both takes the query's value, which is put
        // later. Body a=1 with query a=2&b gives a=2; b, which has no =, and parts that start with
        // = are dropped.
        Map<String, String> form = new LinkedHashMap<>();
        for (String part : ((body == null ? "" : body) + "&" + (query == null ? "" : query)).split("&")) {
            int i = part.indexOf('=');
            if (i > 0) {
                form.put(decode(part.substring(0, i)), decode(part.substring(i + 1)));
            }
        }
        JsonObject p = new JsonObject();
        String packed = form.get("data");
        String pub = null;
        // Packed form: only the params object counts and other form fields are ignored; without an
        // object under params there are no parameters besides _pub. Unparsable JSON here throws
        // and serve answers 500.
        if (packed != null) {
            JsonObject outer = JsonParser.parseString(decode(packed)).getAsJsonObject();
            if (outer.has("params") && outer.get("params").isJsonObject()) {
                p = outer.getAsJsonObject("params");
            }
            pub = outer.has("pub") ? outer.get("pub").getAsString() : null;
        } else {
            // Plain form: the device block comes from the field rOSwHu, which also stays among the
            // parameters as text.
            pub = form.get("rOSwHu");
            for (Map.Entry<String, String> e : form.entrySet()) {
                String v = e.getValue().trim();
                // Text that starts with [ or { becomes JSON when it parses and stays text when
                // not: [1,2] turns into an array, [1,2 stays a string.
                if (v.startsWith("[") || v.startsWith("{")) {
                    try {
                        p.add(e.getKey(), JsonParser.parseString(v));
                        continue;
                    } catch (RuntimeException ignored) {
                    }
                }
                p.addProperty(e.getKey(), e.getValue());
            }
        }
        // The MIME decoder tolerates line breaks in the Base64; a block that fails to decode or
        // parse is left out, so handlers must allow _pub to be missing.
        if (pub != null) {
            try {
                p.add("_pub", JsonParser.parseString(new String(Base64.getMimeDecoder().decode(pub), StandardCharsets.UTF_8)));
            } catch (RuntimeException ignored) {
            }
        }
        return p;
    }

    static String str(JsonObject p, String key) {
        JsonElement e = p.get(key);
        // Missing or JSON null gives "", a primitive its text (the number 1002 gives "1002"), an
        // array or object its JSON text.
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject p, String key, int def) {
        try {
            // Falls back to def for anything that is not a plain integer, such as "", "1.5" or
            // "abc".
            return Integer.parseInt(str(p, key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static JsonArray array(JsonObject p, String key) {
        JsonElement e = p.get(key);
        // A missing or non-array value gives a new empty array, so callers loop over nothing.
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        // Takes key, value pairs; a trailing key with no value is ignored. JSON values go in as
        // they are, numbers and booleans as primitives, null as JSON null and anything else as its
        // toString text.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v instanceof JsonElement) {
                o.add(k, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(k, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(k, (Boolean) v);
            } else {
                o.addProperty(k, v == null ? null : v.toString());
            }
        }
        return o;
    }

    static JsonArray arr(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    static long now() {
        // Unix time in seconds, the unit of every time field these replies send.
        return System.currentTimeMillis() / 1000L;
    }

    static String today() {
        // Today's date in the system's zone as yyyy-MM-dd; this text begins every per-day key, so
        // counters and claims start over at local midnight.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    String secret(int len) {
        // len characters drawn from 36 lower-case letters and digits; used for tokens, storage
        // credentials and payment fields.
        StringBuilder sb = new StringBuilder();
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        for (int i = 0; i < len; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    // ---- users ----

    Account newAccount(String type, String nickname) {
        // Creates the account without filing it anywhere: signIn adds it to byToken, and the phone
        // and third-party routes add it to their own maps.
        Account a = new Account();
        a.id = ++nextId;
        a.accid = "u" + a.id;
        a.type = type;
        a.nickname = nickname;
        a.regtime = now();
        // Every account starts owning cat_orange, the first row of CATS, keyed by its code.
        a.cats.put("cat_orange", catOf(CATS[0]));
        return a;
    }

    Account signIn(Account a) {
        // A fresh token on every login; earlier tokens stay valid.
        a.token = secret(32);
        byToken.put(a.token, a);
        // Each date is stored once, however often the user logs in that day.
        if (!a.loginDays.contains(today())) {
            a.loginDays.add(today());
        }
        return a;
    }

    JsonObject user(Account a) {
        // Most figures come from the account: account_record_total counts every stored record,
        // cat_total the owned cats, isBind is 1 once a phone is set. The VIP fields are always
        // empty or 0 and order is always an empty array.
        JsonArray info = new JsonArray();
        info.add(obj("createtime", a.regtime, "sex", 0, "accountname", a.mobile, "nickname", a.nickname,
                "usertype", a.type, "figureurl", a.figureurl));
        if (!a.mobile.isEmpty() && !"1".equals(a.type)) { // a phone bound to another kind of account is listed as its own
            info.add(obj("createtime", a.regtime, "sex", 0, "accountname", a.mobile, "nickname", a.nickname, "usertype", 1, "figureurl", a.figureurl));
        }
        return obj("id", a.id, "inviteid", "", "accid", a.accid, "mid", String.valueOf(a.id), "info", info,
                "mobile", a.mobile, "type", a.type, "regtime", String.valueOf(a.regtime), "token", a.token,
                "vipType", "", "vipVaildTime", "0", "account", a.mobile, "serverTime", now(), "subOrderId", "",
                "subType", "", "account_record_total", String.valueOf(a.records.size()), "lastLogin", now(),
                "is_permanent_vip", "0", "login_type", "1".equals(a.type) ? 1 : 2, "cat_total", a.cats.size(),
                "figureurl", a.figureurl, "nickname", a.nickname, "order", new JsonArray(),
                "isBind", a.mobile.isEmpty() ? 0 : 1);
    }

    void checkCode(String mobile, String code) throws Refused {
        // Refuses an empty phone or code and any code other than the pending one; a wrong guess
        // leaves the pending code in place, a right one is removed, so each code works once.
        if (mobile.isEmpty() || code.isEmpty() || !code.equals(smsCodes.get(mobile))) {
            throw new Refused(CODE_FAIL, "验证码错误");
        }
        smsCodes.remove(mobile);
    }

    Account thirdParty(JsonObject p, Account a) {
        // Copies unionid, nickname and figureurl from the request as they are, empty values
        // included, and files the account under that unionid.
        a.unionid = str(p, "unionid");
        a.nickname = str(p, "nickname");
        a.figureurl = str(p, "figureurl");
        byUnion.put(a.unionid, a);
        return a;
    }

    // ---- cats, items, clothing ----

    /** code, name, price, bill records needed to unlock (0 = unlocked). The app's codes: CAT_1 is the
     * first cat a user gets (after one record), CAT_0 the lucky cat. */
    static final Object[][] CATS = {
            {"cat_orange", "橘猫", 0, 0},
            {"CAT_1", "记账猫", 0, 1},
            {"CAT_0", "招财猫", 300, 3},
            {"cat_white", "白猫", 1200, 10},
    };
    /** code, name, kind, price, status gain. */
    static final Object[][] ITEMS = {
            {"food_fish", "小鱼干", "food", 20, 30},
            {"food_can", "猫罐头", "food", 50, 80},
            {"medicine_pill", "维生素", "medicine", 40, 50},
    };
    /** code, name, cat code, price. */
    static final Object[][] CLOTHING = {
            {"clothing_hat", "小帽子", "cat_orange", 200},
            {"clothing_scarf", "围巾", "cat_orange", 300},
            {"clothing_bow", "蝴蝶结", "CAT_0", 400},
    };

    static Object[] find(Object[][] table, String code) throws Refused {
        // Finds a row by its first column; also used for MISSIONS and GOODS. An unknown code is
        // refused with CODE_FAIL and the same message for every table.
        for (Object[] row : table) {
            if (row[0].equals(code)) {
                return row;
            }
        }
        throw new Refused(CODE_FAIL, "商品不存在");
    }

    JsonObject catOf(Object[] row) {
        // A new cat starts with food, health and mood at 60 of 100 and draws a fresh id from
        // nextId, which cat() accepts in place of the code.
        JsonObject status = obj("food", obj("residue", 60, "max", 100, "status_change", 0),
                "health", obj("residue", 60, "max", 100, "status_change", 0),
                "mood", obj("residue", 60, "max", 100, "status_change", 0));
        JsonArray avatar = new JsonArray();
        avatar.add(obj("general", ""));
        return obj("id", ++nextId, "cat_name", row[1], "cat_code", row[0], "cat_status", status,
                "next_food_time", now() + 3600, "next_health_time", now() + 7200, "cat_avatar", avatar,
                "is_unlock", 1, "created_at", now(), "updated_at", now(), "interval_time", 0,
                "resource", new JsonArray(), "cat_clothing", new JsonArray());
    }

    JsonObject cat(Account a, String catId) throws Refused {
        for (JsonObject c : a.cats.values()) {
            // Matches the cat's numeric id as text or its code, so the routes' cat_id may be
            // either.
            if (str(c, "id").equals(catId) || str(c, "cat_code").equals(catId)) {
                return c;
            }
        }
        throw new Refused(CODE_FAIL, "猫咪不存在");
    }

    JsonObject master(Account a) {
        JsonArray food = new JsonArray();
        JsonArray medicine = new JsonArray();
        for (Object[] row : ITEMS) {
            // Items with a count of 0 are left out here, while /item/shop lists every item.
            int total = a.items.getOrDefault((String) row[0], 0);
            if (total > 0) {
                ("food".equals(row[2]) ? food : medicine).add(item(row, total));
            }
        }
        return obj("mid", a.id, "accid", a.accid, "master_money", a.money, "master_point", a.point,
                "master_item", obj("food", food, "medicine", medicine), "created_at", a.regtime, "updated_at", now());
    }

    static JsonObject item(Object[] row, int total) {
        return obj("name", row[1], "description", row[1], "price", row[3], "up", row[4], "type", row[2], "icon", "",
                "total", total, "effect", 1, "item_code", row[0]);
    }

    void pay(Account a, long price) throws Refused {
        // Refuses without taking anything when coins are short; equal coins are enough, so 300
        // coins buy a 300-coin cat and leave 0.
        if (a.money < price) {
            throw new Refused(CODE_FAIL, "金币不足");
        }
        a.money -= price;
    }

    /** Cats whose record count is reached: unlocked (is_unlock 1) once the count is met. */
    boolean unlocked(Account a, Object[] cat) {
        // Counts every stored record, whatever its fields: with 3 records CAT_1 (1) and CAT_0 (3)
        // are unlocked but cat_white (10) is not.
        return a.records.size() >= (Integer) cat[3];
    }

    JsonObject clothing(Account a, Object[] c) throws Refused {
        // is_unlock is always 1 here, while is_have says whether the user owns the piece; the cat
        // name is looked up in CATS by the piece's cat code.
        return obj("cat_name", find(CATS, (String) c[2])[1], "cat_code", c[2], "clothing_code", c[0], "clothing_name", c[1],
                "clothing_cover", "", "clothing_description", c[1], "price", String.valueOf(c[3]), "is_show", 1, "is_new", 0,
                "is_unlock", 1, "resource", resource(), "clothing_tag", new JsonArray(), "created_at", 0, "updated_at", 0,
                "is_have", a.clothing.contains((String) c[0]) ? 1 : 0);
    }

    JsonObject home(Account a) throws Refused {
        for (JsonObject cat : a.cats.values()) { // each cat's wardrobe: its clothing, owned or not
            JsonArray wardrobe = new JsonArray();
            for (Object[] c : CLOTHING) {
                if (c[2].equals(str(cat, "cat_code"))) {
                    wardrobe.add(clothing(a, c));
                }
            }
            // Written into the stored cat object itself, so the wardrobe stays there for later
            // replies too.
            cat.add("cat_clothing", wardrobe);
        }
        // point_residue_total and money_residue_total are the videos left today: 5 minus today's
        // claims of each kind.
        return obj("master", master(a), "cat", arr(a.cats.values()), "time", now(),
                "next_food_time", now() + 3600, "next_health_time", now() + 7200,
                "unlock", countUnlocked(a), "point_residue_total", VIDEO_POINT_LIMIT - a.daily.getOrDefault(today() + "point", 0),
                "money_residue_total", VIDEO_MONEY_LIMIT - a.daily.getOrDefault(today() + "money", 0),
                "next_money", 50, "next_point", 5, "current_plan", 1, "next_plan_time", 3600);
    }

    int countUnlocked(Account a) {
        // Cats that may be bought but are not owned yet. A new account with no records gives 0
        // (cat_orange owned, CAT_1 needs 1 record); after 3 records it gives 2.
        int n = 0;
        for (Object[] c : CATS) {
            if (!a.cats.containsKey((String) c[0]) && unlocked(a, c)) {
                n++;
            }
        }
        return n;
    }

    JsonObject video(Account a, String kind) throws Refused {
        // The date is part of the key, so each limit starts over every local day.
        String key = today() + kind;
        int used = a.daily.getOrDefault(key, 0);
        int limit = "point".equals(kind) ? VIDEO_POINT_LIMIT : VIDEO_MONEY_LIMIT;
        // With a limit of 5 the fifth claim of a day succeeds and leaves 0; the sixth is refused
        // with nothing changed.
        if (used >= limit) {
            throw new Refused(CODE_FAIL, "今日领取次数已达上限");
        }
        a.daily.put(key, used + 1);
        // Either kind counts toward the video mission.
        count(a, "video");
        // A money video gives 50 coins and no points, a point video 5 points and no coins.
        int getMoney = "money".equals(kind) ? 50 : 0;
        int getPoint = "point".equals(kind) ? 5 : 0;
        a.money += getMoney;
        a.point += getPoint;
        return obj("interval_time", 60, "point_residue_total", VIDEO_POINT_LIMIT - a.daily.getOrDefault(today() + "point", 0),
                "master_point", a.point, "money_residue_total", VIDEO_MONEY_LIMIT - a.daily.getOrDefault(today() + "money", 0),
                "master_money", a.money, "get_money", getMoney, "get_point", getPoint);
    }

    // ---- missions ----

    /** mission code, name, counted action, stage counts, coins per stage, the app's task type (where its "go" leads). */
    static final Object[][] MISSIONS = {
            {"record", "记一笔账", "record", new int[]{1, 3}, 20, 10},
            {"video", "看视频", "video", new int[]{1, 3}, 30, 3},
            {"feed", "喂猫咪", "feed", new int[]{1}, 20, 5},
    };
    /** Activity score needed for each daily box. */
    static final int[] SCORES = {20, 60};

    void count(Account a, String action) {
        // Adds one to today's counter for the action; the actions MISSIONS counts are record,
        // video and feed.
        a.daily.merge(today() + ":" + action, 1, Integer::sum);
    }

    int done(Account a, String action) {
        return a.daily.getOrDefault(today() + ":" + action, 0);
    }

    static JsonArray coins(int value) {
        // One coin reward with is_receive 0; callers set that flag where it matters.
        JsonArray r = new JsonArray();
        r.add(obj("name", "金币", "code", "money", "icon", "", "value", value, "is_receive", 0));
        return r;
    }

    int score(Account a) {
        // Each mission stage claimed today is worth 10 points: claiming record stage 1 and video
        // stage 1 gives 20, which opens the first box.
        int s = 0;
        for (Object[] m : MISSIONS) {
            for (int need : (int[]) m[3]) {
                if (a.received.contains(today() + ":" + m[0] + ":" + need)) {
                    s += 10;
                }
            }
        }
        return s;
    }

    JsonObject dailyMissions(Account a) {
        JsonArray list = new JsonArray();
        for (Object[] m : MISSIONS) {
            // One stage per count in the mission's row; a stage shows as received by the same key
            // receiveDaily writes.
            JsonArray stages = new JsonArray();
            for (int need : (int[]) m[3]) {
                stages.add(obj("total_count", need, "is_receive", a.received.contains(today() + ":" + m[0] + ":" + need) ? 1 : 0,
                        "reward", coins((Integer) m[4])));
            }
            list.add(obj("name", m[1], "mission_code", m[0], "icon", "", "description", m[1], "unit", "次",
                    "finish_count", done(a, (String) m[2]), "type", m[5], "stage", stages));
        }
        JsonArray scores = new JsonArray();
        for (int i = 0; i < SCORES.length; i++) {
            scores.add(obj("score", SCORES[i], "icon", "", "name", "宝箱", "mission_code", "box" + (i + 1),
                    "is_receive", a.received.contains(today() + ":box" + (i + 1)) ? 1 : 0, "reward", coins(50)));
        }
        // Seconds left until the next local midnight, when today()'s keys change and the missions
        // start over.
        long midnight = java.time.LocalDate.now().plusDays(1).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        return obj("schedule", obj("count_down", midnight - now(), "current_score", score(a), "score_list", scores), "list", list);
    }

    JsonArray receiveDaily(Account a, JsonObject p) throws Refused {
        String code = str(p, "mission_code");
        // is_double "1" doubles the reward, for boxes and mission stages alike.
        int factor = "1".equals(str(p, "is_double")) ? 2 : 1;
        // type "1" claims a score box (mission_code box1 or box2); anything else claims a mission
        // stage.
        if ("1".equals(str(p, "type"))) {
            for (int i = 0; i < SCORES.length; i++) {
                if (code.equals("box" + (i + 1))) {
                    String key = today() + ":" + code;
                    // A box is refused once claimed today or while the score is below its mark:
                    // box1 needs 20, box2 60.
                    if (a.received.contains(key) || score(a) < SCORES[i]) {
                        throw new Refused(CODE_FAIL, "暂不可领取");
                    }
                    a.received.add(key);
                    a.money += 50L * factor;
                    return coins(50 * factor);
                }
            }
            throw new Refused(CODE_FAIL, "任务不存在");
        }
        Object[] m = find(MISSIONS, code);
        int[] stages = (int[]) m[3];
        // stage is 1-based; 0, a negative or a missing value all mean stage 1. For record, stage 2
        // needs 3 records today and pays 20 coins, 40 when doubled.
        int index = Math.max(1, num(p, "stage", 1)) - 1;
        if (index >= stages.length) {
            throw new Refused(CODE_FAIL, "任务不存在");
        }
        String key = today() + ":" + code + ":" + stages[index];
        // Refused when already claimed or while today's count of the mission's action is below the
        // stage's need.
        if (a.received.contains(key) || done(a, (String) m[2]) < stages[index]) {
            throw new Refused(CODE_FAIL, "任务未完成");
        }
        a.received.add(key);
        int value = (Integer) m[4] * factor;
        a.money += value;
        return coins(value);
    }

    /** Day 1-7 of the current week from the first sign-in: 0 later day, 1 today (can sign), 2 missed (make up), 3 signed. */
    JsonArray sevenSign(Account a) {
        // Weeks run in blocks of seven days from the first login date. First login nine days ago:
        // offset 9 % 7 = 2, so the week began two days ago; day 3 is today (status 1), days 1 and
        // 2 are 2 unless signed, days 4 to 7 are 0, and day d pays 10 × d coins.
        JsonArray days = new JsonArray();
        java.time.LocalDate start = java.time.LocalDate.parse(a.loginDays.isEmpty() ? today() : a.loginDays.get(0));
        long offset = java.time.temporal.ChronoUnit.DAYS.between(start, java.time.LocalDate.now()) % 7;
        java.time.LocalDate first = java.time.LocalDate.now().minusDays(offset);
        for (int d = 1; d <= 7; d++) {
            String date = first.plusDays(d - 1).toString();
            int status = a.signDays.contains(date) ? 3 : d - 1 == offset ? 1 : d - 1 < offset ? 2 : 0;
            days.add(obj("day", d, "reward", coins(10 * d), "status", status, "desc", "第" + d + "天"));
        }
        // Day 8 is the week's gift: 3 once claimed for this week's first day, 1 when all seven
        // days are signed, 0 otherwise.
        days.add(obj("day", 8, "reward", spree(), "status", a.received.contains("spree:" + first) ? 3
                : signedWeek(a, first) ? 1 : 0, "desc", "七日大礼"));
        return days;
    }

    /** The gift for a week with all seven days signed: a piece of clothing. */
    JsonArray spree() {
        // Always the first CLOTHING row, shown under the first cat.
        Object[] c = CLOTHING[0];
        JsonArray r = new JsonArray();
        r.add(obj("name", c[1], "code", c[0], "icon", "", "value", 1, "is_receive", 0, "clothing",
                obj("cat_name", CATS[0][1], "cat_code", c[2], "clothing_code", c[0], "clothing_name", c[1], "price", String.valueOf(c[3]),
                        "resource", resource(), "type", 3)));
        return r;
    }

    /** A piece's animations: the general one, no file here (the app then plays none). */
    static JsonArray resource() {
        JsonArray r = new JsonArray();
        r.add(obj("type", "general", "url", ""));
        return r;
    }

    boolean signedWeek(Account a, java.time.LocalDate first) {
        // All seven dates from the week's first day must be in signDays.
        for (int d = 0; d < 7; d++) {
            if (!a.signDays.contains(first.plusDays(d).toString())) {
                return false;
            }
        }
        return true;
    }

    JsonArray receiveSevenSign(Account a, int day) throws Refused {
        // The same week start as sevenSign uses.
        java.time.LocalDate first = java.time.LocalDate.now().minusDays(sevenSignOffset(a));
        // The gift is claimable once per week start and only when the whole week is signed; it
        // adds the first piece of clothing unless already owned.
        if (day == 8 && signedWeek(a, first) && !a.received.contains("spree:" + first)) {
            a.received.add("spree:" + first);
            if (!a.clothing.contains((String) CLOTHING[0][0])) {
                a.clothing.add((String) CLOTHING[0][0]);
            }
            return spree();
        }
        // Other days are signable only at status 1 (today) or 2 (a missed day of this week, made
        // up later). Day 8 when not claimable has status 0 or 3 here, so it ends in the refusal.
        for (JsonElement e : sevenSign(a)) {
            JsonObject d = e.getAsJsonObject();
            int status = d.get("status").getAsInt();
            if (d.get("day").getAsInt() == day && (status == 1 || status == 2)) {
                java.time.LocalDate start = java.time.LocalDate.now().minusDays(sevenSignOffset(a));
                a.signDays.add(start.plusDays(day - 1).toString());
                // Signing day 3 pays 30 coins.
                a.money += 10L * day;
                return coins(10 * day);
            }
        }
        throw new Refused(CODE_FAIL, "暂不可签到");
    }

    long sevenSignOffset(Account a) {
        // Days since the first login, modulo 7, as in sevenSign.
        java.time.LocalDate start = java.time.LocalDate.parse(a.loginDays.isEmpty() ? today() : a.loginDays.get(0));
        return java.time.temporal.ChronoUnit.DAYS.between(start, java.time.LocalDate.now()) % 7;
    }

    /**
     * Login-day thresholds of the accumulative rewards.
     */
    static final int[] LOGIN_DAYS = {1, 3, 7};

    /** Rewards for 1, 3 and 7 days with a login; type "general" is the general reward, "luxury" the luxury one. */
    JsonArray accumulative(Account a) {
        // A tier is finished after as many distinct login days, not consecutive ones. The general
        // reward is 10 × day coins, the luxury one 30 × day: 10, 30, 70 and 30, 90, 210.
        JsonArray list = new JsonArray();
        for (int day : LOGIN_DAYS) {
            boolean g = a.received.contains("acc:general:" + day);
            boolean l = a.received.contains("acc:luxury:" + day);
            JsonObject one = coins(10 * day).get(0).getAsJsonObject();
            one.addProperty("is_receive", g ? 1 : 0);
            JsonObject two = coins(30 * day).get(0).getAsJsonObject();
            two.addProperty("is_receive", l ? 1 : 0);
            list.add(obj("day", day, "is_finished", a.loginDays.size() >= day ? 1 : 0, "general_status", g ? 1 : 0,
                    "luxury_status", l ? 1 : 0, "reward", obj("one", one, "two", two)));
        }
        return list;
    }

    JsonArray receiveAccumulative(Account a, String type) throws Refused {
        JsonArray got = new JsonArray();
        // Claims every finished, unclaimed tier of one type at once: with 3 login days and nothing
        // claimed, general pays 10 + 30 = 40 coins in two entries. An unknown type claims nothing
        // and is refused.
        for (int day : LOGIN_DAYS) {
            String key = "acc:" + type + ":" + day;
            if (a.loginDays.size() >= day && !a.received.contains(key) && ("general".equals(type) || "luxury".equals(type))) {
                a.received.add(key);
                int value = ("general".equals(type) ? 10 : 30) * day;
                a.money += value;
                got.addAll(coins(value));
            }
        }
        if (got.size() == 0) {
            throw new Refused(CODE_FAIL, "暂无可领取奖励");
        }
        return got;
    }

    // ---- bookkeeping sync ----

    static void upsert(Map<String, JsonObject> store, JsonArray rows, String key) {
        // Each object row replaces any stored row with the same key value, in full; rows without
        // the key all land under the empty key, each replacing the one before, and non-object
        // entries are skipped.
        for (JsonElement e : rows) {
            if (e.isJsonObject()) {
                JsonObject row = e.getAsJsonObject();
                store.put(str(row, key), row);
            }
        }
    }

    JsonArray recordsBetween(Account a, String from, String to) {
        // Compares only the first 10 characters of record_date and of each bound as text, which
        // sorts yyyy-MM-dd in date order, so a time part is ignored; both bounds count as inside
        // and an empty bound is open.
        JsonArray out = new JsonArray();
        for (JsonObject r : a.records.values()) {
            String date = str(r, "record_date");
            String day = date.length() >= 10 ? date.substring(0, 10) : date;
            if ((from.isEmpty() || day.compareTo(from.substring(0, Math.min(10, from.length()))) >= 0)
                    && (to.isEmpty() || day.compareTo(to.substring(0, Math.min(10, to.length()))) <= 0)) {
                out.add(r);
            }
        }
        return out;
    }

    /** New records earn coins and may unlock cats; replies with the coins and the cats unlocked by them. */
    JsonObject addRecords(Account a, JsonArray rows) {
        // The record count before the upsert decides how many rows are new: updates of known ids
        // earn nothing.
        int before = a.records.size();
        // Cats still locked before the upsert; those unlocked after it are the ones reported.
        // cat_orange, needing 0, is never among them.
        List<Object[]> lockedBefore = new ArrayList<>();
        for (Object[] c : CATS) {
            if (!unlocked(a, c)) {
                lockedBefore.add(c);
            }
        }
        upsert(a.records, rows, "id");
        int added = a.records.size() - before;
        for (int i = 0; i < added; i++) {
            count(a, "record");
        }
        // With no records, sending 3 new ones gives 30 coins and three record counts for today's
        // mission, and reports CAT_1 and CAT_0 as unlocked.
        a.money += (long) added * MONEY_PER_RECORD;
        JsonArray unlock = new JsonArray();
        for (Object[] c : lockedBefore) {
            if (unlocked(a, c)) {
                unlock.add(obj("id", c[0], "cat_code", c[0], "cat_name", c[1], "price", c[2], "about", c[1],
                        "description", c[1], "cat_avatar", new JsonArray(), "resource", new JsonArray(), "mission", new JsonArray()));
            }
        }
        return obj("increase_money", String.valueOf(added * MONEY_PER_RECORD), "cat_unlock", unlock);
    }

    /**
     * The asset trend: for each month from start_date to end_date (yyyyMM), the sum of the
     * balances at that month's end, worked back from the accounts' balances through the records of
     * later months (a record of type 2 added its amount to its account, type 1 took it off). type 1
     * sums capital (general and rechargeable accounts, types 1 and 3), 2 liabilities (credit
     * accounts, type 2), 3 both (net assets).
     */
    JsonArray assetList(Account a, JsonObject p) {
        // Example for type 1: one general account holding 1000 now and one record of type 2 with
        // amount 200 in month B; asking from the month before B to B gives 1000 − 200 = 800 for
        // the first and 1000 for B. Months after the last record all show the current balances.
        String type = str(p, "type");
        Map<String, Boolean> counted = new HashMap<>();
        double balance = 0;
        for (JsonObject acc : a.accounts.values()) {
            String kind = str(acc, "type");
            boolean liability = "2".equals(kind);
            boolean capital = "1".equals(kind) || "3".equals(kind);
            // Deleted accounts (is_delete "1") are left out; a type other than 1, 2 or 3 counts no
            // account, so every month's total is 0.
            if (!"1".equals(str(acc, "is_delete"))
                    && ("1".equals(type) && capital || "2".equals(type) && liability || "3".equals(type) && (capital || liability))) {
                counted.put(str(acc, "account_id"), Boolean.TRUE);
                balance += amount(str(acc, "account_balance"));
            }
        }
        Map<String, Double> changes = new TreeMap<>();
        for (JsonObject r : a.records.values()) {
            String date = str(r, "record_date");
            // Only undeleted records of counted accounts with a date of at least seven characters
            // count; the month key takes characters 0–3 and 5–6, giving yyyyMM.
            if (counted.containsKey(str(r, "account_id")) && !"1".equals(str(r, "is_delete")) && date.length() >= 7) {
                double amount = amount(str(r, "amount"));
                changes.merge(date.substring(0, 4) + date.substring(5, 7), "2".equals(str(r, "type")) ? amount : -amount, Double::sum);
            }
        }
        JsonArray out = new JsonArray();
        String start = str(p, "start_date");
        String end = str(p, "end_date");
        // Missing or short bounds give an empty list; bounds whose first six characters are not a
        // year and month make YearMonth.parse throw, which serve answers with 500.
        if (start.length() < 6 || end.length() < 6) {
            return out;
        }
        for (YearMonth m = YearMonth.parse(start.substring(0, 6), YEAR_MONTH), last = YearMonth.parse(end.substring(0, 6), YEAR_MONTH);
                !m.isAfter(last); m = m.plusMonths(1)) {
            double total = balance;
            for (Map.Entry<String, Double> c : changes.entrySet()) {
                // Changes of months later than m are undone, leaving the balance at m's end.
                if (c.getKey().compareTo(m.format(YEAR_MONTH)) > 0) {
                    total -= c.getValue();
                }
            }
            out.add(obj("total", total, "year", m.getYear(), "month", m.getMonthValue()));
        }
        return out;
    }

    /**
     * yyyyMM, the form of start_date, end_date and the change keys.
     */
    static final DateTimeFormatter YEAR_MONTH = DateTimeFormatter.ofPattern("yyyyMM");

    static double amount(String s) {
        // Empty or unparsable amounts count as 0.
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- pay (billing stand-in: orders stay unpaid) ----

    static final Object[][] GOODS = {
            {"vip_month", "月度会员", "18.00", "vip", "1"},
            {"vip_year", "年度会员", "98.00", "vip", "2"},
            {"vip_forever", "永久会员", "198.00", "vip", "3"},
            {"fish_small", "小鱼干礼包", "6.00", "fish", "100"},
            {"fish_big", "小鱼干大礼包", "30.00", "fish", "600"},
    };

    JsonArray goods(String kind) {
        // GOODS columns: id, name, price as text, kind, then the sub_type for vip rows or the
        // quantity for fish rows. vip rows take the membership shape, the others the item-pack
        // shape.
        JsonArray out = new JsonArray();
        for (Object[] g : GOODS) {
            if (kind.equals(g[3])) {
                out.add("vip".equals(kind)
                        ? obj("commodityId", g[0], "commodityName", g[1], "price", g[2], "cPrice", g[2], "original_price", g[2], "payType", "WXPAY|ALIPAY",
                                "vip", obj("name", g[1], "product_id", g[0]), "custom", obj("sub_type", g[4], "is_limit_discount", "0"))
                        : obj("commodityId", g[0], "commodityName", g[1], "price", g[2], "is_first", 0,
                                "custom", obj("item_name", g[1], "item_code", g[0], "item_icon", "", "item_quantity", g[4], "item_addition", "0")));
            }
        }
        return out;
    }

    // ---- routes ----

    void route(String path, boolean needsToken, Handler h) {
        // Every route is stored; only those with needsToken false go into open, which serve checks
        // before looking at the token.
        routes.put(path, h);
        if (!needsToken) {
            open.put(path, Boolean.TRUE);
        }
    }

    void routes() {
        route("/user/send-sms", false, (p, a) -> {
            String mobile = str(p, "mobile");
            // Phones shorter than 5 characters get no code, which also keeps the phone-login
            // nickname, built from the last 4 characters, in range.
            if (mobile.length() < 5) {
                throw new Refused(CODE_FAIL, "手机号错误");
            }
            // Six digits, 100000 to 999999; it goes only to the log, where smsCode reads it.
            String code = String.valueOf(100000 + random.nextInt(900000));
            smsCodes.put(mobile, code);
            log("sms code for " + mobile + ": " + code);
            return null;
        });
        route("/user/login/mobile", false, (p, a) -> {
            String mobile = str(p, "mobile");
            checkCode(mobile, str(p, "code"));
            // An unknown phone with a right code creates a phone account (type "1"); a known one
            // signs in again with a new token.
            Account u = byMobile.get(mobile);
            if (u == null) {
                u = newAccount("1", "用户" + mobile.substring(mobile.length() - 4));
                u.mobile = mobile;
                byMobile.put(mobile, u);
            }
            return user(signIn(u));
        });
        // Each guest login creates a new account; only its token leads back to it.
        route("/user/login/guest", false, (p, a) -> user(signIn(newAccount("4", "游客"))));
        route("/user/otherLogin", false, (p, a) -> {
            Account u = byUnion.get(str(p, "unionid"));
            // A known unionid signs into its account; otherwise a new account of the sent usertype
            // is filled from the request.
            return user(signIn(u != null ? u : thirdParty(p, newAccount(str(p, "usertype"), ""))));
        });
        // Both return the profile with the token sent; no new token is made.
        route("/user/login/auto", true, (p, a) -> user(a));
        route("/user/info", true, (p, a) -> user(a));
        route("/user/bind/mobile", true, (p, a) -> {
            String mobile = str(p, "mobile");
            checkCode(mobile, str(p, "code"));
            // Refused when the phone belongs to another account; binding the account's own phone
            // again is allowed.
            if (byMobile.containsKey(mobile) && byMobile.get(mobile) != a) {
                throw new Refused(CODE_FAIL, "该手机号已绑定其他账号");
            }
            a.mobile = mobile;
            byMobile.put(mobile, a);
            return user(a);
        });
        route("/user/update-mobile", true, (p, a) -> {
            // origin_mobile must equal the current phone; the old number's entry is dropped before
            // the new one is filed.
            if (!a.mobile.equals(str(p, "origin_mobile"))) {
                throw new Refused(CODE_FAIL, "原手机号错误");
            }
            String mobile = str(p, "mobile");
            checkCode(mobile, str(p, "code"));
            byMobile.remove(a.mobile);
            a.mobile = mobile;
            byMobile.put(mobile, a);
            return user(a);
        });
        route("/user/logout", true, (p, a) -> {
            // Drops only the token sent; other tokens of the account stay valid.
            byToken.remove(a.token);
            return null;
        });
        route("/user/edit-info", true, (p, a) -> {
            // Empty or missing fields leave the old values.
            if (p.has("nickname") && !str(p, "nickname").isEmpty()) {
                a.nickname = str(p, "nickname");
            }
            if (p.has("figureurl") && !str(p, "figureurl").isEmpty()) {
                a.figureurl = str(p, "figureurl");
            }
            return new com.google.gson.JsonPrimitive("ok");
        });
        route("/user/bind-other", true, (p, a) -> {
            thirdParty(p, a);
            return new com.google.gson.JsonPrimitive("ok");
        });
        route("/user/update-other", true, (p, a) -> {
            // Drops the old unionid entry before filing the new one; /user/bind-other only adds.
            byUnion.remove(a.unionid);
            thirdParty(p, a);
            return new com.google.gson.JsonPrimitive("ok");
        });
        // Random credentials valid from now until 1800 seconds later.
        route("/user/getTecentSTS", true, (p, a) -> obj("credentials", obj("sessionToken", secret(40),
                "tmpSecretId", secret(24), "tmpSecretKey", secret(24)), "startTime", now(), "expiredTime", now() + 1800,
                "expiration", "", "requestId", secret(16)));

        route("/index/server-date", false, (p, a) -> new com.google.gson.JsonPrimitive(String.valueOf(now())));
        route("/index/build-config", true, (p, a) -> null);
        route("/app-control/polling.config", false, (p, a) -> {
            // A missing or undecodable device block leaves pub empty.
            JsonObject pub = p.has("_pub") && p.get("_pub").isJsonObject() ? p.getAsJsonObject("_pub") : new JsonObject();
            // latestVersion, when set, is offered; otherwise the caller's appver from _pub;
            // otherwise 1.0.0.
            String version = latestVersion != null ? latestVersion : pub.has("appver") ? str(pub, "appver") : "1.0.0";
            JsonObject body = obj("app_audit", obj("onoff", "0"), "android_software_update", obj("des", "",
                    "url", "http://127.0.0.1:" + files.getLocalPort() + "/app.apk", "remind_days", 1, "update2v", version, "update_type", 1, "is_now_show", 2));
            return obj("__top", body);
        });

        route("/cat/home", true, (p, a) -> home(a));
        route("/cat/master", true, (p, a) -> master(a));
        route("/cat/shop", true, (p, a) -> {
            // Lists every cat with ids 1 to 4 by position; is_have and is_unlock follow the
            // caller's owned cats and record count.
            JsonArray list = new JsonArray();
            for (Object[] c : CATS) {
                list.add(obj("id", list.size() + 1, "cat_name", c[1], "cat_code", c[0], "about", c[1], "price", String.valueOf(c[2]),
                        "cat_avatar", new JsonArray(), "resource", new JsonArray(), "mission", new JsonArray(),
                        "description", "记账" + c[3] + "笔解锁", "is_have", a.cats.containsKey((String) c[0]) ? 1 : 0,
                        "is_unlock", unlocked(a, c) ? 1 : 0));
            }
            return list;
        });
        route("/cat/buy", true, (p, a) -> {
            Object[] c = find(CATS, str(p, "cat_code"));
            // Checked in order: owned, unlocked, coins; a refusal at any step changes nothing, and
            // a bought cat is a fresh catOf object filed under its code.
            if (a.cats.containsKey((String) c[0])) {
                throw new Refused(CODE_FAIL, "已拥有该猫咪");
            }
            if (!unlocked(a, c)) {
                throw new Refused(CODE_FAIL, "猫咪未解锁");
            }
            pay(a, (Integer) c[2]);
            JsonObject cat = catOf(c);
            a.cats.put((String) c[0], cat);
            return cat;
        });
        route("/cat/sync-location", true, (p, a) -> {
            JsonElement loc = p.get("cat_location");
            // cat_location may come as an object or as JSON text; text that fails to parse throws
            // and serve answers 500, and anything else that is no object is stored as an empty
            // object.
            if (loc != null && loc.isJsonPrimitive()) {
                loc = JsonParser.parseString(loc.getAsString());
            }
            cat(a, str(p, "cat_code")).add("cat_location", loc != null && loc.isJsonObject() ? loc : new JsonObject());
            return null;
        });
        route("/cat/feed", true, (p, a) -> {
            JsonObject cat = cat(a, str(p, "cat_id"));
            Object[] item = find(ITEMS, str(p, "item_code"));
            // total is at least 1, and all of it must be held before anything changes.
            int total = Math.max(1, num(p, "total", 1));
            int have = a.items.getOrDefault((String) item[0], 0);
            if (have < total) {
                throw new Refused(CODE_FAIL, "道具不足");
            }
            a.items.put((String) item[0], have - total);
            // Food items raise food, every other kind raises health. Two food_fish: gain 60,
            // residue 60 becomes min(100, 120) = 100, and status_change shows the full 60.
            JsonObject st = cat.getAsJsonObject("cat_status").getAsJsonObject("food".equals(item[2]) ? "food" : "health");
            int gain = (Integer) item[4] * total;
            st.addProperty("residue", Math.min(st.get("max").getAsInt(), st.get("residue").getAsInt() + gain));
            st.addProperty("status_change", gain);
            count(a, "feed");
            return obj("master", master(a), "cat", cat, "time", now(), "next_food_time", now() + 3600, "next_health_time", now() + 7200);
        });
        route("/cat/clothing/shop", true, (p, a) -> {
            JsonArray list = new JsonArray();
            for (Object[] c : CLOTHING) {
                list.add(clothing(a, c));
            }
            return list;
        });
        route("/cat/clothing/buy-examine", true, (p, a) -> {
            Object[] c = find(CLOTHING, str(p, "clothing_code"));
            // Coins still missing for the piece alone: price 200 with 150 coins gives 50; the
            // goods offered are the first fish pack.
            long lack = Math.max(0, (Integer) c[3] - a.money);
            return obj("is_unlock", a.cats.containsKey((String) c[2]) ? 1 : 0, "is_have", a.clothing.contains((String) c[0]) ? 1 : 0,
                    "money_lack", lack, "point_lack", 0, "goods", goods("fish").get(0));
        });
        route("/cat/clothing/buy", true, (p, a) -> {
            Object[] c = find(CLOTHING, str(p, "clothing_code"));
            if (a.clothing.contains((String) c[0])) {
                throw new Refused(CODE_FAIL, "已拥有该服装");
            }
            Object[] cat = find(CATS, (String) c[2]);
            // With is_buy_cat "1" and the cat not owned, the cat is bought with the piece in one
            // payment: the bow (400) with CAT_0 (300) needs 700 coins and 3 records. Without it, a
            // piece may be bought for a cat not owned.
            boolean buyCat = "1".equals(str(p, "is_buy_cat")) && !a.cats.containsKey((String) cat[0]);
            if (buyCat && !unlocked(a, cat)) {
                throw new Refused(CODE_FAIL, "猫咪未解锁");
            }
            pay(a, (Integer) c[3] + (buyCat ? (Integer) cat[2] : 0));
            if (buyCat) {
                a.cats.put((String) cat[0], catOf(cat));
            }
            a.clothing.add((String) c[0]);
            return null;
        });
        route("/cat/clothing/wear", true, (p, a) -> {
            JsonObject cat = cat(a, str(p, "cat_id"));
            String code = str(p, "clothing_code");
            // An empty code takes clothing off; other codes must be owned. The choice is stored on
            // the cat object.
            if (!code.isEmpty() && !a.clothing.contains(code)) {
                throw new Refused(CODE_FAIL, "未拥有该服装");
            }
            cat.add("current_clothing", obj("clothing_code", code, "resource", new JsonArray()));
            return null;
        });
        route("/item/shop", true, (p, a) -> {
            // Lists every item with the count held, 0 included.
            JsonArray food = new JsonArray();
            JsonArray medicine = new JsonArray();
            for (Object[] row : ITEMS) {
                ("food".equals(row[2]) ? food : medicine).add(item(row, a.items.getOrDefault((String) row[0], 0)));
            }
            return obj("food", food, "medicine", medicine);
        });
        route("/item/buy", true, (p, a) -> {
            Object[] item = find(ITEMS, str(p, "item_code"));
            int total = Math.max(1, num(p, "total", 1));
            // Charges price × total, with total at least 1, as a long, then adds total to the
            // count held.
            pay(a, (long) (Integer) item[3] * total);
            a.items.merge((String) item[0], total, Integer::sum);
            return master(a);
        });
        route("/activity/video/point", true, (p, a) -> video(a, "point"));
        route("/activity/video/money", true, (p, a) -> video(a, "money"));

        route("/mission/daily", true, (p, a) -> dailyMissions(a));
        route("/mission/receive/daily", true, (p, a) -> receiveDaily(a, p));
        route("/mission/seven-sign", true, (p, a) -> sevenSign(a));
        route("/mission/receive/seven-sign", true, (p, a) -> receiveSevenSign(a, num(p, "day", 0)));
        route("/mission/accumulative-login", true, (p, a) -> accumulative(a));
        route("/mission/receive/accumulative-login", true, (p, a) -> receiveAccumulative(a, str(p, "type")));
        route("/mission/red/remind", true, (p, a) -> {
            // Each flag is 1 when something can be claimed: a signable day or unclaimed weekly
            // gift in the seven-day sign, a finished accumulative tier whose general reward is
            // unclaimed, or a finished, unclaimed mission stage; total_red is their OR.
            int seven = 0;
            for (JsonElement d : sevenSign(a)) {
                seven |= d.getAsJsonObject().get("status").getAsInt() == 1 ? 1 : 0;
            }
            int acc = 0;
            for (JsonElement d : accumulative(a)) {
                JsonObject o = d.getAsJsonObject();
                acc |= o.get("is_finished").getAsInt() == 1 && (o.get("general_status").getAsInt() == 0) ? 1 : 0;
            }
            int daily = 0;
            for (Object[] m : MISSIONS) {
                for (int need : (int[]) m[3]) {
                    daily |= done(a, (String) m[2]) >= need && !a.received.contains(today() + ":" + m[0] + ":" + need) ? 1 : 0;
                }
            }
            return obj("seven_red", obj("red_remind", seven), "daily_red", obj("red_remind", daily),
                    "accumulative_red", obj("red_remind", acc), "total_red", obj("red_remind", seven | daily | acc));
        });
        route("/mission/share", true, (p, a) -> {
            count(a, "share");
            return null;
        });

        // The membership list needs no token.
        route("/pay/vip-list", false, (p, a) -> goods("vip"));
        route("/pay/good-list", true, (p, a) -> goods("fish"));
        route("/pay/create-order", true, (p, a) -> {
            String id = str(p, "commodityId");
            // An unknown commodity is refused before an order number is taken.
            Object[] g = find(GOODS, id);
            String orderId = "o" + (++nextId);
            // The order is stored unpaid and stays so; the log notes it.
            orders.put(orderId, obj("orderId", orderId, "accid", a.accid, "commodityId", id, "status", "unpaid"));
            log("order " + orderId + " created for " + a.accid + " (" + id + "), unpaid");
            return obj("orderId", orderId, "commodityName", g[1], "price", g[2]);
        });
        route("/pay/pay-order", true, (p, a) -> {
            JsonObject order = orders.get(str(p, "orderId"));
            // Only the account that created the order gets its payment content; any other gets the
            // same refusal as for an unknown order.
            if (order == null || !a.accid.equals(str(order, "accid"))) {
                throw new Refused(CODE_FAIL, "订单不存在");
            }
            // Form text naming the order, the payment and the unpaid status; Base64 of its UTF-8
            // bytes is the payContent for every payment other than WXPAY.
            String content = "orderId=" + str(order, "orderId") + "&payment=" + str(p, "payment") + "&status=unpaid";
            // WeChat's pay request goes to the app as JSON (PayReq fields); Alipay's order string as Base64.
            return obj("orderId", str(order, "orderId"), "payContent", "WXPAY".equals(str(p, "payment"))
                    ? obj("appid", "wx_standin", "partnerid", "standin", "prepayid", str(order, "orderId"),
                            "noncestr", secret(16), "sign", secret(32), "timestamp", String.valueOf(now() / 1000)).toString()
                    : Base64.getEncoder().encodeToString(content.getBytes(StandardCharsets.UTF_8)));
        });

        route("/account/list", true, (p, a) -> arr(a.accounts.values()));
        route("/account/sync", true, (p, a) -> {
            // Rows are upserted whole by account_id; the reply carries no data.
            upsert(a.accounts, array(p, "account"), "account_id");
            return null;
        });
        route("/account/book/list", true, (p, a) -> arr(a.books.values()));
        route("/account/book/sync", true, (p, a) -> {
            upsert(a.books, array(p, "account_book"), "account_book_id");
            return null;
        });
        route("/account/book/delete", true, (p, a) -> {
            // Deletion marks is_delete "1" and keeps the book, so /account/book/list still returns
            // it; an unknown id is ignored.
            JsonObject book = a.books.get(str(p, "account_book_id"));
            if (book != null) {
                book.addProperty("is_delete", "1");
            }
            return null;
        });
        route("/account/record/category", true, (p, a) -> obj("expenditure", arr(a.expenditure.values()), "income", arr(a.income.values())));
        route("/account/record/sync-category", true, (p, a) -> {
            upsert(a.expenditure, array(p, "expenditure"), "category_id");
            upsert(a.income, array(p, "income"), "category_id");
            return null;
        });
        route("/account/record/delete-category", true, (p, a) -> {
            // The id is marked deleted in whichever of the two stores holds it, or in both.
            for (Map<String, JsonObject> store : java.util.Arrays.asList(a.expenditure, a.income)) {
                JsonObject c = store.get(str(p, "category_id"));
                if (c != null) {
                    c.addProperty("is_delete", "1");
                }
            }
            return null;
        });
        route("/account/record/list", true, (p, a) -> recordsBetween(a, str(p, "start_date"), str(p, "end_date")));
        route("/account/record/update", true, (p, a) -> {
            // Works as /account/record/add, coins and cat unlocks included, but the reply drops
            // the result.
            addRecords(a, array(p, "account_record"));
            return null;
        });
        route("/account/record/add", true, (p, a) -> addRecords(a, array(p, "account_record")));
        route("/account/record/asset-list", true, (p, a) -> assetList(a, p));
    }
}
