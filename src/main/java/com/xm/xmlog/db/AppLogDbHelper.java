/*
 * Owns the single SQLite file behind all log tables and hands out one shared connection by
 * reference count. onCreate builds all four tables at version 2, and onUpgrade adds the event
 * table when the stored version is below 2. openDatabase and closeDatabase must be called in
 * pairs, as both DAOs do in try/finally.
 */
package com.xm.xmlog.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class AppLogDbHelper extends SQLiteOpenHelper {

    public static volatile AppLogDbHelper mInstance;

    public static final String DEFAULT_DB_NAME = "xm_basic_log.db";

    public static final int VERSION = 2;

    /**
     * Counts openDatabase calls that no closeDatabase has matched yet. The connection is fetched
     * when this count reaches 1 and closed when it falls back to 0.
     */
    public AtomicInteger mOpenCounter;
    public SQLiteDatabase mDatabase;

    public AppLogDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.mOpenCounter = new AtomicInteger();
    }

    public AppLogDbHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public AppLogDbHelper(Context context, String name) {
        this(context, name, null, VERSION);
    }

    public AppLogDbHelper(Context context) {
        this(context, DEFAULT_DB_NAME);
    }

    public static AppLogDbHelper getInstance(Context context) {
        if (mInstance == null) {
            synchronized (AppLogDbHelper.class) {
                if (mInstance == null) {
                    mInstance = new AppLogDbHelper(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table xm_app_online_log(id  integer primary key autoincrement not null,date text,timestamp integer,content text)");
        db.execSQL("create table xm_page_online_log(id  integer primary key autoincrement not null,date text,timestamp integer,content text)");
        db.execSQL(AppActivityLogDao.CREATE_TABLE);
        db.execSQL(AppEventLogDao.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 版本升级
        if (oldVersion < 2) {
            db.execSQL(AppEventLogDao.CREATE_TABLE);
        }
    }


    /**
     * Example: two overlapping DAO calls raise the counter to 1 and then 2, and only the first
     * fetches a connection. Their closes lower it to 1 and then 0, and only the second close shuts
     * the connection. If getWritableDatabase throws, the counter has already been raised, so the
     * caller's close still balances it.
     */
    public synchronized SQLiteDatabase openDatabase() {
        if (mOpenCounter.incrementAndGet() == 1) {
            // Opening new database
            mDatabase = getWritableDatabase();
        }
        return mDatabase;
    }

    public synchronized void closeDatabase() {
        if (mOpenCounter.decrementAndGet() == 0) {
            // Closing database
            if (mDatabase != null) {
                // The null check covers the case where the first getWritableDatabase call failed
                // and left this field unset.
                mDatabase.close();
            }
        }
    }

}
