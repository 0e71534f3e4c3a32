/*
 * Drives the bill-details hub's capital tab, an account's detail screen, the asset trend chart and
 * the book filter through real activities and the local store. Each test seeds data with onDb,
 * opens screens through ARouter, and takes the launched activity with started(). Every lambda
 * handed to until returns null while its condition is unmet and the wanted value once it holds.
 * The trend test is the only one that starts a local ApiServer, signs in a guest and points the
 * HTTP layer at it, so the teardown undoes those three steps.
 */
package com.work.home.capital;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.work.home.R;
import com.work.home.details.ChoiceBookView;
import com.work.home.details.PropertyLineChartView;
import com.work.user.User;
import com.work.user.billdata.entity.AccountDetail;
import com.work.user.billdata.entity.BillDetail;
import app.bill.chart.path.DataPoint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.account.service.AccountRepository;
import app.account.service.BillManager;
import app.account.service.ScreenTestBase;
import app.home.bill.account.AccountView;
import app.host.HostUrlResolver;
import briveren.http.BriveRen;
import server.ApiServer;
import user.cache.UserCache;

/** The capital page of the bill-details hub, an account's detail screen, the asset trend chart against the server stand-in, and the hub's book filter. */
public class CapitalScreensTest extends ScreenTestBase {
    /**
     * Set only by the trend test; it stays null in the other tests, which is why stop() checks it
     * before stopping.
     */
    private ApiServer server;

    /** As the app's start does: the HTTP layer's workers (the hub's views load through them). */
    @Before
    public void http() {
        // Runs before every test, because the hub's views load their data through these workers.
        BriveRen.init(app, BriveRen.config);
    }

    @After
    public void stop() {
        // The trend test stores a signed-in user; clearing it keeps that user from reaching the
        // next test.
        UserCache.INSTANCE.clearUser();
        if (server != null) server.stop();
        // Undoes the host override set by the trend test, so later tests don't send requests to a
        // stopped server.
        System.clearProperty(HostUrlResolver.HOST_PROPERTY);
    }

    /** The capital page of the bill-details hub, as its tab shows it. */
    private AccountView capitalPage() throws Exception {
        // Cash holds 1000 and Card holds -300, so the expected net assets are 1000 + (-300) = 700.
        onDb(() -> AccountRepository.INSTANCE.insertAccount(new AccountDetail(20000L, "Cash", "1000", 1, 0, 0, 0)));
        onDb(() -> AccountRepository.INSTANCE.insertAccount(new AccountDetail(20001L, "Card", "-300", 6, 0, 0, 0)));
        // The hub must be open before its capital tab can be clicked.
        Activity hub = hub();
        hub.findViewById(R.id.lay_details_capital).performClick();
        settle();
        // The page is searched from the window's decor view because the tab's content is not
        // reachable through a single id.
        return until(() -> find(hub.getWindow().getDecorView(), AccountView.class));
    }

