/*
 * Seeds bills into the local store and checks what the details hub shows: the month's totals, the
 * calendar marks, the category ranking and the month picked in the period picker. The helpers
 * measure and lay out view trees at a fixed 1080 by 1920 size so that Robolectric creates the rows
 * of lists and pagers. They then walk the tree for shown views of a given type, because most of
 * these views have no single id to look up. Each until lambda lays out again on every poll before
 * it looks.
 */
package com.work.home.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.work.home.R;
import com.work.home.details.chart.rank.BillChartInOutInRankScaleView;
import com.work.user.billdata.entity.AccountBook;
import com.work.user.billdata.entity.AccountDetail;
import com.work.user.billdata.entity.BillDetail;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import app.account.service.BillManager;
import app.account.service.ScreenTestBase;
import app.bill.calendar.BillCalendarItemView;
import app.calendar.picker.MonthPickerView;
import briveren.http.BriveRen;

/** The details hub over this month's bills on two days in two categories: its totals, its charts and its calendar; its period picker. */
public class BillDetailsTest extends ScreenTestBase {

    /**
     * Builds an outgoing bill for the given day in the default account and book; the id also fills
     * the later long field.
     */
    private static BillDetail spent(long id, LocalDate day, long categoryId, String amount) {
        // The month is passed zero-based (getMonthOfYear() - 1, so March becomes "2"), while the
        // year and the day of the month are passed as they are.
        BillDetail b = new BillDetail(id, "", day.toString(), String.valueOf(day.getYear()), String.valueOf(day.getMonthOfYear() - 1),
                String.valueOf(day.getDayOfMonth()), String.valueOf(day.getDayOfWeek()), categoryId, "1", amount, "", 0, id, 0, 1);
        b.setAccountId(AccountDetail.Companion.getDEFAULT_ACCOUNT_ID());
        b.setBookId(AccountBook.Companion.getDEFAULT_BOOK_ID());
        return b;
    }

    /**
     * Collects, depth-first, every shown view of the type into the given list and returns that
     * same list; hidden pages of a pager are skipped.
     */
    private static <T extends View> List<T> all(View v, Class<T> type, List<T> found) {
        if (type.isInstance(v) && v.isShown()) found.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), type, found);
        }
        return found;
    }

    /** The shown month page of the given year, found by its year. */
    private static MonthPickerView page(View v, int year) {
        // Pages are told apart by their private selectedYear field, read by reflection, because
        // the dialog holds one page per year.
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
        // Exact specs make every child lay out at a known phone size; without this pass the
        // recycled rows are not created under Robolectric.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theHubShowsTheMonthsTotalsItsChartsAndItsCalendar() throws Exception {
        // Both seeded days are the 1st and the 2nd, so they always fall in the current month.
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        // 30.00 in category 1 and 12.50 in category 2 give a month total of 42.5.
        onDb(() -> BillManager.INSTANCE.insertBill(spent(2001L, first, 1L, "30.00"), true));
        onDb(() -> BillManager.INSTANCE.insertBill(spent(2002L, first.plusDays(1), 2L, "12.50"), true));

        ARouter.getInstance().build("/home/BillDetailsActivity").navigation();
        BillDetailsActivity hub = started();
        View root = hub.getWindow().getDecorView();

        // The list page totals the month
        until(() -> text(root, R.id.tv_month_cut_amount).contains("42.5") ? true : null);
        // The second total field shows the same 42.5 once the first one has updated.
        assertTrue(text(root, R.id.tv_month_count).contains("42.5"));

        // The calendar mode marks both days with their amounts
        root.findViewById(R.id.actv_calendar_view).performClick();
        List<String> marked = until(() -> {
            layout(root);
            List<String> days = new ArrayList<>();
            for (BillCalendarItemView item : all(root, BillCalendarItemView.class, new ArrayList<>())) {
                // Only cells of this month with a non-zero total count, so days that spill over
                // from the next month and empty days are left out.
                if (item.getItemDate() != null && item.getItemDate().isThisMonth() && item.getItemDate().getBill() != null
                        && item.getItemDate().getBill().getTotal().signum() != 0) days.add(item.getItemDate().getLocalDate().toString());
            }
            // Polling goes on until exactly the two seeded days are marked.
            return days.size() == 2 ? days : null;
        });
        assertTrue(marked.contains(first.toString()) && marked.contains(first.plusDays(1).toString()));

        // The charts page ranks both categories of the month's spending
        root.findViewById(R.id.lay_details_chart).performClick();
        androidx.viewpager2.widget.ViewPager2 pager = root.findViewById(R.id.v_viewpager);
        // The chart tab selects page 1 of the pager.
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(1, false); // ends the pager's scroll animation, which Robolectric's frames leave unfinished
        BillChartInOutInRankScaleView rank = until(() -> {
            layout(root);
            List<BillChartInOutInRankScaleView> views = all(root, BillChartInOutInRankScaleView.class, new ArrayList<>());
            // Waits until the first shown rank view has rows in its content.
            return views.isEmpty() || ((ViewGroup) views.get(0).findViewById(R.id.lay_content)).getChildCount() == 0 ? null : views.get(0);
        });
        // One row per category: 1 and 2.
        assertEquals(2, ((ViewGroup) rank.findViewById(R.id.lay_content)).getChildCount());
    }

    /** The hub's date bar opens the period picker; picking last month shows that month's label and totals. */
    @Test
    public void pickingLastMonthShowsItsLabelAndTotals() throws Exception {
        // The period picker's dialog needs the HTTP layer's workers, as the app's start sets them
        // up.
        BriveRen.init(app, BriveRen.config);
        // The first day of the previous month; in January this falls in the previous year, which
        // is why the picker page is chosen by year.
        LocalDate last = LocalDate.now().withDayOfMonth(1).minusMonths(1);
        onDb(() -> BillManager.INSTANCE.insertBill(spent(3002L, last, 1L, "12.50"), true));

        ARouter.getInstance().build("/home/BillDetailsActivity").navigation();
        View root = ((BillDetailsActivity) started()).getWindow().getDecorView();
        until(() -> text(root, R.id.tv_month_cut_amount).isEmpty() ? null : true); // this month's totals are shown

        // The date bar opens the picker as a dialog.
        root.findViewById(R.id.v_date).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        MonthPickerView months = until(() -> {
            // The dialog's pager is laid out on each poll so the year's page exists.
            layout(dialog);
            return page(dialog, last.getYear());
        });
        // Adapter positions are zero-based months, so the month of the year minus one is the cell
        // for that month.
        months.findViewHolderForAdapterPosition(last.getMonthOfYear() - 1).itemView.performClick();

        // The bar's label uses the pattern of the year followed by the two-digit month.
        assertEquals(last.toString("yyyy年MM月"), text(root.findViewById(R.id.v_date), R.id.tv_date));
        // Only the 12.50 bill lies in that month.
        until(() -> text(root, R.id.tv_month_cut_amount).contains("12.5") ? true : null);
    }
}
