/*
 * Runs the home screen against the test server on a tall screen. The first test buys a fish snack
 * and a hat for the orange cat over the API, opens MainActivity and taps the orange cat to open
 * its escort panel. It then wears the hat and feeds the snack from the panel's lists, waits for
 * each success toast, and reads the cat back from /cat/home to confirm that the server recorded
 * both. The second test opens the home as a new user and expects a guide whose text points at the
 * first record.
 */
package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melrivik.bill.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.escort.views.ClothingItemView;
import app.escort.views.GoodsItemView;
import app.guide.GuideView;
import app.home.scene.CatView2;
import com.work.home.scenes.escort.HomeEscortView;

import static org.robolectric.Shadows.shadowOf;

/** A cat's escort panel feeds it what the user bought and dresses it in owned clothing; the home's guide. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h2000dp")
public class EscortTest extends GameTestBase {

    @Test
    public void theEscortPanelFeedsTheCatAndDressesIt() throws Exception {
        // bought in the shop earlier: a fish snack and the orange cat's hat
        post("/item/buy", "item_code=food_fish&total=1");
        // Both purchases are made directly over the API, so the panel's lists can show them as
        // owned.
        post("/cat/clothing/buy", "clothing_code=clothing_hat");
        loadCatHome();
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        View root = main.getWindow().getDecorView();
        // Looks for the cat view by its loaded cat's name; its cat is null until the home data has
        // arrived.
        waitFor(() -> find(root, CatView2.class, v -> v.getCat() != null && "橘猫".equals(v.getCat().getCat_name())) != null);
        // the home opens with the scene folding (400 ms), during which a cat tap is ignored
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        find(root, CatView2.class, v -> v.getCat() != null && "橘猫".equals(v.getCat().getCat_name())).performClick();
        // The binding's escort view is kept because it gives access to the food tab later.
        HomeEscortView escort = main.binding.homeEscortView;
        waitFor(() -> find(root, ClothingItemView.class, v -> "小帽子".equals(v.getBinding().title.getText().toString())) != null);

        // The same lookup runs again because the wait above only proves that the item exists.
        tap(find(root, ClothingItemView.class, v -> "小帽子".equals(v.getBinding().title.getText().toString())));
        waitFor(() -> "穿戴成功".equals(latestToastText()));
        // The server is asked again, so this checks the stored state and not just what the screen
        // shows.
        assertEquals("clothing_hat", orangeCat().getAsJsonObject("current_clothing").get("clothing_code").getAsString());

        // Switches the panel from clothing to food, which fills it with GoodsItemView entries.
        tap(escort.getBinding().catFood);
        waitFor(() -> find(root, GoodsItemView.class, v -> "小鱼干".equals(v.getBinding().title.getText().toString())) != null);
        tap(find(root, GoodsItemView.class, v -> "小鱼干".equals(v.getBinding().title.getText().toString())));
        waitFor(() -> "喂食成功".equals(latestToastText()));
        // The food residue read from the server after feeding must be exactly 90.
        assertEquals(90, orangeCat().getAsJsonObject("cat_status").getAsJsonObject("food").get("residue").getAsInt());
    }

    @Test
    public void aNewUsersHomePointsAtTheFirstRecord() throws Exception {
        // A user registered just now is shown where to start keeping accounts
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        View root = main.getWindow().getDecorView();
        waitFor(() -> find(root, GuideView.class, v -> true) != null);
        // The text is searched for only inside the guide, so a matching text elsewhere on the
        // screen does not count.
        assertNotNull(find(find(root, GuideView.class, v -> true), TextView.class, v -> "点这里开始记账".contentEquals(v.getText())));
    }

    /**
     * Posts to /cat/home and returns the cat whose cat_code is "cat_orange", or null if the list
     * has none.
     */
    private JsonObject orangeCat() throws Exception {
        for (com.google.gson.JsonElement c : post("/cat/home", "").getAsJsonObject("data").getAsJsonArray("cat")) {
            if ("cat_orange".equals(c.getAsJsonObject().get("cat_code").getAsString())) return c.getAsJsonObject();
        }
        return null;
    }
}
