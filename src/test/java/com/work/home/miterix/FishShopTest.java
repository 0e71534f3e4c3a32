package com.work.home.miterix;

import static app.shop.GameTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.work.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.pay2.PayTestSupport;
import app.shop.GameTestBase;
import host.AppOnServerTest;
import host.AppSetup;

/** The fish shop refuses the ad past the daily limit and pays fish for a watched one, lists the server's fish goods two a row; a goods opens the cash pay panel, which orders that goods. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FishShopTest extends AppOnServerTest {

    @org.junit.After
    public void signOut() throws Exception {
        PayTestSupport.signOut();
    }

    @org.junit.Before
    public void signIn() throws Exception {
        PayTestSupport.connect(server);
        PayTestSupport.guest(server);
        AppSetup.routes();
    }

    @Test
    public void shopListsTheFishGoodsAndThePanelOrdersThePickedOne() throws Exception {
        // No cat home: no videos left today.
        com.component.sdk.CacheUtil.INSTANCE.remove(user.cache.UserCache.INSTANCE.getCatHomeKey());
        user.cache.UserCache.INSTANCE.clearCatHome();

        MiteRixActivity shop = Robolectric.buildActivity(MiteRixActivity.class).setup().get();
        // No videos left today: the ad is not offered.
        tap(shop.findViewById(R.id.tv_ad));
        assertEquals("今日领取次数已达上限", PayTestSupport.lastToast());
        RecyclerView list = ((MiteRixListView) shop.findViewById(R.id.v_list)).getRecyclerView();
        PayTestSupport.waitFor(() -> list.getChildCount() > 0);
        View row = list.getChildAt(0);
        assertEquals("小鱼干礼包", ((TextView) row.findViewById(R.id.v_left).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("小鱼干大礼包", ((TextView) row.findViewById(R.id.v_right).findViewById(R.id.tv_name)).getText().toString());

        tap(row.findViewById(R.id.v_right));
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        tap(panel.findViewById(R.id.lay_pay_ali));
        PayTestSupport.waitFor(() -> "支付失败，请稍后尝试".equals(PayTestSupport.lastToast()));
        assertTrue(PayTestSupport.logged(server, "order ").get(0).endsWith("(fish_big), unpaid"));
    }

    @Test
    public void aWatchedAdBringsTheFish() throws Exception {
        // the app's cat home: five videos left today
        boolean[] loaded = {false};
        app.config3.CatHomeManager.INSTANCE.loadCatHome(home -> {
            loaded[0] = true;
            return kotlin.Unit.INSTANCE;
        }, () -> kotlin.Unit.INSTANCE);
        PayTestSupport.waitFor(() -> loaded[0]);
        GameTestBase.setUpAds();
        MiteRixActivity shop = Robolectric.buildActivity(MiteRixActivity.class).setup().get();
        tap(shop.findViewById(R.id.tv_ad));
        GameTestBase.watchTheAd();
        // the shop shows the fish the video brought
        TextView fish = (TextView) shop.findViewById(R.id.tv_fish);
        PayTestSupport.waitFor(() -> "5".contentEquals(fish.getText()));
    }
}
