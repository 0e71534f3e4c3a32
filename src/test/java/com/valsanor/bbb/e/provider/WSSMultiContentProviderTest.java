package com.valsanor.bbb.e.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** AD11: values written and read back through the provider as other processes use it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WSSMultiContentProviderTest {

    private String read(ContentResolver resolver, String key) {
        Cursor c = resolver.query(Uri.parse("content://com.melrivik.bill.leoric.data?key=" + key), null, null, null, null);
        c.moveToFirst();
        String value = c.getString(0);
        c.close();
        return value;
    }

    @Test
    public void writtenValueIsReadBack() {
        Robolectric.setupContentProvider(WSSMultiContentProvider.class, "com.melrivik.bill.leoric.data");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        assertNull(read(resolver, "oaid"));
        Uri back = resolver.insert(Uri.parse("content://com.melrivik.bill.leoric.data?key=oaid&value=abc"), null);
        assertEquals("oaid", back.getQueryParameter("key"));
        assertEquals("abc", read(resolver, "oaid"));
    }
}
