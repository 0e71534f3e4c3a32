/*
 * Checks how ReportQueue and ReportTask deliver ad reports, with a JDK HttpServer on a free
 * loopback port acting as the report host. Its handler unzips gzip bodies, stores each body's text
 * in received and answers 200 with no body. The first test sends one report straight away, then
 * writes batching settings into ConfigStore and expects three reports to be held and then flushed
 * as two batches once the main looper's clock has moved on. The second test schedules a single
 * ReportTask and parses its form-encoded body.
 */
package app.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import ads.core.AdConfig;
import ads.core.AdManager;
import ads.core.AdSdk;
import ads.core.config.ConfigStore;
import ads.core.locator.ServiceLocator;
import ads.core.task.TaskScheduler;

/** Ad reports sent one by one or in delayed batches to the report host (a local server). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportQueueTest {

    private HttpServer server;
    private final LinkedBlockingQueue<String> received = new LinkedBlockingQueue<>();
    private String url;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The ad SDK must be initialised before ReportQueue, AdManager or ServiceLocator are used.
        AdSdk.init(app, new AdConfig.Builder().build());
        // Port 0 lets the system choose a free port, which is read back to build url; the backlog
        // of 0 means the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                in = new GZIPInputStream(in);
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) > 0) buf.write(b, 0, n);
            received.add(buf.toString("UTF-8"));
            // A length of -1 sends the 200 status with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/apppubliclogs/sdkbatch";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Every item posts to the local server's url; params are empty and putParam keeps nothing, so
     * only the id in toJson tells the items apart.
     */
    private ReportItem item(final String id) {
        return new ReportItem() {
            public JSONObject toJson() {
                try {
                    return new JSONObject().put("id", id);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            public void putParam(String key, String value) { }
            public String getUrl() { return url; }
            public Map<String, String> params() { return new HashMap<>(); }
            public String name() { return "item"; }
        };
    }

    /**
     * Tries up to 600 times with a 50 ms wait (about 30 seconds), idling the main looper each time
     * so that posted work can run. The body's "data" field is a string holding JSON; its "param"
     * must be present and its "content" array is returned. Returns null if nothing arrives in
     * time.
     */
    private JSONArray nextBatch() throws Exception {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String body = received.poll(50, TimeUnit.MILLISECONDS);
            if (body != null) {
                JSONObject data = new JSONObject(new JSONObject(body).getString("data"));
                assertNotNull(data.getString("param"));
                return data.getJSONArray("content");
            }
        }
        return null;
    }

    @Test
    public void reportsGoAtOnceOrInDelayedBatches() throws Exception {
        ReportQueue.getInstance().enqueue(item("a"));
        // Before any batching settings are stored, a single report is sent at once as a batch of
        // one.
        assertEquals("a", nextBatch().getJSONObject(0).getString("id"));

        Context ctx = AdManager.getInstance().getContext();
        ConfigStore store = ServiceLocator.get(ConfigStore.class);
        // These settings make the queue hold reports: at most 2 per batch, flushed after 1000.
        store.putBoolean(ctx, "KEY_ADV_REPORT_TYPE", false);
        store.putInt(ctx, "KEY_ADV_REPORT_QUEUE_SIZE", 5);
        store.putInt(ctx, "KEY_ADV_REPORT_MAX_SIZE", 2);
        store.putLong(ctx, "KEY_ADV_REPORT_DELAYED", 1000L);
        ReportQueue.getInstance().enqueue(item("b"));
        ReportQueue.getInstance().enqueue(item("c"));
        ReportQueue.getInstance().enqueue(item("d"));
        // Nothing arriving within 200 ms shows that the three reports are being held.
        assertNull(received.poll(200, TimeUnit.MILLISECONDS));
        // Moving the main looper's clock forward by 1000 ms runs the delayed flush; with at most 2
        // per batch, the reports b, c and d go out as batches of 2 and 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // the two batches are posted from worker threads, so they may arrive in either order
        int first = nextBatch().length();
        int second = nextBatch().length();
        assertEquals(2, Math.max(first, second));
        assertEquals(1, Math.min(first, second));
    }

    @Test
    public void singleReportPostsItsParamsWithTheUserSource() throws Exception {
        // This source should come back in the report's srcplat and srcqid fields.
        AdSdk.setSource("toutiao", "qid1");
        ServiceLocator.get(TaskScheduler.class).schedule(new ReportTask(new MokeReport(url, "timeout", "splash", null, "")));
        String body = null;
        for (int i = 0; i < 600 && body == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            body = received.poll(50, TimeUnit.MILLISECONDS);
        }
        Map<String, String> form = new HashMap<>();
        // Splitting with a limit of 2 keeps any "=" inside a value, and an empty value decodes to
        // "".
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        assertEquals("timeout", form.get("logtype"));
        assertEquals("", form.get("logdetail"));
        assertEquals("toutiao", form.get("srcplat"));
        assertEquals("qid1", form.get("srcqid"));
    }
}
