/*
 * Opens the account screens through their ARouter paths, works their fields, keypad and dialogs,
 * and reads the database through onDb to check balances, bills and delete flags. Accounts are
 * seeded directly with account(). Each test clicks save and waits for the screen to finish before
 * it checks the stored rows, so the writes are done by then. The until, settle, started and toast
 * helpers come from ScreenTestBase.
 */
package com.work.bill.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.work.bill.R;
import com.work.user.billdata.entity.AccountDetail;
import com.work.user.billdata.entity.BillDetail;
import com.work.user.billdata.entity.BillExtensionTemplate;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.account.service.AccountBookRepo;
import app.account.service.AccountRepository;
import app.account.service.BillManager;
import app.account.service.ScreenTestBase;

/** Account types, adding, amending and deleting an account, and a transfer with a fee, on the screens as the app opens them. */
public class AccountScreensTest extends ScreenTestBase {

    /**
     * Seeds an account row on the database path with the given id, name and balance string; the
     * remaining constructor arguments are fixed at 3, 0, 0, 0 for every seeded account.
     */
    private void account(long id, String name, String balance) throws Exception {
        onDb(() -> AccountRepository.INSTANCE.insertAccount(new AccountDetail(id, name, balance, 3, 0, 0, 0)));
    }

    /**
     * Returning null keeps until polling. Only children currently laid out are searched, so a row
     * scrolled out of view is not found.
     */
    private View row(RecyclerView list, String name) throws Exception {
        return until(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View v = list.getChildAt(i);
                if (name.equals(((TextView) v.findViewById(R.id.name)).getText().toString())) return v;
            }
            return null;
        });
    }

    @Test
    public void anAccountIsAddedFromTheTypeList() throws Exception {
        ARouter.getInstance().build("/bill/AccountCategoryActivity").navigation();
        AccountCategoryActivity types = started();
        RecyclerView general = (RecyclerView) types.findViewById(R.id.general_account);
        // Waits for the first row of the general account types to be laid out, then clicks it to
        // open the add screen for that type.
        until(() -> general.getChildCount() > 0 ? general.getChildAt(0) : null).performClick();

        AddAndEditAccountActivity add = started();
        ((EditText) add.findViewById(R.id.account_name)).setText("Wallet");
        ((EditText) add.findViewById(R.id.balance)).setText("50");
        add.findViewById(R.id.account_save).performClick();
        // A finishing activity marks the save as done; until takes null as "not yet", so the
        // condition is turned into true or null.
        until(() -> add.isFinishing() ? true : null);

        List<AccountDetail> all = onDb(() -> AccountRepository.INSTANCE.getAllAccounts());
        AccountDetail wallet = null;
        // If no account is named Wallet, wallet stays null and the next assertion throws.
        for (AccountDetail a : all) if ("Wallet".equals(a.getName())) wallet = a;
        assertEquals(50.0, Double.parseDouble(wallet.getBalance()), 1e-9);
        // A non-null category id shows that the type picked on the list was stored with the
        // account.
        assertTrue(wallet.getCategoryId() != null);
    }

    /** Opens the account's edit screen, types the balance and saves. */
    private void saveBalance(long accountId, String balance) throws Exception {
        // The accountId extra opens the screen on an existing account.
        ARouter.getInstance().build("/bill/AddAndEditAccountActivity").withLong("accountId", accountId).navigation();
        AddAndEditAccountActivity edit = started();
        ((EditText) edit.findViewById(R.id.balance)).setText(balance);
        edit.findViewById(R.id.account_save).performClick();
        until(() -> edit.isFinishing() ? true : null);
    }

    @Test
    public void amendingTheBalanceWritesAnAdjustBillThenTheAccountIsDeleted() throws Exception {
        account(20000L, "Card", "100");
        saveBalance(20000L, "80");
        // Amending 100 to 80 leaves the account at 80 and writes one bill for the gap of 100 - 80
        // = 20, with type "1".
        assertEquals(80.0, onDb(() -> balance(20000L)), 1e-9);
        // The adjust bill is found by searching for its title text, and the first match is taken.
        BillDetail adjust = onDb(() -> BillManager.INSTANCE.searchBills("余额调整").getBillList()).get(0);
        assertEquals(20.0, Double.parseDouble(adjust.getAmount()), 1e-9);
        assertEquals("1", adjust.getType());
        // The bill's extension JSON must name BillExtensionTemplate's type three.
        assertTrue(adjust.getExtension().contains("\"type\":\"" + BillExtensionTemplate.Companion.getTypeThree() + "\""));
        // the bill list's balance row reads the new balance back from it
        BillExtensionTemplate.AccountAmendBalance amend = adjust.getTExtension();
        assertEquals(80.0, Double.parseDouble(amend.getLastBalance()), 1e-9);

        ARouter.getInstance().build("/bill/AddAndEditAccountActivity").withLong("accountId", 20000L).navigation();
        AddAndEditAccountActivity again = started();
        again.findViewById(R.id.account_delete).performClick();
        // Confirms the delete on the latest dialog's OK button.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        until(() -> again.isFinishing() ? true : null);
        assertNull(onDb(() -> AccountRepository.INSTANCE.findAccountById(20000L))); // deleted rows are hidden
        assertEquals(1, onDb(() -> BillManager.INSTANCE.getBillById(adjust.getId())).isDelete()); // so are its bills
    }

    @Test
    public void aBalanceBelowOneIsSavedWithItsLeadingZero() throws Exception {
        account(20000L, "Card", "100");
        saveBalance(20000L, "0.5");
        // Typed as "0.5", the balance is stored with two decimals and its leading zero.
        assertEquals("0.50", onDb(() -> AccountRepository.INSTANCE.findAccountById(20000L)).getBalance());
    }

    private TransferAccountActivity openTransfer(long from) throws Exception {
        ARouter.getInstance().build("/bill/TransferAccountActivity").withLong("rollOutAccountId", from).navigation();
        return started();
    }

    /**
     * The money button opens the keypad, then the keys are clicked in the given order.
     */
    private void typeAmount(TransferAccountActivity t, int... keys) throws Exception {
        t.findViewById(R.id.money_name_btn).performClick();
        for (int k : keys) t.findViewById(k).performClick();
    }

    @Test
    public void aTransferMovesTheMoneyBetweenTheTwoAccounts() throws Exception {
        account(20000L, "A", "100");
        account(20001L, "B", "0");
        TransferAccountActivity t = openTransfer(20000L);
        t.findViewById(R.id.account_2).performClick();
        RecyclerView accounts = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.accountListView);
        row(accounts, "B").performClick();
        settle();
        // Keys 3 then 0 give 30; the fee is then typed as 2 after the fee field is opened.
        typeAmount(t, R.id.key_3, R.id.key_0);
        t.findViewById(R.id.service_charge).performClick();
        t.findViewById(R.id.key_2).performClick();
        t.findViewById(R.id.account_save).performClick();
        until(() -> t.isFinishing() ? true : null);

        // A goes from 100 to 100 - 30 - 2 = 68, and B from 0 to 30.
        assertEquals(68.0, onDb(() -> balance(20000L)), 1e-9); // the fee is the sender's
        assertEquals(30.0, onDb(() -> balance(20001L)), 1e-9);
        // the two transfer bills stay out of the book; the fee is spending and counts
        assertEquals(1, onDb(() -> AccountBookRepo.INSTANCE.getDefaultBook()).getBillCount());
    }

    @Test
    public void aTransferWithoutAmountOrToTheSameAccountIsRefused() throws Exception {
        account(20000L, "A", "100");
        account(20001L, "B", "0");
        TransferAccountActivity t = openTransfer(20000L);
        t.findViewById(R.id.account_2).performClick();
        RecyclerView accounts = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.accountListView);
        row(accounts, "B").performClick();
        settle();
        // Only rows laid out after B was picked are checked.
        for (int i = 0; i < accounts.getChildCount(); i++) { // the out account is not offered as the in account
            assertTrue(!"A".equals(((TextView) accounts.getChildAt(i).findViewById(R.id.name)).getText().toString()));
        }
        t.findViewById(R.id.account_save).performClick();
        settle();
        // With no amount typed, the save shows this refusal toast, the screen stays open and A
        // keeps its 100.
        assertEquals("请输入金额", toast());
        assertTrue(!t.isFinishing());
        assertEquals(100.0, onDb(() -> balance(20000L)), 1e-9);
    }
}
