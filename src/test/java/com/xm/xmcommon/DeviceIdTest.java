/*
 * Runs the common SDK's preInit and then init on a plain Application, checks the device ids and
 * the channel they store, then moves one activity from resumed to stopped. This shows the risk SDK
 * running while the app is in the foreground and stopping after a delay in the background.
 */
package com.xm.xmcommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.xm.xmcommon.thirdsdkmodule.risk.XMRiskManager;
import com.xm.xmcommon.thirdsdkmodule.shumei.XMShuMeiHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.antifraud.FraudConfig;
import app.thirdsdk.modules.risk.RiskSdk;

/** After the common SDK's init the OAID/AAID and the Shumei id are stored, risk runs in the foreground. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceIdTest {

    @Test
    public void initFetchesDeviceIdsAndRiskFollowsTheForeground() {
        Application app = RuntimeEnvironment.getApplication();
        FraudConfig shumei = new FraudConfig();
        shumei.setOrganization("org1");
        shumei.setAppId("bill");
        // init follows preInit on the same singleton. The FraudConfig is passed by reference, so
        // the channel that init writes into it can be read back from the test's own object.
        XMCommonManager.getInstance().preInit(app, new XMCommonConfig().setAppQid("huawei220301").setShuMeiParamConfig(shumei));
        XMCommonManager.getInstance().init();

        String oaid = XMParam.getOAID();
        assertFalse(oaid == null || oaid.isEmpty());
        assertEquals(oaid, XMParam.getAppCommonParamMap().get("oaid"));
        assertTrue(XMShuMeiHelper.getSmDeviceId().startsWith("SM"));
        // the channel handed to Shumei is the app qid without its date
        assertEquals("huawei", shumei.getChannel());

        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // Idling runs the posted lifecycle callbacks through which the SDK learns that an activity
        // is in the foreground.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(RiskSdk.getInstance().isRunning());
        // Pausing and stopping the only activity puts the app in the background. idleFor then
        // advances the main looper's clock so that the delayed stop can run.
        screen.pause().stop();
        // stopped five minutes after the app went to the background
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(5));
        assertFalse(RiskSdk.getInstance().isRunning());
    }
}
