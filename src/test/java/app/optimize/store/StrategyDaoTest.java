/*
 * Tests StrategyDao's per-slot daily counters in the ad_strategy table. setUp initialises AdSdk
 * with an empty config and clears both singletons, so each test gets a fresh dao and helper.
 * remaining builds AdItems for the given ids, lets removeExhausted drop the slots at their limit
 * and returns the ids left. recordEvent counts a show, or a click when passed true, against an
 * OptimizeStrategy. The tests read or rewrite the table directly between the helper's acquire and
 * release.
 */
package app.optimize.store;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.valsanor.bbb.e.mediation.optimize.OptimizeStrategy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.config.AdItem;
import ads.core.AdConfig;
import ads.core.AdSdk;

/** Daily show/click limits per slot in optimize.db's ad_strategy. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StrategyDaoTest {

    private StrategyDao dao;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AdSdk.init(app, new AdConfig.Builder().build());
        // Nulling the static instances makes getInstance build a new dao and helper.
        StrategyDao.INSTANCE = null;
        StrategyDbHelper.INSTANCE = null;
        dao = StrategyDao.getInstance();
    }

    private List<String> remaining(String... ids) {
        List<AdItem> items = new ArrayList<>();
        for (String id : ids) items.add(new AdItem(id, 0, 0));
        // removeExhausted edits the list in place; the ids left in it are the result.
        dao.removeExhausted(items);
        List<String> left = new ArrayList<>();
        for (AdItem i : items) left.add(i.posId);
        return left;
    }

    @Test
    public void slotReachingItsShowOrClickLimitIsLeftOutForTheDay() {
        // As the assertions use them, the second argument acts as the click limit and the third as
        // the show limit: s1 goes out after 2 shows, s2 after 1 click.
        OptimizeStrategy shows = new OptimizeStrategy("s1", 5, 2, null, null);
        OptimizeStrategy clicks = new OptimizeStrategy("s2", 1, 9, null, null);
        dao.recordEvent(shows, false);
        // One show of s1 is under its limit of 2, so both slots stay.
        assertEquals(Arrays.asList("s1", "s2"), remaining("s1", "s2"));
        dao.recordEvent(shows, false);
        dao.recordEvent(clicks, true);
        // A second show brings s1 to 2 and one click brings s2 to 1, so both are removed; s3 has
        // no row and stays.
        assertEquals(Arrays.asList("s3"), remaining("s1", "s2", "s3"));
    }

    @Test
    public void countersOfAnEarlierDayStartOver() {
        OptimizeStrategy shows = new OptimizeStrategy("d1", 5, 1, null, null);
        dao.recordEvent(shows, false);
        // A show limit of 1 is reached by a single show.
        assertEquals(new ArrayList<String>(), remaining("d1"));
        SQLiteDatabase db = dao.dbHelper.acquireDatabase();
        // Moves the row's update_time two days back, written as a millisecond string.
        db.execSQL("update ad_strategy set update_time = ? where pos_id = ?",
                new Object[]{String.valueOf(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L), "d1"});
        dao.dbHelper.release();
        // A row last updated on an earlier day no longer counts against the limit.
        assertEquals(Arrays.asList("d1"), remaining("d1"));
        dao.recordEvent(shows, true);
        // reset, then one click counted: the show limit is not reached again
        assertEquals(Arrays.asList("d1"), remaining("d1"));
    }

    @Test
    public void slotsWithoutLimitsAreNotRecorded() {
        // Both limits are zero, so recordEvent writes no row.
        dao.recordEvent(new OptimizeStrategy("n1", 0, 0, null, null), false);
        SQLiteDatabase db = dao.dbHelper.acquireDatabase();
        // Counts the n1 rows straight from the table, between acquire and release.
        android.database.Cursor c = db.rawQuery("select count(*) from ad_strategy where pos_id = ?", new String[]{"n1"});
        c.moveToFirst();
        assertEquals(0, c.getInt(0));
        c.close();
        dao.dbHelper.release();
    }
}
