package app.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.work.mine.R;
import com.work.mine.vip.VipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.config3.CountdownTimer;
import app.shop.GameTestBase;
import app.update.poll.ServerTimeSync;

/** The VIP page's countdown runs on the server's clock from the cat home's plan; at its end the next style begins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VipCountdownTest extends GameTestBase {

    @Test
    public void theCountdownGoesOnByServerTimeAndItsEndBringsTheNextStyle() throws Exception {
        // the cat home loaded at the start planned style 1 for an hour; a second has passed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        VipActivity page = Robolectric.buildActivity(VipActivity.class).setup().get();
        TextView count = (TextView) page.findViewById(R.id.tv_count_down);
        waitFor(() -> count.getText().toString().startsWith("00:59:"));
        assertEquals("专属购买", ((TextView) page.findViewById(R.id.tv_buy)).getText().toString());

        // opened again two hours later by the server's clock: the plan is over, the next style has 48 hours
        ServerTimeSync.INSTANCE.setTimeOffset(ServerTimeSync.INSTANCE.getTimeOffset() + 2 * 3600_000L);
        VipActivity later = Robolectric.buildActivity(VipActivity.class).setup().get();
        TextView laterCount = (TextView) later.findViewById(R.id.tv_count_down);
        waitFor(() -> laterCount.getText().toString().startsWith("47:59:"));
        assertEquals("特价购买", ((TextView) later.findViewById(R.id.tv_buy)).getText().toString());
    }

    /** A VIP page that is closed leaves the countdown, which would otherwise keep it and tick into its views. */
    @Test
    public void aClosedPageLeavesTheCountdown() {
        ActivityController<VipActivity> controller = Robolectric.buildActivity(VipActivity.class).setup();
        VipActivity page = controller.get();
        controller.pause().stop().destroy();
        assertFalse(CountdownTimer.INSTANCE.getListeners().contains(page.getListener()));
    }
}
