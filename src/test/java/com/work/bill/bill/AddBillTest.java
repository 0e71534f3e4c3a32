/*
 * Opens the add-bill screen through ARouter, picks a category, types amounts on its keypad and
 * saves. It then checks the stored bill's type, amount, operate mask and sync flag, along with the
 * balances of the default or picked account and the bill count of the book. Bills are found by
 * remark through billWithRemark, and each save is followed by waiting for the screen to finish.
 * Two further flows seed a bill and edit and delete it from its detail screen, or send a bill to
 * an account picked in a dialog.
 */
package com.work.bill.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.work.bill.R;
import com.work.user.billdata.entity.AccountBook;
import com.work.user.billdata.entity.AccountDetail;
import com.work.user.billdata.entity.BillDetail;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.account.service.AccountRepository;
import app.account.service.BillManager;
import app.account.service.ScreenTestBase;

/** The add-bill screen as the main screen opens it; typed on its keyboard, saved to bill_detail (unsynced) and the account's and book's balances. */
public class AddBillTest extends ScreenTestBase {
    /**
     * Bills saved without picking an account land on this default account.
     */
    private static final long ACCOUNT = AccountDetail.Companion.getDEFAULT_ACCOUNT_ID();

    private AddBillActivity open() throws Exception {
        ARouter.getInstance().build("/bill/AddBillActivity").navigation();
        return started();
    }

    private void pickFirstCategory(AddBillActivity a) throws Exception {
        RecyclerView categories = (RecyclerView) a.findViewById(R.id.billCategoryView);
        // Waits for more than one category cell before cell 0 is clicked.
        until(() -> categories.getChildCount() > 1 ? true : null);
        categories.getChildAt(0).performClick();
    }

    private void type(AddBillActivity a, int... keys) {
        // Keys are clicked back to back with no settling between them.
        for (int key : keys) a.findViewById(key).performClick();
    }

    @Test
    public void addsAnExpenseAndAnIncome() throws Exception {
        AddBillActivity a = open();
        pickFirstCategory(a);
        // Keys 1, 2, dot, 5 give 12.5.
        type(a, R.id.key_1, R.id.key_2, R.id.key_dian, R.id.key_5);
        ((EditText) a.findViewById(R.id.remark)).setText("lunch");
        type(a, R.id.key_done);
        until(() -> a.isFinishing() ? true : null);

        AddBillActivity b = open();
        // Income is chosen before the category, so the category list is the income one.
        b.findViewById(R.id.income_box).performClick();
        settle();
        pickFirstCategory(b);
        type(b, R.id.key_1, R.id.key_0, R.id.key_0);
        ((EditText) b.findViewById(R.id.remark)).setText("pay");
        type(b, R.id.key_done);
        until(() -> b.isFinishing() ? true : null);

        BillDetail lunch = billWithRemark("lunch");
        assertEquals("1", lunch.getType());
        assertEquals(12.5, Double.parseDouble(lunch.getAmount()), 1e-9);
        // A new bill is stored with operate mask 1 and sync flag 0; the delete test below expects
        // mask 2.
        assertEquals(1, lunch.getOperateMask());
        assertEquals(0, lunch.isSync());
        BillDetail pay = billWithRemark("pay");
        assertEquals("2", pay.getType());
        // Starting from 0, the account is at 0 - 12.5 + 100 = 87.5, and the book's surplus
        // matches.
        assertEquals(87.5, onDb(() -> balance(ACCOUNT)), 1e-9);
        AccountBook book = onDb(() -> book(AccountBook.Companion.getDEFAULT_BOOK_ID()));
        assertEquals(87.5, Double.parseDouble(book.getCashSurplus()), 1e-9);
        assertEquals(2, book.getBillCount());
    }

