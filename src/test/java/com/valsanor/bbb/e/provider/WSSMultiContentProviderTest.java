/*
 * Reaches the ad SDK's store through a ContentResolver on a fixed content authority, where a
 * query's key parameter reads a value that StorageHelper saved and an insert's key and value
 * parameters write one into it.
 */
package com.valsanor.bbb.e.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ads.core.lib.base.service.storage.StorageHelper;

/**
 * Another process reaches the ad SDK's store through a resolver: the provider the manifest
 * declares answers with what the SDK stored, and stores what is inserted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WSSMultiContentProviderTest {

    /**
     * Puts the key in the URI's query string and reads column 0 of the first row. It assumes a
     * non-null cursor with one row even for a key that is not stored, in which case that column
     * holds null.
     */
    private String read(ContentResolver resolver, String key) {
        Cursor c = resolver.query(Uri.parse("content://com.melrivik.bill.leoric.data?key=" + key), null, null, null, null);
        c.moveToFirst();
        String value = c.getString(0);
        c.close();
        return value;
    }

    @Test
    public void resolverReadsTheSdkStoreAndWritesIntoIt() {
        Application app = RuntimeEnvironment.getApplication();
        ContentResolver resolver = app.getContentResolver();
        // Before any save the key reads as null; the save on the next line must turn this into
        // "abc".
        assertNull(read(resolver, "oaid"));
        StorageHelper.save(app, "oaid", "abc");
        assertEquals("abc", read(resolver, "oaid"));
        // Key and value travel in the URI, with null ContentValues; the returned URI carries the
        // key back as its own query parameter.
        Uri back = resolver.insert(Uri.parse("content://com.melrivik.bill.leoric.data?key=muid&value=m1"), null);
        assertEquals("muid", back.getQueryParameter("key"));
        assertEquals("m1", StorageHelper.load(app, "muid", null));
    }
}
