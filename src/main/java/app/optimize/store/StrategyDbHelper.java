/*
 * Opens the optimize.db SQLite database, creates the strategy table the first time, and shares one
 * connection among callers through a reference count. Callers bracket each use with
 * acquireDatabase and release, so the connection closes once no caller holds it.
 */
package app.optimize.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class StrategyDbHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "optimize.db";
    public static final int DB_VERSION = 1;
    /**
     * Built lazily with double-checked locking from the application context.
     */
    public static volatile StrategyDbHelper INSTANCE;
    public SQLiteDatabase database;
    /**
     * Number of callers between acquireDatabase and release; both methods are synchronized, so the
     * count and the open or close change together.
     */
    public AtomicInteger refCount = new AtomicInteger();

    public StrategyDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                             int version) {
        super(context, name, factory, version);
    }

    public StrategyDbHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public StrategyDbHelper(Context context, String name) {
        this(context, name, DB_VERSION);
    }

    public StrategyDbHelper(Context context) {
        this(context, DB_NAME);
    }

    public static StrategyDbHelper getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (StrategyDbHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new StrategyDbHelper(context.getApplicationContext());
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(StrategyDao.CREATE_TABLE_SQL);
    }

    /**
     * Nothing runs on a version change; DB_VERSION is 1.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // Opens the database for the first user and closes it once the last user releases it.
    public synchronized SQLiteDatabase acquireDatabase() {
        // Only the caller that moves the count from 0 to 1 opens it; later callers get the same
        // object.
        if (refCount.incrementAndGet() == 1) {
            this.database = getWritableDatabase();
        }
        return database;
    }

    public synchronized void release() {
        // Each acquireDatabase must be paired with exactly one release, because this count decides
        // when the database closes and reopens.
        if (refCount.decrementAndGet() == 0) {
            if (database != null) {
                database.close();
            }
        }
    }
}
