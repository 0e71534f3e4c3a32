/*
 * Runs BillManager against the seed store on StoreTestBase's single worker, inserting bills and
 * reading them back through onDb. One test shows a range query keeps only the given account's
 * bills. The other shows a transfer-category bill changes the account balance but is not counted
 * in the default book.
 */
package app.account.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.work.user.billdata.entity.AccountBook;
import com.work.user.billdata.entity.AccountDetail;
import com.work.user.billdata.entity.BillDetail;

import org.junit.Test;

import java.util.List;

/** The store's rules beside the bill screens: an account's list holds its bills only, account bills leave the book alone. */
public class BillStoreTest extends StoreTestBase {
    /**
     * Ids of the seed account and seed book, taken from the entity companions and used for the
     * test bills.
     */
    private static final long ACCOUNT = AccountDetail.Companion.getDEFAULT_ACCOUNT_ID();
    private static final long BOOK = AccountBook.Companion.getDEFAULT_BOOK_ID();

    @Test
    public void anAccountsListHoldsOnlyItsBills() throws Exception {
        onDb(() -> BillManager.INSTANCE.insertBill(bill(1000L, "1", "5", ACCOUNT, BOOK), true));
        onDb(() -> BillManager.INSTANCE.insertBill(bill(1001L, "1", "7", 2L, BOOK), true));
        // Both bills are dated 2024-03-05, so the March range covers them; only the account filter
        // can drop bill 1001, which sits on account 2.
        List<BillDetail> list = onDb(() -> BillManager.INSTANCE.getBillsInRange("2024-03", "2024-03", "%Y-%m", ACCOUNT, -1L));
        assertEquals(1, list.size());
        assertEquals(1000L, list.get(0).getId());
    }

    @Test
    public void accountBillsStayOutOfTheBook() throws Exception {
        BillDetail transfer = bill(1000L, "1", "10", ACCOUNT, BOOK);
        transfer.setCategoryId(BillDetail.Companion.getTransferCategory());
        onDb(() -> BillManager.INSTANCE.insertBill(transfer, true));
        // The bill of 10 leaves the default account at -10 and the default book with no bill
        // counted.
        assertEquals(-10, onDb(() -> balance(ACCOUNT)), 1e-9);
        assertEquals(0, onDb(() -> book(BOOK)).getBillCount());
        assertTrue(onDb(() -> BillManager.INSTANCE.getBillById(1000L)).isAccountBill());
    }
}
