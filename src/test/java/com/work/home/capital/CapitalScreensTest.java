package com.work.home.capital;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.work.home.R;
import com.work.home.details.ChoiceBookView;
import com.work.home.details.PropertyLineChartView;
import com.work.user.User;
import com.work.user.billdata.entity.AccountBook;
import com.work.user.billdata.entity.AccountDetail;
import app.bill.chart.path.DataPoint;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.account.service.AccountRepository;
import app.account.service.ScreenTestBase;
import app.home.bill.account.AccountView;
import app.host.HostUrlResolver;
import briveren.http.BriveRen;
import server.ApiServer;
import user.cache.UserCache;

/** AC5, AC6 and BK4: the capital page and the book filter of the bill-details hub (shown here on a plain activity, as the hub's adapter builds them), and the asset trend chart against the server stand-in. */
public class CapitalScreensTest extends ScreenTestBase {
    private ApiServer server;

    @After
    public void stop() {
        UserCache.INSTANCE.clearUser();
        if (server != null) server.stop();
        System.clearProperty(HostUrlResolver.HOST_PROPERTY);
    }

    private AccountView capitalPage() throws Exception {
        onDb(() -> AccountRepository.INSTANCE.insertAccount(new AccountDetail(20000L, "Cash", "1000", 1, 0, 0, 0)));
        onDb(() -> AccountRepository.INSTANCE.insertAccount(new AccountDetail(20001L, "Card", "-300", 6, 0, 0, 0)));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AccountView page = new AccountView(host);
        host.setContentView(page);
        page.refresh();
        settle();
        return page;
    }

    private static String text(AccountView page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void theCapitalPageTotalsCapitalAndLiabilitiesAndHidesThem() throws Exception {
        AccountView page = capitalPage();
        assertEquals("¥700.00", text(page, R.id.tv_net_asset_count));
        assertEquals("¥1000.00", text(page, R.id.tv_total_capital_amount));
        assertEquals("¥-300.00", text(page, R.id.tv_liabilities_amount));
        page.findViewById(R.id.showHideCapital).performClick();
        assertEquals("*****", text(page, R.id.tv_net_asset_count));
        page.refresh(); // the choice is kept
        settle();
        assertEquals("*****", text(page, R.id.tv_total_capital_amount));
    }

    @Test
    public void theTrendChartShowsTheServersNetAssetsMonthByMonth() throws Exception {
        server = ApiServer.start();
        System.setProperty(HostUrlResolver.HOST_PROPERTY, server.url());
        BriveRen.init(app, BriveRen.config);
        BriveRen.setMockProvider(new HostUrlResolver(false));
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/user/login/guest").openConnection();
        c.setRequestMethod("POST");
        String user;
        try (InputStream in = c.getInputStream()) {
            user = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("data").toString();
        }
        UserCache.INSTANCE.setUser(new Gson().fromJson(user, User.class));
        ApiServer.Account a = server.byToken.get(UserCache.INSTANCE.getUser().getToken());
        // as the sync uploads them: a cash account and a credit card, and an income of 200 this month
        a.accounts.put("1", JsonParser.parseString("{account_id:1,type:1,account_balance:'1000',is_delete:'0'}").getAsJsonObject());
        a.accounts.put("2", JsonParser.parseString("{account_id:2,type:2,account_balance:'-300',is_delete:'0'}").getAsJsonObject());
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        a.records.put("9", JsonParser.parseString("{id:9,account_id:'1',type:'2',amount:'200',is_delete:'0',record_date:'" + today + "'}").getAsJsonObject());

        AccountView page = capitalPage();
        page.findViewById(R.id.tv_look_trend).performClick();
        PropertyLineChartView chart = ShadowDialog.getLatestDialog().findViewById(R.id.line);
        List<DataPoint> points = until(() -> chart.getBinding().lineChart.getLineData().size() == 12 ? chart.getBinding().lineChart.getLineData() : null);
        assertEquals(700.0, points.get(11).getValue(), 1e-9); // net assets now
        assertEquals(500.0, points.get(10).getValue(), 1e-9); // before this month's income
        assertEquals(500.0, points.get(0).getValue(), 1e-9);

        android.view.View debt = ShadowDialog.getLatestDialog().findViewById(R.id.tv_indebt_property);
        debt.performClick(); // the liabilities tab asks the server once
        until(() -> chart.getBinding().lineChart.getLineData().get(11).getValue() == -300.0 ? true : null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_net_property).performClick();
        settle();
        assertEquals(700.0, chart.getBinding().lineChart.getLineData().get(11).getValue(), 1e-9);
        assertEquals(2, server.log.stream().filter(l -> l.contains("asset-list")).count());
    }

    @Test
    public void theBookFilterShowsTheCurrentBookAndOpensTheBookList() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChoiceBookView filter = new ChoiceBookView(host, null);
        host.setContentView(filter);
        AccountBook[] reported = {null};
        filter.setCallBackAndLoad(book -> {
            reported[0] = book;
            return kotlin.Unit.INSTANCE;
        });
        settle();
        assertEquals("默认账本", reported[0].getName());
        assertEquals("默认账本", ((TextView) filter.findViewById(R.id.book_name)).getText().toString());
        filter.performClick();
        assertEquals(com.work.bill.book.MyBookListActivity.class, started().getClass());
    }
}
