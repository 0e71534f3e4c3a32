/*
 * Keeps per-placement click and load counters with their limits in a SQLite table, and uses them
 * to filter ad lists. recordEvent creates or resets a placement's row from an OptimizeStrategy and
 * then bumps one counter. removeExhausted drops ads whose row has reached a limit. scheduleUpdate
 * runs syncStrategies on the TaskScheduler to align stored limits with a new ad list and to delete
 * rows for placements missing from it. removeExhausted, recordEvent and the scheduled sync each
 * take the database from StrategyDbHelper.acquireDatabase and release it in finally; the helpers
 * that receive a SQLiteDatabase leave that to their caller.
 */
package app.optimize.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.valsanor.bbb.e.mediation.optimize.OptimizeStrategy;

import ads.core.AdManager;
import ads.config.AdItem;
import ads.core.check.ExpiryChecker;
import ads.core.api.debug.DebugConfig;
import ads.core.locator.ServiceLocator;
import ads.core.task.Task;
import ads.core.task.TaskPriority;
import ads.core.task.TaskScheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StrategyDao {

    /**
     * Created lazily by getInstance with double-checked locking; volatile, so other threads see a
     * fully built instance.
     */
    public static volatile StrategyDao INSTANCE;
    public StrategyDbHelper dbHelper;
    public static final String TABLE_NAME = "ad_strategy";
    public static final String POS_ID = "pos_id";
    public static final String CLICK_LIMIT = "click_limit";
    public static final String CLICK_COUNT = "click_count";
    public static final String LOAD_LIMIT = "load_limit";
    public static final String LOAD_COUNT = "load_count";
    public static final String UPDATE_TIME = "update_time";

    /**
     * Both are resolved from ServiceLocator when the instance is built; expiryChecker decides
     * which stored update times count in queryExhaustedIds and isStale.
     */
    public TaskScheduler scheduler = ServiceLocator.get(TaskScheduler.class);
    public ExpiryChecker expiryChecker = ServiceLocator.get(ExpiryChecker.class);

    public StrategyDao(Context context) {
        this.dbHelper = StrategyDbHelper.getInstance(context);
    }

    public static StrategyDao getInstance() {
        if (INSTANCE == null) {
            synchronized (StrategyDao.class) {
                if (INSTANCE == null) {
                    // The application context is passed, so this long-lived singleton holds no
                    // shorter-lived context.
                    INSTANCE = new StrategyDao(AdManager.getInstance().getContext()
                            .getApplicationContext());
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Removes, in place, every ad whose posId is in the exhausted list; a null list is ignored,
     * and if the query throws, only ids read before the failure are removed.
     */
    public void removeExhausted(List<AdItem> ads) {
        if (ads == null) {
            return;
        }
        List<String> exhausted = queryExhaustedIds();
        int index = 0;
        // The index advances only when nothing was removed, because remove shifts the next element
        // into the current slot; for [a, b, c] with a and b exhausted, index stays 0 for two
        // removals and then checks c.
        while (index < ads.size()) {
            AdItem adInfo = ads.get(index);
            if (exhausted.contains(adInfo.posId)) {
                ads.remove(index);
            } else {
                index++;
            }
        }
    }

    /**
     * Returns pos_ids whose click_count >= click_limit or load_count >= load_limit, keeping only
     * rows for which isExpired reports true; rows over a limit but failing that check are left
     * out.
     */
    private synchronized List<String> queryExhaustedIds() {
        List<String> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.acquireDatabase();
            // The comparisons are column against column within each row, e.g. click_count 3 and
            // click_limit 3 matches; a NULL limit never matches, since an SQL comparison with NULL
            // is not true.
            String sql = "select * from " + TABLE_NAME
                    + " where " + CLICK_COUNT + " >= " + CLICK_LIMIT
                    + " OR " + LOAD_COUNT + " >= " + LOAD_LIMIT;
            cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                String time = cursor.getString(cursor.getColumnIndex(UPDATE_TIME));
                String id = cursor.getString(cursor.getColumnIndex(POS_ID));
                // update_time is stored as text and parsed back to a long; a null or non-numeric
                // value throws, ending the loop with the ids gathered so far.
                if (expiryChecker.isExpired(Long.parseLong(time))) {
                    result.add(id);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Balances the acquire even when the query threw.
            if (dbHelper != null) {
                dbHelper.release();
            }
        }
        return result;
    }

    /**
     * Counts one click when clicked is true, otherwise one load, for the strategy's placement; a
     * strategy with both daily limits at zero is not tracked.
     */
    public synchronized void recordEvent(OptimizeStrategy optimizeStrategy, boolean clicked) {
        if (optimizeStrategy == null) {
            return;
        }
        if (optimizeStrategy.getDayClickLimit() == 0
                && optimizeStrategy.getDayShowLimit() == 0) {
            return;
        }
        try {
            SQLiteDatabase db = dbHelper.acquireDatabase();
            // isStale returns false when there is no row yet or when a row's time is not reported
            // expired; in those cases the row is replaced with both counters at zero before the
            // increment, so a new placement starts at 1.
            if (!isStale(db, optimizeStrategy.getPosId())) {
                insertStrategy(db, optimizeStrategy);
            }
            // The increment also sets update_time to now.
            incrementCounter(db, optimizeStrategy.getPosId(), clicked ? CLICK_COUNT : LOAD_COUNT);
            if (ServiceLocator.get(DebugConfig.class).isEnabled()) {
                // Dumps the whole table only when debug mode is on.
                logStrategies(db);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dbHelper != null) {
                dbHelper.release();
            }
        }
    }

    /**
     * Logs every row at debug level; the count in each line is the total row count. Uses the
     * caller's database and neither acquires nor releases it, and any error is swallowed.
     */
    public void logStrategies(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select * from " + TABLE_NAME, null);
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex(POS_ID));
                String limitC = cursor.getString(cursor.getColumnIndex(CLICK_LIMIT));
                String countC = cursor.getString(cursor.getColumnIndex(CLICK_COUNT));
                String limitL = cursor.getString(cursor.getColumnIndex(LOAD_LIMIT));
                String countL = cursor.getString(cursor.getColumnIndex(LOAD_COUNT));
                Log.d("OptimizeDao", "showRecord: " + cursor.getCount() + " id " + id
                        + " c_l " + limitC + " c_c " + countC + " l_l " + limitL + " l_c "
                        + countL);
            }
        } catch (Exception e) {
            // Ignore
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * replace deletes any row with the same pos_id primary key and inserts this one, so it stores
     * the strategy's current limits and resets both counters to zero.
     */
    public void insertStrategy(SQLiteDatabase db, OptimizeStrategy strategy) {
        long updateTime = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put(POS_ID, strategy.getPosId());
        values.put(CLICK_LIMIT, strategy.getDayClickLimit());
        values.put(CLICK_COUNT, 0);
        values.put(LOAD_LIMIT, strategy.getDayShowLimit());
        values.put(LOAD_COUNT, 0);
        values.put(UPDATE_TIME, updateTime);
        db.replace(TABLE_NAME, null, values);
    }

    /**
     * field is joined into the SQL, not bound, so it must be a column name; recordEvent passes
     * only CLICK_COUNT or LOAD_COUNT. An id with no row leaves the table unchanged.
     */
    public void incrementCounter(SQLiteDatabase db, String id, String field) {
        long updateTime = System.currentTimeMillis();
        StringBuilder updateSql = new StringBuilder("update " + TABLE_NAME + " set "
                + UPDATE_TIME + " = ?, ").append(field).append(" = ").append(field).append(" + 1 where ");
        updateSql.append(POS_ID).append(" = ?");
        db.execSQL(updateSql.toString(), new Object[]{updateTime, id});
    }

    /**
     * Runs syncStrategies on the scheduler at IMMEDIATE priority instead of on the calling thread;
     * the list is captured by reference, so changes made to it before the task runs are seen by
     * the sync.
     */
    public void scheduleUpdate(final List<AdItem> strategies) {
        Task task = new Task() {
            @Override
            public String name() {
                return "UpdateConfig";
            }

            @Override
            public TaskPriority priority() {
                return TaskPriority.IMMEDIATE;
            }

            @Override
            public void run() {
                syncStrategies(strategies);
            }
        };
        scheduler.schedule(task);
    }

    /**
     * Rows whose pos_id is absent from the list are deleted, and rows whose stored limits differ
     * are updated to the list's values; ads with no row are not inserted here, since recordEvent
     * creates rows.
     */
    private synchronized void syncStrategies(List<AdItem> strategies) {
        if (strategies == null || strategies.isEmpty()) {
            return;
        }
        // Keyed by posId; when two ads share a posId, the later one's limits win.
        Map<String, AdItem> map = new HashMap<>();
        for (AdItem ad : strategies) {
            map.put(ad.posId, ad);
        }
        Cursor cursor = null;
        StringBuilder batch = new StringBuilder();
        List<String> deleteIds = new ArrayList<>();
        try {
            SQLiteDatabase db = dbHelper.acquireDatabase();
            cursor = db.rawQuery("select pos_id,click_limit,load_limit from " + TABLE_NAME,
                    null);
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("pos_id"));
                if (!map.containsKey(id)) {
                    // One placeholder per id to delete, bound later from deleteIds in the same
                    // order.
                    batch.append("?,");
                    deleteIds.add(id);
                    continue;
                }
                // Limits are read as strings and parsed; a NULL or non-numeric limit throws, which
                // ends the sync, including the pending delete.
                int clickLimit = Integer.parseInt(cursor.getString(
                        cursor.getColumnIndex("click_limit")));
                int loadLimit = Integer.parseInt(cursor.getString(
                        cursor.getColumnIndex("load_limit")));
                AdItem info = map.get(id);
                if (info == null) {
                    continue;
                }
                if (clickLimit != info.clickLimit || loadLimit != info.loadLimit) {
                    String sql = "update " + TABLE_NAME + " set click_limit = ?, load_limit " +
                            "= ? where pos_id = ?";
                    db.execSQL(sql, new Object[]{info.clickLimit, info.loadLimit, id});
                }
            }
            if (batch.length() != 0) {
                // Drops the trailing comma, e.g. "?,?," becomes "?,?" for two ids.
                batch.deleteCharAt(batch.length() - 1);
                db.execSQL("delete from " + TABLE_NAME + " where pos_id in (" +
                        batch + ")", deleteIds.toArray());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (dbHelper != null) {
                dbHelper.release();
            }
        }
    }

    /**
     * Returns true only when a row exists and every matching row's time is reported expired, and
     * also when reading or parsing throws; returns false for no row or an unexpired row. The
     * caller owns db.
     */
    public boolean isStale(SQLiteDatabase db, String id) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select update_time from " + TABLE_NAME
                    + " where pos_id = ?", new String[]{String.valueOf(id)});
            if (cursor == null || cursor.getCount() <= 0) {
                return false;
            }
            while (cursor.moveToNext()) {
                String time = cursor.getString(cursor.getColumnIndex(UPDATE_TIME));
                if (!expiryChecker.isExpired(Long.parseLong(time))) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            return true;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * pos_id as primary key is what makes replace overwrite per placement; update_time is text,
     * hence the parseLong calls on read.
     */
    public static final String CREATE_TABLE_SQL = "create table " + TABLE_NAME + "(" + POS_ID
            + " text primary key not null," + CLICK_LIMIT + " integer," +
            "" + CLICK_COUNT + " integer," + LOAD_LIMIT + " integer," +
            "" + LOAD_COUNT + " integer," + UPDATE_TIME + " text" + ")";
}
