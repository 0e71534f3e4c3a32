/*
 * Starts the app from LauncherActivity with consent already stored and checks how ads behave
 * through the placeholder ad network: a splash that shows, then gives way to login and is skipped
 * once its daily limit is used; a deadline that moves on when ads load too slowly; and the print
 * panel's ad dialog. setUp resets the consent, the user, the cached ad config and its stores, and
 * the placeholder network's switches, so each test starts from a fresh ad state. launch and next
 * move the main looper and read the started activities in order.
 */
package com.melrivik.bill;

import static app.shop.GameTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.adsdk.mediation.platform.PlaceholderAdNetwork;
import com.component.sdk.CacheUtil;
import com.melrivik.adlibrary.configs.AdConfigItem;
import com.melrivik.adlibrary.configs.AdDefaultConfigBean;
import com.work.user.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

import app.ad.manager.AdConfigCache;
import app.optimize.store.StrategyDao;
import app.optimize.store.StrategyDbHelper;
import host.AppOnServerTest;
import host.AppSetup;
import user.cache.UserCache;

/**
 * From the app's start (App from the manifest, consent given): the launcher's splash
 * placeholder and its deadline, the splash placement's daily limit, the print panel's ad.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsFromStartTest extends AppOnServerTest {
    /**
     * Robolectric's application, which records every activity started so next() can read them.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppSetup.routes(); // App's RouterModule has done ARouter.init
        // Stores consent, so the launcher goes straight on without showing the consent dialog.
        CacheUtil.INSTANCE.put("KEY_PROTOCOL", true);
        UserCache.INSTANCE.clearUser();
        // the ad config and the counters are read once per process
        ReflectionHelpers.setStaticField(AdConfigCache.class, "cachedConfig", null);
        CacheUtil.INSTANCE.remove("sp_ad_config");
        // The strategy store singletons are cleared together with the config, so placement counts
        // from an earlier test do not carry over.
        StrategyDao.INSTANCE = null;
        StrategyDbHelper.INSTANCE = null;
        // Resets both switches to their default, since individual tests change them.
        PlaceholderAdNetwork.loadDelayMs = 0;
        PlaceholderAdNetwork.failLoads = false;
    }

    private LauncherActivity launch() {
        // Idles the main looper after setup so the launcher's posted work, such as loading the ad,
        // has run before the test checks it.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    private String next() {
        // Each call takes the next started activity off Robolectric's queue and returns its class
        // name, or null when nothing new has started.
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void splashShowsThenGoesOnAndIsSkippedPastItsDailyLimit() {
        // the config as the ad control last sent it: one splash a day
        AdConfigItem splash = new AdConfigItem("splash", "splash", "", 50, "", 50, 1, 0);
        // Written under the key that setUp removed, so the launcher reads this single splash item
        // as the ad config.
        CacheUtil.INSTANCE.putObj("sp_ad_config", new AdDefaultConfigBean("", Arrays.asList(splash)));

        LauncherActivity launcher = launch();
        View ad = launcher.binding.splashAdView.findViewWithTag("placeholder_ad");
        assertNotNull(ad);
        // While the splash is showing, the launcher has started nothing.
        assertNull(next());
        findButton(ad).performClick();
        // Gives the launcher 300 ms after the click to go on to the login screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(LoginActivity.class.getName(), next());
        assertTrue(launcher.isFinishing());

        // the next start the same day: the splash had its show, the launcher goes on at once
        LauncherActivity again = launch();
        // The same placement shown a second time would exceed its one-a-day limit, so no
        // placeholder view is added.
        assertNull(again.binding.splashAdView.findViewWithTag("placeholder_ad"));
        assertEquals(LoginActivity.class.getName(), next());
    }

    @Test
    public void tooSlowAdsLeaveTheLauncherAtItsDeadline() {
        // Far longer than the launcher waits, so no ad arrives before its deadline.
        PlaceholderAdNetwork.loadDelayMs = 10000;
        LauncherActivity launcher = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(next());
        // At 2900 ms nothing has started yet, and 100 ms later, 3000 ms in total, the login screen
        // has started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(LoginActivity.class.getName(), next());
        // the late ad is not shown any more
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(launcher.binding.splashAdView.findViewWithTag("placeholder_ad"));
    }

    @Test
    public void printPanelShowsItsAdAndTakesItDownWhenClosed() throws Exception {
        PlaceholderAdNetwork.failLoads = true; // no splash: the launcher goes on at once
        launch();
        // The login intent the launcher started, used to build the real LoginActivity.
        Intent login = shadowOf(app).getNextStartedActivity();
        // Turned back on, so the print panel's ad can load later in the test.
        PlaceholderAdNetwork.failLoads = false;
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        View guest = activity.findViewById(com.work.user.R.id.tv_guess_login);
        guest.setTag(1766613352, 0L);
        guest.performClick();
        waitFor(activity::isFinishing);
        Intent home = shadowOf(app).getNextStartedActivity();
        // Skips any activities started before MainActivity.
        while (!MainActivity.class.getName().equals(home.getComponent().getClassName())) {
            home = shadowOf(app).getNextStartedActivity();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();

        main.binding.homeListView.collapse();
        // Leaves time for the collapse animation to finish before the gesture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Remembered so the ad dialog can be shown to be a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 300},
                {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 700}}) {
            // Down, two moves and up at fixed x 300, going from y 100 to 700, each event 20 ms
            // after the one before, which the layout takes as a pull-down.
            main.binding.mainLayoutView.dispatchTouchEvent(MotionEvent.obtain(t, t += 20, e[0], 300, e[1], 0));
        }
        waitFor(() -> main.binding.printBillView.getVisibility() == View.VISIBLE);
        Dialog ad = ShadowDialog.getLatestDialog();
        // The pull-down opened a dialog other than the one present before, and that dialog is the
        // panel's ad.
        assertNotSame(before, ad);
        assertTrue(ad.isShowing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500)); // the receipt rolls out
        main.binding.printBillView.closeWithAnimation();
        // Closing the panel dismisses its ad dialog as well.
        waitFor(() -> main.binding.printBillView.getVisibility() == View.GONE);
        assertFalse(ad.isShowing());
    }

    /**
     * Searches depth-first and returns the first Button it finds, or null if the tree has none.
     */
    private static Button findButton(View v) {
        if (v instanceof Button) return (Button) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Button b = findButton(((ViewGroup) v).getChildAt(i));
            if (b != null) return b;
        }
        return null;
    }
}
