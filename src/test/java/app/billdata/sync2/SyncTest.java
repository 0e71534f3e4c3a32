/*
 * Runs the app's sync against a local ApiServer started for each test, with requests pointed at
 * its url and the user cache cleared before and after. login drives the real login screen with the
 * SMS code the server recorded. The tests then write rows to the store, upload them from the
 * add-bill screen or through BillDataSync, and poll with until until the server's per-user maps or
 * the local sync flags agree. Other tests stop the server partway, lower the database file's
 * version, or read the cat master and the server time.
 */
package app.billdata.sync2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.work.bill.R;
import com.work.bill.bill.AddBillActivity;
import com.work.user.billdata.entity.AccountBook;
import com.work.user.billdata.entity.AccountDetail;
import com.work.user.billdata.entity.BillDetail;
import com.work.user.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;


import com.component.sdk.ActivityManage;
import com.melrivik.bill.AppStateListener;
import com.work.user.billdata.BillDataBase;
import app.config3.CatHomeManager;
import app.update.poll.ServerTimeSync;

import app.account.service.AccountBookRepo;
import app.account.service.AccountRepository;
import app.account.service.BillManager;
import app.account.service.ScreenTestBase;
import app.host.HostUrlResolver;
import server.ApiServer;
import user.cache.UserCache;

/**
 * A phone user's bill, account and book reach it and come back on a fresh
 * install, a failed upload leaves them unsynced, an upload that unlocks a cat prompts for it; the store of another
 * version is reset; the cat master and the server's time come from it.
 */
public class SyncTest extends ScreenTestBase {
    /**
     * Every login uses this number; the server keeps the code and the user under it.
     */
    private static final String PHONE = "13800000007";
    protected ApiServer server;

    @Before
    public void serve() throws Exception {
        server = ApiServer.start();
        // Points the app's requests at this server's url.
        host.AppSetup.http(server.url());
        UserCache.INSTANCE.clearUser();
    }

    @After
    public void stopServing() {
        server.stop();
        // Removes the system property named by HostUrlResolver.HOST_PROPERTY so it does not carry
        // into the next test.
        System.clearProperty(HostUrlResolver.HOST_PROPERTY);
        UserCache.INSTANCE.clearUser();
    }

