/*
 * Runs one scenario against a log server started for this class, beside the API server that the
 * base class starts. While the server refuses uploads, the screens and a VIP click write rows to
 * AppActivityLogDao and nothing arrives at the server. Once the server accepts, another resume
 * triggers an upload that empties the store. The static server is shared by the class setup, the
 * test and the teardown, and its URL must be in the system property before Robolectric creates App
 * for the test.
 */
package com.xm.xmlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.component.sdk.CacheUtil;
import com.melrivik.bill.App;
import com.melrivik.bill.LauncherActivity;
import com.work.mine.MineActivity;
import com.work.mine.PushSettingActivity;
import com.work.mine.R;
import com.work.mine.vip.VipActivity;
import com.work.mine.SettingActivity;
import com.xm.xmlog.bean.XMActivityBean;
import com.xm.xmlog.db.AppActivityLogDao;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import host.AppOnServerTest;
import host.Routes;
import server.log.LogServer;

/** Screens' page reports and a button's click report are kept in the log store while the log server is down, and delivered once it is up. */
@RunWith(RobolectricTestRunner.class)
public class LogUploadTest extends AppOnServerTest {
    /**
     * Static so that the static setup and teardown and the test all reach the same server.
     */
    static LogServer logs;

    @BeforeClass
    public static void startLogServer() throws Exception {
        logs = LogServer.start();
        System.setProperty("xmlog.server", logs.url()); // read by App's XmlogModule
    }

    @AfterClass
    public static void stopLogServer() {
        logs.stop();
        // Cleared so that later test classes in the same JVM start without a log server URL.
        System.clearProperty("xmlog.server");
    }

    @Test
    public void pageReportsWaitInTheStoreUntilTheLogServerTakesThem() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // Refusing before the first screen starts means every upload in this phase fails and the
        // rows stay stored.
        logs.setAvailable(false);
        CacheUtil.INSTANCE.put("KEY_PROTOCOL", true);
        Robolectric.buildActivity(LauncherActivity.class).setup(); // after consent XmlogModule starts the log SDK
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        Robolectric.buildActivity(PushSettingActivity.class).setup();
        // Records the refusals so far, so the wait below ends only after at least one more attempt
        // was refused; for example, 2 before means waiting for 3.
        int refused = logs.refused();
        idleUntil(() -> logs.refused() > refused);
        assertTrue(pages(AppActivityLogDao.getInstance(app).queryLog(100)).contains("Remind"));

        // The Mine page's VIP bar opens the VIP page; a tap on its buy button is a click event.
        Routes.handOver();
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        mine.findViewById(R.id.vip_bar).findViewById(R.id.tv_buy).performClick();
        // Each call takes the next queued started intent, so the loop skips the screens launched
        // earlier; if none is for VipActivity, next becomes null and the test ends with a
        // NullPointerException.
        Intent next = shadowOf(app).getNextStartedActivity();
        while (!VipActivity.class.getName().equals(next.getComponent().getClassName())) next = shadowOf(app).getNextStartedActivity();
        VipActivity vip = Robolectric.buildActivity(VipActivity.class, next).setup().get();
        vip.findViewById(R.id.ll_buy).performClick();
        List<String> events = new ArrayList<>();
        // Each row becomes "type actid subactid", such as "click VIP wode".
        for (XMActivityBean row : AppActivityLogDao.getInstance(app).queryLog(100)) events.add(row.getType() + " " + row.getActid() + " " + row.getSubactid());
        assertTrue(events.toString(), events.containsAll(java.util.Arrays.asList("show VIP wode", "click VIP wode")));
        assertTrue(logs.logs().isEmpty());

        logs.setAvailable(true);
        settings.pause().resume(); // shown again: one more report, and the next upload
        // idleUntil gives up without error after its rounds, so the assertion below is what fails
        // when the upload stalls.
        idleUntil(() -> AppActivityLogDao.getInstance(app).queryLogNumber() == 0);
        assertEquals(0, AppActivityLogDao.getInstance(app).queryLogNumber());
        List<String> sent = new ArrayList<>();
        for (JSONObject log : logs.logs()) {
            if ("appact".equals(log.getString("kind"))) sent.add(log.getString("subactid"));
        }
        // containsAll ignores counts, so a single sent Set report meets both "Set" entries.
        assertTrue(sent.toString(), sent.containsAll(java.util.Arrays.asList("Set", "Remind", "Set")));
    }

    private static List<String> pages(List<XMActivityBean> rows) {
        List<String> out = new ArrayList<>();
        for (XMActivityBean row : rows) out.add(row.getSubactid());
        return out;
    }

    /**
     * Runs up to 250 rounds, each running the main looper's queued work and then sleeping 20 ms so
     * background threads progress; it returns early once done holds and never throws on timeout.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
