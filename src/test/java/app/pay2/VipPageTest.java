package app.pay2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melrivik.bill.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.work.mine.R;
import com.work.mine.vip.VipActivity;
import com.work.user.User;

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

import java.util.ArrayList;
import java.util.List;

import host.Routes;
import server.ApiServer;

/** V1: the VIP page shows the server's goods; buying with either method makes an unpaid order and the page says so. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VipPageTest {
    static ApiServer server;

    @org.junit.After
    public void signOut() throws Exception {
        PayTestSupport.signOut();
    }
    User user;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PayTestSupport.connect(server);
        user = PayTestSupport.guest(server);
        ARouter.init(app);
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
        Routes.handOver();
    }

    private VipActivity openWithGoods() throws Exception {
        VipActivity page = Robolectric.buildActivity(VipActivity.class).setup().get();
        TextView first = page.findViewById(R.id.vip0).findViewById(R.id.tv_name);
        PayTestSupport.waitFor(() -> first.getText().length() > 0);
        return page;
    }

    private static void tap(View view) {
        view.setTag(1766613352, 0L); // the page's 800 ms click guard
        view.performClick();
    }

    private List<String> orders() {
        List<String> mine = new ArrayList<>();
        for (String line : PayTestSupport.logged(server, "order ")) {
            if (line.contains(" for " + user.getAccid() + " ")) mine.add(line);
        }
        return mine;
    }

    @Test
    public void pageShowsTheServersGoodsAndAlipayLeavesTheOrderUnpaid() throws Exception {
        VipActivity page = openWithGoods();
        assertEquals("月度会员", ((TextView) page.findViewById(R.id.vip0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("年度会员", ((TextView) page.findViewById(R.id.vip1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("永久会员", ((TextView) page.findViewById(R.id.vip2).findViewById(R.id.tv_name)).getText().toString());

        tap(page.findViewById(R.id.vip1));
        tap(page.findViewById(R.id.tv_alipay));
        tap(page.findViewById(R.id.ll_buy));
        PayTestSupport.waitFor(() -> "支付失败，请稍后尝试".equals(PayTestSupport.lastToast()));
        assertEquals(1, orders().size());
        assertEquals("order " + orders().get(0).split(" ")[1] + " created for " + user.getAccid() + " (vip_year), unpaid", orders().get(0));
        assertFalse(PayManager.INSTANCE.isPaying());
    }

    @Test
    public void weChatPayMakesAnUnpaidOrderAndTheCancelIsShown() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[] {new Signature("3082")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        VipActivity page = openWithGoods();

        tap(page.findViewById(R.id.tv_wxpay));
        tap(page.findViewById(R.id.ll_buy));
        PayTestSupport.waitFor(PayManager.INSTANCE::isPaying);
        // The default choice is the forever VIP (sub_type 3).
        assertEquals(" (vip_forever), unpaid", orders().get(0).substring(orders().get(0).indexOf(" (")));

        PayResp resp = new PayResp();
        resp.errCode = -2;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);
        assertEquals("支付已取消", PayTestSupport.lastToast());
        assertFalse(PayManager.INSTANCE.isPaying());
    }
}
