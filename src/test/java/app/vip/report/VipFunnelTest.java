/*
 * Sets up the logging SDK, a guest on the server and an extra package in Robolectric's package
 * manager. It then opens a VipBar in a bare activity, taps its buy button, and follows the started
 * intent into VipActivity. There it taps buy and waits until PayManager reports a payment in
 * progress. The test then checks two things: the activity log's VIP rows read show and click under
 * "wode", and the last server order line for this guest is an unpaid vip_forever whose order id
 * maps to "wode" in CacheUtil. The After hook signs out through PayTestSupport.
 */
package app.vip.report;

import static app.shop.GameTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.TextView;

import com.component.sdk.CacheUtil;
import com.work.mine.R;
import com.work.mine.vip.VipActivity;
import com.work.mine.vip.VipBar;
import com.xm.xmcommon.XMCommonConfig;
import com.xm.xmcommon.XMCommonManager;
import com.xm.xmlog.bean.XMActivityBean;
import com.xm.xmlog.db.AppActivityLogDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.pay2.PayManager;
import app.pay2.PayTestSupport;
import host.AppOnServerTest;
import host.AppSetup;

/** The VIP funnel: the entry names itself, the page's buy click is reported under it, and a started payment keeps it for its order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VipFunnelTest extends AppOnServerTest {
    @org.junit.After
    public void signOut() throws Exception {
        PayTestSupport.signOut();
    }


    /**
     * Reads up to 100 rows from the activity log and keeps only those whose actid is VIP, each
     * formatted as its type then its subactid. The final assertion can then compare plain strings
     * such as "show wode".
     */
    private static List<String> vipReports(Application app) {
        List<String> rows = new ArrayList<>();
        for (XMActivityBean row : AppActivityLogDao.getInstance(app).queryLog(100)) {
            if ("VIP".equals(row.getActid())) rows.add(row.getType() + " " + row.getSubactid());
        }
        return rows;
    }

    @Test
    public void mineEntryThenBuyIsReportedAndTheOrderKeepsTheEntry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        XMCommonManager.getInstance().preInit(app, new XMCommonConfig());
        XMCommonManager.getInstance().init();
        PayTestSupport.connect(server);
        String accid = PayTestSupport.guest(server).getAccid();
        AppSetup.routes();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[] {new Signature("3082")};
        shadowOf(app.getPackageManager()).installPackage(wechat);

        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        VipBar bar = new VipBar(mine);
        mine.setContentView(bar);
        bar.refreshView();
        tap(bar.findViewById(R.id.tv_buy));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), next.getComponent().getClassName());

        VipActivity page = Robolectric.buildActivity(VipActivity.class, next).setup().get();
        TextView first = page.findViewById(R.id.vip0).findViewById(R.id.tv_name);
        PayTestSupport.waitFor(() -> first.getText().length() > 0);
        tap(page.findViewById(R.id.ll_buy));
        // The checks below run only once PayManager reports that a payment is in progress.
        PayTestSupport.waitFor(PayManager.INSTANCE::isPaying);

        assertEquals(List.of("show wode", "click wode"), vipReports(app));
        String order = null;
        // Scans every logged order line and keeps the last one that names this guest's accid, so
        // orders for other accounts are skipped. The second space-separated token of that line is
        // then used as a CacheUtil key.
        for (String line : PayTestSupport.logged(server, "order ")) {
            if (line.contains(" for " + accid + " ")) order = line;
        }
        assertTrue(order.endsWith(" (vip_forever), unpaid")); // the page's default choice: the forever VIP
        assertEquals("wode", CacheUtil.INSTANCE.getString(order.split(" ")[1], ""));
    }
}
