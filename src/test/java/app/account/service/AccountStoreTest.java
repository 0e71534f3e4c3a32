package app.account.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.work.user.billdata.entity.AccountDetail;
import com.work.user.billdata.entity.BillDetail;
import com.work.user.billdata.entity.BillExtensionTemplate;

import org.junit.Test;

import java.util.Date;

/** AC2, AC3: accounts, balance amendments and transfers. */
public class AccountStoreTest extends StoreTestBase {

    private void addAccount(long id, String balance) throws Exception {
        onDb(() -> AccountRepository.INSTANCE.insertAccount(new AccountDetail(id, "卡" + id, balance, 3, 0, 0, 0)));
    }

    @Test
    public void transferMovesMoneyAndChargesTheFeeToTheSender() throws Exception {
        addAccount(1L, "100");
        addAccount(2L, "0");
        assertTrue(onDb(() -> AccountRepository.INSTANCE.transfer(1L, 2L, "30", "2", "", new Date())));

        assertEquals(68, onDb(() -> balance(1L)), 1e-9);
        assertEquals(30, onDb(() -> balance(2L)), 1e-9);
        // The two transfer bills stay out of the book; the fee is spending and counts.
        assertEquals(1, onDb(() -> AccountBookRepo.INSTANCE.getDefaultBook()).getBillCount());
    }

    @Test
    public void amendingTheBalanceRecordsTheDifference() throws Exception {
        addAccount(1L, "100");
        AccountDetail edited = onDb(() -> AccountRepository.INSTANCE.findAccountById(1L));
        edited.setBalance("80");
        onDb(() -> AccountRepository.INSTANCE.amendBalance(edited, true));

        assertEquals(80, onDb(() -> balance(1L)), 1e-9);
        BillDetail adjust = onDb(() -> BillManager.INSTANCE.getBillsInRange("2000", "2100", "%Y", 1L, -1L)).get(0);
        assertEquals(BillDetail.Companion.getAmendAccountBalanceCategory(), (long) adjust.getCategoryId());
        assertEquals("20.0", adjust.getAmount());
        assertTrue(adjust.getExtension().contains("\"type\":\"" + BillExtensionTemplate.Companion.getTypeThree() + "\""));
    }

    @Test
    public void deletingAnAccountHidesItAndItsBills() throws Exception {
        addAccount(1L, "0");
        BillDetail b = bill(1000L, "1", "5", 1L, -1L);
        onDb(() -> BillManager.INSTANCE.insertBill(b, true));
        assertTrue(onDb(() -> AccountRepository.INSTANCE.deleteAccount(1L)));

        assertNull(onDb(() -> AccountRepository.INSTANCE.findAccountById(1L)));
        assertEquals(1, onDb(() -> BillManager.INSTANCE.getBillById(1000L)).isDelete());
    }
}
