/*
 * Defines, migrates and accesses the downloads table through the shared DBOpenHelper. Static
 * methods cover creating the schema, the stepwise upgrade and direct reads: a row by app_link or
 * by id, and the summed size of finished video downloads for a channel. Instance methods come from
 * the getInstance singleton and pass table-scoped insert, update, delete, query and observer calls
 * to DBOpenHelper, so writes made through them notify observers registered for "downloads". Every
 * column in createTable also needs a matching ALTER step in onUpgrade, or upgraded databases will
 * lack it.
 */
package com.zalnera.download.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zalnera.videoplayer.utils.LogUtils;

public class DownloadDatabaseHelper implements DbDelHelper {
	public static final String DB_TABLE = "downloads";
	private DBOpenHelper dbOpenHelper;
	
	private static DownloadDatabaseHelper instance;

	private DownloadDatabaseHelper(Context context) {
		this.dbOpenHelper = DBOpenHelper.getInstance(context);
	}

	private static void createTable(SQLiteDatabase db) {
		// Fresh databases get every column here, while existing ones gain later columns only
		// through onUpgrade. IF NOT EXISTS makes this a no-op when the table is already there.
		// no_integrity defaults to 1, and control, last_control and status default to 0.
		DBOpenHelper.execSQL(db, "CREATE TABLE IF NOT EXISTS " + DB_TABLE + "(" 
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "uri TEXT, "
				+ "method INTEGER, "
				+ "entity TEXT, "
				+ "no_integrity BOOLEAN default 1, "	
				+ "hint TEXT, "
				+ "otaupdate BOOLEAN, "
				+ "_data TEXT, "
				+ "mimetype TEXT, "

				+ "destination INTEGER, "
				+ "no_system BOOLEAN, "
				+ "visibility INTEGER, "
				+ "control INTEGER default 0, "
				+ "last_control INTEGER default 0,"
				+ "status INTEGER default 0, "

				+ "numfailed INTEGER, " + "lastmod BIGINT, "

				+ "notificationpackage TEXT, "
				+ "notificationclass TEXT, "
				+ "notificationextras TEXT, "
				+ "cookiedata TEXT, "
				+ "useragent TEXT, "
				+ "referer TEXT, "

				+ "total_bytes INTEGER, "
				+ "current_bytes INTEGER, "
				+ "etag TEXT, "
				+ "uid INTEGER, "
				+ "otheruid INTEGER, "

				+ "title TEXT, "
				+ "description TEXT, "
				+ "scanned BOOLEAN, "

				+ "download_speed INTEGER, "
				+ "channel_vid INTEGER, "
				+ "channel_imgurl TEXT, "
				+ "channel_act TEXT, "
				+ "channel_mark INTEGER, "
				+ "channel_duration INTEGER, "
				+ "channel_playcode TEXT, "
				+ "total_time INTEGER, "
				+ "channel_type TEXT, "
				+ "channel_name TEXT, "
				+ "playlink_id INTEGER, "
				+ "ft INTEGER, "
				+ "video_title TEXT," 
				+ "video_sloturl TEXT," 
				+ "channel_vt TEXT," 
				+ "video_bitrate TEXT," 
				+ "app_sid TEXT, "
				+ "app_icon TEXT, "
				+ "app_link TEXT, "
				+ "app_finish_report TEXT, "
				+ "app_start_report TEXT, "
				+ "app_package TEXT, "
				+ "allow_3g INTEGER, "
				+ "virtual_weburl TEXT, "
				+ "virtual_siteid TEXT, "
				+ "virtual_extid TEXT, "
				+ "virtual_contenttype TEXT, "
				+ "app_install TEXT, "
				+ "app_installsuc TEXT, "
				+ "uuid TEXT, "
				+ "location_code TEXT," 
				+ "read integer, "
				+ "cid TEXT, "
				+ "ppType TEXT "
				+ ");");
	}

	/**
	 * Used by DBOpenHelper.onUpgrade's non-upgrade branch before the table is recreated.
	 */
	public static void dropTable(SQLiteDatabase db) {
		DBOpenHelper.execSQL(db, "DROP TABLE IF EXISTS " + DB_TABLE);
	}

	public static String getApkLink(Cursor downCursor) {
		// moveToFirst repositions the caller's cursor, so this reads app_link from the first row
		// whatever the cursor pointed at before. It returns null for a null or empty cursor, or
		// when the column is missing.
		if (downCursor == null || (!downCursor.moveToFirst()) || downCursor.isClosed())
			return null;
		String url = null;

		try {
			int urlIndex = downCursor.getColumnIndexOrThrow("app_link");
			url = downCursor.getString(urlIndex);
			return url;
		} catch (Exception e) {
			LogUtils.debug("exception ");
			return null;
		}
	}

