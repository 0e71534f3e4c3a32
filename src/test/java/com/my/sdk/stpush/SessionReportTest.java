/*
 * Drives the launcher activity through a start, a move to the background and a return under
 * Robolectric, and checks that the push SDK reports each step to a local push server. The server's
 * address goes in through the stpush.server system property, and true is cached under KEY_PROTOCOL
 * before the activity is built. Each step fakes the process importance first and then runs the
 * matching lifecycle calls. The main looper is then pumped until the server's report list holds
 * the expected count of "foreground" or "duration" events, and the reports are printed if an
 * assertion fails.
 */
package com.my.sdk.stpush;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.os.Process;

import com.component.sdk.CacheUtil;
import com.melrivik.bill.App;
import com.melrivik.bill.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

import host.AppOnServerTest;
import server.push.PushServer;

/**
 * The push SDK's usage stats report the session's start, its length when
 * the app leaves the foreground, and a new start when the user comes back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SessionReportTest extends AppOnServerTest {
    /**
     * Assigned at the start of the test; events() reads its reports, so it must not run before the
     * server is started.
     */
    private PushServer push;

    @Test
    public void sessionStartLengthAndReturnReachThePushServer() throws Exception {
        push = PushServer.start();
        // Set before the activity is built, and cleared in the finally block so the address does
        // not carry over to later tests in the same JVM.
        System.setProperty("stpush.server", push.url());
        try {
            CacheUtil.INSTANCE.put("KEY_PROTOCOL", true);
            ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
            assertTrue(push.reports().toString(), idleUntil(() -> events("foreground") == 1));
            // Taken as a baseline because duration reports may already exist by now; the next wait
            // then asks for exactly one more than this count.
            int lengths = events("duration");

            // The importance is faked before pause and stop, so any check of the process state
            // made during those callbacks already sees the app as cached.
            foreground(false); // the user has left the app
            launcher.pause().stop();
            assertTrue(push.reports().toString(), idleUntil(() -> events("duration") == lengths + 1));

            foreground(true);
            launcher.restart().resume();
            // A count of two foreground events means the return was reported as a new start.
            assertTrue(push.reports().toString(), idleUntil(() -> events("foreground") == 2));
        } finally {
            push.stop();
            System.clearProperty("stpush.server");
        }
    }

    /**
     * Counts the reports whose "event" value equals the argument; a report without that key yields
     * null and is not counted.
     */
    private int events(String event) {
        int n = 0;
        for (Map<String, String> report : push.reports()) {
            if (event.equals(report.get("event"))) n++;
        }
        return n;
    }

    /** What the device tells of the app's process: in the foreground, or left by the user. */
    private static void foreground(boolean shown) {
        // Builds a single process entry for this app's pid, with importance FOREGROUND or CACHED,
        // and installs it as the shadow ActivityManager's whole process list, replacing any
        // earlier list.
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), Process.myPid(), null);
        info.importance = shown ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(info));
    }

    private static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        // Polls at most 400 times, each pass idling the main looper and then sleeping 20 ms, so
        // roughly 8 s in all; idling runs posted main-thread work, and the sleep gives other
        // threads time.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The condition is checked once more here, so a condition met after the last pass still
        // counts.
        return done.getAsBoolean();
    }
}
