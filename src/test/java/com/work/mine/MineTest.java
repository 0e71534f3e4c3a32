/*
 * Runs the Mine page and the screens it opens as a guest who has signed in to the local ApiServer.
 * Before each test, EventBus's default instance is dropped, a guest logs in through UserApi, and
 * the queue of started activities is cleared. startedActivity then pops the next intent the app
 * fired, checks its class and builds that activity from it, so each screen opens with the extras
 * the app passed. The tests step through screens in that order and check both the user cache and
 * the server log.
 */
package com.work.mine;

import static app.pay2.PayTestSupport.waitFor;
import static app.shop.GameTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.net.Uri;
import android.widget.NumberPicker;
import java.io.File;
import java.time.Duration;
import org.robolectric.shadows.ShadowDialog;
import com.velnofen.push.PushManager;
import app.common.PushModule;
import com.work.user.login.LoginActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.component.sdk.player.BgAudioPlayer;
import com.work.mine.widget.SwitchSettingItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.config3.UserApi;
import briveren.http.BriveRen;
import briveren.http.HttpRequest;
import host.AppOnServerTest;
import host.AppSetup;
import user.cache.UserCache;

/**
 * The Mine page and the screens it leads to, as a logged-in guest of the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends AppOnServerTest {
    @Before
    public void setUp() throws Exception {
        // This local only shadows the base class's app field inside setUp.
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.routes();
        // a new process on a device: no subscriber or pending main-thread event of an earlier test
        ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        // a guest signs in, as the login screen does; the stored user stays until the new one replaces it (the app's
        // start may be syncing with it: a cleared user in between would send an empty token, which the server refuses)
        HttpRequest[] done = new HttpRequest[1];
        // The login goes through the app's own API, so the server issues a real token.
        BriveRen.createService(UserApi.class).loginGuest(new HttpRequest.HttpCallback() {
            @Override
            public void onSuccess(HttpRequest request) {
                done[0] = request;
            }

            @Override
            public boolean onError(HttpRequest request, HttpRequest.ErrorInfo errorInfo) {
                // Returning false leaves the error to the client's default handling; waitFor then
                // keeps waiting.
                return false;
            }
        }).execute();
        waitFor(() -> done[0] != null);
        // The new user replaces the stored one in one step, without clearing it in between.
        UserCache.INSTANCE.setUser(((UserApi.UserResponse) done[0].getResponse()).getResponseData());
        // The intents fired during setup are dropped, so the first startedActivity sees only what
        // the test caused.
        shadowOf(app).clearNextStartedActivities();
    }


    /** Starts the activity the app just asked for (through ARouter), as the system would. */
    static <T extends Activity> T startedActivity(Class<T> cls) {
        // Fails with a NullPointerException when nothing was started.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // The activity is built from the app's own intent, so it gets the extras the app passed.
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    @Test
    public void newNicknameShowsOnMine() throws Exception {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        TextView nickOnMine = (TextView) mine.findViewById(R.id.userinfo).findViewById(R.id.tv_nick);
        String old = UserCache.INSTANCE.getUserInfo().getNickname();
        // Before any edit, Mine shows the cached nickname.
        assertEquals(old, nickOnMine.getText().toString());

        tap(mine.findViewById(R.id.userinfo));
        UserInfoActivity info = startedActivity(UserInfoActivity.class);
        tap(info.findViewById(R.id.ll_nick));
        AlterNickActivity alter = startedActivity(AlterNickActivity.class);
        // The edit field starts with the current nickname.
        assertEquals(old, ((EditText) alter.findViewById(R.id.et_input_nick)).getText().toString());
        ((EditText) alter.findViewById(R.id.et_input_nick)).setText("小花猫");
        tap(alter.findViewById(R.id.ib_bind));
        waitFor(alter::isFinishing);

        assertEquals("小花猫", UserCache.INSTANCE.getUserInfo().getNickname());
        // The TextView of the Mine page that is still open shows the new name, without that page
        // being rebuilt.
        assertEquals("小花猫", nickOnMine.getText().toString());
    }

    @Test
    public void phoneIsBoundWithTheRightCodeOnly() throws Exception {
        String mobile = "13900000007";
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        tap(info.findViewById(R.id.item_phone));
        BindPhoneActivity bind = startedActivity(BindPhoneActivity.class);
        // A user with no phone has no field for an old number.
        assertEquals(View.GONE, bind.findViewById(R.id.lay_input_phone_ori).getVisibility());
        ((EditText) bind.findViewById(R.id.et_input_phone_new)).setText(mobile);
        tap(bind.findViewById(R.id.tv_send_code));
        // The server records each code it sends, and the test reads that code to enter it.
        waitFor(() -> server.smsCode(mobile) != null);
        String code = server.smsCode(mobile);

        EditText codeField = (EditText) bind.findViewById(R.id.et_input_code);
        // A code that is sure to differ from the real one: 111111 if the real one is 000000, and
        // 000000 otherwise.
        codeField.setText(code.equals("000000") ? "111111" : "000000");
        tap(bind.findViewById(R.id.ib_bind));
        // Waits until the bind request has reached the server.
        waitFor(() -> new java.util.ArrayList<>(server.log).stream().anyMatch(l -> l.startsWith("POST /user/bind/mobile")));
        // About 500 ms of idling and short sleeps gives the reply time to be handled before the
        // screen is checked.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(bind.isFinishing());
        // A refused code leaves the cached mobile empty.
        assertEquals("", UserCache.INSTANCE.getUser().getMobile());

        codeField.setText(code);
        tap(bind.findViewById(R.id.ib_bind));
        waitFor(bind::isFinishing);
        assertEquals(mobile, UserCache.INSTANCE.getUser().getMobile());

        // the bound row now changes the phone: old number, new number and the new number's code
        String newMobile = "13900000008";
        // Once a phone is bound, the same row asks for the old number, the new number and a code
        // for the new number.
        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        tap(again.findViewById(R.id.item_phone));
        BindPhoneActivity change = startedActivity(BindPhoneActivity.class);
        ((EditText) change.findViewById(R.id.et_input_phone)).setText(mobile);
        ((EditText) change.findViewById(R.id.et_input_phone_new)).setText(newMobile);
        tap(change.findViewById(R.id.tv_send_code));
        // The code is sent to the new number only.
        waitFor(() -> server.smsCode(newMobile) != null);
        ((EditText) change.findViewById(R.id.et_input_code)).setText(server.smsCode(newMobile));
        tap(change.findViewById(R.id.ib_bind));
        waitFor(change::isFinishing);
        assertEquals(newMobile, UserCache.INSTANCE.getUser().getMobile());
    }

    @Test
    public void musicTurnedOffStaysOffAfterARestart() {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        SwitchSettingItem bgm = (SwitchSettingItem) mine.findViewById(R.id.bgm_setting);
        // Background music starts on.
        assertTrue(bgm.getState());
        ((ViewGroup) bgm).getChildAt(1).performClick();
        assertFalse(BgAudioPlayer.INSTANCE.bgmSetting());

        // Another Mine page is built and closed before the check, so the setting is read by a
        // fresh page.
        Robolectric.buildActivity(MineActivity.class).setup().get().finish();
        SwitchSettingItem again = (SwitchSettingItem) Robolectric.buildActivity(MineActivity.class).setup().get().findViewById(R.id.bgm_setting);
        assertFalse(again.getState());
    }

    @Test
    public void reminderAt2030IsStoredAndTagged() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A client id is set so the push module acts as if it were registered.
        PushModule.pushCacheKey = "client-1"; // the client id the push SDK hands over once registered
        // With no earlier tag time, the first command is not held back by the SDK's one-per-second
        // limit.
        com.my.sdk.stpush.STPushManager.getInstance().lastSetTagTime = 0; // a new process: no tag command yet
        com.component.sdk.CacheUtil.INSTANCE.remove(PushManager.TAG_KEY); // no reminder set yet
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(settings.findViewById(R.id.push_setting));
        PushSettingActivity push = startedActivity(PushSettingActivity.class);
        // Clears the services started so far, so tagSent only sees commands caused by this test.
        shadowOf(app).clearStartedServices();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the SDK takes one tag command a second

        ((ViewGroup) push.findViewById(R.id.push_setting)).getChildAt(1).performClick();
        // Turning reminders on sends the default 19:00 tag.
        assertTrue(tagSent("19:00"));
        // The tag is stored only after the SDK reports success.
        PushManager.INSTANCE.getListener().onSetSuccess(); // the SDK's answer to the set command
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("19:00", PushManager.INSTANCE.getPushSetting().getTag());

        // Lets a second pass so the next tag command is accepted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(push.findViewById(R.id.time_setting));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.pick_h)).setValue(15); // 20
        ((NumberPicker) picker.findViewById(R.id.pick_m)).setValue(3); // 30
        tap(picker.findViewById(R.id.iv_ok));
        // The picked time replaces the tag with 20:30.
        assertTrue(tagSent("20:30"));
        PushManager.INSTANCE.getListener().onSetSuccess();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(PushManager.INSTANCE.getPushSetting().getState());
        assertEquals("20:30", PushManager.INSTANCE.getPushSetting().getTag());
        PushModule.pushCacheKey = null;
    }

    /** Whether a command to the push service carried this tag. */
    static boolean tagSent(String tag) {
        // Drains the queue of started services until one matches; the intents it reads are
        // removed, so a second call only sees later commands.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (i.getExtras() != null && contains(i.getExtras(), tag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Searches the bundle's values, nested bundles included, for the text; every other value is
     * matched by its String.valueOf form.
     */
    static boolean contains(android.os.Bundle b, String text) {
        for (String key : b.keySet()) {
            Object v = b.get(key);
            if (v instanceof android.os.Bundle ? contains((android.os.Bundle) v, text) : String.valueOf(v).contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void loggingOutLandsOnLogin() {
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        tap(info.findViewById(R.id.tv_loginout));
        // Logging out clears the session at once, before the login screen appears.
        assertFalse(UserCache.INSTANCE.isLoggedIn());
        startedActivity(LoginActivity.class);
    }

    @Test
    public void deletingTheAccountEndsTheSessionOnTheServer() throws Exception {
        // The token is kept before deletion, since the cache loses it once the user is logged out.
        String token = UserCache.INSTANCE.getUser().getToken();
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        tap(info.findViewById(R.id.tv_del_account));
        // Deletion waits for a confirm dialog.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        waitFor(() -> !UserCache.INSTANCE.isLoggedIn());
        // The logout request has to carry the deleted session's token.
        assertTrue(new java.util.ArrayList<>(server.log).stream().anyMatch(l -> l.startsWith("POST /user/logout") && l.contains(token)));
        startedActivity(LoginActivity.class);
    }

    @Test
    public void pickedAndCroppedAvatarIsUploadedAndShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = photoAndStorage();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        tap(info.findViewById(R.id.iv_head));
        // The head image first asks for a picture through an activity started for a result.
        Intent gallery = shadowOf(info).getNextStartedActivityForResult().intent;
        // The gallery's answer is the photo's file URI.
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // The crop's output is the same file, so the upload sends the seeded photo.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(photo)));

        // The cached avatar URL is empty until the upload has finished.
        waitFor(() -> !UserCache.INSTANCE.getUserInfo().getFigureurl().isEmpty());
        assertAvatarStored(photo.getParentFile());
    }

    /** A 300x300 photo in a new folder, which is also where the COS stand-in keeps its objects. */
    static File photoAndStorage() throws Exception {
        // A new temp folder per call, and its path is handed to the upload through the cos.root
        // property.
        File dir = java.nio.file.Files.createTempDirectory("cos").toFile();
        System.setProperty("cos.root", dir.getPath());
        File photo = new File(dir, "photo.png");
        // A new TYPE_INT_RGB image is all black; only its size matters here.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(300, 300, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        return photo;
    }

    static void assertAvatarStored(File dir) {
        String url = UserCache.INSTANCE.getUserInfo().getFigureurl();
        // The avatar URL has to point at a file inside the folder made for this test.
        assertTrue(url, url.startsWith("file://" + dir.getPath() + "/"));
        assertTrue(new File(Uri.parse(url).getPath()).isFile());
        // Clears the property set by photoAndStorage, so later tests use the default storage.
        System.clearProperty("cos.root");
    }

    @Test
    public void cropScreenUploadsTheSquareItShows() throws Exception {
        File photo = photoAndStorage();
        // The crop screen takes the photo's path as a string extra.
        ARouter.getInstance().build("/mine/PhotoCropActivity").withString("photo", photo.getPath()).navigation();
        PhotoCropActivity crop = startedActivity(PhotoCropActivity.class);
        crop.findViewById(R.id.tv_ok).performClick();
        waitFor(crop::isFinishing);
        assertAvatarStored(photo.getParentFile());
    }

    @Test
    public void settingsOpenTheAgreementAndClearTheCache() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(settings.findViewById(R.id.agreement_setting));
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.work.user.js.WebActivity.class.getName(), web.getComponent().getClassName());
        // The agreement opens in the app's web screen with the agreement URL.
        assertTrue(web.getStringExtra("url").contains("userAgreement"));

        View clear = settings.findViewById(R.id.clear_setting);
        tap(clear);
        // Clearing runs in the background, so a second of main-looper time lets it finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("0M", ((TextView) clear.findViewById(R.id.tv_des)).getText().toString());
        // A default of -1 makes a missing key fail, so only a stored 0 passes.
        assertEquals(0f, com.component.sdk.CacheUtil.INSTANCE.getFloat(app.config2.CacheSizeTracker.INSTANCE.getCACHE_SIZE_KEY(), -1f), 0f);
    }

    @Test
    public void personalisedAdsTurnedOffFromSettingsStaysOff() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(settings.findViewById(R.id.ad_setting));
        AdSettingActivity ads = startedActivity(AdSettingActivity.class);
        SwitchSettingItem item = (SwitchSettingItem) ads.findViewById(R.id.ad_setting);
        assertTrue(item.getState());
        ((ViewGroup) item).getChildAt(1).performClick();
        assertFalse(app.ad.manager.PersonalAdsSetting.INSTANCE.isEnabled());

        // A newly built screen has to read the stored choice.
        AdSettingActivity again = Robolectric.buildActivity(AdSettingActivity.class).setup().get();
        assertFalse(((SwitchSettingItem) again.findViewById(R.id.ad_setting)).getState());
    }
}
