/*
 * Module hook that reads the application id and app name from its parameter map into static fields
 * in onCreate, and in initModule starts the push manager and registers the push intent service
 * with the application. PushNotificationHelper builds its type check from appName, so onCreate
 * must run before a message is shown or reported. The remaining lifecycle overrides only forward
 * to the base class.
 */
package app.common;

import android.content.Context;
import android.util.ArrayMap;

import com.velnofen.push.STPushService;
import com.my.sdk.stpush.STPushManager;
import com.my.sdk.stpush.open.message.STPenetrateMessage;

import app.base2.AppModule;

public class PushModule extends AppModule {
    public static final String PENETRATE_ACTION = "com.example.app.push_penetrate";
    public static STPenetrateMessage lastPenetrateMessage;
    public static STPenetrateMessage pendingPenetrateMessage;
    public static String applicationId;
    public static String appName;
    public static String pushCacheKey;


    public static Boolean initialized = false;

    @Override
    public boolean isCreated() {
        return super.isCreated();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ArrayMap<String, String> config = getParameter();
        // A missing map leaves both fields as empty strings, while a map without the key gives
        // null.
        applicationId = config != null ? config.get("APPLICATION_ID") : "";
        appName = config != null ? config.get("APP_NAME") : "";
    }

    @Override
    public void attachBaseContext(Context base) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initModule() {
        super.initModule();
        STPushManager.getInstance().init(getApp());
        STPushManager.getInstance().registerPushIntentService(getApp(), STPushService.class);
    }



}
