package app.account.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.work.user.billdata.entity.AccountBook;
import com.work.user.billdata.entity.AccountDetail;
import com.work.user.billdata.entity.BillDetail;

import org.junit.Test;

import java.util.List;

/** B1, B3, B4: bills written through BillManager move the account and book with them. */
public class BillStoreTest extends StoreTestBase {
    private static final long ACCOUNT = AccountDetail.Companion.getDEFAULT_ACCOUNT_ID();
    private static final long BOOK = AccountBook.Companion.getDEFAULT_BOOK_ID();

    @Test
    public void seedHoldsTheDefaultsTheCodeNames() throws Exception {
        assertEquals("默认账本", onDb(() -> AccountBookRepo.INSTANCE.getDefaultBook()).getName());
        assertNotNull(onDb(() -> AccountRepository.INSTANCE.getFirstAccount()));
        assertEquals("手续费", onDb(() -> BillCategoryManager.INSTANCE.getCategoryById(31L)).getName());
    }

    @Test
    public void insertBillWritesTheRowAndMovesBalances() throws Exception {
        onDb(() -> BillManager.INSTANCE.insertBill(bill(1000L, "1", "12.5", ACCOUNT, BOOK), true));
        onDb(() -> BillManager.INSTANCE.insertBill(bill(1001L, "2", "100", ACCOUNT, BOOK), true));

        BillDetail stored = onDb(() -> BillManager.INSTANCE.getBillById(1000L));
        assertEquals("12.5", stored.getAmount());
        assertEquals(0, stored.isSync());
        assertEquals(87.5, onDb(() -> balance(ACCOUNT)), 1e-9);
        AccountBook b = onDb(() -> book(BOOK));
        assertEquals(87.5, Double.parseDouble(b.getCashSurplus()), 1e-9);
        assertEquals(2, b.getBillCount());
    }

    @Test
    public void editingABillMovesOnlyTheDifference() throws Exception {
        onDb(() -> BillManager.INSTANCE.insertBill(bill(1000L, "1", "30", ACCOUNT, BOOK), true));
        onDb(() -> BillManager.INSTANCE.updateBill(bill(1000L, "1", "50", ACCOUNT, BOOK)));
        assertEquals(-50, onDb(() -> balance(ACCOUNT)), 1e-9);
        assertEquals("50", onDb(() -> BillManager.INSTANCE.getBillById(1000L)).getAmount());
    }

    @Test
    public void removeBillIsSoftAndGivesTheMoneyBack() throws Exception {
        onDb(() -> BillManager.INSTANCE.insertBill(bill(1000L, "1", "20", ACCOUNT, BOOK), true));
        onDb(() -> BillManager.INSTANCE.removeBill(1000L));

        BillDetail stored = onDb(() -> BillManager.INSTANCE.getBillById(1000L));
        assertEquals(1, stored.isDelete());
        assertEquals(2, stored.getOperateMask());
        assertEquals(0.0, onDb(() -> balance(ACCOUNT)), 1e-9);
        assertEquals(0, onDb(() -> book(BOOK)).getBillCount());
    }

    @Test
    public void anAccountsListHoldsOnlyItsBills() throws Exception {
        onDb(() -> BillManager.INSTANCE.insertBill(bill(1000L, "1", "5", ACCOUNT, BOOK), true));
        onDb(() -> BillManager.INSTANCE.insertBill(bill(1001L, "1", "7", 2L, BOOK), true));
        List<BillDetail> list = onDb(() -> BillManager.INSTANCE.getBillsInRange("2024-03", "2024-03", "%Y-%m", ACCOUNT, -1L));
        assertEquals(1, list.size());
        assertEquals(1000L, list.get(0).getId());
    }

    @Test
    public void removingAMissingBillChangesNothing() throws Exception {
        assertEquals(0, (int) onDb(() -> BillManager.INSTANCE.removeBill(42L)));
        assertNull(onDb(() -> BillManager.INSTANCE.getBillById(42L)));
    }

    @Test
    public void accountBillsStayOutOfTheBook() throws Exception {
        BillDetail transfer = bill(1000L, "1", "10", ACCOUNT, BOOK);
        transfer.setCategoryId(BillDetail.Companion.getTransferCategory());
        onDb(() -> BillManager.INSTANCE.insertBill(transfer, true));
        assertEquals(-10, onDb(() -> balance(ACCOUNT)), 1e-9);
        assertEquals(0, onDb(() -> book(BOOK)).getBillCount());
        assertTrue(onDb(() -> BillManager.INSTANCE.getBillById(1000L)).isAccountBill());
    }
}
