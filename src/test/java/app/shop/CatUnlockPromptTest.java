package app.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.work.home.shop.ShopActivity;
import com.work.mine.task.TaskActivity;
import com.work.user.R;
import com.work.user.billdata.dto.CatUnLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.guide.GuideView;
import app.unlock.dialog.CatUnlockDialog;

/** Records that unlock a cat bring the prompt; its button opens the shop's cat list at that cat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CatUnlockPromptTest extends GameTestBase {

    @Test
    public void theUnlockPromptLeadsToTheShopsCat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the record upload's answer names the cats the records unlocked: the first record, the first cat
        JsonObject answer = post("/account/record/add", "account_record=[{\"id\":\"r1\"}]");
        CatUnLock unlocked = new Gson().fromJson(answer.getAsJsonObject("data").getAsJsonArray("cat_unlock").get(0), CatUnLock.class);
        TaskActivity activity = Robolectric.buildActivity(TaskActivity.class, new Intent(app, TaskActivity.class)).setup().get();

        CatUnlockDialog dialog = CatUnlockDialog.Companion.create(activity, unlocked, () -> kotlin.Unit.INSTANCE);
        dialog.show();
        // The first cat's prompt holds its guide over the button
        waitFor(() -> find(dialog.bv.getWindow().getDecorView(), GuideView.class, v -> true) != null);
        tap(dialog.getView().findViewById(R.id.tv_buy));

        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("CAT_1", next.getStringExtra("catCode"));
        assertEquals(1, next.getIntExtra("shopType", -1));
    }
}