    /** Logs in on the login screen with the code the server logged; the screen resets the store and pulls the user's rows. */
    protected void login() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(com.work.user.R.id.et_input_phone)).setText(PHONE);
        tap(login, com.work.user.R.id.tv_send_code);
        // Polls until the server has logged a code for this phone.
        String code = until(() -> server.smsCode(PHONE));
        // Empties the server log once the code is sent, so what it records next starts from the
        // login.
        server.log.clear();
        ((EditText) login.findViewById(com.work.user.R.id.et_input_code)).setText(code);
        tap(login, com.work.user.R.id.ib_login);
        // until needs a non-null value, so the finishing check maps false to null and keeps
        // polling.
        until(() -> login.isFinishing() ? true : null);
    }

    /** The top activity the app's dialogs go to, as App tracks it. */
    private android.app.Activity top() {
        // Resets the ActivityManage singleton and recreates it with an AppStateListener before a
        // plain activity is built, so that activity is the one tracked.
        ActivityManage.mInstance = null;
        ActivityManage.create(app, new AppStateListener());
        return Robolectric.buildActivity(android.app.Activity.class).setup().get();
    }

    private static void tap(android.app.Activity a, int id) {
        a.findViewById(id).setTag(1766613352, 0L);
        a.findViewById(id).performClick();
    }

    @Test
    public void rowsReachTheServerAndComeBackOnAFreshInstall() throws Exception {
        login();
        // Adds account 20000 and book 30000 locally; the test later expects both on the server.
        onDb(() -> AccountRepository.INSTANCE.insertAccount(new AccountDetail(20000L, "Card", "0", 3, 0, 0, 0)));
        onDb(() -> AccountBookRepo.INSTANCE.insertBook(new AccountBook(30000L, "旅行", "yule", "0", 0, 0, 0, 0, 1)));
        // the add-bill screen saves the bill and uploads what is unsynced
        ARouter.getInstance().build("/bill/AddBillActivity").navigation();
        AddBillActivity add = started();
        RecyclerView categories = (RecyclerView) add.findViewById(R.id.billCategoryView);
        // Waits for the category list to fill before picking its first entry.
        until(() -> categories.getChildCount() > 1 ? true : null);
        categories.getChildAt(0).performClick();
        // Key 8 then done enters an amount of 8, which the fresh install later reads back as 8.0.
        add.findViewById(R.id.key_8).performClick();
        ((EditText) add.findViewById(R.id.remark)).setText("taxi");
        add.findViewById(R.id.key_done).performClick();

        ApiServer.Account user = server.byMobile.get(PHONE);
        // Waits until the server holds one record, the account under key 20000 and the book under
        // 30000.
        until(() -> user.records.size() == 1 && user.accounts.containsKey("20000") && user.books.containsKey("30000") ? true : null);
        // Then waits until the bill, the account and the book are each flagged synced locally.
        until(() -> billWithRemark("taxi").isSync() == 1 && onDb(() -> AccountRepository.INSTANCE.findAccountById(20000L)).isSync() == 1
                && onDb(() -> AccountBookRepo.INSTANCE.getBookById(30000L)).isSync() == 1 ? true : null);

        UserCache.INSTANCE.clearUser(); // a fresh install: no session; the login deletes the store file
        login();
        // After the second login these rows can only have come from the server: the taxi bill's
        // amount and the account's and book's names.
        assertEquals(8.0, Double.parseDouble(until(() -> billWithRemark("taxi")).getAmount()), 1e-9);
        assertEquals("Card", until(() -> onDb(() -> AccountRepository.INSTANCE.findAccountById(20000L))).getName());
        assertEquals("旅行", until(() -> onDb(() -> AccountBookRepo.INSTANCE.getBookById(30000L))).getName());
    }

    @Test
    public void aFailedUploadLeavesTheRowsUnsynced() throws Exception {
        login();
        // With the server stopped, the upload below fails.
        server.stop();
        onDb(() -> BillManager.INSTANCE.insertBill(bill(1000L, "1", "5", AccountDetail.Companion.getDEFAULT_ACCOUNT_ID(), AccountBook.Companion.getDEFAULT_BOOK_ID()), true));
        onDb(() -> AccountRepository.INSTANCE.insertAccount(new AccountDetail(20000L, "Card", "0", 3, 0, 0, 0)));
        Boolean[] ok = {null};
        // The callback reports success false, and the bill and the account keep isSync 0.
        BillDataSync.INSTANCE.fetchSyncStatus(null, (success, status) -> { ok[0] = success; return kotlin.Unit.INSTANCE; });
        // ok[0] stays null until the callback runs, so until keeps polling.
        until(() -> ok[0]);
        assertFalse(ok[0]);
        assertEquals(0, onDb(() -> BillManager.INSTANCE.getBillById(1000L)).isSync());
        assertEquals(0, onDb(() -> AccountRepository.INSTANCE.findAccountById(20000L)).isSync());
    }

    @Test
    public void anUploadThatUnlocksACatPromptsForIt() throws Exception {
        login();
        // A tracked top activity gives the prompt dialog somewhere to show.
        top();
        for (long id = 1000L; id < 1003L; id++) { // edited bills go up through /account/record/add, whose answer names the cats unlocked
            BillDetail b = bill(id, "1", "5", AccountDetail.Companion.getDEFAULT_ACCOUNT_ID(), AccountBook.Companion.getDEFAULT_BOOK_ID());
            b.setOperateMask(2);
            onDb(() -> BillManager.INSTANCE.insertBill(b, true));
        }
        BillDataSync.INSTANCE.fetchSyncStatus(null, null);
        Dialog prompt = until(() -> { // the prompt comes 150 ms after the answer
            // Each poll advances the main looper by 200 ms, past the 150 ms delay, before looking
            // for a showing dialog.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() ? d : null;
        });
        // The shown tv_buy view marks the dialog as the buy prompt, and the last bill, 1002, was
        // uploaded.
        assertTrue(prompt.findViewById(R.id.tv_buy).isShown());
        assertEquals(1, onDb(() -> BillManager.INSTANCE.getBillById(1002L)).isSync());
    }

    @Test
    public void aStoreOfAnotherVersionIsResetAndSeeded() throws Exception {
        login();
        onDb(() -> BillManager.INSTANCE.insertBill(bill(1000L, "1", "5", AccountDetail.Companion.getDEFAULT_ACCOUNT_ID(), AccountBook.Companion.getDEFAULT_BOOK_ID()), true));
        // Closes Room on its worker so the file can be opened with plain SQLite.
        onDb(() -> { BillDataBase.Companion.closeDatabase(); return null; });
        // The store file is named keep_accounts_ followed by the user id.
        SQLiteDatabase file = SQLiteDatabase.openDatabase(app.getDatabasePath("keep_accounts_" + UserCache.INSTANCE.getUser().getId()).getPath(), null, 0);
        // Version 1 makes the file look like another version, which checkDatabaseVersion is
        // expected to reset.
        file.setVersion(1);
        file.close();
        BillDataBase.Companion.checkDatabaseVersion();
        settle();
        // Bill 1000 is gone and the default account is back with its seed name.
        assertNull(onDb(() -> BillManager.INSTANCE.getBillById(1000L)));
        assertEquals("默认账户", until(() -> onDb(() -> AccountRepository.INSTANCE.findAccountById(AccountDetail.Companion.getDEFAULT_ACCOUNT_ID()))).getName());
    }

    @Test
    public void masterAndServerTimeComeFromTheServer() throws Exception {
        login();
        // Sets the user's money on the server; loadMasterInfo must report it and store it in the
        // cat home cache.
        server.byMobile.get(PHONE).money = 1234;
        long[] got = {0};
        CatHomeManager.INSTANCE.loadMasterInfo((money, point) -> { got[0] = money; return kotlin.Unit.INSTANCE; });
        until(() -> got[0] == 1234 ? true : null);
        assertEquals(1234L, (long) UserCache.INSTANCE.getCatHome().getMaster().getMaster_money());

        // With a zero offset, correctTime returns its input.
        ServerTimeSync.INSTANCE.setTimeOffset(0L);
        assertEquals(5L, ServerTimeSync.INSTANCE.correctTime(5L)); // not synced: the time stands
        boolean[] synced = {false};
        ServerTimeSync.INSTANCE.requestServerTime(() -> { synced[0] = true; return kotlin.Unit.INSTANCE; });
        until(() -> synced[0] ? true : null);
        // After requestServerTime, correctTime(5) must land within 3000 ms of the local clock.
        assertTrue(Math.abs(ServerTimeSync.INSTANCE.correctTime(5L) - System.currentTimeMillis()) < 3000);
        // Resets the offset so it does not carry into other tests.
        ServerTimeSync.INSTANCE.setTimeOffset(0L);
    }
}
