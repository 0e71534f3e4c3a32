package app.shop;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.component.sdk.CacheUtil;
import com.work.home.R;
import com.work.home.shop.ShopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.audit.AuditManager;
import app.audit.AuditPrefKeys;
import app.update.poll.ServerTimeSync;

/**
 * Until the server's time is known the app counts as under review and the shop shows no
 * clothing and no fish; once the build's review time has passed by the server's clock, the review
 * is over for good.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuditStateTest extends GameTestBase {

    private ShopActivity openShop() {
        return Robolectric.buildActivity(ShopActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class)).setup().get();
    }

    @Test
    public void theReviewHidesClothingAndFishUntilItIsOverForGood() throws Exception {
        // a first start: nothing stored, the server's time not yet known
        CacheUtil.INSTANCE.remove(AuditPrefKeys.TAG_AUDIT_STATE_KEY);
        long synced = ServerTimeSync.INSTANCE.getTimeOffset();
        ServerTimeSync.INSTANCE.setTimeOffset(0L);
        ShopActivity shop = openShop();
        assertEquals(View.GONE, shop.findViewById(R.id.tv_shop_clothing).getVisibility());
        assertEquals(View.GONE, shop.findViewById(R.id.lay_fish).getVisibility());

        // the server's time is known: the review is over
        ServerTimeSync.INSTANCE.setTimeOffset(synced);
        shop = openShop();
        assertEquals(View.VISIBLE, shop.findViewById(R.id.tv_shop_clothing).getVisibility());
        assertEquals(AuditManager.STATE_DENIED, AuditManager.INSTANCE.getAuditState());
        // and stays over even while the time is unknown again
        ServerTimeSync.INSTANCE.setTimeOffset(0L);
        assertEquals(AuditManager.STATE_DENIED, AuditManager.INSTANCE.getAuditState());
        ServerTimeSync.INSTANCE.setTimeOffset(synced);
    }
}
