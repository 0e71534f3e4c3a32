/*
 * Stores activity log beans in the xm_app_act_log table of the shared log database and reads them
 * back oldest first. The singleton shares AppLogDbHelper's reference-counted connection. Every
 * method opens it, does its work and closes it in finally, so the connection truly closes only
 * when no other DAO call is using it. Writes are synchronized on the DAO, but the two reads are
 * not. A caller can read a batch with queryLog(n) and then remove exactly that batch with
 * deleteLog(n), because both pick the n lowest ids.
 */
package com.xm.xmlog.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xm.xmlog.bean.XMActivityBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AppActivityLogDao {

    public static final String TABLE = "xm_app_act_log";

    public static final String ITEM_ROW_ID = "id";
    public static final String ITEM_DATE = "date";
    public static final String ITEM_TIMESTAMP = "timestamp";
    public static final String ITEM_ACTENTRYID = "actentryid";
    public static final String ITEM_ENTRYTYPE = "entrytype";
    public static final String ITEM_ACTID = "actid";
    public static final String ITEM_SUBACTID = "subactid";
    public static final String ITEM_MATERIALID = "materialid";
    public static final String ITEM_TYPE = "type";

    /**
     * AppLogDbHelper.onCreate runs this statement. Row ids autoincrement, so newer rows always get
     * higher ids and id order matches insertion order.
     */
    public static final String CREATE_TABLE = "create table " + TABLE +
            "(" +
            ITEM_ROW_ID + "  integer primary key autoincrement not null," +
            ITEM_DATE + " text," +
            ITEM_TIMESTAMP + " integer," +
            ITEM_ACTENTRYID + " text," +
            ITEM_ENTRYTYPE + " text," +
            ITEM_ACTID + " text," +
            ITEM_SUBACTID + " text," +
            ITEM_MATERIALID + " text," +
            ITEM_TYPE + " text" +
            ")";

    public static volatile AppActivityLogDao mInstance;

    /**
     * The pattern has two spaces between date and time. This text fills only the date column,
     * which queryLog never reads back.
     */
    public SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");

    public AppLogDbHelper helper;

    public AppActivityLogDao(Context context) {
        helper = AppLogDbHelper.getInstance(context);
    }

    /**
     * Uses the application context, so the singleton does not hold on to the shorter-lived Context
     * it was given.
     */
    public static AppActivityLogDao getInstance(Context context) {
        if (mInstance == null) {
            synchronized (AppActivityLogDao.class) {
                if (mInstance == null) {
                    mInstance = new AppActivityLogDao(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }


    /**
     * Removes the number rows with the lowest ids, which are the same rows queryLog(number)
     * returns, so rows inserted in between are kept. A number of 0 deletes nothing, and SQLite
     * treats a negative limit as no limit. Failures are printed and swallowed.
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
            if (helper != null) {
                // Runs even when openDatabase threw, which balances the counter increment that
                // openDatabase had already made.
                helper.closeDatabase();
            }
        }
    }


    public synchronized void insetLog(XMActivityBean bean) {
        try {
            SQLiteDatabase db = helper.openDatabase();

            long time = bean.getActTime();
            ContentValues contentValues = new ContentValues();
            // The date column gets the local-time text of actTime and timestamp gets the raw
            // milliseconds. An actTime of 0 produces the epoch date.
            contentValues.put(ITEM_DATE, sdf.format(new Date(time)));
            contentValues.put(ITEM_TIMESTAMP, time);
            contentValues.put(ITEM_ACTENTRYID, bean.getActentryid());
            contentValues.put(ITEM_ENTRYTYPE, bean.getEntrytype());
            contentValues.put(ITEM_ACTID, bean.getActid());
            contentValues.put(ITEM_SUBACTID, bean.getSubactid());
            contentValues.put(ITEM_MATERIALID, bean.getMaterialid());
            contentValues.put(ITEM_TYPE, bean.getType());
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
     * Not synchronized on the DAO, so it can overlap an insert or delete; the helper's counter
     * keeps the shared connection open for both. Returns at most number beans, oldest first. On an
     * exception the list holds the rows read before it, and when nothing is read the list is
     * empty, never null.
     */
    public List<XMActivityBean> queryLog(int number) {
        List<XMActivityBean> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = helper.openDatabase();
            cursor = db.rawQuery("select * from " + TABLE + " order by id asc limit  ? ",
                    new String[]{String.valueOf(number)});
            while (cursor.moveToNext()) {
                // Builds each bean from the named columns. The stored timestamp, not the date
                // text, becomes actTime.
                XMActivityBean bean = new XMActivityBean.Builder()
                        .setActentryid(cursor.getString(cursor.getColumnIndex(ITEM_ACTENTRYID)))
                        .setEntrytype(cursor.getString(cursor.getColumnIndex(ITEM_ENTRYTYPE)))
                        .setActid(cursor.getString(cursor.getColumnIndex(ITEM_ACTID)))
                        .setSubactid(cursor.getString(cursor.getColumnIndex(ITEM_SUBACTID)))
                        .setMaterialid(cursor.getString(cursor.getColumnIndex(ITEM_MATERIALID)))
                        .setType(cursor.getString(cursor.getColumnIndex(ITEM_TYPE)))
                        .setActTime(cursor.getLong(cursor.getColumnIndex(ITEM_TIMESTAMP)))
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
     * Returns 0 when the count query fails, so a failure looks the same as an empty table.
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
