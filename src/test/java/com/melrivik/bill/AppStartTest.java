package com.melrivik.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.component.router.RouterModule;
import com.component.router.SchemeFilterActivity;
import com.component.sdk.CacheUtil;
import com.component.sdk.SdkModule;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.work.user.User;
import com.work.user.login.LoginActivity;

import org.junit.Test;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ad2.AdModule;
import app.base.BaseApplication;
import app.base2.AppModule;
import app.base2.ModuleManager;
import app.bill.BillModule;
import app.common.PushModule;
import app.config2.CacheModule;
import app.init.XmlogModule;
import app.pay2.PayModule;
import briveren.http.LoadingDialogManager;
import host.AppOnServerTest;
import host.AppSetup;
import user.cache.UserCache;

/** On App itself, as Robolectric, the host here, creates it from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppOnServerTest {
    /** App registers its modules in its order and creates each with its parameters. */
    @Test
    public void appRegistersAndCreatesItsModules() {
        App app = (App) RuntimeEnvironment.getApplication();
        List<AppModule> modules = ModuleManager.getInstance().getModules();
        List<Class<?>> kinds = new ArrayList<>();
        for (AppModule module : modules) {
            kinds.add(module.getClass());
            assertTrue(module.isCreated());
            assertSame(app, module.getApp());
        }
        assertEquals(Arrays.asList(XmlogModule.class, SdkModule.class, RouterModule.class, BaseApplication.class,
                PayModule.class, PushModule.class, app.config3.AppModule.class, BillModule.class, CacheModule.class,
                AdModule.class), kinds);
        assertEquals("test1", SdkModule.CHANNEL);
        assertTrue(Fresco.hasBeenInitialized());

        // The loading dialog comes from BaseApplication's factory, with its Lottie animation
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialogManager.show(activity);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        LottieAnimationView progress = loading.findViewById(android.R.id.progress);
        idleUntil(() -> progress.getComposition() != null); // Lottie reads its animation off the main thread
        assertTrue(progress.getComposition() != null);
        LoadingDialogManager.dismissDialog();
    }

    /** After consent the launcher runs the modules' initModule: polling and the server time are asked for. */
    @Test
    public void consentedStartAsksTheServerForPollingAndTime() {
        CacheUtil.INSTANCE.put("KEY_PROTOCOL", true);
        UserCache.INSTANCE.clearUser();
        server.log.clear();
        Robolectric.buildActivity(LauncherActivity.class).setup();
        idleUntil(() -> logged("/app-control/polling.config") && logged("/index/server-date"));
        assertTrue(logged("/app-control/polling.config"));
        assertTrue(logged("/index/server-date"));

        // Each call carries the client time and the Base64 device block, with the log SDK's common
        // params merged in by App's PubParamsListener (no source id yet: srcplat says "null")
        JsonObject sent = null;
        synchronized (server.log) {
            for (String line : server.log) {
                if (line.startsWith("POST /index/server-date ")) sent = JsonParser.parseString(line.substring(line.indexOf('{'))).getAsJsonObject();
            }
        }
        assertTrue(sent.has("cust_client_time"));
        JsonObject pub = sent.getAsJsonObject("_pub");
        assertEquals("Android", pub.get("os").getAsString());
        assertEquals(android.os.Build.VERSION.RELEASE, pub.get("osversion").getAsString());
        assertEquals("null", pub.get("srcplat").getAsString());
    }

    /** A link handed to the scheme activity opens the route its path names. */
    @Test
    public void deepLinkOpensItsRoute() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        AppSetup.routes(); // App's RouterModule has done ARouter.init
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("bookkeeping://app/user/LoginActivity"));
        SchemeFilterActivity router = Robolectric.buildActivity(SchemeFilterActivity.class, link).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(router.isFinishing());
    }

    /** A session the server no longer knows (network code 7) is ended and the login screen opens, as App's listener says. */
    @Test
    public void aTokenTheServerRefusesLogsOutToLogin() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        AppSetup.routes();
        CacheUtil.INSTANCE.put("KEY_PROTOCOL", true);
        UserCache.INSTANCE.setUser(new Gson().fromJson("{\"accid\":\"1\",\"token\":\"unknown\"}", User.class));

        // after consent the launcher refreshes the session with the stored token (AppModule.initModule)
        Robolectric.buildActivity(LauncherActivity.class).setup();
        idleUntil(() -> !UserCache.INSTANCE.isLoggedIn());
        assertFalse(UserCache.INSTANCE.isLoggedIn());
        Intent next;
        String last = null;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            last = next.getComponent().getClassName();
        }
        assertEquals(LoginActivity.class.getName(), last);
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && !done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean logged(String path) {
        synchronized (server.log) {
            for (String line : server.log) {
                if (line.startsWith("POST " + path)) return true;
            }
        }
        return false;
    }
}
