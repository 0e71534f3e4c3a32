package com.my.sdk.stpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.os.Process;

import com.my.sdk.stpush.app.PushInitManager;
import com.my.sdk.stpush.app.SdkInitializer;
import com.my.sdk.stpush.business.STPushService;
import com.my.sdk.stpush.business.ServiceCoreLoader;
import com.my.sdk.stpush.business.ServiceManager;
import com.my.sdk.stpush.business.push.PushInitializer;
import com.my.sdk.stpush.common.inner.PushController;
import com.my.sdk.stpush.common.inner.PushMsgQueue;
import com.my.sdk.stpush.common.inner.register.ConfigRegister;
import com.my.sdk.stpush.connection.PushConnectionManager;
import com.my.sdk.stpush.support.ThirdPushManager;
import com.my.sdk.stpush.support.XMPushReceiver;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.component.sdk.CacheUtil;
import com.velnofen.push.PushManager;
import com.velnofen.push.PushSetting;
import app.common.PushModule;
import com.my.sdk.stpush.common.inner.PushContext;
import com.my.sdk.stpush.open.STIntentService;
import com.my.sdk.stpush.open.Tag;
import com.my.sdk.stpush.open.message.STCmdMessage;
import com.my.sdk.stpush.open.message.STNotificationMessage;
import com.my.sdk.stpush.open.message.STPenetrateMessage;
import com.my.sdk.stpush.open.message.SetTagsCmdMessage;

import org.json.JSONObject;
import android.app.PendingIntent;
import android.view.View;
import android.view.ViewGroup;
import com.my.sdk.stpush.business.STPushActivity;
import com.my.sdk.stpush.business.STPushH5Activity;
import com.my.sdk.stpush.support.VivoClientPushMessageReceiver;
import com.melrivik.bill.App;
import com.melrivik.bill.LauncherActivity;
import com.work.mine.PushSettingActivity;
import app.host.HostUrlResolver;
import server.ApiServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.push.PushServer;

