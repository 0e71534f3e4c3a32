package ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.adsdk.mediation.core.ad.api.AdListener;
import com.adsdk.mediation.core.ad.config.AdPlatformConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import ads.api.AdLoadAllListener;
import ads.model.AdRequest2;
import app.ad.param.AdControlState;
import app.ad.param.AppInfoProvider;
import app.core.model.AdErrorInfo;
import app.sdk.mobile.core.ads.model.AdError3;
import app.sdk.mobile.core.ads.model.RewardVideoAd;

/** AD1/AD3: AdSdk init + start, a reward video request through AdLoadManager, shown and closed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdLoadTest {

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

    private void load(final Activity activity) {
        AdRequest2 request = new AdRequest2();
        request.setAdId("video");
        AdSdk.getAdLoader().load(request, new AdListener<RewardVideoAd>() {
            public void onFail(AdError3 error) { calls.add("fail " + error.code()); }
            public boolean onSuccess(RewardVideoAd ad) {
                calls.add("loaded");
                ad.show(activity, new AdLoadAllListener() {
                    public void onSuccess(app.core.model.AdListener result) { calls.add("reward " + result.isRewarded()); }
                    public void onFail(AdErrorInfo info) { calls.add("showfail"); }
                    public void onComplete() { calls.add("complete"); }
                });
                return true;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardVideoLoadsShowsAndRewardsOnClose() {
        init(true, true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        load(activity);
        // the SDK's own start ran: its context holder knows the app
        assertNotNull(AdManager.getInstance().getContext());
        assertEquals("[loaded]", calls.toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        ViewGroup root = (ViewGroup) dialog.findViewById(android.R.id.content);
        Button close = findButton(root);
        close.performClick();
        assertEquals("[loaded, reward true, complete]", calls.toString());
    }

    @Test
    public void refusedWhenAdsAreOffOrThePlacementHasNoConfig() {
        init(false, true);
        load(null);
        init(true, false);
        load(null);
        assertEquals("[fail -2, fail -3]", calls.toString());
    }

    private static Button findButton(View v) {
        if (v instanceof Button) return (Button) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                Button b = findButton(g.getChildAt(i));
                if (b != null) return b;
            }
        }
        return null;
    }
}
