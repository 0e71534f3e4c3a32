package app.pay2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.work.user.User;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import app.host.HostUrlResolver;
import server.ApiServer;
import user.cache.UserCache;

/** The pay tests' common ground: the app's HTTP layer pointed at the server stand-in, a guest user. */
public final class PayTestSupport {
    private PayTestSupport() {
    }

    public static void connect(ApiServer server) {
        host.AppSetup.http(server.url());
        PayTask.orders.clear();
    }

    /**
     * Leaves the app as the next test expects it: nobody signed in, no server address, no VIP
     * reports in the log store (its database stays open between tests).
     */
    public static void signOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.alibaba.android.arouter.launcher.ARouter.init(app);
        org.robolectric.util.ReflectionHelpers.setStaticField(
                Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
        UserCache.INSTANCE.clearUser();
        System.clearProperty(HostUrlResolver.HOST_PROPERTY);
        com.xm.xmlog.db.AppActivityLogDao activities = com.xm.xmlog.db.AppActivityLogDao.getInstance(app);
        activities.deleteLog(activities.queryLogNumber());
        com.xm.xmlog.db.AppEventLogDao events = com.xm.xmlog.db.AppEventLogDao.getInstance(app);
        events.deleteLog(events.queryLogNumber());
    }

    /** Signs in a guest at the server and keeps the user as the app's login would. */
    public static User guest(ApiServer server) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/user/login/guest").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(new byte[0]);
        }
        String body;
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            body = s.useDelimiter("\\A").next();
        }
        JsonObject data = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
        User user = new Gson().fromJson(data, User.class);
        UserCache.INSTANCE.setUser(user);
        return user;
    }

    /** Server log lines that start with the prefix. */
    public static List<String> logged(ApiServer server, String prefix) {
        List<String> lines = new ArrayList<>();
        synchronized (server.log) {
            for (String line : server.log) {
                if (line.startsWith(prefix)) lines.add(line);
            }
        }
        return lines;
    }

    /** The text of the last toast the app showed (ToastHelper's toasts are a view with a message). */
    public static String lastToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (toast.getView() == null) return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        android.widget.TextView message = toast.getView().findViewById(com.component.sdk.R.id.message);
        return message.getText().toString();
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive on OkHttp's threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
