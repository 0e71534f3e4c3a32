package app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.component.sdk.CacheUtil;
import com.work.mine.task.TaskActivity;
import com.work.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.ad2.AdModule;
import app.bill2.FeatureFlagsImpl;
import app.bill2.ServerUrls;
import app.shop.GameTestBase;

/** AD4 and AD3: the lucky cat's dialog plays a reward video; the reward reaches the server as coins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h2000dp")
public class LuckyCatRewardTest extends GameTestBase {

    @Test
    public void aWatchedVideoPaysTheLuckyCatsCoins() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // consent given on an earlier start; the ad module set up as the app's start does
        CacheUtil.INSTANCE.put("KEY_PROTOCOL", true);
        AdModule ads = new AdModule(new FeatureFlagsImpl(), new ServerUrls(true), "");
        ads.create(app);
        ads.initModule();
        long before = money();
        TaskActivity activity = Robolectric.buildActivity(TaskActivity.class,
                new Intent(app, TaskActivity.class)).setup().get();

        AdDialog lucky = AdDialog.Companion.create(activity);
        lucky.show();
        tap(lucky.getView().findViewById(R.id.lay_ok));
        waitFor(() -> ShadowDialog.getLatestDialog() != lucky.bv && ShadowDialog.getLatestDialog().isShowing());
        // the placeholder ad is showing; closing it after the video rewards the user
        Dialog ad = ShadowDialog.getLatestDialog();
        findButton(ad.getWindow().getDecorView()).performClick();
        waitForMoney(before + 50);
        assertFalse(lucky.isShowing());
        // one of the day's lucky-cat videos used
        assertEquals(server.VIDEO_MONEY_LIMIT - 1, post("/cat/home", "").getAsJsonObject("data").get("money_residue_total").getAsInt());
    }

    private static Button findButton(View v) {
        if (v instanceof Button) return (Button) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = findButton(((ViewGroup) v).getChildAt(i));
                if (b != null) return b;
            }
        }
        return null;
    }
}
