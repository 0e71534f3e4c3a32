/*
 * Exercises AccountBookRepo on the seed store through onDb. A book is inserted, renamed through
 * updateBook, then removed with a soft delete that keeps the row but leaves it out of getBookList.
 * A second test stores a list of books as the server would send them and reads one back by id.
 */
package app.account.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.work.user.billdata.entity.AccountBook;

import org.junit.Test;

/** Books are added, renamed and soft-deleted; the server's books are stored. */
public class BookStoreTest extends StoreTestBase {

    @Test
    public void addEditAndDeleteABook() throws Exception {
        // insertBook is expected to report 1 for the new row.
        assertEquals(1, (int) onDb(() -> AccountBookRepo.INSTANCE.insertBook(new AccountBook(20000L, "装修", "zhuangxiu", "0", 0, 0, 0, 0, 1))));
        AccountBook added = onDb(() -> book(20000L));
        added.setName("新家装修");
        onDb(() -> AccountBookRepo.INSTANCE.updateBook(added));
        assertEquals("新家装修", onDb(() -> book(20000L)).getName());

        assertTrue(onDb(() -> AccountBookRepo.INSTANCE.removeBook(20000L, true)));
        // The row is still there after removal, only flagged with isDelete 1.
        assertEquals(1, onDb(() -> book(20000L)).isDelete());
        for (AccountBook b : onDb(() -> AccountBookRepo.INSTANCE.getBookList())) assertFalse(b.getId() == 20000L);
    }

    @Test
    public void booksFromTheServerAreStored() throws Exception {
        // The block returns null so it fits onDb's Callable.
        onDb(() -> { AccountBookRepo.INSTANCE.insertBooks(java.util.Collections.singletonList(
                new AccountBook(30000L, "远端账本", "yule", "0", 0, 0, 1, 0, 1)), false); return null; });
        assertEquals("远端账本", onDb(() -> book(30000L)).getName());
    }
}
