/*
 * Seeds two bills with different remarks, types a query into the search screen and checks the
 * count, the rows and the launch of the bill editor. The search helper types the query, advances
 * the main looper's clock by 200 ms so that the work delayed after typing runs, and then settles.
 * A second query with no match then checks the empty state and that the earlier rows are gone.
 */
package com.work.home.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.work.home.R;
import com.work.user.billdata.entity.AccountBook;
import com.work.user.billdata.entity.AccountDetail;
import com.work.user.billdata.entity.BillDetail;

import org.junit.Test;

import java.time.Duration;

import app.account.service.BillManager;
import app.account.service.ScreenTestBase;

/** Bills found by their remark, with the totals; nothing found shows the empty state; a result opens its bill. */
public class SearchBillTest extends ScreenTestBase {

    private void search(SearchBillActivity s, String words) throws Exception {
        ((EditText) s.findViewById(R.id.editText)).setText(words);
        // Advances the clock and runs whatever falls due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        settle();
    }

    @Test
    public void findsABillByItsRemarkAndOpensIt() throws Exception {
        // The taxi bill has id 1000, which the opened editor must receive.
        BillDetail taxi = bill(1000L, "1", "30", AccountDetail.Companion.getDEFAULT_ACCOUNT_ID(), AccountBook.Companion.getDEFAULT_BOOK_ID());
        taxi.setRemark("taxi home");
        BillDetail salary = bill(1001L, "2", "500", AccountDetail.Companion.getDEFAULT_ACCOUNT_ID(), AccountBook.Companion.getDEFAULT_BOOK_ID());
        salary.setRemark("salary");
        onDb(() -> BillManager.INSTANCE.insertBill(taxi, true));
        onDb(() -> BillManager.INSTANCE.insertBill(salary, true));

        ARouter.getInstance().build("/home/SearchBillActivity").navigation();
        SearchBillActivity s = started();
        // Only the taxi bill's remark contains the word, so one result is expected.
        search(s, "taxi");
        assertEquals("1笔", ((TextView) s.findViewById(R.id.search_bill_count)).getText().toString());
        RecyclerView results = (RecyclerView) s.findViewById(R.id.bill_list_view);
        View first = until(() -> {
            // The list gets its own exact measure and layout on each poll until a row exists.
            results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            results.layout(0, 0, 1080, 1920); // the host's layout pass, for the rows to exist
            return results.getChildCount() > 0 ? results.getChildAt(0) : null;
        });
        first.performClick();
        // The row starts the editor, which is read from the queue of started intents.
        Intent detail = until(() -> shadowOf(app).getNextStartedActivity());
        assertEquals("com.work.bill.bill.BillDetailEditActivity", detail.getComponent().getClassName());
        assertEquals(1000L, detail.getLongExtra("billId", -1));

        search(s, "nothing like this");
        // With no match, the empty-state view is shown.
        assertEquals(View.VISIBLE, s.findViewById(R.id.v_loading).getVisibility());
        assertEquals(0, results.getAdapter().getItemCount()); // the last search's bills are gone
    }
}
