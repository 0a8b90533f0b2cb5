/*
 * Process-wide SQLite helper that wraps insert, update, delete and query so exceptions are logged,
 * not thrown. After a successful change it notifies the observers registered under that table
 * name. Observers are held by weak references in a map keyed by table, and each dispatch calls the
 * live ones and prunes the cleared ones. Schema creation and upgrades are delegated to
 * DownloadDatabaseHelper's static methods.
 */
package com.zalnera.download.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalnera.videoplayer.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;

public class DBOpenHelper extends SQLiteOpenHelper {
	public final static String DB_NAME = "pptv.db";
	
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version. The last
	 * migration step in DownloadDatabaseHelper.onUpgrade is keyed to 637.
	 */
	public final static int DB_VERSION = 637;
	
	private static DBOpenHelper instance;

	/**
	 * Failures are only logged, so a caller such as a migration carries on with its next
	 * statement, for example when an ALTER adds a column that already exists.
	 */
	public static void execSQL(SQLiteDatabase db, String sql) {
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}	
	}
	
	public static void execSQL(SQLiteDatabase db, String sql, Object[] params) {
		try {
			db.execSQL(sql, params);
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}	
	}
	
	/**
	 * Lazily created under the class lock so concurrent first calls share one instance. The
	 * instance keeps the application context, not the caller's.
	 */
	public synchronized static DBOpenHelper getInstance(Context context) {
		if(instance == null) {
			instance = new DBOpenHelper(context.getApplicationContext());
		}
		return instance;
	}
	
	/**
	 * Keys are table names. WeakReference does not override equals, so registering the same
	 * observer twice stores two entries, and it is then notified twice per change.
	 */
	private HashMap<String, HashSet<WeakReference<ContentObserver>>> observers
		= new HashMap<String, HashSet<WeakReference<ContentObserver>>>();
	
	private DBOpenHelper(Context ctx) {
		super(ctx, DB_NAME, null, DB_VERSION);
	}

	/**
	 * Returns -1 if the delete threw and 0 if no rows matched. Observers are notified only when at
	 * least one row was removed.
	 */
	public int delete(String table, String whereClause, String[] whereArgs) {
		int affected = -1;
		try {
			affected = this.getWritableDatabase().delete(table, whereClause, whereArgs);
		}  catch(Exception e) {
		    LogUtils.error(e.toString(), e);
		}
		if(affected > 0) {
			dispatchChange(table);
		}
		return affected;
	}
	
	/**
	 * Runs arbitrary SQL; table only selects which observers to notify. They are notified whenever
	 * the statement does not throw, even if no rows changed, and the result is false only on an
	 * exception.
	 */
	public boolean delete(String table, String sql) 
	{
		try
		{	
			this.getReadableDatabase().execSQL(sql);
			dispatchChange(table);
			return true;
		}
		catch(Exception ex)
		{
			LogUtils.debug("DBOpenHelper delete exception");
		}
		return false;
	}

	private void dispatchChange(String table) {
		try {
			HashSet<WeakReference<ContentObserver>> obs = observers.get(table);
			if(obs != null) {
				// Dead references are collected first and removed after the loop, because removing
				// from a HashSet while iterating it throws ConcurrentModificationException.
				HashSet<WeakReference<ContentObserver>> tocleans = new HashSet<WeakReference<ContentObserver>>();
				for(WeakReference<ContentObserver> ref : obs) {
					if(ref.get() == null) {
						tocleans.add(ref);
					} else {
						ref.get().dispatchChange(true);
					}
				}
				for(WeakReference<ContentObserver> ref : tocleans) {
					obs.remove(ref);
				}
				tocleans.clear();
			}
		} catch(Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}

	/**
	 * The row id, or -1 when the insert failed or threw; observers run only for a real id.
	 */
	public long insert(String table, ContentValues values) {
		long id = -1;
		try {
			id = this.getWritableDatabase().insert(table, null, values);
		}  catch(Exception e) {
		    LogUtils.error(e.toString(), e);
		}
		if(id != -1) {
			dispatchChange(table);
		}
		return id;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		DownloadDatabaseHelper.onCreate(db);
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade migrates in place and keeps existing rows; the other branch drops the table
		// and recreates it empty.
		if (oldVersion < newVersion) {
			DownloadDatabaseHelper.onUpgrade(db, oldVersion, newVersion);
		} else {
			DownloadDatabaseHelper.dropTable(db);
			onCreate(db);
		}
	}

	public Cursor query(String table, String[] columns, String selection, String[] whereArgs, String sortOrder) {
		return query(table, columns, selection, whereArgs, null, null, sortOrder);
	}
	
	public Cursor query(String table, String[] columns, String selection, String[] whereArgs, 
			String groupBy, String having, String sortOrder) {
		// Null when the query throws, so callers must check for null and close any cursor they
		// get.
		Cursor ret = null;
		try {
			ret = this.getWritableDatabase().query(table, columns, selection, whereArgs, groupBy, having, sortOrder);
		} catch (Exception e) {
		    LogUtils.error(e.toString(), e);
		}
		return ret;
	}
	
	public Cursor query(String table, String[] columns, String selection, String[] whereArgs, 
			String groupBy, String having, String sortOrder, String limit) {
		Cursor ret = null;
		try {
			ret = this.getWritableDatabase().query(table, columns, selection, whereArgs, groupBy, having, sortOrder, limit);
		} catch (Exception e) {
		    LogUtils.error(e.toString(), e);
		}
		return ret;
	}
	
	public void registerContentObserver(String table, ContentObserver observer) {
		try {
			HashSet<WeakReference<ContentObserver>> obs = observers.get(table);
			if(obs == null) {
				obs = new HashSet<WeakReference<ContentObserver>>();
				observers.put(table, obs);
			}
			obs.add(new WeakReference<ContentObserver>(observer));
		} catch(Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}
	
	/**
	 * Removes the observer from every table's set and prunes cleared references along the way.
	 * tocleans is reused for each table and emptied after each pass.
	 */
	public void unregisterContentObserver(ContentObserver observer) {
		try {
			HashSet<WeakReference<ContentObserver>> tocleans = new HashSet<WeakReference<ContentObserver>>();
			for(HashSet<WeakReference<ContentObserver>> obs : observers.values()) {
				for(WeakReference<ContentObserver> ref : obs) {
					if(ref.get() == null) {
						tocleans.add(ref);
					} else if(ref.get() == observer) {
						tocleans.add(ref);
					}
				}
				for(WeakReference<ContentObserver> ref : tocleans) {
					obs.remove(ref);
				}
				tocleans.clear();
			}
		} catch(Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}

	/**
	 * The number of rows changed, -1 on an exception and 0 when nothing matched; observers are
	 * notified only for a positive count.
	 */
	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		int affected = -1;
		try {
			affected = getWritableDatabase().update(table, values, whereClause, whereArgs);
		} catch(Exception e) {
		    LogUtils.error(e.toString(), e);
		}
		if(affected > 0) {
			dispatchChange(table);
		}
		return affected;
	}
}
