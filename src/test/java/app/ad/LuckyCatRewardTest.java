package app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.melrivik.bill.MainActivity;
import com.work.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.home.scene.AdCatView;
import app.shop.GameTestBase;

/** The lucky cat's tap on the home opens its dialog, which plays a reward video; the reward reaches the server as coins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h2000dp")
public class LuckyCatRewardTest extends GameTestBase {

    @Test
    public void aWatchedVideoPaysTheLuckyCatsCoins() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // three records unlock the lucky cat, which the user has bought
        post("/account/record/add", "account_record=[{\"id\":\"r1\"},{\"id\":\"r2\"},{\"id\":\"r3\"}]");
        post("/cat/buy", "cat_code=CAT_0");
        loadCatHome();
        setUpAds();
        long before = money();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        View root = main.getWindow().getDecorView();
        waitFor(() -> find(root, AdCatView.class, v -> true) != null);
        // the home opens with the scene folding (400 ms), during which a cat tap is ignored
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        find(root, AdCatView.class, v -> true).performClick();
        Dialog lucky = ShadowDialog.getLatestDialog();
        tap(lucky.findViewById(R.id.lay_ok));
        watchTheAd();
        waitForMoney(before + 50);
        assertFalse(lucky.isShowing());
        // one of the day's lucky-cat videos used
        assertEquals(server.VIDEO_MONEY_LIMIT - 1, post("/cat/home", "").getAsJsonObject("data").get("money_residue_total").getAsInt());
    }
}
