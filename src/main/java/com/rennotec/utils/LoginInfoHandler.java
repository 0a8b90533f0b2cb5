/*
 * Reads the saved account rows for one side of the app from SQLite through DBHelper and returns
 * them as DBLoginInfoObj, largest _id first. Each call opens and closes its own database.
 */
package com.rennotec.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取保存的登录账号，最近保存的在前
 */
public class LoginInfoHandler {
    private Context mContext;

    private LoginInfoHandler(Context context) {
        this.mContext = context;
    }

    public static LoginInfoHandler create(Context context) {
        return new LoginInfoHandler(context);
    }

    /**
     * @param type 1：管理端，2：商户端
     */
    public List<DBLoginInfoObj> getLoginInfoObj(int type) {
        List<DBLoginInfoObj> list = new ArrayList<>();
        // type picks both the helper and the table name, so the same value must reach DBHelper and
        // tableName.
        DBHelper dbHelper = new DBHelper(mContext, type);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Sorting by _id descending puts the highest id first; an empty table gives an empty list.
        Cursor cursor = db.query(DBHelper.tableName(type), new String[]{"_id", "UserName", "PassWord"},
                null, null, null, null, "_id DESC");
        while (cursor.moveToNext()) {
            // The indexes follow the projection above: 0 is _id, 1 is UserName, 2 is PassWord.
            list.add(new DBLoginInfoObj(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        db.close();
        return list;
    }
}