/**
 * The push SDK against the push server stand-in: init registers a client id, the push
 * service's core opens the long connection, a message the server delivers goes through
 * the message queue to the app's push receiver service, and a tag reaches the server
 * with its result sent to the app, and a pass-through message from a vendor channel
 * (Xiaomi's receiver) reaches the app marked as a vendor message; the app's own receiver service re-applies
 * its reminder tag on a new client id and shows a pass-through message as a notification,
 * whose tap opens the app. Also: the app's own start and reminder switch, rate limits,
 * vendor tokens and clicks, notification messages and their page, download notices and message
 * reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushSdkTest {
    private PushServer server;
    private Application app;
    /** What the app's push receiver service was handed. */
    static final List<Object> received = new ArrayList<>();

    /** Stands in for the app's receiver service (com.velnofen.push.STPushService). */
    public static class Receiver extends STIntentService {
        @Override
        public void onReceiveClientId(Context context, String clientId) {
            received.add(clientId);
        }

        @Override
        public void onReceiveMessageData(Context context, STPenetrateMessage message) {
            received.add(message);
        }

        @Override
        public void onReceiveCommandResult(Context context, STCmdMessage message) {
            received.add(message);
        }

        @Override
        public void onNotificationMessageArrived(Context context, STNotificationMessage message) {
            received.add(message);
        }

        @Override
        public void onNotificationMessageClicked(Context context, STNotificationMessage message) {
            received.add("clicked " + message.getMessageId());
        }
    }

    @Before
    public void setUp() throws Exception {
        server = PushServer.start();
        System.setProperty("stpush.server", server.url());
        app = RuntimeEnvironment.getApplication();
        received.clear();
        ServiceInfo receiver = new ServiceInfo();
        receiver.name = Receiver.class.getName();
        receiver.packageName = app.getPackageName();
        receiver.applicationInfo = app.getApplicationInfo();
        shadowOf(app.getPackageManager()).addOrUpdateService(receiver);
        // Setting, dispatching and receiving a tag need time past their rate-limit windows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The long connection runs in the push service's own process.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":pushservice", Process.myPid(), null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(info));
    }

    @After
    public void tearDown() {
        // The SDK keeps its state in process-wide singletons; each test starts a fresh one.
        if (PushConnectionManager.instance != null && PushConnectionManager.instance.connection != null) {
            PushConnectionManager.instance.connection.disconnect();
        }
        PushConnectionManager.instance = null;
        STPushManager.instance = null;
        PushInitManager.INSTANCE = null;
        ServiceManager.INSTANCE = null;
        ServiceCoreLoader.INSTANCE = null;
        PushController.instance = null;
        ConfigRegister.instance = null;
        PushMsgQueue.instance = null;
        PushInitializer.instance = null;
        SdkInitializer.INSTANCE = null;
        ThirdPushManager.instance = null;
        PushModule.pushCacheKey = null;
        server.stop();
        System.clearProperty("stpush.server");
    }

    /** Runs the main looper and the push service for each intent started for it, until done. */
    private boolean pumpUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        int startId = 1;
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                String cls = next.getComponent() == null ? "" : next.getComponent().getClassName();
                if (cls.equals(STPushService.class.getName())) {
                    Robolectric.buildService(STPushService.class, next).create().startCommand(0, startId++);
                } else if (cls.equals(com.velnofen.push.STPushService.class.getName())) {
                    Robolectric.buildService(com.velnofen.push.STPushService.class, next).create().startCommand(0, startId++);
                } else if (cls.equals(Receiver.class.getName())) {
                    Robolectric.buildService(Receiver.class, next).create().startCommand(0, startId++);
                }
            }
            if (done.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    private String connectedClientId() throws Exception {
        STPushManager.getInstance().init(app);
        STPushManager.getInstance().registerPushIntentService(app, Receiver.class);
        assertTrue("registered and connected", pumpUntil(() -> {
            String cid = PushContext.getInstance().getCid(app);
            return !cid.isEmpty() && server.isConnected(cid);
        }));
        return PushContext.getInstance().getCid(app);
    }

    private <T> T lastReceived(Class<T> type) {
        for (int i = received.size() - 1; i >= 0; i--) {
            if (type.isInstance(received.get(i))) {
                return type.cast(received.get(i));
            }
        }
        return null;
    }

    @Test
    public void registersConnectsAndDeliversAPassThroughMessage() throws Exception {
        String cid = connectedClientId();
        assertTrue("the app is told its client id", pumpUntil(() -> received.contains(cid)));

        server.deliver(cid, new JSONObject().put("msgid", "m1").put("status", 2).put("msgtype", 1)
                .put("payload", "{\"type\":\"app推送\",\"title\":\"记账提醒\"}"));
        assertTrue(pumpUntil(() -> lastReceived(STPenetrateMessage.class) != null));
        STPenetrateMessage message = lastReceived(STPenetrateMessage.class);
        assertEquals("m1", message.getMessageId());
        assertEquals("{\"type\":\"app推送\",\"title\":\"记账提醒\"}", new String(message.getPenetrate(), "UTF-8"));
        assertFalse(message.isFormThirdPlatform());
    }

    @Test
    public void setTagReachesTheServerAndTheResultTheApp() throws Exception {
        String cid = connectedClientId();
        assertEquals(0, STPushManager.getInstance().setTag(app, new Tag("remind1")));
        assertTrue(pumpUntil(() -> lastReceived(SetTagsCmdMessage.class) != null));
        assertTrue(server.tagsOf(cid).contains("remind1"));
        // An illegal name is refused before anything is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(200004, STPushManager.getInstance().setTag(app, "sn", new Tag("a,b")));
    }

    @Test
    public void xiaomiPassThroughReachesTheAppAsAVendorMessage() throws Exception {
        connectedClientId();
        new XMPushReceiver().onReceivePassThroughMessage(app, new MiPushMessage("{\"k\":1}"));
        assertTrue(pumpUntil(() -> lastReceived(STPenetrateMessage.class) != null));
        STPenetrateMessage message = lastReceived(STPenetrateMessage.class);
        assertTrue(message.isFormThirdPlatform());
        assertEquals("{\"k\":1}", new String(message.getPenetrate(), "UTF-8"));
    }

    /** The Huawei and OPPO services, found by their vendors' actions, upload Huawei's token and hand their messages to the app. */
    @Test
    public void huaweiAndOppoServicesUploadTheTokenAndHandTheirMessagesToTheApp() throws Exception {
        String cid = connectedClientId();
        Intent hms = new Intent("com.huawei.push.action.MESSAGING_EVENT").setPackage(app.getPackageName());
        assertEquals(com.my.sdk.stpush.support.HWPushService.class.getName(), app.getPackageManager().resolveService(hms, 0).serviceInfo.name);
        com.my.sdk.stpush.support.HWPushService hw = Robolectric.buildService(com.my.sdk.stpush.support.HWPushService.class, hms).create().get();
        hw.onNewToken("hw-token-1");
        assertTrue(pumpUntil(() -> "huawei:hw-token-1".equals(server.tokenOf(cid))));
        hw.onMessageReceived(new com.huawei.hms.push.RemoteMessage("{\"k\":3}"));
        assertTrue(pumpUntil(() -> "{\"k\":3}".equals(lastVendorText())));

        Intent mcs = new Intent("com.coloros.mcs.action.RECEIVE_MCS_MESSAGE").setPackage(app.getPackageName());
        assertEquals(com.my.sdk.stpush.support.OppoPushService.class.getName(), app.getPackageManager().resolveService(mcs, 0).serviceInfo.name);
        com.my.sdk.stpush.support.OppoPushService oppo = Robolectric.buildService(com.my.sdk.stpush.support.OppoPushService.class, mcs).create().get();
        oppo.processMessage(oppo, new com.coloros.mcssdk.mode.SptDataMessage("{\"k\":4}"));
        assertTrue(pumpUntil(() -> "{\"k\":4}".equals(lastVendorText())));
    }

    /** A Meizu notification's click, handed to the receiver its vendor's action finds, opens STPushActivity with its payload and reaches the app. */
    @Test
    public void aMeizuClickOpensThePushActivityAndReachesTheApp() throws Exception {
        connectedClientId();
        Intent flyme = new Intent("com.meizu.flyme.push.intent.MESSAGE").setPackage(app.getPackageName()).addCategory(app.getPackageName());
        assertEquals(com.my.sdk.stpush.support.MZPushReceiver.class.getName(),
                app.getPackageManager().queryBroadcastReceivers(flyme, 0).get(0).activityInfo.name);
        String payload = new JSONObject().put("msgid", "z1").put("payload", "{\"k\":5}").toString();
        new com.my.sdk.stpush.support.MZPushReceiver().onNotificationClicked(app, new com.meizu.cloud.pushsdk.handler.MzPushMessage(payload));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(STPushActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(payload, opened.getStringExtra("st_payload"));
        assertTrue(pumpUntil(() -> lastReceived(STPenetrateMessage.class) != null));
        assertTrue(lastReceived(STPenetrateMessage.class).isFormThirdPlatform());
    }

    /** The text of the last vendor message the app was handed, "" before any. */
    private String lastVendorText() throws Exception {
        STPenetrateMessage m = lastReceived(STPenetrateMessage.class);
        return m == null || !m.isFormThirdPlatform() ? "" : new String(m.getPenetrate(), "UTF-8");
    }

    @Test
    public void theAppsReceiverRestoresTheReminderTagAndShowsAPassThroughNotification() throws Exception {
        host.AppSetup.http(null); // the HTTP layer's JSON parser, which CacheUtil stores objects with
        PushModule.appName = "记账";
        CacheUtil.INSTANCE.put(PushManager.TAG_KEY, new PushSetting(true, "0830"));
        STPushManager.getInstance().init(app);
        STPushManager.getInstance().registerPushIntentService(app, com.velnofen.push.STPushService.class);
        assertTrue("the reminder tag is set again for the new client id", pumpUntil(() -> {
            String cid = PushContext.getInstance().getCid(app);
            return !cid.isEmpty() && server.tagsOf(cid).contains("830");
        }));
        String cid = PushContext.getInstance().getCid(app);
        assertTrue(pumpUntil(() -> server.isConnected(cid)));

        server.deliver(cid, new JSONObject().put("msgid", "m2").put("code", "t2").put("status", 2).put("msgtype", 1)
                .put("payload", "{\"type\":\"记账推送\",\"title\":\"记账提醒\",\"content\":\"今天还没记账\"}"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(pumpUntil(() -> shadowOf(nm).getAllNotifications().size() == 1));
        assertEquals("m2", PushModule.pendingPenetrateMessage.getMessageId());

        // Android 12 and later refuse a PendingIntent that says neither mutable nor immutable.
        assertTrue(shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).isImmutable());
        assertTrue(shadowOf(shadowOf(nm).getAllNotifications().get(0).deleteIntent).isImmutable());
        // A tap on it opens the app.
        shadowOf(nm).getAllNotifications().get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LauncherActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(reportTypes("m2").toString(), pumpUntil(() -> reportTypes("m2").containsAll(java.util.Arrays.asList("0", "1")))); // Arrival, then the click (a cleaner may add "2")

        // A new reminder time unbinds the old tag, which the server holds without its leading zero.
        PushManager.INSTANCE.resetTag("19:00", new PushManager.TagChangeListener() {
            @Override public void onSetSuccess() { }
            @Override public void onUnbindSuccess() { }
        });
        assertTrue(pumpUntil(() -> !server.tagsOf(cid).contains("830")));
    }

    /** After consent the app registers and its receiver keeps the client id; the reminder switch sets its time tag on the server and clears it again. */
    @Test
    @Config(application = App.class)
    public void afterConsentTheReminderSwitchSetsAndClearsItsTagOnTheServer() throws Exception {
        ApiServer api = ApiServer.start();
        System.setProperty(HostUrlResolver.HOST_PROPERTY, api.url());
        try {
            CacheUtil.INSTANCE.put("KEY_PROTOCOL", true);
            Robolectric.buildActivity(LauncherActivity.class).setup();
            assertTrue(pumpUntil(() -> PushModule.pushCacheKey != null && server.isConnected(PushModule.pushCacheKey)));
            String cid = PushModule.pushCacheKey;

            PushSettingActivity reminder = Robolectric.buildActivity(PushSettingActivity.class).setup().get();
            View toggle = ((ViewGroup) reminder.findViewById(com.work.mine.R.id.push_setting)).getChildAt(1);
            toggle.performClick();
            assertTrue(pumpUntil(() -> server.tagsOf(cid).contains("19:00") && PushManager.INSTANCE.getPushSetting() != null));
            assertTrue(reminder.findViewById(com.work.mine.R.id.time_setting).isShown());

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            toggle.performClick();
            assertTrue(pumpUntil(() -> server.tagsOf(cid).isEmpty() && !PushManager.INSTANCE.getPushSetting().getState()));
            assertFalse(reminder.findViewById(com.work.mine.R.id.time_setting).isShown());
        } finally {
            api.stop();
            System.clearProperty(HostUrlResolver.HOST_PROPERTY);
        }
    }

    /** Tag and alias calls inside their windows are refused (100005). */
    @Test
    public void tagAndAliasCallsMadeTooOftenAreRefused() {
        STPushManager push = STPushManager.getInstance();
        assertEquals(0, push.setTag(app, new Tag("a")));
        assertEquals(100005, push.setTag(app, new Tag("b")));
        assertEquals(0, push.deleteTag(app, new Tag("a"))); // deleting has its own window
        assertEquals(0, push.bindAlias(app, "me"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, push.setTag(app, new Tag("b")));
        assertEquals(100005, push.unBindAlias(app)); // binding and unbinding share five seconds
    }

    /** A vivo registration id is uploaded for the client id; a vivo notification's click reaches the app. */
    @Test
    public void aVendorTokenIsUploadedAndAVendorClickReachesTheApp() throws Exception {
        String cid = connectedClientId();
        new VivoClientPushMessageReceiver().onReceiveRegId(app, "vivo-token-1");
        assertTrue(pumpUntil(() -> String.valueOf(server.tokenOf(cid)).endsWith(":vivo-token-1")));

        Intent click = new Intent(app, VRevMsgAct.class).putExtra("st_payload",
                new JSONObject().put("msgid", "v1").put("payload", "{\"k\":2}").toString());
        assertTrue(Robolectric.buildActivity(VRevMsgAct.class, click).create().get().isFinishing());
        assertTrue(pumpUntil(() -> lastReceived(STPenetrateMessage.class) != null));
        assertTrue(lastReceived(STPenetrateMessage.class).isFormThirdPlatform());
    }

    /** A notification message from the server is shown; a tap tells the app and opens its page. */
    @Test
    public void aServerNotificationIsShownAndItsTapOpensItsPage() throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).setImportance(NotificationManager.IMPORTANCE_DEFAULT); // a device's default; Robolectric's is "blocked"
        String cid = connectedClientId();
        server.deliver(cid, new JSONObject().put("msgid", "n1").put("code", "t1").put("status", 1).put("msgtype", 4)
                .put("title", "记账提醒").put("content", "看看本月账单").put("payload", "http://127.0.0.1/page"));
        assertTrue(pumpUntil(() -> shadowOf(nm).getAllNotifications().size() == 1));
        assertTrue(pumpUntil(() -> lastReceived(STNotificationMessage.class) != null)); // arrived

        Intent tap = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        STPushActivity trampoline = Robolectric.buildActivity(STPushActivity.class, tap).setup().get();
        assertTrue(pumpUntil(() -> received.contains("clicked n1")));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(STPushH5Activity.class.getName(), page.getComponent().getClassName());
        STPushH5Activity h5 = Robolectric.buildActivity(STPushH5Activity.class, page).setup().get();
        assertEquals("http://127.0.0.1/page", shadowOf(h5.webView).getLastLoadedUrl());
        h5.backButton.performClick();
        assertTrue(h5.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(trampoline.isFinishing());
        // Its arrival and showing reached the stats server
        assertTrue(pumpUntil(() -> reportTypes("n1").size() == 2));
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("0", "1")), reportTypes("n1"));
    }

    /** A download notice's action downloads its file, showing the progress, then installs it through the FileProvider. */
    @Test
    public void aDownloadNoticeDownloadsItsFileAndInstallsIt() throws Exception {
        byte[] apk = new byte[30000];
        com.sun.net.httpserver.HttpServer files = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/", ex -> {
            ex.sendResponseHeaders(200, apk.length);
            ex.getResponseBody().write(apk);
            ex.close();
        });
        files.start();
        // As on a phone, the public Download folder lies in the external storage (Robolectric keeps them apart).
        org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(android.os.Environment.getExternalStorageDirectory().toPath());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).setImportance(NotificationManager.IMPORTANCE_DEFAULT);
        String cid = connectedClientId();
        server.deliver(cid, new JSONObject().put("msgid", "d1").put("status", 1).put("msgtype", 7).put("sequence", 2)
                .put("title", "新版本").put("target", "http://127.0.0.1:" + files.getAddress().getPort() + "/bill.apk"));
        assertTrue(pumpUntil(() -> "下载".equals(downloadAction(nm).getText().toString())));
        downloadAction(nm).performClick();
        assertTrue(pumpUntil(() -> "打开".equals(downloadAction(nm).getText().toString())));
        downloadAction(nm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        try (android.database.Cursor c = app.getContentResolver().query(install.getData(), null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(apk.length, c.getLong(c.getColumnIndexOrThrow(android.provider.OpenableColumns.SIZE)));
        }
        files.stop(0);
    }

    /** The download notice's action button, as the notification shade shows it. */
    private android.widget.TextView downloadAction(NotificationManager nm) {
        List<android.app.Notification> all = shadowOf(nm).getAllNotifications();
        if (all.isEmpty()) return new android.widget.TextView(app);
        View notice = all.get(0).contentView.apply(app, new android.widget.FrameLayout(app));
        return notice.findViewById(R.id.st_push_notice_appdownloader_action);
    }

    private java.util.Set<String> reportTypes(String msgId) {
        java.util.Set<String> types = new java.util.HashSet<>();
        for (java.util.Map<String, String> r : server.reports()) {
            if (msgId.equals(r.get("msgid"))) types.add(r.get("type"));
        }
        return types;
    }
}
