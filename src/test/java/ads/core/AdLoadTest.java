/*
 * Drives AdSdk through a reward video load twice under Robolectric and checks the listener's
 * failure codes. The first load runs with ads switched off and the second with no platform for the
 * placement. init builds the ad control state and a config provider, then calls start before init.
 * load sends a request for the video placement and drains the main looper so callbacks land before
 * the next step. Both outcomes collect into one list, so the order of the two loads matters to the
 * assertion.
 */
package ads.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.adsdk.mediation.core.ad.api.AdListener;
import com.adsdk.mediation.core.ad.config.AdPlatformConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import ads.model.AdRequest2;
import app.ad.param.AdControlState;
import app.ad.param.AppInfoProvider;
import app.sdk.mobile.core.ads.model.AdError3;
import app.sdk.mobile.core.ads.model.RewardVideoAd;

/** AdSdk refuses a reward video request when ads are off or the placement has no config. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdLoadTest {

    /**
     * Collects each listener callback as text across both loads, so the final check covers order
     * as well as codes.
     */
    private final List<String> calls = new ArrayList<>();

    private void init(final boolean adEnabled, final boolean configured) {
        Application app = RuntimeEnvironment.getApplication();
        AdControlState control = new AdControlState() {
            public boolean isPrivacyRestricted() { return false; }
            public boolean isAdEnabled() { return adEnabled; }
            public boolean isUnderage() { return false; }
        };
        AdConfig config = new AdConfig.Builder()
                .configProvider((posId, scene) -> {
                    AdPlatformConfig c = new AdPlatformConfig();
                    // Only the video placement gets a platform, and only when configured is true;
                    // otherwise the provider returns an empty AdPlatformConfig.
                    if (configured && "video".equals(posId)) {
                        c.addPlatform("gdtsdk", "reward_video", "reward_video", "app", "slot", 1, 1);
                    }
                    return c;
                })
                .appInfoProvider(new AppInfoProvider("", control))
                .build();
        AdSdk.start(app);
        AdSdk.init(app, config);
    }

    private void load() {
        AdRequest2 request = new AdRequest2();
        request.setAdId("video");
        // A success would add "loaded" and return true; neither case here is expected to reach it.
        AdSdk.getAdLoader().load(request, new AdListener<RewardVideoAd>() {
            public void onFail(AdError3 error) { calls.add("fail " + error.code()); }
            public boolean onSuccess(RewardVideoAd ad) { calls.add("loaded"); return true; }
        });
        // Runs the tasks queued on the main looper, so a callback posted there has fired before
        // the method returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refusedWhenAdsAreOffOrThePlacementHasNoConfig() {
        init(false, true);
        load();
        // Re-initialises with ads on but no platform; its failure is appended after the first one.
        init(true, false);
        load();
        // Expects -2 from the run with ads off and -3 from the run without a platform, in that
        // order, and no load.
        assertEquals("[fail -2, fail -3]", calls.toString());
    }
}
