package com.melrivik.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import app.home.scene.CatView2;
import com.work.user.billdata.entity.BillDetail;
import com.work.user.login.LoginActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import app.account.service.BillManager;
import app.bill.binding2.ActivityMainBinding;
import app.host.HostUrlResolver;
import briveren.http.BriveRen;
import briveren.http.JsonParser2;
import briveren.http.MinerConfig;
import com.work.user.billdata.BillDataBase;
import host.Routes;
import server.ApiServer;
import user.cache.UserCache;

/**
 * S8-S13 with SH1: a guest logs in, the login screen goes on to MainActivity, and its home shows the
 * bill sheet, the cat scene with the server's cats, the VIP badge; a cat tap opens the escort panel;
 * a pull-down prints the receipt of today's bills.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainActivityTest {
    static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(HostUrlResolver.HOST_PROPERTY);
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        System.setProperty(HostUrlResolver.HOST_PROPERTY, server.url());
        MinerConfig config = new MinerConfig();
        config.setJsonParser(new JsonParser2() {
            @Override
            public <T> T parse(String json, Class<T> cls) {
                return new Gson().fromJson(json, cls);
            }

            @Override
            public String toJson(Object obj) {
                return new Gson().toJson(obj);
            }
        });
        BriveRen.init(app, config);
        BriveRen.setMockProvider(new HostUrlResolver(false));
        ARouter.init(app);
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
        Routes.handOver();
        UserCache.INSTANCE.clearUser();
    }

    /** Logs in as a guest on the login screen and opens the screen it goes on to. */
    private MainActivity loginAndOpenHome() throws Exception {
        Intent login = new Intent(app, LoginActivity.class).putExtra("isToMain", true);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        View guest = activity.findViewById(com.work.user.R.id.tv_guess_login);
        guest.setTag(1766613352, 0L);
        guest.performClick();
        waitFor(activity::isFinishing);
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(next);
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The home's transitions wait on the main looper's clock: it moves on with the real time.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static CatView2 firstCat(View view) {
        if (view instanceof CatView2 && ((CatView2) view).getCat() != null && !((CatView2) view).getCat().isZhaoCai()) return (CatView2) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CatView2 cat = firstCat(group.getChildAt(i));
                if (cat != null) return cat;
            }
        }
        return null;
    }

    private static BillDetail todaysBill(long id, long categoryId, String amount) {
        Calendar c = Calendar.getInstance();
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
        BillDetail b = new BillDetail(id, UserCache.INSTANCE.getAccid(), day, String.valueOf(c.get(Calendar.YEAR)),
                String.valueOf(c.get(Calendar.MONTH)), String.valueOf(c.get(Calendar.DAY_OF_MONTH)),
                String.valueOf(c.get(Calendar.DAY_OF_WEEK)), categoryId, "2", amount, "", 0, id, 0, 1);
        return b;
    }

    @Test
    public void homeShowsTheSheetTheCatsAndTheBadgeAndACatTapOpensTheEscort() throws Exception {
        MainActivity main = loginAndOpenHome();
        ActivityMainBinding binding = main.binding;
        waitFor(() -> firstCat(binding.vHomeScenes) != null);

        assertEquals(View.VISIBLE, binding.homeListView.getVisibility());
        assertTrue(main.findViewById(R.id.close_icon).isShown());
        assertEquals(View.GONE, binding.homeEscortView.getVisibility());
        assertEquals(View.GONE, binding.printBillView.getVisibility());

        // the home opens with the scene folding (400 ms), during which a cat tap is ignored
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        firstCat(binding.vHomeScenes).performClick();
        waitFor(() -> binding.homeEscortView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void pullingDownPrintsTodaysBills() throws Exception {
        MainActivity main = loginAndOpenHome();
        ActivityMainBinding binding = main.binding;
        Executors.newSingleThreadExecutor().submit(() -> {
            BillManager.INSTANCE.saveBill(todaysBill(900001L, 1L, "12.50"), false);
            BillManager.INSTANCE.saveBill(todaysBill(900002L, 2L, "30.00"), false);
        }).get();

        binding.homeListView.collapse();
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        MainLayout layout = binding.mainLayoutView;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 300, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 300, 600, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 300, 700, 0));
        waitFor(() -> binding.printBillView.getVisibility() == View.VISIBLE);

        ViewGroup rows = binding.printBillView.findViewById(com.work.home.R.id.bill_content_layout);
        assertEquals(2, rows.getChildCount());
    }
}
