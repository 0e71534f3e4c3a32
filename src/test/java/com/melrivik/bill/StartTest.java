package com.melrivik.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.ArrayMap;

import com.alibaba.android.arouter.launcher.ARouter;
import com.component.router.RouterModule;
import com.component.sdk.ActivityManage;
import com.component.share._ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.base2.AppModule;
import app.base2.ModuleManager;
import app.pay2.PayModule;

/** Each module and hook joined as App joins them, on a plain Application. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StartTest {

    /** A screen of the QQ SDK's name: AppStateListener sends it on to the share screen. */
    public static class AssistActivity extends Activity {
    }

    /** The modules get App's parameters and create once; the router module opens ARouter in debug. */
    @Test
    public void modulesCreateFromAppParameters() {
        ModuleManager manager = new ModuleManager();
        PayModule pay = new PayModule();
        manager.addModule(pay);
        manager.addModule(pay);
        manager.addModule(new RouterModule());
        assertEquals(2, manager.getModules().size());

        ArrayMap<String, String> parameters = new ArrayMap<>();
        parameters.put("DEBUG", "DEBUG");
        parameters.put("WX_ID", "wx-test");
        Application app = RuntimeEnvironment.getApplication();
        for (AppModule module : manager.getModules()) {
            module.setParameter(parameters);
            module.create(app);
        }
        assertTrue(PayModule.debugMode);
        assertEquals("wx-test", PayModule.wxId);
        assertTrue(ARouter.debuggable());
        assertNotNull(ARouter.getInstance());
    }

    /** Coming to the foreground, the QQ SDK's AssistActivity is re-routed to _ShareActivity. */
    @Test
    public void assistActivityGoesOnToShareScreen() {
        ActivityManage.mInstance = null;
        Application app = RuntimeEnvironment.getApplication();
        ActivityManage.create(app, new AppStateListener());
        Robolectric.buildActivity(AssistActivity.class).setup();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(_ShareActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(ActivityManage.isForeground());
    }

    /** The last screen going to the background takes the app to the background. */
    @Test
    public void lastStoppedScreenTakesAppToBackground() {
        ActivityManage.mInstance = null;
        Application app = RuntimeEnvironment.getApplication();
        ActivityManage.create(app, new AppStateListener());
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        assertFalse(ActivityManage.isForeground());
    }
}
