package app.account.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

/** Deleting a category waits for the server. */
public class CategoryStoreTest extends StoreTestBase {

    /** Deleting is server first: when the upload before it fails (here: nobody is logged in), nothing is deleted. */
    @Test
    public void deleteWithoutASuccessfulSyncKeepsTheCategory() throws Exception {
        AtomicReference<Boolean> result = new AtomicReference<>();
        BillCategoryManager.INSTANCE.deleteCategory(1L, ok -> { result.set(ok); return Unit.INSTANCE; });
        for (int i = 0; i < 600 && result.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Boolean.FALSE, result.get());
        assertEquals(0, onDb(() -> BillCategoryManager.INSTANCE.getCategoryById(1L)).isDelete());
    }
}
