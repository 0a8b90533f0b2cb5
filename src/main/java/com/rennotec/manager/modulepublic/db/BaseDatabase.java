/*
 * Gives subclasses a thin data-access layer over the Android ContentResolver taken from the
 * context passed to the constructor. Insert, bulkInsert, update, the single-URI query,
 * CursorLoader creation and change notification all call getContentUri at each use, so a subclass
 * must return a usable URI by then. Results come straight back from the resolver: row counts for
 * delete, bulkInsert and update, the new row's URI for insert, and a Cursor that the caller owns
 * and must close.
 */
package com.rennotec.manager.modulepublic.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;

/**
 * Subclasses supply one content URI. Every CRUD helper except delete, which takes its own URI,
 * and every loader and change notification below targets it through the stored context's
 * ContentResolver.
 */
public abstract class BaseDatabase {

    private Context mContext;

    public BaseDatabase(Context context) {
        mContext = context;
    }

    protected final int delete(Uri uri, String where, String[] whereArgs) {
        return mContext.getContentResolver().delete(
                uri, where, whereArgs);
    }

    protected final Uri insert(ContentValues values) {
        return mContext.getContentResolver().insert(getContentUri(), values);
    }

    protected final int bulkInsert(ContentValues[] values) {
        return mContext.getContentResolver().bulkInsert(getContentUri(), values);
    }

    protected final int update(ContentValues values, String where, String[] whereArgs) {
        return mContext.getContentResolver().update(getContentUri(),
                values, where, whereArgs);
    }

    protected final Cursor query(String[] projection, String where,
                                 String[] whereArgs, String sortOrder) {
        return mContext.getContentResolver().query(getContentUri(), projection, where, whereArgs, sortOrder);
    }

    protected abstract Uri getContentUri();

    /**
     * Only delegates to the four-argument query, so the Cursor it returns may be null whenever the
     * resolver returns null.
     */
    protected final Cursor getList(String[] projection, String where, String[] whereArgs,
                                   String sortOrder) {
        Cursor c = query(projection, where, whereArgs, sortOrder);
        return c;
    }

    /**
     * Lets a subclass read from some other URI, such as a related table, without going through
     * getContentUri.
     */
    protected final Cursor query(Uri uri, String[] projection, String where,
                                 String[] whereArgs, String sortOrder) {
        return mContext.getContentResolver().query(uri, projection, where, whereArgs, sortOrder);
    }


    public Context getContext() {
        return mContext;
    }
    /**
     * @return CursorLoader
     */
    public CursorLoader getCursorLoader(Context context) {
        // Passing null for projection, selection, arguments and sort order loads every column of
        // every row in the provider's default order.
        return getCursorLoader(context, null, null, null, null);
    }

    /**
     * @param context      context
     * @param projection   projection
     * @param selection    selection
     * @param selectionArg selectionArg
     * @param sortOrder    sortOrder
     * @return CursorLoader
     */
    protected final CursorLoader getCursorLoader(Context context, String[] projection,
                                                 String selection, String[] selectionArg,
                                                 String sortOrder) {
        // The loader is built on the context argument rather than the stored mContext, and
        // getContentUri is read once, when the loader is created.
        return new CursorLoader(context, getContentUri(), projection, selection, selectionArg,
                sortOrder);
    }

    public void notifyChange() {
        // A null observer means no observer is skipped, so every ContentObserver and loader
        // registered on this URI is told about the change.
        mContext.getContentResolver().notifyChange(getContentUri(), null);
    }
}
