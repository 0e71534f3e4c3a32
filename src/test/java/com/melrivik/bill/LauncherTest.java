package com.melrivik.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.component.sdk.CacheUtil;
import com.work.user.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import host.AppSetup;
import user.cache.UserCache;

/** A first start shows the consent dialog; agreeing goes on through ARouter to the login screen; a second start asks no more. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void firstStartAsksForConsentThenOpensTheLoginScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CacheUtil.INSTANCE.remove("KEY_PROTOCOL"); // a first start: no consent stored yet, no user
        UserCache.INSTANCE.clearUser();
        AppSetup.routes(); // App's RouterModule has done ARouter.init

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());

        consent.findViewById(R.id.agree_text).performClick();
        assertFalse(consent.isShowing());

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        // a second start remembers the consent: no new dialog
        Robolectric.buildActivity(LauncherActivity.class).setup();
        assertSame(consent, ShadowDialog.getLatestDialog());
    }
}
