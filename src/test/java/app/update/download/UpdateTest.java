package app.update.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.component.sdk.CacheUtil;
import com.melrivik.bill.LauncherActivity;
import com.work.user.R;
import com.work.user.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.update.poll.PollingManager;
import host.AppOnServerTest;
import user.cache.UserCache;

/** The start fetches polling, which names a newer version; the next screen offers the update, whose download fetches the stand-in's file. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends AppOnServerTest {
    @Test
    public void pollingNamingANewerVersionOffersTheUpdateDownloadedFromTheServer() throws Exception {
        File served = new File(RuntimeEnvironment.getApplication().getCacheDir(), "served.apk");
        Files.write(served.toPath(), new byte[64 * 1024]);
        server.apk = served;
        server.latestVersion = "9.9.9";
        // a device has room for it (Aria checks the free space)
        ShadowStatFs.registerStats(UpdateManager.INSTANCE.getApkDirectory(), 100000, 100000, 100000);
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getCacheDir(), 100000, 100000, 100000);
        CacheUtil.INSTANCE.put("KEY_PROTOCOL", true);
        UserCache.INSTANCE.clearUser();
        Robolectric.buildActivity(LauncherActivity.class).setup();
        waitFor(() -> PollingManager.INSTANCE.getOrLoadPollingData() != null);
        assertEquals("0", CacheUtil.INSTANCE.getString("sp_control_state", ""));

        Robolectric.buildActivity(LoginActivity.class).setup(); // checks for an update when it shows
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("V9.9.9", ((TextView) offer.findViewById(R.id.tvUpdateCode)).getText().toString());

        offer.findViewById(R.id.tvUpdate).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertNotSame(offer, progress);
        assertTrue(progress.isShowing());
        // Aria fetches the package the polling config named, from the stand-in; at its end the progress dialog closes
        waitFor(() -> !progress.isShowing());
        assertEquals(served.length(), new File(UpdateManager.INSTANCE.getApkDirectory() + "9.9.9.apk").length());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) { // Aria works on its own threads: up to ~15 s on a busy machine
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        assertEquals(true, done.getAsBoolean());
    }
}
