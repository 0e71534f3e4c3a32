package app.account.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.work.user.billdata.entity.BillCategory;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import android.os.Looper;

import kotlin.Unit;

import static org.robolectric.Shadows.shadowOf;

/** C1, C2: custom categories go last, toggling and deleting leave rows for the sync. */
public class CategoryStoreTest extends StoreTestBase {

    @Test
    public void aNewCategoryIsRankedAfterAllOthers() throws Exception {
        BillCategory diy = new BillCategory(500L, "咖啡", "1", "bill_type_diy_icon_3", 1, 1, 0, 0, 0);
        onDb(() -> BillCategoryManager.INSTANCE.insertCategory(diy));

        List<BillCategory> expenses = onDb(() -> BillCategoryManager.INSTANCE.getCategoriesByKey("1"));
        BillCategory last = expenses.get(expenses.size() - 1);
        assertEquals(500L, last.getId());
        assertTrue(last.getRanking() > expenses.get(expenses.size() - 2).getRanking());
    }

    /** Deleting is server first: when the upload before it fails (here: nobody is logged in), nothing is deleted. */
    @Test
    public void deleteWithoutASuccessfulSyncKeepsTheCategory() throws Exception {
        AtomicReference<Boolean> result = new AtomicReference<>();
        BillCategoryManager.INSTANCE.deleteCategory(1L, ok -> { result.set(ok); return Unit.INSTANCE; });
        for (int i = 0; i < 100 && result.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Boolean.FALSE, result.get());
        assertEquals(0, onDb(() -> BillCategoryManager.INSTANCE.getCategoryById(1L)).isDelete());
    }

    @Test
    public void switchingACategoryOffHidesItFromTheInUseList() throws Exception {
        onDb(() -> BillCategoryManager.INSTANCE.countByType(0, 1L));
        List<BillCategory> inUse = onDb(() -> BillCategoryManager.INSTANCE.getCategoriesByKeyAndType("1", 1));
        assertFalse(inUse.contains(new BillCategory(1L, "", "1", "", 0, 0, 0, 0, 0)));
        assertEquals(0, onDb(() -> BillCategoryManager.INSTANCE.getCategoryById(1L)).isSync());
    }
}
