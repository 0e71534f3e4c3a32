package com.work.user.login;

import static app.pay2.PayTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.work.user.R;
import com.work.user.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import host.AppOnServerTest;
import host.AppSetup;
import user.cache.UserCache;

/**
 * The login screen as the app opens it, against the server stand-in: guest login, phone login
 * with the code the server logged after a wrong one.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppOnServerTest {
    @After
    public void logOut() {
        UserCache.INSTANCE.clearUser(); // the next test's App then starts with no stored session to sync with
    }

    @Before
    public void setUp() throws Exception {
        AppSetup.routes();
        // Cleared here as well as in logOut, so each test opens the screen with no stored user
        // whatever ran before it.
        UserCache.INSTANCE.clearUser();
    }

    private ActivityController<LoginActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("isToMain", true);
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // when a test looks them up or taps them.
        return Robolectric.buildActivity(LoginActivity.class, intent).setup();
    }

    private static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        // The screen's buttons ignore a second tap within 800 ms of the last one (time kept in this tag).
        view.setTag(1766613352, 0L);
        // performClick runs the listener synchronously; any server request it starts is only
        // observed later through waitFor or the looper.
        view.performClick();
    }

    private static boolean loggedLoginWith(String code) {
        // Reads the log under its monitor while the server thread may be appending to it. A line
        // matches when it is a POST to /user/login/mobile whose logged body holds the code as a
        // quoted string: for code 000000 it must contain "000000" with its quotes.
        synchronized (server.log) {
            for (String line : server.log) {
                if (line.startsWith("POST /user/login/mobile") && line.contains("\"" + code + "\"")) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String latestToast() {
        // Assumes a toast has been shown and that its view has an R.id.message TextView; otherwise
        // getLatestToast or findViewById yields null and this throws.
        android.widget.TextView text = org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        return text.getText().toString();
    }

    /** Without the WeChat app the tap says so; WeChat's answer (a cancel) reaches the screen through WXEntryActivity. */
    @Test
    public void weChatLoginGoesThroughTheSdkAndItsHostCallback() throws Exception {
        LoginActivity activity = open().get();
        tap(activity, R.id.iv_wx);
        assertEquals("未安装微信客户端~", latestToast());

        // Builds the auth response that WeChat would return on a cancel and packs it into the
        // SDK's message arguments, addressed to the app's WXEntryActivity.
        com.tencent.mm.opensdk.modelmsg.SendAuth.Resp resp = new com.tencent.mm.opensdk.modelmsg.SendAuth.Resp();
        resp.errCode = -2;
        com.tencent.mm.opensdk.channel.MMessageActV2.Args args = new com.tencent.mm.opensdk.channel.MMessageActV2.Args();
        args.targetPkgName = activity.getPackageName();
        args.targetClassName = activity.getPackageName() + ".wxapi.WXEntryActivity";
        args.bundle = new android.os.Bundle();
        resp.toBundle(args.bundle);
        com.tencent.mm.opensdk.channel.MMessageActV2.send(activity, args);
        // MMessageActV2.send only starts an activity, which Robolectric records, so the intent is
        // taken from the started-activity queue and then launched by hand.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        sent.putExtra("wx_token_key", "com.tencent.mm.openapi.token"); // as WeChat marks its answers
        Activity entry = Robolectric.buildActivity(com.melrivik.bill.wxapi.WXEntryActivity.class, sent).setup().get();
        // The entry activity hands the response on to the login flow and finishes in the same
        // setup pass.
        assertTrue(entry.isFinishing());
        assertEquals("登录已取消", latestToast());
    }

    @Test
    public void guestLoginStoresTheServersUserAndFinishesOk() throws Exception {
        LoginActivity activity = open().get();
        tap(activity, R.id.tv_guess_login);
        // Guest login needs no input; the activity finishes once the server's answer has been
        // stored.
        waitFor(activity::isFinishing);

        User user = UserCache.INSTANCE.getUser();
        assertNotNull(user);
        assertFalse(user.getToken().isEmpty());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void theSendCodeButtonLooksEnabledOnlyForAPhoneNumber() {
        LoginActivity activity = open().get();
        EditText phone = (EditText) activity.findViewById(R.id.et_input_phone);
        android.widget.TextView send = (android.widget.TextView) activity.findViewById(R.id.tv_send_code);
        int enabled = androidx.core.content.ContextCompat.getColor(activity, R.color.textColor_enable);
        // Seven digits is too short, so the send button keeps a colour other than the enabled one;
        // the eleven-digit number below switches it to the enabled colour.
        phone.setText("1380000");
        assertNotEquals(enabled, send.getCurrentTextColor());
        phone.setText("13800000002");
        assertEquals(enabled, send.getCurrentTextColor());
    }

    @Test
    public void phoneLoginWithTheLoggedCodeAfterAWrongCodeIsRefused() throws Exception {
        String mobile = "13800000002";
        LoginActivity activity = open().get();
        ((EditText) activity.findViewById(R.id.et_input_phone)).setText(mobile);
        tap(activity, R.id.tv_send_code);
        // The server records a code for the number when it handles the send request, so polling
        // waits for that request to complete.
        waitFor(() -> server.smsCode(mobile) != null);
        String code = server.smsCode(mobile);

        EditText codeField = (EditText) activity.findViewById(R.id.et_input_code);
        // Chooses a six-digit code that is sure to differ from the real one: if the real code is
        // 000000, then 111111 is used.
        String wrong = code.equals("000000") ? "111111" : "000000";
        codeField.setText(wrong);
        tap(activity, R.id.ib_login);
        waitFor(() -> loggedLoginWith(wrong));
        // The server's refusal comes back right after the request it logged.
        for (int i = 0; i < 25; i++) {
            // Pumps the main looper for about half a second (25 × 20 ms) so the refusal's callback
            // runs before the state is checked.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(UserCache.INSTANCE.isLoggedIn());
        assertFalse(activity.isFinishing());

        // The real code in the same field on the same screen now logs in, which shows that the
        // refusal left the screen usable.
        codeField.setText(code);
        tap(activity, R.id.ib_login);
        waitFor(activity::isFinishing);
        assertEquals(mobile, UserCache.INSTANCE.getUser().getMobile());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
