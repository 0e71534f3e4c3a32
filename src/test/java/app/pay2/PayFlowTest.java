/*
 * Drives PayManager.pay against the test server for a freshly signed-in guest and records every
 * PayCallback call as a string in heard, so each test can check both the order and the exact text
 * of what the caller was told. Orders are read back from the server's log lines that start with
 * "order ", keeping only those that name this user. setUp points the app's HTTP layer at the
 * server, signs in the guest and builds a host activity. WeChat payment only gets as far as an
 * order when a WeChat package has been installed in Robolectric's package manager first.
 */
package app.pay2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import androidx.appcompat.app.AppCompatActivity;

import com.alipay.sdk.app.PayTask;
import com.melrivik.bill.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.work.user.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import host.AppOnServerTest;

/**
 * Create order, pay order, hand the order to the payment SDK. The server stand-in and the SDKs
 * answer unpaid, and the caller hears so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayFlowTest extends AppOnServerTest {
    /**
     * Runs after every test so the next one starts with nobody signed in and no server address
     * left behind.
     */
    @org.junit.After
    public void signOut() throws Exception {
        PayTestSupport.signOut();
    }
    User user;
    AppCompatActivity activity;
    /**
     * Index 0 holds the first callback heard, index 1 the second, and so on, so the tests depend
     * on the order the callbacks arrive in.
     */
    final List<String> heard = new ArrayList<>();

    /**
     * Each method appends one tag; onFailure appends its code and message as well, so a check
     * compares one whole string such as "failure -1 <message>".
     */
    final PayCallback callback = new PayCallback() {
        @Override public void onSuccess(String result) { heard.add("success " + result); }
        @Override public void onFailure(Integer code, String message) { heard.add("failure " + code + " " + message); }
        @Override public void onCancel() { heard.add("cancel"); }
        @Override public void onFinish() { heard.add("finish"); }
        @Override public void onDismiss() { heard.add("dismiss"); }
    };

    @Before
    public void setUp() throws Exception {
        // Called before guest so that PayTask.orders is empty at the start of every test.
        PayTestSupport.connect(server);
        user = PayTestSupport.guest(server);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Buys the fixed "vip_month" goods with the given payment name; the activity is passed as the
     * host for the payment SDK.
     */
    private void pay(String payment) {
        PayManager.INSTANCE.pay(user.getAccid(), user.getToken(), "vip_month", "月度会员", "", payment, activity, callback);
    }

    /** This user's orders as the server logged them. */
    private List<String> orders() {
        List<String> mine = new ArrayList<>();
        for (String line : PayTestSupport.logged(server, "order ")) {
            // Wrapping the accid in " for " and a trailing space matches it only as a whole word,
            // so an accid that is a prefix of another one is not picked up.
            if (line.contains(" for " + user.getAccid() + " ")) mine.add(line);
        }
        return mine;
    }

    private static void installWeChat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Not WeChat's own signature: the SDK registers nothing and sends no request.
        wechat.signatures = new Signature[] {new Signature("3082")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    @Test
    public void weChatPayCreatesAnUnpaidOrderAndWeChatsCancelIsPassedOn() throws Exception {
        installWeChat();
        pay("WXPAY");
        PayTestSupport.waitFor(() -> !heard.isEmpty());
        List<String> orders = orders();
        assertEquals(1, orders.size());
        assertTrue(orders.get(0).endsWith("unpaid"));
        // With a log line such as "order 123 created for u1 (vip_month), unpaid", splitting on
        // spaces gives "123" at index 1.
        String orderId = orders.get(0).split(" ")[1];
        // Once the request is handed to WeChat the caller hears success with the order id, yet the
        // payment still counts as in progress.
        assertEquals("success " + orderId, heard.get(0));
        assertTrue(PayManager.INSTANCE.isPaying());
        assertEquals("月度会员", app.pay.LastInfoCache.INSTANCE.getOrder(user.getAccid()).getGoodsName());

        // WeChat answers through the app's host callback: the user left the payment (-2).
        PayResp resp = new PayResp();
        resp.errCode = -2;
        // Calls onResp on the entry activity directly, the way the WeChat SDK would deliver its
        // answer.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);
        // The -2 answer reaches the caller as dismiss, and the payment is no longer in progress.
        assertEquals("dismiss", heard.get(1));
        assertFalse(PayManager.INSTANCE.isPaying());
    }

    @Test
    public void alipayGetsTheServersOrderAndItsUnpaidAnswerIsAFailure() throws Exception {
        pay("ALIPAY");
        PayTestSupport.waitFor(() -> !heard.isEmpty());
        String orderId = orders().get(0).split(" ")[1];
        // PayTask.orders records each order string that the Alipay SDK was given.
        assertEquals(1, PayTask.orders.size());
        assertEquals("orderId=" + orderId + "&payment=ALIPAY&status=unpaid", PayTask.orders.get(0));
        // Alipay's unpaid status reaches the caller as failure -1 rather than dismiss, and the
        // payment is over.
        assertEquals("failure -1 支付失败，请稍后尝试", heard.get(0));
        assertFalse(PayManager.INSTANCE.isPaying());
    }

    @Test
    public void withoutWeChatNoOrderIsMade() throws Exception {
        // installWeChat is not called here, so the check fails with -10010 and nothing reaches the
        // server.
        pay("WXPAY");
        PayTestSupport.waitFor(() -> !heard.isEmpty());
        assertEquals("failure -10010 未安装微信！", heard.get(0));
        assertTrue(orders().isEmpty());
    }

    @Test
    public void unknownPaymentOrNoLoginIsRefusedBeforeAnyOrder() throws Exception {
        PayManager.INSTANCE.pay(user.getAccid(), user.getToken(), "vip_month", "", "", "IOSPAY", activity, callback);
        PayManager.INSTANCE.pay(user.getAccid(), "", "vip_month", "", "", "ALIPAY", activity, callback);
        // Both calls are refused before any request is made; the first refusal (the unknown
        // payment name) is expected to be heard first.
        PayTestSupport.waitFor(() -> heard.size() == 2);
        assertEquals("failure -1 服务器异常，请稍后重试", heard.get(0));
        assertEquals("failure -10 登录已过期，请重新登录", heard.get(1));
        assertTrue(orders().isEmpty());
    }
}
