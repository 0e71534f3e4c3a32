/*
 * Checks under Robolectric that a SplashAdView moves on at once while the ad control disallows
 * ads, and adds no placeholder view. init gives AdSdk a control state and a config provider that
 * returns a splash platform for every placement, then starts the SDK. launch hooks both callbacks
 * into a shared list, attaches the view to an activity and drains the main looper. The assertion
 * compares the whole list, so any closeAd call would fail it.
 */
package ads.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.adsdk.mediation.core.ad.config.AdPlatformConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import ads.core.AdConfig;
import ads.core.AdSdk;
import app.ad.param.AdControlState;
import app.ad.param.AppInfoProvider;
import kotlin.Unit;

/** Without the ad control's leave (ads not allowed for this user) the splash goes on at once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashAdViewTest {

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
                    // Every placement gets the same splash platform, so a refusal can only come
                    // from the ad control.
                    c.addPlatform("toutiaosdk", "splash", "splash", "app", "slot", 1, 1);
                    return c;
                })
                .appInfoProvider(new AppInfoProvider("", control))
                .build());
        AdSdk.start(app);
    }

    private SplashAdView launch(Activity activity) {
        SplashAdView view = new SplashAdView(activity);
        // The setters take Kotlin function types, so each Java lambda returns Unit.INSTANCE.
        view.setOnNextDo(() -> { calls.add("next"); return Unit.INSTANCE; });
        view.setOnNextCloseAdDo(() -> { calls.add("closeAd"); return Unit.INSTANCE; });
        activity.setContentView(view);
        // Draining the main looper lets work the view posts on attach run before the assertions
        // read the list.
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    @Test
    public void splashGoesOnAtOnceWhenAdsAreNotAllowed() {
        init(false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SplashAdView view = launch(activity);
        assertEquals("[next]", calls.toString());
        // No view tagged placeholder_ad was added under the splash view.
        assertEquals(null, view.findViewWithTag("placeholder_ad"));
    }
}
