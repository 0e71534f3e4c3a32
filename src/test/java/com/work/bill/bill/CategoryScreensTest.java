/*
 * Opens the expense category settings through ARouter, switches a category off, and adds a custom
 * category that is then used for a bill. Changes are checked in the database: a switched-off
 * category is stored as out of use and unsynced. The custom one is stored as DIY, used by the bill
 * and ranked last among expense categories.
 */
package com.work.bill.bill;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.work.bill.R;
import com.work.user.billdata.entity.BillCategory;
import com.work.user.billdata.entity.BillDetail;

import org.junit.Test;

import java.util.List;

import app.account.service.BillCategoryManager;
import app.account.service.ScreenTestBase;

/** The category settings as the add screen's "settings" cell opens them, and a custom category added there and used for a bill. */
public class CategoryScreensTest extends ScreenTestBase {

    private BillCategorySettingActivity openSettings() throws Exception {
        // Type "1" is the expense type, the same key that getCategoriesByKey("1") and expense
        // bills use.
        ARouter.getInstance().build("/bill/BillCategorySettingActivity").withString("type", "1").navigation();
        return started();
    }

    @Test
    public void switchingACategoryOffMovesItOutOfUse() throws Exception {
        BillCategorySettingActivity settings = openSettings();
        RecyclerView list = (RecyclerView) settings.findViewById(R.id.BillCategorySettingView);
        // More than two children means at least one category row follows the header.
        View first = until(() -> list.getChildCount() > 2 ? list.getChildAt(1) : null); // row 0 is the "in use" header
        // Each category row carries its BillCategory as the view tag.
        BillCategory category = (BillCategory) first.getTag();
        assertEquals(1, category.isUse());

        first.findViewById(R.id.close_btn).performClick();
        settle();
        BillCategory off = onDb(() -> BillCategoryManager.INSTANCE.getCategoryById(category.getId()));
        // Switching off stores the category as out of use with sync flag 0.
        assertEquals(0, off.isUse());
        assertEquals(0, off.isSync());
    }

    @Test
    public void aCustomCategoryIsAddedAndUsedForABill() throws Exception {
        BillCategorySettingActivity settings = openSettings();
        settings.findViewById(R.id.add_diy_category).performClick();
        AddDiyBillCategoryActivity add = started();
        ((EditText) add.findViewById(R.id.diy_name)).setText("Pets");
        add.findViewById(R.id.save).performClick();
        until(() -> add.isFinishing() ? true : null);

        ARouter.getInstance().build("/bill/AddBillActivity").navigation();
        AddBillActivity bill = started();
        RecyclerView categories = (RecyclerView) bill.findViewById(R.id.billCategoryView);
        View pets = until(() -> {
            // The RecyclerView binds only rows near its scroll position, so each pass scrolls to
            // the end and lays the list out at 1080x1920 before the children are searched.
            categories.scrollToPosition(categories.getAdapter().getItemCount() - 1); // it comes last, before "settings"
            categories.layout(0, 0, 1080, 1920);
            for (int i = 0; i < categories.getChildCount(); i++) {
                View v = categories.getChildAt(i);
                if ("Pets".equals(((TextView) v.findViewById(R.id.name)).getText().toString())) return v;
            }
            return null;
        });
        pets.performClick();
        bill.findViewById(R.id.key_8).performClick();
        ((EditText) bill.findViewById(R.id.remark)).setText("food");
        bill.findViewById(R.id.key_done).performClick();
        until(() -> bill.isFinishing() ? true : null);

        BillDetail food = billWithRemark("food");
        BillCategory custom = onDb(() -> BillCategoryManager.INSTANCE.getCategoryById(food.getCategoryId()));
        assertEquals("Pets", custom.getName());
        assertEquals(1, custom.isDiy());
        List<BillCategory> expenses = onDb(() -> BillCategoryManager.INSTANCE.getCategoriesByKey("1")); // ranked after all others
        // The custom category's id must be the last one in the expense list.
        assertEquals(custom.getId(), expenses.get(expenses.size() - 1).getId());
    }
}
