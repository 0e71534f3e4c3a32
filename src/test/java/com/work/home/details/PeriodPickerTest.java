package com.work.home.details;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.work.home.R;
import com.work.user.billdata.entity.AccountBook;
import com.work.user.billdata.entity.AccountDetail;
import com.work.user.billdata.entity.BillDetail;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.account.service.BillManager;
import app.account.service.ScreenTestBase;
import app.calendar.picker.MonthPickerView;
import briveren.http.BriveRen;

/** ST4: the hub's date bar opens the period picker; picking last month shows that month's label and totals. */
public class PeriodPickerTest extends ScreenTestBase {

    private static BillDetail spent(long id, LocalDate day, String amount) {
        BillDetail b = new BillDetail(id, "", day.toString(), String.valueOf(day.getYear()), String.valueOf(day.getMonthOfYear() - 1),
                String.valueOf(day.getDayOfMonth()), String.valueOf(day.getDayOfWeek()), 1L, "1", amount, "", 0, id, 0, 1);
        b.setAccountId(AccountDetail.Companion.getDEFAULT_ACCOUNT_ID());
        b.setBookId(AccountBook.Companion.getDEFAULT_BOOK_ID());
        return b;
    }

    /** The shown month page of the given year, found by its year. */
    private static MonthPickerView page(View v, int year) {
        if (v instanceof MonthPickerView && v.isShown() && (int) ReflectionHelpers.getField(v, "selectedYear") == year) return (MonthPickerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                MonthPickerView p = page(((ViewGroup) v).getChildAt(i), year);
                if (p != null) return p;
            }
        }
        return null;
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void pickingLastMonthShowsItsLabelAndTotals() throws Exception {
        BriveRen.init(app, BriveRen.config);
        LocalDate now = LocalDate.now().withDayOfMonth(1), last = now.minusMonths(1);
        onDb(() -> BillManager.INSTANCE.insertBill(spent(3001L, now, "30.00"), true));
        onDb(() -> BillManager.INSTANCE.insertBill(spent(3002L, last, "12.50"), true));

        ARouter.getInstance().build("/home/BillDetailsActivity").navigation();
        View root = ((BillDetailsActivity) started()).getWindow().getDecorView();
        until(() -> text(root, R.id.tv_month_cut_amount).contains("30") ? true : null);

        root.findViewById(R.id.v_date).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        MonthPickerView months = until(() -> {
            layout(dialog);
            return page(dialog, last.getYear());
        });
        months.findViewHolderForAdapterPosition(last.getMonthOfYear() - 1).itemView.performClick();

        assertEquals(last.toString("yyyy年MM月"), text(root.findViewById(R.id.v_date), R.id.tv_date));
        until(() -> text(root, R.id.tv_month_cut_amount).contains("12.5") ? true : null);
    }
}
