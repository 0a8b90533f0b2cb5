/*
 * Exposes two SQLite tables, "key_value" and "remain_data", to other components through a
 * ContentProvider, routing each URI by its path to match code 0 or 1. onCreate must run first,
 * because every other method reads the static UriMatcher it builds and the DatabaseHelper it
 * creates. Writes are synchronized on the provider instance; after a write that affects something,
 * observers are notified on the table's content URI with a number appended. Every operation
 * catches and logs its own exceptions, so callers see -1 or null instead of a thrown error.
 */
package com.mivaro.statistics.contentprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.mivaro.statistics.database.DatabaseHelper;
import com.mivaro.statistics.database.StatisticContract;
import com.mivaro.statistics.tools.Logger2;

public class StatisticContentProvider extends ContentProvider {
    /**
     * Static and rebuilt on each onCreate, so all provider instances in the process share the most
     * recently built matcher.
     */
    private static UriMatcher uriMatcher;
    /**
     * Stays null until initAuthority runs, either from outside or lazily in onCreate, so
     * getAuthority returns null before either has happened.
     */
    private static String authority;
    private DatabaseHelper dbHelper;

    public static String getAuthority() {
        return authority;
    }

    public static void initAuthority(Context context) {
        // For a package "a.b" the authority becomes "a.b.cloudytrace.StatisticContentProvider",
        // which must match the authority the provider is registered under for URIs to resolve.
        StatisticContentProvider.authority = context.getPackageName() + ".cloudytrace.StatisticContentProvider";
    }

    @Override
    public synchronized int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int numInserted = 0;
        try {
            db.beginTransaction();
            // The count is taken from the array length before any insert runs, so the result is
            // the number of rows offered, not the number stored.
            numInserted = values.length;
            for (int i = 0; i < numInserted; i++) {
                insert(uri, values[i]);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger2.warn("bulkInsert Error: exception--" + e.getMessage());
        } finally {
            db.endTransaction();
        }
        return numInserted;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        // Stays -1 when the URI matches neither table or an exception is caught.
        int delete = -1;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Uri newUri;
            switch (uriMatcher.match(uri)) {
                case 0:
                    // A null selection makes SQLiteDatabase.delete remove every row of the table.
                    delete = db.delete("key_value", selection, selectionArgs);
                    if (delete > 0) {
                        // The number appended is the count of deleted rows, not a row id; for
                        // example, deleting 3 rows notifies ".../key_value/3".
                        newUri = ContentUris.appendId(StatisticContract.KeyValueTable.CONTENT_URI.buildUpon(), delete)
                                .build();
                        getContext().getContentResolver().notifyChange(newUri, null);
                    } else {
                        Logger2.error("Error: Failed to delete row " + uri);
                    }
                    break;
                case 1:
                    delete = db.delete("remain_data", selection, selectionArgs);
                    if (delete > 0) {
                        newUri = ContentUris.appendId(StatisticContract.RemainDataTable.CONTENT_URI.buildUpon(), delete)
                                .build();
                        getContext().getContentResolver().notifyChange(newUri, null);
                    } else {
                        Logger2.error("Error: Failed to delete row " + uri);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Logger2.warn("delete Error: exception--" + e.getMessage());
        }
        return delete;
    }

    @Override
    public String getType(Uri uri) {
        // Returns null for every URI, so no MIME type is reported.
        return null;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        Uri newUri = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            switch (uriMatcher.match(uri)) {
                case 0:
                    // CONFLICT_REPLACE replaces an existing row that clashes on a unique
                    // constraint rather than failing. The call returns the new row id, or -1 on
                    // error.
                    long id = db.insertWithOnConflict("key_value", null, values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    // A non-positive id is logged and null is returned, so callers must null-check
                    // the result.
                    if (id > 0) {
                        newUri = ContentUris
                                .appendId(StatisticContract.KeyValueTable.CONTENT_URI.buildUpon(), id).build();
                        getContext().getContentResolver().notifyChange(newUri, null);
                    } else {
                        Logger2.error("Error: Failed to insert row into " + uri);
                    }
                    break;
                case 1:
                    long isSuccess = db.insertWithOnConflict("remain_data", null, values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    if (isSuccess > 0) {
                        newUri = ContentUris
                                .appendId(StatisticContract.RemainDataTable.CONTENT_URI.buildUpon(), isSuccess).build();
                        getContext().getContentResolver().notifyChange(newUri, null);
                    } else {
                        Logger2.error("Error: Failed to insert row into " + uri);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Logger2.warn("insert Error: exception--" + e.getMessage());
        }
        return newUri;
    }

    @Override
    public boolean onCreate() {
        // With NO_MATCH, unregistered URIs match to -1 and fall into each method's default branch.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Keeps an authority set earlier through initAuthority and derives it from the package
        // only when none is set.
        if (authority == null) {
            initAuthority(getContext());
        }
        // 给每张可以被匹配访问的表匹配相应的匹配码
        uriMatcher.addURI(authority, "key_value", 0);
        uriMatcher.addURI(authority, "remain_data", 1);
        dbHelper = new DatabaseHelper(getContext());
        // Always true, because the helper has just been constructed.
        return dbHelper != null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        try {
            String table;
            // Unlike the write methods, query is not synchronized. It returns null when the URI is
            // unknown or the read throws.
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            switch (uriMatcher.match(uri)) {
                case 0:
                    table = "key_value";
                    cursor = db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case 1:
                    table = "remain_data";
                    cursor = db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Logger2.warn("query Error: exception--" + e.getMessage());
        }
        return cursor;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int update = -1;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Uri newUri;
            switch (uriMatcher.match(uri)) {
                case 0:
                    // update returns the number of rows changed; that count, not a row id, is
                    // appended to the notification URI below.
                    update = db.update("key_value", values, selection, selectionArgs);
                    //判断是否执行成功
                    if (update <= 0) {
                        Logger2.error("Error: Failed to update row " + uri);
                    } else {
                        newUri = ContentUris.appendId(StatisticContract.KeyValueTable.CONTENT_URI.buildUpon(), update)
                                .build();
                        getContext().getContentResolver().notifyChange(newUri, null);
                    }
                    break;
                case 1:
                    update = db.update("remain_data", values, selection, selectionArgs);
                    //判断是否执行成功
                    if (update <= 0) {
                        Logger2.error("Error: Failed to update row " + uri);
                    } else {
                        newUri = ContentUris
                                .appendId(StatisticContract.RemainDataTable.CONTENT_URI.buildUpon(), update).build();
                        getContext().getContentResolver().notifyChange(newUri, null);
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            Logger2.warn("update Error: exception--" + e.getMessage());
        }
        return update;
    }
}
