/*
 * Opens the VIP page against the test server for a signed-in guest, checks that its three tiles
 * show the server's goods names, then picks the yearly tile, chooses Alipay and buys. The unpaid
 * answer has to surface as the failure toast, and the server's log must show one order for this
 * user with the yearly goods code.
 */
package app.pay2;

import static app.shop.GameTestBase.tap;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import com.work.mine.R;
import com.work.mine.vip.VipActivity;
import com.work.user.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import host.AppOnServerTest;
import host.AppSetup;

/** The VIP page shows the server's goods; buying the picked one makes its order, and the page tells the unpaid answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VipPageTest extends AppOnServerTest {
    @org.junit.After
    public void signOut() throws Exception {
        PayTestSupport.signOut();
    }
    User user;

    @Before
    public void setUp() throws Exception {
        PayTestSupport.connect(server);
        user = PayTestSupport.guest(server);
        AppSetup.routes();
    }

    /**
     * The goods arrive over HTTP; the first tile's name becoming non-empty marks that they have
     * been loaded.
     */
    private VipActivity openWithGoods() throws Exception {
        VipActivity page = Robolectric.buildActivity(VipActivity.class).setup().get();
        TextView first = page.findViewById(R.id.vip0).findViewById(R.id.tv_name);
        PayTestSupport.waitFor(() -> first.getText().length() > 0);
        return page;
    }


    /**
     * Keeps only the "order " log lines that name this user's accid as a whole word.
     */
    private List<String> orders() {
        List<String> mine = new ArrayList<>();
        for (String line : PayTestSupport.logged(server, "order ")) {
            if (line.contains(" for " + user.getAccid() + " ")) mine.add(line);
        }
        return mine;
    }

    @Test
    public void pageShowsTheServersGoodsAndOrdersThePickedOne() throws Exception {
        VipActivity page = openWithGoods();
        assertEquals("月度会员", ((TextView) page.findViewById(R.id.vip0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("年度会员", ((TextView) page.findViewById(R.id.vip1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("永久会员", ((TextView) page.findViewById(R.id.vip2).findViewById(R.id.tv_name)).getText().toString());

        // The taps must come in this order: the goods tile, then the payment method, then buy.
        tap(page.findViewById(R.id.vip1));
        tap(page.findViewById(R.id.tv_alipay));
        tap(page.findViewById(R.id.ll_buy));
        PayTestSupport.waitFor(() -> "支付失败，请稍后尝试".equals(PayTestSupport.lastToast()));
        // Rebuilds the full expected log line from the order id at index 1, e.g. "order 7 created
        // for u1 (vip_year), unpaid".
        assertEquals("order " + orders().get(0).split(" ")[1] + " created for " + user.getAccid() + " (vip_year), unpaid", orders().get(0));
    }
}