    private Activity hub() throws Exception {
        // The route starts the activity through the app's router, and started() then builds the
        // activity it asked for.
        ARouter.getInstance().build("/home/BillDetailsActivity").navigation();
        return started();
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View v, Class<V> type) {
        // The unchecked cast holds because isInstance was checked first.
        if (type.isInstance(v)) return (V) v;
        // Only a ViewGroup passes the loop test, so a leaf view ends the search at that branch.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            V found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Throws if the id is missing or is not a TextView, which makes the assertions fail loudly.
     */
    private static String text(AccountView page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void theCapitalPageTotalsCapitalAndLiabilitiesAndHidesThem() throws Exception {
        AccountView page = capitalPage();
        // The net total is 1000 - 300 = 700; capital counts Cash alone and liabilities count Card
        // alone.
        assertEquals("¥700.00", text(page, R.id.tv_net_asset_count));
        assertEquals("¥1000.00", text(page, R.id.tv_total_capital_amount));
        assertEquals("¥-300.00", text(page, R.id.tv_liabilities_amount));
        // The eye toggle masks every amount with the same five stars.
        page.findViewById(R.id.showHideCapital).performClick();
        assertEquals("*****", text(page, R.id.tv_net_asset_count));
        page.refresh(); // the choice is kept
        settle();
        // The check uses a different field than before the refresh, so the hidden state covers all
        // the totals and not just the one clicked.
        assertEquals("*****", text(page, R.id.tv_total_capital_amount));
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp") // a phone's height: the list of accounts sits below the totals
    public void anAccountOpensItsBillsOfTheMonthAndAddingABillThereMakesItTheCurrentAccount() throws Exception {
        // The same yyyy-MM-dd form is used as the key of the detail screen's day map below.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        for (long account : new long[] {20000L, 20001L}) {
            // One bill of 30 per account, with a remark that ends in the account id, so each list
            // can be told apart.
            BillDetail b = new BillDetail(account, "", today, "", "", "", "", 1L, "1", "30", "lunch" + account, 0, account, 0, 1);
            b.setAccountId(account);
            onDb(() -> BillManager.INSTANCE.insertBill(b, false));
        }
        // The list sits below the totals, and with the phone qualifier some rows can start off
        // screen.
        RecyclerView accounts = capitalPage().findViewById(R.id.accountListView);
        // An array, so the lambda passed to until can move the scroll position between polls.
        int[] next = {0};
        View cash = until(() -> {
            for (int i = 0; i < accounts.getChildCount(); i++) {
                if ("Cash".equals(((TextView) accounts.getChildAt(i).findViewById(R.id.name)).getText().toString())) return accounts.getChildAt(i);
            }
            // When Cash is not among the bound rows, each poll scrolls to the next position,
            // wrapping with the modulo, until the row is bound.
            accounts.scrollToPosition(next[0]++ % accounts.getAdapter().getItemCount());
            return null;
        });
        cash.performClick();
        CapitalAccountDetailActivity detail = started();
        assertEquals("Cash", ((TextView) detail.findViewById(R.id.name)).getText().toString());
        AccountBillListView bills = (AccountBillListView) detail.findViewById(R.id.accountBillListView);
        // The map is null until the month's bills have loaded.
        java.util.Map<String, java.util.ArrayList<BillDetail>> days = until(() -> bills.getDataMap());
        assertEquals("lunch20000", days.get(today).get(1).getRemark()); // after the day's header row
        // Two entries are the day's header and Cash's own bill; the Card bill of the same day is
        // not in Cash's list.
        assertEquals(2, days.get(today).size());
        // The outgoing total is the single 30 bill of Cash.
        assertEquals("-¥30.00", ((TextView) detail.findViewById(R.id.out_amount)).getText().toString());

        detail.findViewById(R.id.add_bill).performClick();
        assertEquals(com.work.bill.bill.AddBillActivity.class, started().getClass());
        // After the add screen opens, the store's first account is the one whose detail launched
        // it.
        assertEquals(20000L, onDb(() -> AccountRepository.INSTANCE.getFirstAccount()).getAccountId());
    }

    @Test
    public void theTrendChartShowsTheServersNetAssetsMonthByMonth() throws Exception {
        server = ApiServer.start();
        // Points the host resolver at the local server's URL before any request is made.
        System.setProperty(HostUrlResolver.HOST_PROPERTY, server.url());
        BriveRen.setMockProvider(new HostUrlResolver(false));
        // The guest signs in with a plain POST, and the "data" object of the reply is turned back
        // into JSON text for Gson.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/user/login/guest").openConnection();
        c.setRequestMethod("POST");
        String user;
        try (InputStream in = c.getInputStream()) {
            user = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("data").toString();
        }
        UserCache.INSTANCE.setUser(new Gson().fromJson(user, User.class));
        // The server keeps each guest's data under its token, so the accounts and records are
        // planted straight into it.
        ApiServer.Account a = server.byToken.get(UserCache.INSTANCE.getUser().getToken());
        // as the sync uploads them: a cash account and a credit card, and an income of 200 this month
        a.accounts.put("1", JsonParser.parseString("{account_id:1,type:1,account_balance:'1000',is_delete:'0'}").getAsJsonObject());
        a.accounts.put("2", JsonParser.parseString("{account_id:2,type:2,account_balance:'-300',is_delete:'0'}").getAsJsonObject());
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // The record is dated today, so it falls inside the chart's last month.
        a.records.put("9", JsonParser.parseString("{id:9,account_id:'1',type:'2',amount:'200',is_delete:'0',record_date:'" + today + "'}").getAsJsonObject());

        AccountView page = capitalPage();
        page.findViewById(R.id.tv_look_trend).performClick();
        PropertyLineChartView chart = ShadowDialog.getLatestDialog().findViewById(R.id.line);
        // Waits for all twelve monthly points; index 11 is the current month.
        List<DataPoint> points = until(() -> chart.getBinding().lineChart.getLineData().size() == 12 ? chart.getBinding().lineChart.getLineData() : null);
        assertEquals(700.0, points.get(11).getValue(), 1e-9); // net assets now
        // The month before excludes this month's 200 income: 700 - 200 = 500.
        assertEquals(500.0, points.get(10).getValue(), 1e-9); // before this month's income
        // The earliest month has the same value as the month before this one, since no record lies
        // between them.
        assertEquals(500.0, points.get(0).getValue(), 1e-9);

        android.view.View debt = ShadowDialog.getLatestDialog().findViewById(R.id.tv_indebt_property);
        debt.performClick(); // the liabilities tab asks the server once
        // The liabilities view ends at the card's -300.
        until(() -> chart.getBinding().lineChart.getLineData().get(11).getValue() == -300.0 ? true : null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_net_property).performClick();
        settle();
        // Back on the net tab, the last point is 700 again.
        assertEquals(700.0, chart.getBinding().lineChart.getLineData().get(11).getValue(), 1e-9);
        // Exactly two asset-list requests were made, one for net assets and one for liabilities,
        // so returning to the net tab did not ask the server again. The log is copied before it is
        // streamed.
        assertEquals(2, new java.util.ArrayList<>(server.log).stream().filter(l -> l.contains("asset-list")).count());
    }

    @Test
    public void theBookFilterShowsTheCurrentBookAndOpensTheBookList() throws Exception {
        Activity hub = hub();
        // The filter is found anywhere under the hub's window.
        ChoiceBookView filter = until(() -> find(hub.getWindow().getDecorView(), ChoiceBookView.class));
        // Waits until the name is filled in, since it starts empty, and then expects the default
        // book's name.
        assertEquals("默认账本", until(() -> {
            String name = ((TextView) filter.findViewById(R.id.book_name)).getText().toString();
            return name.isEmpty() ? null : name;
        }));
        filter.performClick();
        // Clicking the filter opens the book list.
        assertEquals(com.work.bill.book.MyBookListActivity.class, started().getClass());
    }

    @Test
    public void clearingTheBalanceThroughTheDetailsEditShowsOnTheDetail() throws Exception {
        onDb(() -> AccountRepository.INSTANCE.insertAccount(new AccountDetail(20000L, "Cash", "1000", 1, 0, 0, 0)));
        // Opens the detail directly by the account id extra, without the hub.
        ARouter.getInstance().build("/home/CapitalAccountDetailActivity").withLong("accountId", 20000L).navigation();
        CapitalAccountDetailActivity detail = started();
        detail.findViewById(R.id.edit_acc).performClick();
        Activity edit = started();
        ((android.widget.EditText) edit.findViewById(R.id.balance)).setText("0");
        edit.findViewById(R.id.account_save).performClick();
        // The edit screen finishes once the save is done.
        until(() -> edit.isFinishing() ? true : null);

        // The detail follows the store's events: the balance is cleared and the adjust bill is listed
        until(() -> ((TextView) detail.findViewById(R.id.balance)).getText().toString().equals("¥0.00") ? true : null);
        AccountBillListView bills = (AccountBillListView) detail.findViewById(R.id.accountBillListView);
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // Index 1 skips the day's header row, as in the account-bills test.
        BillDetail adjust = until(() -> bills.getDataMap() != null && bills.getDataMap().containsKey(today) ? bills.getDataMap().get(today).get(1) : null);
        // The adjust bill carries the removed amount: 1000 - 0 = 1000.
        assertEquals(1000.0, Double.parseDouble(adjust.getAmount()), 1e-9);
    }
}