    @Test
    public void refusesAnEmptyAmountAndOneOfTenBillion() throws Exception {
        AddBillActivity a = open();
        pickFirstCategory(a);
        type(a, R.id.key_done);
        settle();
        assertEquals("请填写金额", toast());

        // Each term is 999,999,999; eleven make 10,999,999,989, which is at least 10,000,000,000,
        // while ten (9,999,999,990) would stay below.
        for (int i = 0; i < 11; i++) { // nine digits a term; eleven terms pass 1e10
            type(a, R.id.key_9, R.id.key_9, R.id.key_9, R.id.key_9, R.id.key_9, R.id.key_9, R.id.key_9, R.id.key_9, R.id.key_9, R.id.key_plus);
        }
        type(a, R.id.key_done);
        settle();
        assertEquals("单次记账金额不可大于等于100亿", toast());
        assertTrue(!a.isFinishing());
        // Neither refusal saves anything, so the default account is still at 0.
        assertEquals(0.0, onDb(() -> balance(ACCOUNT)), 1e-9);
    }

    /** Editing and deleting: the detail screen opens the bill on the add screen, then deletes it (soft). */
    @Test
    public void editsThenDeletesABillFromItsDetail() throws Exception {
        // Seeds expense bill 1000 of 30 on the default account and default book.
        onDb(() -> BillManager.INSTANCE.insertBill(bill(1000L, "1", "30", ACCOUNT, AccountBook.Companion.getDEFAULT_BOOK_ID()), true));
        ARouter.getInstance().build("/bill/BillDetailEditActivity").withLong("billId", 1000L).navigation();
        BillDetailEditActivity detail = started();
        assertTrue(((TextView) detail.findViewById(R.id.tv_bill_amount)).getText().toString().contains("30"));

        detail.findViewById(R.id.tv_edit).performClick();
        AddBillActivity edit = started();
        // Keys 5 and 0 leave the amount at 50 rather than 3050, so the edit keypad starts from an
        // empty amount.
        type(edit, R.id.key_5, R.id.key_0, R.id.key_done);
        until(() -> edit.isFinishing() ? true : null);
        assertEquals(50.0, Double.parseDouble(onDb(() -> BillManager.INSTANCE.getBillById(1000L)).getAmount()), 1e-9);
        // After the edit the expense of 50 leaves the account at -50.
        assertEquals(-50.0, onDb(() -> balance(ACCOUNT)), 1e-9);

        detail.findViewById(R.id.tv_del).performClick();
        // Confirms the delete with the dialog's right button.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_bt).performClick();
        until(() -> detail.isFinishing() ? true : null);
        BillDetail gone = onDb(() -> BillManager.INSTANCE.getBillById(1000L));
        // The row is kept with delete flag 1 and operate mask 2, and the account goes back to 0
        // and the book to no bills.
        assertEquals(1, gone.isDelete());
        assertEquals(2, gone.getOperateMask());
        assertEquals(0.0, onDb(() -> balance(ACCOUNT)), 1e-9);
        assertEquals(0, onDb(() -> book(AccountBook.Companion.getDEFAULT_BOOK_ID())).getBillCount());
    }

    /** The account picker on the add screen; the bill goes to the account picked there. */
    @Test
    public void aBillGoesToTheAccountPickedInTheDialog() throws Exception {
        // Seeds account 20000 "Card" with balance "0" for the picker to list.
        onDb(() -> AccountRepository.INSTANCE.insertAccount(new AccountDetail(20000L, "Card", "0", 3, 0, 0, 0)));
        AddBillActivity a = open();
        pickFirstCategory(a);
        a.findViewById(R.id.choice_account_btn).performClick();
        RecyclerView accounts = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.accountListView);
        View card = until(() -> {
            for (int i = 0; i < accounts.getChildCount(); i++) {
                View v = accounts.getChildAt(i);
                if ("Card".equals(((TextView) v.findViewById(R.id.name)).getText().toString())) return v;
            }
            return null;
        });
        card.performClick();
        settle();
        type(a, R.id.key_7, R.id.key_done);
        until(() -> a.isFinishing() ? true : null);

        // The expense of 7 goes to Card, taking it to -7, while the default account stays at 0.
        assertEquals(-7.0, onDb(() -> balance(20000L)), 1e-9);
        assertEquals(0.0, onDb(() -> balance(ACCOUNT)), 1e-9);
        // After the bill, getFirstAccount returns Card.
        assertEquals(20000L, (long) onDb(() -> AccountRepository.INSTANCE.getFirstAccount()).getAccountId());
    }
}
