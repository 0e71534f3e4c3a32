package com.melrivik.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.component.sdk.CacheUtil;
import com.google.gson.Gson;
import com.work.user.User;
import com.work.user.login.LoginActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.host.HostUrlResolver;
import host.Routes;
import server.ApiServer;
import user.cache.UserCache;

/** L2: a session the server no longer knows (network code 7) is ended and the login screen opens, as App's listener says. */
@RunWith(RobolectricTestRunner.class)
public class LoginGuardTest {
    static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start();
        System.setProperty(HostUrlResolver.HOST_PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(HostUrlResolver.HOST_PROPERTY);
    }

    @Test
    public void aTokenTheServerRefusesLogsOutToLogin() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
        Routes.handOver();
        CacheUtil.INSTANCE.put("KEY_PROTOCOL", true);
        UserCache.INSTANCE.setUser(new Gson().fromJson("{\"accid\":\"1\",\"token\":\"unknown\"}", User.class));

        // after consent the launcher refreshes the session with the stored token (AppModule.initModule)
        Robolectric.buildActivity(LauncherActivity.class).setup();
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && UserCache.INSTANCE.isLoggedIn()) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(UserCache.INSTANCE.isLoggedIn());
        Intent next;
        String last = null;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            last = next.getComponent().getClassName();
        }
        assertEquals(LoginActivity.class.getName(), last);
    }
}