	public static Cursor getCursorByApkLink(Context context, String pkg) {
		DownloadDatabaseHelper downloadDatabaseHelper = DownloadDatabaseHelper.getInstance(context);
		SQLiteDatabase sql = downloadDatabaseHelper.dbOpenHelper.getReadableDatabase();

		// String.valueOf turns a null pkg into the text "null", which matches only rows storing
		// that literal. The caller owns and must close the returned cursor.
		return sql.rawQuery("SELECT * FROM " + DownloadDatabaseHelper.DB_TABLE + " WHERE "
				+ "app_link = ?", new String[] { String.valueOf(pkg) });
	}

	public static Cursor getCursorById(Context context, long id) {
		DownloadDatabaseHelper downloadDatabaseHelper = DownloadDatabaseHelper.getInstance(context);
		SQLiteDatabase sql = downloadDatabaseHelper.dbOpenHelper.getReadableDatabase();

		// id is a long, so concatenating it needs no quoting. Only rows whose control is 6, 2 or 1
		// are returned, so another control value yields an empty cursor even if the id exists.
		return sql.rawQuery(
				"SELECT * FROM " + DownloadDatabaseHelper.DB_TABLE + " WHERE _id = " + id + " AND "
				+ "control IN(6,2,1)",
				null);
	}

	/**
	 * Returns 0 for a null context, an empty vid or any exception. Only rows with control '3'
	 * count, and only if their mimetype is null or one of the three listed video types.
	 */
	public static long getDownloadedChannelTotalSize(Context context, String vid) {
		if (context == null || TextUtils.isEmpty(vid)) {
			return 0;
		}
		long size = 0;
		try {
			DownloadDatabaseHelper downloadDatabaseHelper = DownloadDatabaseHelper.getInstance(context);
			SQLiteDatabase sql = downloadDatabaseHelper.dbOpenHelper.getReadableDatabase();
			
			Cursor cursor = sql.rawQuery("SELECT SUM(total_bytes) AS TotalSize FROM "
							+ DownloadDatabaseHelper.DB_TABLE 
							+ " WHERE channel_vid == ? AND " 
							+ "control == '3' AND "
							+ "(mimetype is null OR mimetype in ("
							+ "'video/mp4','video/mp4-local','video/virtual'" 
							+ ") " 
							+ ")", new String[] { vid });

			// An aggregate without GROUP BY yields one row even when nothing matches, and SUM is
			// then NULL.
			if (cursor.getCount() != 0) {
				cursor.moveToFirst();
				size = cursor.getLong(cursor.getColumnIndexOrThrow("TotalSize"));
			}
			cursor.close();
		} catch (Exception e) {

		}
		return size;
	}

	/**
	 * Lazily created under the class lock and built from the application context. It shares
	 * DBOpenHelper's singleton, so both helpers use one database connection.
	 */
	public synchronized static DownloadDatabaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadDatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	public static void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	/**
	 * Steps are cumulative: each runs when the tracked version is below its threshold and then
	 * raises it. Upgrading from 612 therefore runs the 614, 617, 619, 620, 626 and 637 steps in
	 * that order. DBOpenHelper.execSQL logs any failing statement, so later steps still run.
	 */
	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		int version = oldVersion;
		if(version < 604){
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN total_time INTEGER");
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN channel_type TEXT");	
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN channel_name TEXT");
			version = 604;
		}
		if (version < 606) {
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN playlink_id INTEGER");
			version = 606;
		}
		if (version < 612) {
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN ft INTEGER");
			version = 612;
		}
		if (version < 614) {
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN video_title TEXT");
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN video_sloturl TEXT");
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN channel_vt TEXT");
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN video_bitrate TEXT");
			version = 614;
		}
		if (version < 617) {
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN app_sid TEXT");
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN app_icon TEXT");
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN app_link TEXT");
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN app_package TEXT");
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN app_start_report TEXT");
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN app_finish_report TEXT");
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN allow_3g INTEGER");
			version = 617;
		}
		if (version < 619) {
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN virtual_weburl TEXT");
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN virtual_siteid TEXT");
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN virtual_extid TEXT");
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN virtual_contenttype TEXT");
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN app_install TEXT");
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN app_installsuc TEXT");
			version = 619;
		}
		
		if (version < 620) {
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN uuid TEXT");
			version = 620;
		}
		
		if(version<626){
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN location_code TEXT");
			version = 626;
		}
		
