/*
 * Covers the book list screens: the VIP gate on adding a book, switching the current book, adding
 * a book as a VIP user and recording a bill into it, and a delete that is sent to a local API
 * server. Users are put into UserCache as parsed JSON and cleared after every test. Book rows are
 * found by polling a list scrolled to its end. Results are read from AccountBookRepo, from the
 * bill found by remark, or from the server's request log.
 */
package com.work.bill.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.work.bill.R;
import com.work.bill.bill.AddBillActivity;
import com.work.user.User;
import com.work.user.billdata.entity.AccountBook;
import com.work.user.billdata.entity.BillDetail;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.account.service.AccountBookRepo;
import app.account.service.ScreenTestBase;
import app.billdata.sync2.TaskExecutor;
import app.host.HostUrlResolver;
import server.ApiServer;
import user.cache.UserCache;

/** The book list, adding a book (behind the VIP gate), and recording a bill into the book picked on the add screen. */
public class BookScreensTest extends ScreenTestBase {

    /**
     * UserCache is a shared singleton, so a user set by one test is removed before the next.
     */
    @After
    public void logOut() {
        UserCache.INSTANCE.clearUser();
    }

    /**
     * Scrolls to the end on every pass and matches the name in the given view id, since the book
     * list and the picker dialog use different ids for the name.
     */
    private View row(RecyclerView list, int nameId, String name) throws Exception {
        return until(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1); // the new book is listed last
            for (int i = 0; i < list.getChildCount(); i++) {
                View v = list.getChildAt(i);
                if (name.equals(((TextView) v.findViewById(nameId)).getText().toString())) return v;
            }
            return null;
        });
    }

    private MyBookListActivity openList() throws Exception {
        ARouter.getInstance().build("/bill/MyBookListActivity").navigation();
        return started();
    }

    @Test
    public void withoutVipAddingABookLeadsToTheVipPage() throws Exception {
        MyBookListActivity list = openList();
        list.findViewById(R.id.add_btn).performClick();
        settle();
        // Without VIP, the add button starts VipActivity, and the list shows its VIP icon
        // (visibility 0 is View.VISIBLE).
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(com.work.mine.vip.VipActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, list.findViewById(R.id.vip_icon).getVisibility());
    }

    @Test
    public void switchingTheCurrentBookFromTheList() throws Exception {
        // Book 30000 "Home" is inserted next to the default book; its other constructor arguments
        // are fixed.
        AccountBook other = new AccountBook(30000L, "Home", "moren", "0", 0, 0, 0, 0, 0);
        onDb(() -> AccountBookRepo.INSTANCE.insertBook(other));
        MyBookListActivity list = openList();
        row((RecyclerView) list.findViewById(R.id.myBookListView), R.id.book_name, other.getName()).performClick();
        until(() -> list.isFinishing() ? true : null);
        settle();
        assertEquals(other.getId(), onDb(() -> AccountBookRepo.INSTANCE.getDefaultBook()).getId());
        // After the click Home is the default book, and the former default is no longer in use.
        assertFalse(onDb(() -> AccountBookRepo.INSTANCE.getBookById(AccountBook.Companion.getDEFAULT_BOOK_ID())).isCurrentUse()); // one current book
    }

    @Test
    public void aVipUserAddsABookAndRecordsABillIntoIt() throws Exception {
        // paid, set by the test alone: a user whose VIP runs until tomorrow
        UserCache.INSTANCE.setUser(new Gson().fromJson("{\"id\":7,\"accid\":\"u7\",\"vipVaildTime\":\"" + (System.currentTimeMillis() / 1000 + 86400) + "\"}", User.class));
        MyBookListActivity list = openList();
        list.findViewById(R.id.add_btn).performClick();
        // With VIP, the add button opens the add-book screen instead of the VIP page.
        BookAddAndEditActivity add = started();
        ((EditText) add.findViewById(R.id.book_name)).setText("Trip");
        add.findViewById(R.id.account_save).performClick();
        until(() -> add.isFinishing() ? true : null);
        AccountBook trip = onDb(() -> {
            for (AccountBook b : AccountBookRepo.INSTANCE.getBookList()) if ("Trip".equals(b.getName())) return b;
            return null;
        });
        assertEquals(1, trip.isDiy());

        ARouter.getInstance().build("/bill/AddBillActivity").navigation();
        AddBillActivity bill = started();
        RecyclerView categories = (RecyclerView) bill.findViewById(R.id.billCategoryView);
        until(() -> categories.getChildCount() > 1 ? true : null);
        categories.getChildAt(0).performClick();
        bill.findViewById(R.id.choiceBookView).performClick();
        // The book picker dialog lists its rows in accountListView with names in R.id.name.
        row((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.accountListView), R.id.name, "Trip").performClick();
        settle();
        bill.findViewById(R.id.key_9).performClick();
        ((EditText) bill.findViewById(R.id.remark)).setText("hotel");
        bill.findViewById(R.id.key_done).performClick();
        until(() -> bill.isFinishing() ? true : null);

        BillDetail hotel = billWithRemark("hotel");
        assertEquals(trip.getId(), (long) hotel.getBookId());
        assertEquals(1, onDb(() -> AccountBookRepo.INSTANCE.getBookById(trip.getId())).getBillCount());
        // The bill of 9 counts in Trip and leaves the default book at 0.
        assertEquals(0, onDb(() -> AccountBookRepo.INSTANCE.getBookById(AccountBook.Companion.getDEFAULT_BOOK_ID())).getBillCount());
    }

    @Test
    public void aBookDeletedOnItsScreenGoesThroughTheServerAndLeavesTheList() throws Exception {
        ApiServer api = ApiServer.start();
        try {
            // Points the app's HTTP calls at the local server; the host property is cleared in the
            // finally block.
            host.AppSetup.http(api.url());
            com.arialyy.aria.core.Aria.init(app); // as SdkModule does at the start (the delete asks its network check)
            // as in a new process: the earlier tests' uploads, with no server, wait out their 15 s on the old worker
            TaskExecutor.INSTANCE.setExecutor(java.util.concurrent.Executors.newSingleThreadExecutor());
            ApiServer.Account account = new ApiServer.Account();
            // The account is registered under token t7 and the logged-in user carries the same
            // token, so the server can match the requests to the account.
            api.byToken.put(account.token = "t7", account);
            UserCache.INSTANCE.setUser(new Gson().fromJson("{\"id\":7,\"accid\":\"u7\",\"token\":\"t7\"}", User.class));
            onDb(() -> AccountBookRepo.INSTANCE.insertBook(new AccountBook(30000L, "Home", "moren", "0", 0, 0, 0, 0, 0)));
            MyBookListActivity list = openList();
            RecyclerView books = (RecyclerView) list.findViewById(R.id.myBookListView);
            // The count is taken once the list holds more than one row, so that Home has been
            // loaded.
            int listed = until(() -> books.getAdapter().getItemCount() > 1 ? books.getAdapter().getItemCount() : null);
            row(books, R.id.book_name, "Home").findViewById(R.id.edit_btn).performClick();
            BookAddAndEditActivity edit = started();
            edit.findViewById(R.id.account_delete).performClick();
            settle();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
            until(() -> edit.isFinishing() ? true : null);

            // The server is asked to delete the book (after the sync); the list shows it no more
            until(() -> new java.util.ArrayList<>(api.log).stream().anyMatch(l -> l.startsWith("POST /account/book/delete") && l.contains("\"30000\"")) ? true : null);
            // The list must end up exactly one row shorter than the count taken before the delete.
            until(() -> books.getAdapter().getItemCount() == listed - 1 ? true : null);
        } finally {
            api.stop();
            System.clearProperty(HostUrlResolver.HOST_PROPERTY);
        }
    }
}
