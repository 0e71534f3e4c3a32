package app.shop;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.work.user.User;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;

import app.ad2.AdModule;
import app.bill2.FeatureFlagsImpl;
import app.bill2.ServerUrls;
import app.config3.CatHomeManager;
import com.component.sdk.CacheUtil;
import app.update.poll.ServerTimeSync;
import host.AppOnServerTest;
import host.AppSetup;
import user.cache.UserCache;

/**
 * The cat game's screens against the API server stand-in: a guest signed in on the server, the
 * app's session holding that user and its cat home, as after a login.
 */
public abstract class GameTestBase extends AppOnServerTest {
    protected String token;

    @Before
    public void signIn() throws Exception {
        // as the app's SdkModule sets it: the server's refusals are shown in a toast
        AppSetup.http(server.url()).setMessageProvider(new com.component.sdk.network.BaseNetworkError());
        AppSetup.routes();
        JsonObject user = post("/user/login/guest", "");
        token = user.getAsJsonObject("data").get("token").getAsString();
        UserCache.INSTANCE.setUser(new Gson().fromJson(user.get("data"), User.class));
        // the start syncs the server's time (the audit state is measured by it)
        boolean[] synced = {false};
        ServerTimeSync.INSTANCE.requestServerTime(() -> {
            synced[0] = true;
            return kotlin.Unit.INSTANCE;
        });
        waitFor(() -> synced[0]);
        loadCatHome();
    }

    /** The app's cat home (cats, coins, items), loaded from the server as the app does. */
    protected static void loadCatHome() throws InterruptedException {
        boolean[] loaded = {false};
        CatHomeManager.INSTANCE.loadCatHome(home -> {
            loaded[0] = true;
            return kotlin.Unit.INSTANCE;
        }, () -> kotlin.Unit.INSTANCE);
        waitFor(() -> loaded[0]);
    }

    /** Leaves no session behind for the tests that follow (the app's store outlives a test here). */
    @After
    public void signOut() {
        UserCache.INSTANCE.clearUser();
        UserCache.INSTANCE.clearCatHome();
        CacheUtil.INSTANCE.clearAll();
        ServerTimeSync.INSTANCE.setTimeOffset(0L);
    }

    /** A call to the server as the app makes it (form fields, the user's token). */
    protected JsonObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(((token == null ? "" : "token=" + token + "&") + form).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    protected long money() throws Exception {
        return post("/cat/master", "").getAsJsonObject("data").get("master_money").getAsLong();
    }

    /** Waits until the server holds this many coins for the user. */
    protected void waitForMoney(long expected) throws InterruptedException {
        waitFor(() -> {
            try {
                return money() == expected;
            } catch (Exception e) {
                return false;
            }
        });
    }

    /** The text of the latest toast (the app's toasts are views holding a message). */
    public static String latestToastText() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        }
        android.widget.TextView message = toast.getView().findViewById(com.component.sdk.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Runs the main looper until the condition holds (answers arrive on the HTTP threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Taps a view as a user does (the app ignores a second tap within 800 ms; that time is this tag). */
    public static void tap(View view) {
        view.setTag(1766613352, 0L);
        view.performClick();
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View root, Class<T> type, Predicate<T> test) {
        if (type.isInstance(root) && root.isShown() && test.test((T) root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The ad module as the app's start sets it up, consent given on an earlier start. */
    public static void setUpAds() {
        CacheUtil.INSTANCE.put("KEY_PROTOCOL", true);
        AdModule ads = new AdModule(new FeatureFlagsImpl(), new ServerUrls(true), "");
        ads.create(RuntimeEnvironment.getApplication());
        ads.initModule();
    }

    /** Waits for the placeholder reward video over the app and closes it once watched. */
    public static void watchTheAd() throws InterruptedException {
        Supplier<Button> close = () -> {
            Dialog ad = ShadowDialog.getLatestDialog();
            return ad == null || !ad.isShowing() ? null
                    : find(ad.getWindow().getDecorView(), Button.class, b -> "关闭".contentEquals(b.getText()));
        };
        waitFor(() -> close.get() != null);
        close.get().performClick();
    }
}
