/*
 * Gives the app one shared writable SQLite database. getInstance lazily runs initialize with the
 * context from GlobalCache, which keeps a shared SportsDbHelper in a static field. getDatabase
 * then asks that helper for a writable handle.
 */
package com.rennotec.manager.modulepublic.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rennotec.manager.modulepublic.cache.GlobalCache;

/**
 * 数据库的连接管理
 *
 */
public class DatabaseManager {

    private static DatabaseManager instance = null;
    private static SQLiteOpenHelper mDatabaseHelper = null;


    /**
     * Both static methods lock the class, so initialize re-enters the lock that getInstance
     * already holds.
     */
    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            DatabaseManager.initialize(GlobalCache.getInstance().getContext());
        }
        return instance;
    }

    /**
     * 初始化Helper类对象
     *
     * @param context
     */
    public static synchronized void initialize(Context context) {
        // Later initialize calls do nothing, so only the first context ever reaches the helper.
        if (instance == null) {
            instance = new DatabaseManager();
            mDatabaseHelper = SportsDbHelper.getInstance(context);
        }
    }


    public synchronized SQLiteDatabase getDatabase() {
        return mDatabaseHelper.getWritableDatabase();
    }


}