		// This step adds read and then sets read to 1 on every existing row, so rows from before
		// the upgrade all start with the same value.
		if (version < 637) {
			try {
				DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN read integer");
			} catch (Throwable e) {
				LogUtils.error("" + e,e);
			}
			
			try {
				DBOpenHelper.execSQL(db, "update " + DB_TABLE + " set read = " + 1);
			} catch (Throwable e) {
				LogUtils.error("" + e,e);
			}	
		}
		
		// cid and ppType are added on every upgrade whatever the old version. When a column
		// already exists the ALTER fails, is logged, and leaves the schema unchanged.
		try {
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN cid TEXT");
		} catch (Throwable e) {
			LogUtils.error("" + e,e);
		}
		
		try {
			DBOpenHelper.execSQL(db, "ALTER TABLE " + DB_TABLE + " ADD COLUMN ppType TEXT");
		} catch (Throwable e) {
			LogUtils.error("" + e,e);
		}
	}

	/**
	 * Sets _data to hint followed by the row's own hint column, joined with the SQL || operator;
	 * "dir/" and "a.mp4" give "dir/a.mp4". Only rows with current_bytes 0 and control other than 1
	 * change. Because it calls the database directly, observers are not notified and exceptions
	 * propagate. It returns 0 whatever it changed.
	 */
	public static int updateDownloadPosition(Context context, String hint) {
		
		DownloadDatabaseHelper downloadDatabaseHelper = DownloadDatabaseHelper.getInstance(context);
		SQLiteDatabase sql = downloadDatabaseHelper.dbOpenHelper.getWritableDatabase();
		
		ContentValues contentValues = new ContentValues();
		contentValues.put("_data", hint + "");
		String sqlUpdate = "update " + DownloadDatabaseHelper.DB_TABLE + " set _data= ? || hint "
				+ " where current_bytes = 0 and control != 1";
		sql.execSQL(sqlUpdate, new Object[] { String.valueOf(hint) });

		return 0;
	}

	/**
	 * The row count, or -1 on failure; observers of the table are notified when rows were removed.
	 */
	public int delete(String whereClause, String[] whereArgs) {
		return dbOpenHelper.delete(DownloadDatabaseHelper.DB_TABLE, whereClause, whereArgs);
	}
	public void delete(int _id){
		try{
			// The id is bound as a text argument, and any exception is swallowed.
			delete("_id == ?", new String[]{_id + ""});
		}catch(Exception e){
			
		}
	}
	
	public void delete(Cursor cursor) {
		if (cursor == null) {
			return;
		}
		// Deletes the row at the cursor's current position. The cursor must sit on a row and
		// include _id, otherwise getColumnIndexOrThrow throws IllegalArgumentException.
		int _id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
		delete("_id == ?", new String[] { _id + "" });
	}

	@Override
	public void deleteAll() {
		try {
			// Removes every row whose control is not '3' and that is either an APK or has a null
			// channel_type; errors are logged.
			delete("control != '3' AND (mimetype='application/vnd.android.package-archive' OR channel_type IS NULL)", null);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}

	public long insert(ContentValues values) {
		return dbOpenHelper.insert(DownloadDatabaseHelper.DB_TABLE, values);
	}

	/**
	 * Returns null when the query fails, and the caller closes any cursor it gets.
	 */
	public Cursor query(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return query(projection, selection, selectionArgs, null, null, sortOrder);
	}

	public Cursor query(String[] projection, String selection, String[] selectionArgs, String groupBy, String having, String sortOrder) {
		return dbOpenHelper.query(DownloadDatabaseHelper.DB_TABLE, projection, selection, selectionArgs, groupBy, having, sortOrder);
	}

	public Cursor query(String[] projection, String selection, String[] selectionArgs, String groupBy, String having, String sortOrder, String limit) {
		return dbOpenHelper.query(DownloadDatabaseHelper.DB_TABLE, projection, selection, selectionArgs, groupBy, having, sortOrder, limit);
	}
	
	public void registerContentObserver(ContentObserver observer) {
		// Registers under "downloads" only, while unregisterContentObserver removes the observer
		// from every table DBOpenHelper tracks.
		dbOpenHelper.registerContentObserver(DownloadDatabaseHelper.DB_TABLE, observer);
	}

	public void unregisterContentObserver(ContentObserver observer) {
		dbOpenHelper.unregisterContentObserver(observer);
	}

	/**
	 * The number of rows changed, or -1 on an exception; observers are notified only when rows
	 * changed.
	 */
	public int update(ContentValues values, String whereClause, String[] whereArgs) {
		return dbOpenHelper.update(DownloadDatabaseHelper.DB_TABLE, values, whereClause, whereArgs);
	}
}
