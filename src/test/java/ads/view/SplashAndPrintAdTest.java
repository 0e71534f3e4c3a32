package ads.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import com.adsdk.mediation.core.ad.config.AdPlatformConfig;
import com.component.sdk.ActivityManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ads.core.AdConfig;
import ads.core.AdSdk;
import app.ad.param.AdControlState;
import app.ad.param.AppInfoProvider;
import app.bill.main.ad.BillAdManager;
import kotlin.Unit;

/** AD2 splash (load, show, close -> next) and AD5 print-panel ad (open shows, close takes down). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashAndPrintAdTest {

    private final List<String> calls = new ArrayList<>();

    private void init(final boolean adEnabled) {
        Application app = RuntimeEnvironment.getApplication();
        AdControlState control = new AdControlState() {
            public boolean isPrivacyRestricted() { return false; }
            public boolean isAdEnabled() { return adEnabled; }
            public boolean isUnderage() { return false; }
        };
        AdSdk.init(app, new AdConfig.Builder()
                .configProvider((posId, scene) -> {
                    AdPlatformConfig c = new AdPlatformConfig();
                    c.addPlatform("toutiaosdk", "splash", "splash", "app", "slot", 1, 1);
                    return c;
                })
                .appInfoProvider(new AppInfoProvider("", control))
                .build());
        AdSdk.start(app);
    }

    private SplashAdView launch(Activity activity) {
        SplashAdView view = new SplashAdView(activity);
        view.setOnNextDo(() -> { calls.add("next"); return Unit.INSTANCE; });
        view.setOnNextCloseAdDo(() -> { calls.add("closeAd"); return Unit.INSTANCE; });
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    @Test
    public void splashShowsThePlaceholderAndGoesOnWhenClosed() {
        init(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SplashAdView view = launch(activity);
        View ad = view.findViewWithTag("placeholder_ad");
        assertNotNull(ad);
        assertTrue(calls.isEmpty());
        findButton(ad).performClick();
        assertEquals("[closeAd]", calls.toString());
        // the show timer no longer fires once the splash went on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("[closeAd]", calls.toString());
    }

    @Test
    public void splashGoesOnAtOnceWhenAdsAreNotAllowed() {
        init(false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SplashAdView view = launch(activity);
        assertEquals("[next]", calls.toString());
        assertEquals(null, view.findViewWithTag("placeholder_ad"));
    }

    @Test
    public void printPanelAdShowsOnOpenAndGoesOnClose() {
        init(true);
        Application app = RuntimeEnvironment.getApplication();
        ActivityManage.create(app);
        Robolectric.buildActivity(Activity.class).setup().get();
        BillAdManager.INSTANCE.showAd();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        BillAdManager.INSTANCE.closeAd();
        assertFalse(dialog.isShowing());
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
