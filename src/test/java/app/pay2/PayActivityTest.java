/*
 * Runs PayActivity against the server AppOnServerTest provides and reads PayTask.orders for the
 * order strings Alipay received. The first test creates a real order through PayManager for a
 * guest and navigates the ARouter pay route. It then builds the activity from the intent ARouter
 * started and waits for it to finish. Finally it checks the string sent to Alipay, the failure
 * toast and the server's pay-order log line. The second test starts the screen directly with an
 * unknown order id and expects the server's message and no Alipay call.
 */
package app.pay2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.velnofen.order.Order;
import com.work.user.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import host.AppOnServerTest;
import host.AppSetup;
import kotlin.Unit;

/** The web page's pay route pays the order the page made; Alipay leaves it unpaid and the screen says so. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayActivityTest extends AppOnServerTest {
    /**
     * PayTestSupport.signOut runs after every test.
     */
    @org.junit.After
    public void signOut() throws Exception {
        PayTestSupport.signOut();
    }

    @Test
    public void payRouteFromTheWebPaysTheOrderAndSaysItFailed() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // Points the app at the test server, then signs in a guest whose account id and token the
        // order is created with.
        PayTestSupport.connect(server);
        User user = PayTestSupport.guest(server);
        AtomicReference<Order> order = new AtomicReference<>();
        // The failure callback does nothing, so only the order reference tells when creation is
        // done.
        app.pay.PayManager.INSTANCE.createOrder(user.getAccid(), user.getToken(), "vip_year",
                o -> { order.set(o); return Unit.INSTANCE; }, (code, msg) -> Unit.INSTANCE);
        PayTestSupport.waitFor(() -> order.get() != null);

        // Registers the ARouter routes before navigating.
        AppSetup.routes();
        ARouter.getInstance().build("/user/PayActivity")
                .withString("payment", "ALIPAY")
                .withString("order_id", order.get().getOrderId())
                .navigation();
        // ARouter starts the activity through the system; Robolectric records the intent instead
        // of creating the screen, so it is built by hand below.
        Intent started = shadowOf(application).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), started.getComponent().getClassName());

        PayActivity screen = Robolectric.buildActivity(PayActivity.class, started).setup().get();
        // Payment runs on its own; the test only waits for the screen to finish before checking
        // what happened.
        PayTestSupport.waitFor(screen::isFinishing);
        // Alipay received this order's id with payment ALIPAY and status unpaid, and the screen
        // then shows its failure toast.
        assertEquals("orderId=" + order.get().getOrderId() + "&payment=ALIPAY&status=unpaid", PayTask.orders.get(0));
        assertEquals("支付失败，请稍后尝试", PayTestSupport.lastToast());
        // At least one server log line for POST /pay/pay-order mentions the order id.
        assertTrue(PayTestSupport.logged(server, "POST /pay/pay-order").stream().anyMatch(l -> l.contains(order.get().getOrderId())));
    }

    @Test
    public void anOrderTheServerDoesNotKnowIsRefusedWithItsMessage() throws Exception {
        PayTestSupport.connect(server);
        PayTestSupport.guest(server);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("payment", "ALIPAY").putExtra("order_id", "no-such-order");
        // Built straight from an intent, without ARouter.
        PayActivity screen = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        PayTestSupport.waitFor(screen::isFinishing);
        // The toast carries the server's message for the unknown order, and Alipay is never
        // called.
        assertEquals("订单不存在", PayTestSupport.lastToast());
        assertTrue(PayTask.orders.isEmpty());
    }
}
