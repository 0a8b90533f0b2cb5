/*
 * Opens a per-type SQLite database of saved accounts. dbName and tableName both map type 2 to the
 * merchant names and every other type to the admin ones, and onCreate builds that single table
 * with _id, UserName and PassWord columns. insert and del each open the writable database, run one
 * statement, and close it.
 */
package com.rennotec.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 保存登录过的账号。type 1：管理端（表 LoginInfo），type 2：商户端（表 LoginInfoA），各用一个库
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final int VERSION = 1;

    /**
     * Read in onCreate so the table name matches the database chosen in the constructor.
     */
    private int type;

    public DBHelper(Context context, int type) {
        super(context, dbName(type), null, VERSION);
        this.type = type;
    }

    static String dbName(int type) {
        return type == 2 ? "LoginInfoA.db" : "LoginInfo.db";
    }

    static String tableName(int type) {
        return type == 2 ? "LoginInfoA" : "LoginInfo";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + tableName(type)
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, UserName TEXT, PassWord TEXT)");
    }

    /**
     * VERSION is 1 and nothing runs on upgrade, so raising VERSION without adding code here leaves
     * the table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert(ContentValues values, String table) {
        SQLiteDatabase db = getWritableDatabase();
        // The caller passes the table name, so it must name the table in this helper's database,
        // for example tableName(type).
        db.insert(table, null, values);
        db.close();
    }

    public void del(int id, String table) {
        SQLiteDatabase db = getWritableDatabase();
        // _id is the primary key, so this deletes at most one row; an unknown id deletes nothing.
        db.delete(table, "_id=?", new String[]{String.valueOf(id)});
        db.close();
    }
}
