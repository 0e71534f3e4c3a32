/*
 * Exposes StorageHelper's string key-value storage through a ContentProvider, so that callers in
 * other processes can read or write one value at a time using URI query parameters. query wraps
 * the stored value in a one-row ValueCursor, and insert takes both the key and the value from the
 * URI. getType, delete and update do nothing and return null or 0.
 */
package com.valsanor.bbb.e.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ads.core.lib.base.service.storage.StorageHelper;

/**
 * 内容提供者，可用于简单的跨进程数据读写
 */
public class WSSMultiContentProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Nullable
    @Override
    public Cursor query(
            @NonNull Uri uri,
            @Nullable String[] projection,
            @Nullable String selection,
            @Nullable String[] selectionArgs,
            @Nullable String sortOrder) {
        try {
            // Only the "key" query parameter is used; projection, selection and sort order are
            // ignored, and a missing key passes null to StorageHelper.
            String key = uri.getQueryParameter("key");
            // If nothing is stored under the key, the value is null, yet the cursor still reports
            // one row and isNull still returns false.
            String value = StorageHelper.load(this.getContext(), key, null);

            ValueCursor cursor = new ValueCursor(value);
            return cursor;
        } catch (Exception e) {
            // Any exception while reading ends as a null cursor rather than reaching the caller.
            return null;
        }
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        // The ContentValues argument is ignored; both the key and the value come from the URI's
        // query string.
        String key = uri.getQueryParameter("key");
        String value = uri.getQueryParameter("value");

        StorageHelper.save(this.getContext(), key, value);

        // The result is built from the package name with a ".leoric.data" suffix plus the key, not
        // from the incoming URI.
        return Uri.parse("content://" + this.getContext().getPackageName() + ".leoric.data?key=" + key);
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(
            @NonNull Uri uri,
            @Nullable ContentValues values,
            @Nullable String selection,
            @Nullable String[] selectionArgs) {
        return 0;
    }

    /**
     * A single-row cursor in which every column index returns the same string from getString,
     * while every numeric getter returns 0.
     */
    public class ValueCursor extends AbstractCursor {

        public final String value;

        public ValueCursor(String value) {
            this.value = value;
        }

        @Override
        public int getCount() {
            // This is one whether or not a value was found.
            return 1;
        }

        @Override
        public String[] getColumnNames() {
            return new String[]{"value"};
        }

        @Override
        public String getString(int i) {
            return this.value;
        }

        @Override
        public short getShort(int i) {
            return 0;
        }

        @Override
        public int getInt(int i) {
            return 0;
        }

        @Override
        public long getLong(int i) {
            return 0;
        }

        @Override
        public float getFloat(int i) {
            return 0;
        }

        @Override
        public double getDouble(int i) {
            return 0;
        }

        @Override
        public boolean isNull(int i) {
            return false;
        }
    }
}
