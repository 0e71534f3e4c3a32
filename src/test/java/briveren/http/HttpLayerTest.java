/*
 * Drives the app's HTTP client end to end against a local ApiServer: services made by
 * BriveRen.createService send requests whose answers come back as typed responses, and the
 * resolved host comes from a system property. Each request reports to an Outcome, whose latch lets
 * the test block until onSuccess or onError has run. Setup points the host property at the running
 * server before each test, and teardown empties BriveRen's proxy cache, so a test that moves or
 * clears the host does not affect the next. Other tests cover host resolution, the loading dialog,
 * the free-form DataXHelper and the network-change receiver.
 */
package briveren.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.component.sdk.network.DataXHelper;
import com.renrolin.briveren.annotation.HOSTURL;
import com.work.user.billdata.dto.BillDetailSyncDto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.billdata.sync.BillSyncApi;
import app.config3.UserApi;
import app.host.HostUrlResolver;
import app.shell.main.receiver.NetworkChangeReceiver;
import briveren.http.error.HttpError;
import host.AppOnServerTest;
import server.ApiServer;

/**
 * The HTTP jobs through the app's own client (BriveRen, ApiInvocationHandler, HostUrlResolver,
 * loaders, OkHttp, Gson) against the server stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest extends AppOnServerTest {

    /** Records what a request's callback received and lets the test wait for it. */
    static class Outcome implements HttpRequest.HttpCallback {
        /**
         * Counted down once by whichever callback runs first, so await returns after a single
         * answer of either kind.
         */
        final CountDownLatch done = new CountDownLatch(1);
        HttpRequest request;
        /**
         * Stays null on success, which lets tests assert that no error arrived.
         */
        HttpRequest.ErrorInfo error;
        /**
         * Returned from onError as the callback's answer; tests that expect an error set it to
         * true before executing.
         */
        boolean handled;

        @Override
        public void onSuccess(HttpRequest request) {
            this.request = request;
            done.countDown();
        }

        @Override
        public boolean onError(HttpRequest request, HttpRequest.ErrorInfo errorInfo) {
            this.error = errorInfo;
            done.countDown();
            return handled;
        }

        Outcome await() throws InterruptedException {
            // Fails the test if neither callback has run within 10 seconds, instead of blocking
            // forever.
            assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    @Before
    public void pointHosts() {
        // Set before every test because some tests overwrite or clear this property, and the next
        // test must find it pointing at the running server again.
        System.setProperty(HostUrlResolver.HOST_PROPERTY, server.url()); // a test below points them elsewhere
    }

    @After
    public void tearDown() {
        // Emptied after each test so entries made through createService in one test are not reused
        // by the next.
        BriveRen.proxyCache.clear();
    }

    static UserApi users() {
        return BriveRen.createService(UserApi.class);
    }

    // An ApiService call becomes a form POST to the resolved host and its body a typed response.
    @Test
    public void guestLoginThroughApiServiceReturnsTypedUser() throws Exception {
        Outcome login = new Outcome();
        users().loginGuest(login).execute();
        UserApi.UserResponse response = (UserApi.UserResponse) login.await().request.getResponse();
        // A status of 0 is what the test accepts as a successful guest login.
        assertEquals(0, response.getResponseStatus());
        String token = response.getResponseData().getToken();
        assertFalse(token.isEmpty());

        Outcome info = new Outcome();
        users().getUserInfo(token, info).execute();
        // Uses the second call with the token from the first, so a matching accid shows the token
        // identifies the same account.
        UserApi.UserResponse user = info.await().request.cast();
        assertEquals(response.getResponseData().getAccid(), user.getResponseData().getAccid());
    }

    // With list parameters (the sync paths): a list goes out as JSON and comes back as the typed list.
    @Test
    public void uploadedBillRecordsComeBackAsTypedList() throws Exception {
        Outcome login = new Outcome();
        users().loginGuest(login).execute();
        String token = ((UserApi.UserResponse) login.await().request.getResponse()).getResponseData().getToken();
        BillSyncApi sync = BriveRen.createService(BillSyncApi.class);
        ArrayList<BillDetailSyncDto> records = new ArrayList<>();
        records.add(record(1, "2026-01-05 10:00:00", "12.50"));
        records.add(record(2, "2026-02-01 09:00:00", "3.00"));
        Outcome up = new Outcome();
        sync.updateBillList(token, records, up).execute();
        // A null error means the upload finished through onSuccess.
        assertNull(up.await().error);

        Outcome list = new Outcome();
        // Only the first record's date falls in this January range; the second is dated in
        // February, so the typed list should hold one entry, the 12.50 record.
        sync.getBillListByNetWord(token, "2026-01-01", "2026-01-31", list).execute();
        BillSyncApi.BillRecordListResult january = list.await().request.cast();
        assertEquals(1, january.getResponseData().size());
        assertEquals("12.50", january.getResponseData().get(0).getAmount());
    }

    static BillDetailSyncDto record(long id, String date, String amount) {
        BillDetailSyncDto record = new BillDetailSyncDto(null);
        record.setId(id);
        record.setRecord_date(date);
        record.setAmount(amount);
        record.setType("1");
        return record;
    }

    // A refused body reaches onError as a server error with the server's message.
    @Test
    public void wrongSmsCodeIsRefusedAndTheLoggedCodeSignsIn() throws Exception {
        Outcome sent = new Outcome();
        users().sendSmsCode("13800000001", "login", sent).execute();
        assertNull(sent.await().error);
        // Reads the code the server recorded for this number, so the test can sign in without an
        // SMS.
        String code = server.smsCode("13800000001");
        assertNotNull(code);

        Outcome wrong = new Outcome();
        wrong.handled = true;
        // Always sends a code other than the real one: if the logged code is 000000 it sends
        // 111111, otherwise it sends 000000.
        users().loginMobile("13800000001", code.equals("000000") ? "111111" : "000000", wrong).execute();
        assertEquals(HttpRequest.ErrorInfo.TYPE_SERVER, wrong.await().error.getType());
        assertEquals("验证码错误", wrong.error.getMessage());

        Outcome right = new Outcome();
        users().loginMobile("13800000001", code, right).execute();
        UserApi.UserResponse user = (UserApi.UserResponse) right.await().request.getResponse();
        assertEquals("13800000001", user.getResponseData().getMobile());
    }

    // A body with code 7 goes to the configured handler's onHttpError (the app logs out there).
    @Test
    public void invalidTokenReachesTheNetworkHandlerWithCode7() throws Exception {
        // A one-element array, because the anonymous handler cannot assign to a local variable but
        // can write into an array.
        final int[] seen = {-1};
        BriveRen.getConfig().setMessageProvider(new DefaultNetworkHandler() {
            @Override
            public void onHttpError(HttpRequest request, HttpError error) {
                seen[0] = error.getResponseStatus();
            }
        });
        Outcome info = new Outcome();
        info.handled = true;
        users().getUserInfo("no-such-token", info).execute();
        // The same code 7 must reach both the request's error info and the configured handler's
        // onHttpError.
        assertEquals(7, info.await().error.getCode());
        assertEquals(7, seen[0]);
    }

    // No server answering gives a network error with the handler's code and text.
    @Test
    public void unreachableServerGivesServerNotAvailable() throws Exception {
        // Starting and then stopping a server gives a URL on which nothing listens, so the
        // connection is refused.
        ApiServer gone = ApiServer.start();
        gone.stop();
        // Set after the @Before method has run, so only this test's requests go to the dead
        // address.
        System.setProperty(HostUrlResolver.HOST_PROPERTY, gone.url());
        Outcome login = new Outcome();
        login.handled = true;
        users().loginGuest(login).execute();
        HttpRequest.ErrorInfo error = login.await().error;
        assertEquals(HttpRequest.ErrorInfo.TYPE_NETWORK, error.getType());
        assertEquals(DefaultNetworkHandler.ERROR_SERVER_NOT_AVAILABLE, error.getCode());
    }

    // The setting points every domain at one host; without it the code's hosts by test mode.
    @Test
    public void hostResolutionFollowsSettingThenTestMode() {
        HOSTURL nativeHost = host("native", "");
        HOSTURL polling = host("polling", "");
        // While the property is set, any domain, polling included, resolves to it.
        assertEquals(server.url(), new HostUrlResolver(false).resolveHost(polling));
        // With the property cleared, the resolver falls back to its own constants, chosen by the
        // constructor flag.
        System.clearProperty(HostUrlResolver.HOST_PROPERTY);
        assertEquals(HostUrlResolver.API_URL, new HostUrlResolver(false).resolve(nativeHost));
        assertEquals(HostUrlResolver.TEST_POLLING_URL, new HostUrlResolver(true).resolve(polling));
        // A non-empty uri on the annotation is returned as it stands, whatever the test flag.
        assertEquals("http://given", new HostUrlResolver(false).resolve(host("", "http://given")));
    }

    // A request shown with loading puts the dialog up and takes it down with the answer.
    @Test
    public void loadingDialogShowsWhileTheRequestRuns() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Outcome login = new Outcome();
        users().loginGuest(login).showLoading(activity, "请稍候...").execute();
        // Runs the main-thread work the request posted, so the dialog is actually shown before it
        // is checked.
        ShadowLooper.idleMainLooper();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof LoadingDialogManager.LoadingDialog);
        login.await();
        // Runs the dismissal posted with the answer, after which the same dialog must no longer be
        // showing.
        ShadowLooper.idleMainLooper();
        assertFalse(shown.isShowing());
    }

    // A loading dialog cancelled with back is let go, and its screen with it.
    @Test
    public void aLoadingDialogCancelledWithBackIsLetGo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialogManager.show(activity, "请稍候...");
        // Cancelling the dialog directly has the same effect as pressing back.
        ShadowDialog.getLatestDialog().cancel();
        ShadowLooper.idleMainLooper();
        // The manager's static reference is cleared, so it no longer holds the dialog or the
        // activity behind it.
        assertNull(LoadingDialogManager.dialog);
    }

    // The free-form helper builds a request to a given host and path.
    @Test
    public void dataXHelperRequestReachesItsHost() throws Exception {
        Outcome date = new Outcome();
        DataXHelper.create("POST", server.url(), "/index/server-date", new androidx.collection.ArrayMap<String, Object>(),
                null, null, null, null, app.update.poll.PollingApi.ServerDateEntity.class, date).execute();
        app.update.poll.PollingApi.ServerDateEntity entity = date.await().request.cast();
        // The server sends its date as seconds since the epoch, in string form.
        long seconds = Long.parseLong(entity.getResponseData());
        // Compares against the local clock in seconds and allows a minute of drift; a gap of 90
        // seconds, for example, would fail.
        assertTrue(Math.abs(seconds - System.currentTimeMillis() / 1000) < 60);
    }

    // The receiver MainActivity registers tells the user when the connection is lost.
    @Test
    public void lostConnectionIsAnnounced() {
        final String[] shown = {null};
        BriveRen.getConfig().setMessageProvider(new DefaultNetworkHandler() {
            @Override
            public void notifyMsg(Context context, String msg) {
                shown[0] = msg;
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        app.registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // The first broadcast goes out while Robolectric still reports an active network, so no
        // message is expected.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertNull(shown[0]);

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the active network makes the next broadcast report a lost connection.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        // The message shown must match the handler's own text for the no-connection code.
        assertEquals(new DefaultNetworkHandler().stringOfNetorkError(DefaultNetworkHandler.ERROR_NO_NETWORK_CONNECTION), shown[0]);
    }

    /**
     * Builds a HOSTURL instance in code with the given domain and uri; annotationType must return
     * HOSTURL.class for the object to act as that annotation.
     */
    static HOSTURL host(final String domain, final String uri) {
        return new HOSTURL() {
            @Override
            public String domain() {
                return domain;
            }

            @Override
            public String uri() {
                return uri;
            }

            @Override
            public Class<? extends Annotation> annotationType() {
                return HOSTURL.class;
            }
        };
    }
}
