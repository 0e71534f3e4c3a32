/*
 * Stores event beans in the xm_app_event_log table of the shared log database and returns them in
 * insertion order. The singleton uses AppLogDbHelper's reference-counted connection. Each method
 * pairs openDatabase with closeDatabase in finally, so the connection stays open while any DAO
 * call is using it. Insert and delete are synchronized on this DAO, while queryLog and
 * queryLogNumber are not. Reading a batch with queryLog(n) and then calling deleteLog(n) removes
 * exactly that batch, because both select the n lowest ids.
 */
package com.xm.xmlog.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xm.xmlog.bean.XMEventBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AppEventLogDao {

    public static final String TABLE = "xm_app_event_log";

    public static final String ITEM_ROW_ID = "id";
    public static final String ITEM_DATE = "date";
    public static final String ITEM_TIMESTAMP = "timestamp";
    public static final String ITEM_EVENT1 = "event1";
    public static final String ITEM_EVENT2 = "event2";
    public static final String ITEM_EVENT3 = "event3";
    public static final String ITEM_EVENT4 = "event4";
    public static final String ITEM_VALUE1 = "value1";
    public static final String ITEM_VALUE2 = "value2";
    public static final String ITEM_VALUE3 = "value3";
    public static final String ITEM_VALUE4 = "value4";
    public static final String ITEM_EXTRA = "extra";


    /**
     * AppLogDbHelper runs this statement both in onCreate and when upgrading from a version below
     * 2. Ids autoincrement, so ascending id order is insertion order.
     */
    public static final String CREATE_TABLE = "create table " + TABLE +
            "(" +
            ITEM_ROW_ID + "  integer primary key autoincrement not null," +
            ITEM_DATE + " text," +
            ITEM_TIMESTAMP + " integer," +
            ITEM_EVENT1 + " text," +
            ITEM_EVENT2 + " text," +
            ITEM_EVENT3 + " text," +
            ITEM_EVENT4 + " text," +
            ITEM_VALUE1 + " text," +
            ITEM_VALUE2 + " text," +
            ITEM_VALUE3 + " text," +
            ITEM_VALUE4 + " text," +
            ITEM_EXTRA + " text" +
            ")";

    public static volatile AppEventLogDao mInstance;

    /**
     * Each DAO holds its own formatter. The pattern puts two spaces between date and time, and its
     * output goes only to the date column.
     */
    public SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");

    public AppLogDbHelper helper;

    public AppEventLogDao(Context context) {
        helper = AppLogDbHelper.getInstance(context);
    }

    /**
     * Builds the DAO on the application context, so the Context passed in is not kept by the
     * singleton.
     */
    public static AppEventLogDao getInstance(Context context) {
        if (mInstance == null) {
            synchronized (AppEventLogDao.class) {
                if (mInstance == null) {
                    mInstance = new AppEventLogDao(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }


    /**
     * Deletes the number oldest rows. For example, with ids 5 to 9 stored, deleteLog(3) removes 5,
     * 6 and 7 and keeps 8 and 9, even if 8 and 9 were inserted after a queryLog(3). A negative
     * number is no limit in SQLite, so every row goes. Errors are printed and swallowed.
     */
    public synchronized void deleteLog(int number) {
        try {
            SQLiteDatabase db = helper.openDatabase();
            db.execSQL("delete from " + TABLE +
                    " where id in (select id from " + TABLE + " order by id asc limit " + number + ")"
            );
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Always runs, so the counter raised by openDatabase is lowered even when the delete
            // or the open itself fails.
            if (helper != null) {
                helper.closeDatabase();
            }
        }
    }


    public synchronized void insetLog(XMEventBean bean) {
        try {
            SQLiteDatabase db = helper.openDatabase();

            // eventTime is 0 when the builder never set it, which stores the epoch as the date
            // text and 0 as the timestamp.
            long time = bean.getEventTime();
            ContentValues contentValues = new ContentValues();
            contentValues.put(ITEM_DATE, sdf.format(new Date(time)));
            contentValues.put(ITEM_TIMESTAMP, time);
            contentValues.put(ITEM_EVENT1, bean.getEvent1());
            contentValues.put(ITEM_EVENT2, bean.getEvent2());
            contentValues.put(ITEM_EVENT3, bean.getEvent3());
            contentValues.put(ITEM_EVENT4, bean.getEvent4());
            contentValues.put(ITEM_VALUE1, bean.getValue1());
            contentValues.put(ITEM_VALUE2, bean.getValue2());
            contentValues.put(ITEM_VALUE3, bean.getValue3());
            contentValues.put(ITEM_VALUE4, bean.getValue4());
            db.insert(TABLE, null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.closeDatabase();
            }
        }
    }

    /**
     * Returns up to number beans in ascending id order; for example, queryLog(100) on a table of
     * 30 rows returns all 30. Without the DAO lock it can run alongside an insert or delete, while
     * the helper's counter keeps the connection open. After an exception the list holds the rows
     * read so far.
     */
    public List<XMEventBean> queryLog(int number) {
        List<XMEventBean> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = helper.openDatabase();
            cursor = db.rawQuery("select * from " + TABLE + " order by id asc limit  ? ",
                    new String[]{String.valueOf(number)});
            while (cursor.moveToNext()) {
                // Maps each named column onto the builder. The timestamp column, not the date
                // text, restores eventTime.
                XMEventBean bean = new XMEventBean.Builder()
                        .setEvent1(cursor.getString(cursor.getColumnIndex(ITEM_EVENT1)))
                        .setEvent2(cursor.getString(cursor.getColumnIndex(ITEM_EVENT2)))
                        .setEvent3(cursor.getString(cursor.getColumnIndex(ITEM_EVENT3)))
                        .setEvent4(cursor.getString(cursor.getColumnIndex(ITEM_EVENT4)))
                        .setValue1(cursor.getString(cursor.getColumnIndex(ITEM_VALUE1)))
                        .setValue2(cursor.getString(cursor.getColumnIndex(ITEM_VALUE2)))
                        .setValue3(cursor.getString(cursor.getColumnIndex(ITEM_VALUE3)))
                        .setValue4(cursor.getString(cursor.getColumnIndex(ITEM_VALUE4)))
                        .setEventTime(cursor.getLong(cursor.getColumnIndex(ITEM_TIMESTAMP)))
                        .build();
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (helper != null) {
                helper.closeDatabase();
            }
        }
        return list;
    }


    /**
     * Gives 0 both for an empty table and for a failed query.
     */
    public int queryLogNumber() {
        int num = 0;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = helper.openDatabase();
            cursor = db.rawQuery("select count(*) from " + TABLE, null);
            if (cursor.moveToFirst()) {
                num = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (helper != null) {
                helper.closeDatabase();
            }
        }
        return num;
    }

}
