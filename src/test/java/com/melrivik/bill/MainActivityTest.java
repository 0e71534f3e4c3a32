package com.melrivik.bill;

import static app.shop.GameTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.provider.MediaStore;
import androidx.recyclerview.widget.RecyclerView;
import app.bill.list.BillDayPage;
import app.share.PrintSkinStore;
import com.work.home.printbill.PrintBillSkinListActivity;
import com.work.home.printbill.PrintBillView;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;
import org.robolectric.shadows.ShadowDialog;
import static org.junit.Assert.assertFalse;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.home.scene.CatView2;
import com.work.user.billdata.entity.BillDetail;
import com.work.user.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Executors;

import app.account.service.BillManager;
import app.bill.binding2.ActivityMainBinding;
import host.AppOnServerTest;
import host.AppSetup;
import server.ApiServer;
import user.cache.UserCache;

/**
 * A guest logs in, the login screen goes on to MainActivity, and its home shows the
 * bill sheet with today's bills, the cat scene with the server's cats, the VIP badge; a cat tap opens
 * the escort panel; a pull-down prints the receipt of today's bills, whose share dialog saves it to the
 * album and whose skin button leads to the skin list.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppOnServerTest {
    private Application app;

    @After
    public void logOut() {
        UserCache.INSTANCE.clearUser(); // the next test's App then starts with no stored session to sync with
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppSetup.routes();
        UserCache.INSTANCE.clearUser();
    }

    /** Logs in as a guest on the login screen and opens the screen it goes on to. */
    private MainActivity loginAndOpenHome() throws Exception {
        return Robolectric.buildActivity(MainActivity.class, loginAsGuest()).setup().get();
    }

    /** Logs in as a guest on the login screen; returns the intent of the screen it goes on to. */
    private Intent loginAsGuest() throws Exception {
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
        return next;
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

    private static BillDayPage dayPage(View view, String date) {
        if (view instanceof BillDayPage && date.equals(((BillDayPage) view).getIndexDate())) return (BillDayPage) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BillDayPage page = dayPage(((ViewGroup) view).getChildAt(i), date);
                if (page != null) return page;
            }
        }
        return null;
    }

    /** A fling down the collapsed home, as a finger would make it. */
    private static void pullDown(MainLayout layout) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 300, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 300, 600, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 300, 700, 0));
    }

    @Test
    public void todaysBillsFillTheSheetAndAPullDownPrintsThemAndSavesTheReceipt() throws Exception {
        Intent home = loginAsGuest();
        Executors.newSingleThreadExecutor().submit(() -> {
            BillManager.INSTANCE.saveBill(todaysBill(900001L, 1L, "12.50"), false);
            BillManager.INSTANCE.saveBill(todaysBill(900002L, 2L, "30.00"), false);
        }).get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        ActivityMainBinding binding = main.binding;

        // Today's page of the sheet lists both bills
        String today = todaysBill(0, 0, "0").getRecordDate();
        waitFor(() -> {
            BillDayPage page = dayPage(binding.homeListView, today);
            return page != null && page.getRecyclerView() != null && page.getRecyclerView().getAdapter().getItemCount() == 2;
        });

        // The mask folds the sheet away; a pull-down prints today's receipt, one row a category
        binding.homeListView.collapse();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        pullDown(binding.mainLayoutView);
        waitFor(() -> binding.printBillView.getVisibility() == View.VISIBLE);
        ViewGroup rows = binding.printBillView.findViewById(com.work.home.R.id.bill_content_layout);
        assertEquals(2, rows.getChildCount());

        // The receipt's share button opens the share dialog; saving puts the picture in the album
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500)); // the receipt rolls out
        binding.printBillView.findViewById(com.work.home.R.id.share_btn).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(com.work.home.R.id.share_save_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(share.isShowing());
        boolean saved = false;
        for (InsertStatement insert : shadowOf(app.getContentResolver()).getInsertStatements()) {
            saved |= insert.getUri().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())
                    && String.valueOf(insert.getContentValues().get(MediaStore.Images.Media.DISPLAY_NAME)).endsWith(".jpg");
        }
        assertTrue(saved);
    }

    @Test
    public void aBillSavedWhileHomeIsOpenReachesTheSheetThroughItsEvent() throws Exception {
        MainActivity main = loginAndOpenHome();
        String today = todaysBill(0, 0, "0").getRecordDate();
        waitFor(() -> dayPage(main.binding.homeListView, today) != null);
        for (int i = 0; i < 20; i++) { // the empty day has loaded
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(dayPage(main.binding.homeListView, today).getRecyclerView() == null);

        // the store posts AccountsChangedEvent; the home's subscription reloads the day on show
        Executors.newSingleThreadExecutor().submit(() -> BillManager.INSTANCE.saveBill(todaysBill(900003L, 1L, "8.00"), true)).get();
        waitFor(() -> {
            BillDayPage page = dayPage(main.binding.homeListView, today);
            return page.getRecyclerView() != null && page.getRecyclerView().getAdapter().getItemCount() == 1;
        });
    }

    @Test
    public void aSkinChosenFromTheReceiptIsStored() throws Exception {
        MainActivity main = loginAndOpenHome();
        ActivityMainBinding binding = main.binding;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        binding.homeListView.collapse();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        pullDown(binding.mainLayoutView);
        waitFor(() -> binding.printBillView.getVisibility() == View.VISIBLE);

        // The skin button routes to the skin list; a skin's preview switches to it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        binding.printBillView.findViewById(com.work.home.R.id.skin_peeler_btn).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PrintBillSkinListActivity.class.getName(), next.getComponent().getClassName());
        PrintBillSkinListActivity skins = Robolectric.buildActivity(PrintBillSkinListActivity.class, next).setup().get();
        RecyclerView list = (RecyclerView) skins.findViewById(com.work.home.R.id.recyclerViewX);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        skins.findViewById(com.work.home.R.id.bottom_switch_btn).performClick();
        assertEquals(PrintBillView.Companion.getSTYLE_3(), PrintSkinStore.INSTANCE.getSkin());
    }

    @Test
    public void aCatMovedOnTheHomeKeepsItsNewPlaceOnTheServer() throws Exception {
        MainActivity main = loginAndOpenHome();
        waitFor(() -> firstCat(main.binding.vHomeScenes) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        CatView2 cat = firstCat(main.binding.vHomeScenes);
        float before = cat.getCat().getCat_location().getCat_x();

        // A long press selects the cat, it moves right (set as the drag's scroll sets it: on the placeholder
        // art the cat is a few pixels wide, all within its buttons' hit areas), and a tap on OK saves the place
        cat.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        cat.setTranslationX(cat.getTranslationX() + 5);
        android.graphics.Rect r = new android.graphics.Rect();
        cat.binding.ok.getGlobalVisibleRect(r);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            ((View) cat.getParent()).dispatchTouchEvent(MotionEvent.obtain(t, t, action, r.centerX(), r.centerY(), 0));
        }

        float after = cat.getCat().getCat_location().getCat_x();
        assertTrue(after > before);
        ApiServer.Account account = server.byToken.get(UserCache.INSTANCE.getUser().getToken());
        waitFor(() -> {
            synchronized (server) {
                com.google.gson.JsonObject at = account.cats.get(cat.getCat().getCat_code()).getAsJsonObject("cat_location");
                return at != null && at.has("cat_x") && Math.abs(at.get("cat_x").getAsFloat() - after) < 1e-3;
            }
        });
    }

    @Test
    public void theHomeVipBadgeOpensTheVipPage() throws Exception {
        MainActivity main = loginAndOpenHome();
        VipEntryView badge = (VipEntryView) main.findViewById(R.id.close_icon).getParent();
        badge.getBinding().image.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !com.work.mine.vip.VipActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(next);
    }

    @Test
    public void fifteenSecondsAfterTheHomeOpensALostConnectionIsAnnounced() throws Exception {
        loginAndOpenHome();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // The connection drops; the home's receiver tells the user with the network handler's toast
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        assertNotNull(toast);
        assertEquals("网络连接断开了...", ((android.widget.TextView) toast.getView().findViewById(com.component.sdk.R.id.message)).getText().toString());
    }
}
