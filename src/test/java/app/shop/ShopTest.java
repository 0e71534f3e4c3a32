package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager2.widget.ViewPager2;

import com.work.home.R;
import com.work.home.shop.ShopActivity;
import com.work.home.shop.catlist.CatGoodsView;
import com.work.home.shop.catlist.ShopCatListItemView;
import app.celebrate.view.CelebrateView;
import com.work.home.shop.clothing.ShopCatClothingListItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.guide.GuideHelper;
import app.guide.GuideView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import user.cache.UserCache;

/** The shop's tabs against the server; a buy beyond the coins is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h2000dp")
public class ShopTest extends GameTestBase {

    private ShopActivity open(int tab) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class);
        ShopActivity activity = Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
        waitFor(() -> true);
        tap(activity.findViewById(tab));
        return activity;
    }

    /** Opens the buy dialog of the goods tile with this name, sets the count and confirms. */
    private Dialog buy(ShopActivity activity, String name, int count) throws Exception {
        View root = activity.getWindow().getDecorView();
        waitFor(() -> find(root, CatGoodsView.class, v -> name.equals(v.getBinding().tvName.getText().toString())) != null);
        tap(find(root, CatGoodsView.class, v -> name.equals(v.getBinding().tvName.getText().toString())));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_num)).setText(String.valueOf(count));
        tap(dialog.findViewById(R.id.lay_submit));
        return dialog;
    }

    @Test
    public void foodIsBoughtWithCoins() throws Exception {
        long before = money();
        ShopActivity activity = open(R.id.tv_shop_food);
        Dialog dialog = buy(activity, "小鱼干", 2);
        waitForMoney(before - 40);
        waitFor(() -> !dialog.isShowing());
        assertEquals(before - 40, UserCache.INSTANCE.getCatHome().getMaster().getMaster_money());
        assertEquals(2, post("/cat/master", "").getAsJsonObject("data").getAsJsonObject("master_item")
                .getAsJsonArray("food").get(0).getAsJsonObject().get("total").getAsInt());
    }

    @Test
    public void aBuyBeyondTheCoinsShowsTheServersRefusal() throws Exception {
        // coins spent elsewhere: the app still shows its older balance
        post("/item/buy", "item_code=food_can&total=5");
        long left = money();
        ShopActivity activity = open(R.id.tv_shop_food);
        Dialog dialog = buy(activity, "猫罐头", 2);
        waitFor(() -> "金币不足".equals(latestToastText()));
        assertEquals(left, money());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void clothingIsBoughtWithCoins() throws Exception {
        long before = money();
        ShopActivity activity = open(R.id.tv_shop_clothing);
        View root = activity.getWindow().getDecorView();
        waitFor(() -> find(root, ShopCatClothingListItemView.class,
                v -> "小帽子".equals(v.getBinding().tvClothingName.getText().toString())) != null);
        tap(find(root, ShopCatClothingListItemView.class, v -> "小帽子".equals(v.getBinding().tvClothingName.getText().toString())));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.lay_submit));
        // the buy check: the hat's cat is the user's, so the hat alone is bought
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips) != null);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_left_bt));
        waitForMoney(before - 200);
        assertTrue(post("/cat/clothing/shop", "").getAsJsonArray("data").get(0).getAsJsonObject().get("is_have").getAsInt() == 1);
    }

    @Test
    public void anUnlockedCatIsBoughtAndCelebrated() throws Exception {
        // three bill records unlock the lucky cat
        post("/account/record/add", "account_record=[{\"id\":\"r1\"},{\"id\":\"r2\"},{\"id\":\"r3\"}]");
        long before = money();
        ShopActivity activity = open(R.id.tv_shop_cat);
        View root = activity.getWindow().getDecorView();
        waitFor(() -> find(root, ShopCatListItemView.class, v -> "招财猫".equals(v.getBinding().tvName.getText().toString())) != null);
        tap(find(root, ShopCatListItemView.class, v -> "招财猫".equals(v.getBinding().tvName.getText().toString())));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.lay_submit));
        waitForMoney(before - 300);
        // The celebration covers the shop until closed
        waitFor(() -> find(root, CelebrateView.class, v -> true) != null);
        CelebrateView celebrate = find(root, CelebrateView.class, v -> true);
        tap(celebrate.getBinding().close);
        assertEquals(null, celebrate.getParent());
    }

    @Test
    public void theFirstCatIsGotThroughItsGuide() throws Exception {
        // One bill record unlocks the first cat; the shop's guide points at it until it is got
        post("/account/record/add", "account_record=[{\"id\":\"r1\"}]");
        ShopActivity activity = open(R.id.tv_shop_cat);
        View root = activity.getWindow().getDecorView();
        // the window manager tells the window it is visible, as a device's does (Robolectric's doesn't)
        ReflectionHelpers.callInstanceMethod(root.getViewRootImpl(), "dispatchAppVisibility", ClassParameter.from(boolean.class, true));
        waitFor(() -> activity.getGuideItem() != null);
        // back on the cat tab, its list there, the guide points at the first cat (once the pages stop moving)
        ViewPager2 pages = find(root, ViewPager2.class, v -> true);
        tap(activity.findViewById(R.id.tv_shop_food));
        waitFor(() -> pages.getScrollState() == ViewPager2.SCROLL_STATE_IDLE);
        tap(activity.findViewById(R.id.tv_shop_cat));
        waitFor(() -> find(root, GuideView.class, v -> true) != null);
        // (the activity outlives the test: its window goes back to not drawing, as Robolectric keeps it)
        ReflectionHelpers.callInstanceMethod(root.getViewRootImpl(), "dispatchAppVisibility", ClassParameter.from(boolean.class, false));
        GuideView guide = find(root, GuideView.class, v -> true);
        tap(find(guide, View.class, View::hasOnClickListeners));
        assertFalse(guide.isShown());
        // the cat's dialog, held open by its own guide until the cat is got
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(() -> find(dialog.getWindow().getDecorView(), GuideView.class, v -> true) != null);
        tap(dialog.findViewById(R.id.lay_submit));
        waitFor(() -> !dialog.isShowing());
        assertEquals(1, post("/cat/shop", "").getAsJsonArray("data").get(1).getAsJsonObject().get("is_have").getAsInt());
        assertFalse(GuideHelper.INSTANCE.isFirstGetCatPending(UserCache.INSTANCE.getAccid()));
    }

    @Test
    public void theCoinHelpOpensFromTheCoinsAndCloses() throws Exception {
        ShopActivity activity = open(R.id.tv_shop_cat);
        tap(activity.findViewById(R.id.lay_money));
        Dialog help = ShadowDialog.getLatestDialog();
        assertNotNull(help);
        assertTrue(help.isShowing());
        tap(help.findViewById(R.id.tv_ok));
        assertFalse(help.isShowing());
    }
}
