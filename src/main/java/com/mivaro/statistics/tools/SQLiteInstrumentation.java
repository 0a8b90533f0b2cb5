/*
 * Times SQLiteDatabase operations and queues one CodePerfData record per call for later sending.
 * Each public method is marked @ReplaceCallSite and takes the database as its first argument,
 * followed by the arguments of the matching SQLiteDatabase method. When
 * SNUtils.isSqliteMonitorEnabled() is false, the method only forwards the call. Otherwise it
 * builds a record with createOperation and fills its params map with an operation flag, the
 * database file name and, where the method names a table, the table. It then makes the real call
 * and runs finishAndSync. finishAndSync calls end() on the record and hands it to syncList, which
 * appends it to SNInstrumentation.mCodePerfList and pokes the statistics service's handler once
 * more than 100 records are waiting.
 */
package com.mivaro.statistics.tools;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.CancellationSignal;

import com.mivaro.statistics.agent.annotation.ReplaceCallSite;
import com.mivaro.statistics.beans.CodePerfData;

/**
 * sqlite字节码插桩上传工具类
 */
public class SQLiteInstrumentation {

    /**
     * 创建CodePerf对象
     *
     * @param pOpName 方法名
     * @return CodePerf对象
     */
    private static CodePerfData createOperation(String pOpName) {
        // Every record is typed SQLITE with the fixed class label "SQLiteDatabase", and pOpName is
        // the SQLiteDatabase method name. Both execSQL overloads therefore share one name, and all
        // four overloads named query share another.
        CodePerfData codePerf = new CodePerfData(CodePerfData.CodePerfType.SQLITE, "SQLiteDatabase", pOpName);
        return codePerf;
    }

    /**
     * 获取数据库文件名
     *
     * @param pDatabase SQLiteDatabase实例
     * @return 数据库文件名
     */
    private static String getDbFileName(SQLiteDatabase pDatabase) {
        // Keeps only the part after the last slash, so "/x/databases/app.db" yields "app.db". A
        // null path, a path with no slash, or a path ending in a slash yields "" rather than the
        // whole path.
        String path = pDatabase.getPath();
        if (path != null) {
            int lastIndex = path.lastIndexOf("/");
            if (lastIndex >= 0) {
                return path.substring(lastIndex + 1, path.length());
            }
        }
        return "";
    }

    /**
     * Must run only after the database call returns, so that the measured span covers the call. If
     * the call throws, this is never reached and no record is queued for that operation.
     */
    private static void finishAndSync(CodePerfData codePerf) {
        codePerf.end();
        syncList(codePerf);
    }

    @ReplaceCallSite
    public static int delete(SQLiteDatabase pDatabase, String tableName, String whereClause, String[] whereArgs) {
        // The monitor flag is read on every call, so switching it affects the next operation. The
        // off branch does nothing but forward.
        if (SNUtils.isSqliteMonitorEnabled()) {
            CodePerfData codePerf = createOperation("delete");
            // opFlag "d" marks deletes. The other wrappers use "sql" for execSQL, "i" for the
            // insert family, "q" for all queries, "r" for replace and "u" for updates.
            codePerf.getParams().put("opFlag", "d");
            codePerf.getParams().put("dbName", getDbFileName(pDatabase));
            codePerf.getParams().put("tbName", tableName);
            // The row count from SQLiteDatabase is returned unchanged. The record holds only names
            // and timing, not the count or the where clause.
            int delete = pDatabase.delete(tableName, whereClause, whereArgs);
            finishAndSync(codePerf);
            return delete;
        } else {
            return pDatabase.delete(tableName, whereClause, whereArgs);
        }
    }

    @ReplaceCallSite
    public static void execSQL(SQLiteDatabase pDatabase, String sql) throws SQLException {
        if (SNUtils.isSqliteMonitorEnabled()) {
            CodePerfData codePerf = createOperation("execSQL");
            // No tbName is stored here, because the statement is free SQL and no table is parsed
            // out of it.
            codePerf.getParams().put("opFlag", "sql");
            codePerf.getParams().put("dbName", getDbFileName(pDatabase));
            pDatabase.execSQL(sql);
            finishAndSync(codePerf);
        } else {
            pDatabase.execSQL(sql);
        }
    }

    @ReplaceCallSite
    public static void execSQL(SQLiteDatabase pDatabase, String sql, Object[] bindArgs) throws SQLException {
        if (SNUtils.isSqliteMonitorEnabled()) {
            CodePerfData codePerf = createOperation("execSQL");
            codePerf.getParams().put("opFlag", "sql");
            codePerf.getParams().put("dbName", getDbFileName(pDatabase));
            // bindArgs pass straight through. Neither the SQL text nor the arguments go into the
            // record.
            pDatabase.execSQL(sql, bindArgs);
            finishAndSync(codePerf);
        } else {
            pDatabase.execSQL(sql, bindArgs);
        }
    }

    @ReplaceCallSite
    public static long insert(SQLiteDatabase pDatabase, String tableName, String nullColumnHack, ContentValues values) {
        if (SNUtils.isSqliteMonitorEnabled()) {
            CodePerfData codePerf = createOperation("insert");
            codePerf.getParams().put("opFlag", "i");
            codePerf.getParams().put("dbName", getDbFileName(pDatabase));
            codePerf.getParams().put("tbName", tableName);
            // SQLiteDatabase.insert returns -1 on error instead of throwing, and that result still
            // produces a normal record, since only an exception skips finishAndSync.
            long insert = pDatabase.insert(tableName, nullColumnHack, values);
            finishAndSync(codePerf);
            return insert;
        } else {
            return pDatabase.insert(tableName, nullColumnHack, values);
        }
    }

    @ReplaceCallSite
    public static long insertOrThrow(SQLiteDatabase pDatabase, String tableName, String nullColumnHack, ContentValues values) throws SQLException {
        if (SNUtils.isSqliteMonitorEnabled()) {
            CodePerfData codePerf = createOperation("insertOrThrow");
            codePerf.getParams().put("opFlag", "i");
            codePerf.getParams().put("dbName", getDbFileName(pDatabase));
            codePerf.getParams().put("tbName", tableName);
            // Unlike insert, a failure here throws SQLException, which propagates before
            // finishAndSync. Failed inserts through this path therefore leave no record.
            long insertOrThrow = pDatabase.insertOrThrow(tableName, nullColumnHack, values);
            finishAndSync(codePerf);
            return insertOrThrow;
        } else {
            return pDatabase.insertOrThrow(tableName, nullColumnHack, values);
        }
    }

    @ReplaceCallSite
    public static long insertWithOnConflict(SQLiteDatabase pDatabase, String tableName, String nullColumnHack, ContentValues values, int conflictAlgorithm) {
        if (SNUtils.isSqliteMonitorEnabled()) {
            CodePerfData codePerf = createOperation("insertWithOnConflict");
            codePerf.getParams().put("opFlag", "i");
            codePerf.getParams().put("dbName", getDbFileName(pDatabase));
            codePerf.getParams().put("tbName", tableName);
            // conflictAlgorithm is forwarded but not recorded. All three insert variants store
            // opFlag "i" and differ only in the op name.
            long insertWithOnConflict = pDatabase.insertWithOnConflict(tableName, nullColumnHack, values, conflictAlgorithm);
            finishAndSync(codePerf);
            return insertWithOnConflict;
        } else {
            return pDatabase.insertWithOnConflict(tableName, nullColumnHack, values, conflictAlgorithm);
        }
    }

    @ReplaceCallSite
    public static Cursor query(SQLiteDatabase pDatabase, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        if (SNUtils.isSqliteMonitorEnabled()) {
            CodePerfData codePerf = createOperation("query");
            codePerf.getParams().put("opFlag", "q");
            codePerf.getParams().put("dbName", getDbFileName(pDatabase));
            codePerf.getParams().put("tbName", table);
            // Timing ends when the Cursor is returned, so moving through its rows later is not
            // part of the recorded span.
            Cursor cursor = pDatabase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
            finishAndSync(codePerf);
            return cursor;

        } else {
            return pDatabase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        }
    }

    @ReplaceCallSite
    public static Cursor query(SQLiteDatabase pDatabase, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        if (SNUtils.isSqliteMonitorEnabled()) {
            CodePerfData codePerf = createOperation("query");
            codePerf.getParams().put("opFlag", "q");
            codePerf.getParams().put("dbName", getDbFileName(pDatabase));
            codePerf.getParams().put("tbName", table);
            Cursor cursor = pDatabase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
            finishAndSync(codePerf);
            return cursor;
        } else {
            return pDatabase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        }
    }

    @ReplaceCallSite
    public static Cursor query(SQLiteDatabase pDatabase, boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        if (SNUtils.isSqliteMonitorEnabled()) {
            CodePerfData codePerf = createOperation("query");
            codePerf.getParams().put("opFlag", "q");
            codePerf.getParams().put("dbName", getDbFileName(pDatabase));
            codePerf.getParams().put("tbName", table);
            Cursor cursor = pDatabase.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
            finishAndSync(codePerf);
            return cursor;
        } else {
            return pDatabase.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        }
    }

    @ReplaceCallSite
    public static Cursor query(SQLiteDatabase pDatabase, boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit, CancellationSignal cancellationSignal) {
        Cursor cursor = null;
        // The CancellationSignal overloads of SQLiteDatabase exist only from API 16, so the call
        // is made only inside this check. Below that level the method returns the initial null
        // without touching the database.
        if (Build.VERSION.SDK_INT >= 16) {
            if (SNUtils.isSqliteMonitorEnabled()) {
                CodePerfData codePerf = createOperation("query");
                codePerf.getParams().put("opFlag", "q");
                codePerf.getParams().put("dbName", getDbFileName(pDatabase));
                codePerf.getParams().put("tbName", table);
                cursor = pDatabase.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit, cancellationSignal);
                finishAndSync(codePerf);
            } else {
                cursor = pDatabase.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit, cancellationSignal);
            }
        }
        return cursor;
    }

    @ReplaceCallSite
    public static Cursor queryWithFactory(SQLiteDatabase pDatabase, SQLiteDatabase.CursorFactory cursorFactory, boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        if (SNUtils.isSqliteMonitorEnabled()) {
            // The CursorFactory is forwarded as is, and the record does not show which factory
            // built the cursor.
            CodePerfData codePerf = createOperation("queryWithFactory");
            codePerf.getParams().put("opFlag", "q");
            codePerf.getParams().put("dbName", getDbFileName(pDatabase));
            codePerf.getParams().put("tbName", table);
            Cursor cursor = pDatabase.queryWithFactory(cursorFactory, distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
            finishAndSync(codePerf);
            return cursor;
        } else {
            return pDatabase.queryWithFactory(cursorFactory, distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        }
    }

    @ReplaceCallSite
    public static Cursor queryWithFactory(SQLiteDatabase pDatabase, SQLiteDatabase.CursorFactory cursorFactory, boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit, CancellationSignal cancellationSignal) {
        Cursor cursor = null;
        // Same API 16 guard as the CancellationSignal query overload, with the same null result
        // below that level.
        if (Build.VERSION.SDK_INT >= 16) {
            if (SNUtils.isSqliteMonitorEnabled()) {
                CodePerfData codePerf = createOperation("queryWithFactory");
                codePerf.getParams().put("opFlag", "q");
                codePerf.getParams().put("dbName", getDbFileName(pDatabase));
                codePerf.getParams().put("tbName", table);
                cursor = pDatabase.queryWithFactory(cursorFactory, distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit, cancellationSignal);
                finishAndSync(codePerf);
            } else {
                cursor = pDatabase.queryWithFactory(cursorFactory, distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit, cancellationSignal);
            }
        }
        return cursor;
    }

    @ReplaceCallSite
    public static Cursor rawQuery(SQLiteDatabase pDatabase, String sql, String[] selectionArgs) {
        if (SNUtils.isSqliteMonitorEnabled()) {
            CodePerfData codePerf = createOperation("rawQuery");
            codePerf.getParams().put("opFlag", "q");
            codePerf.getParams().put("dbName", getDbFileName(pDatabase));
            // No tbName is recorded, because only the SQL string is known, and the SQL itself is
            // not stored either.
            Cursor cursor = pDatabase.rawQuery(sql, selectionArgs);
            finishAndSync(codePerf);
            return cursor;
        } else {
            return pDatabase.rawQuery(sql, selectionArgs);
        }
    }

    @ReplaceCallSite
    public static Cursor rawQuery(SQLiteDatabase pDatabase, String sql, String[] selectionArgs, CancellationSignal cancellationSignal) {
        Cursor cursor = null;
        if (Build.VERSION.SDK_INT >= 16) {
            if (SNUtils.isSqliteMonitorEnabled()) {
                CodePerfData codePerf = createOperation("rawQuery");
                codePerf.getParams().put("opFlag", "q");
                codePerf.getParams().put("dbName", getDbFileName(pDatabase));
                cursor = pDatabase.rawQuery(sql, selectionArgs, cancellationSignal);
                finishAndSync(codePerf);
            } else {
                cursor = pDatabase.rawQuery(sql, selectionArgs, cancellationSignal);
            }
        }
        return cursor;
    }

    @ReplaceCallSite
    public static Cursor rawQueryWithFactory(SQLiteDatabase pDatabase, SQLiteDatabase.CursorFactory cursorFactory, String sql, String[] selectionArgs, String editTable) {
        if (SNUtils.isSqliteMonitorEnabled()) {
            CodePerfData codePerf = createOperation("rawQueryWithFactory");
            codePerf.getParams().put("opFlag", "q");
            codePerf.getParams().put("dbName", getDbFileName(pDatabase));
            // editTable is forwarded but not copied into tbName, so raw queries are reported by
            // database file only.
            Cursor cursor = pDatabase.rawQueryWithFactory(cursorFactory, sql, selectionArgs, editTable);
            finishAndSync(codePerf);
            return cursor;
        } else {
            return pDatabase.rawQueryWithFactory(cursorFactory, sql, selectionArgs, editTable);
        }
    }

    @ReplaceCallSite
    public static Cursor rawQueryWithFactory(SQLiteDatabase pDatabase, SQLiteDatabase.CursorFactory cursorFactory, String sql, String[] selectionArgs, String editTable, CancellationSignal cancellationSignal) {
        Cursor cursor = null;
        if (Build.VERSION.SDK_INT >= 16) {
            if (SNUtils.isSqliteMonitorEnabled()) {
                CodePerfData codePerf = createOperation("rawQueryWithFactory");
                codePerf.getParams().put("opFlag", "q");
                codePerf.getParams().put("dbName", getDbFileName(pDatabase));
                cursor = pDatabase.rawQueryWithFactory(cursorFactory, sql, selectionArgs, editTable, cancellationSignal);
                finishAndSync(codePerf);
            } else {
                cursor = pDatabase.rawQueryWithFactory(cursorFactory, sql, selectionArgs, editTable, cancellationSignal);
            }
        }
        return cursor;
    }

    @ReplaceCallSite
    public static long replace(SQLiteDatabase pDatabase, String table, String nullColumnHack, ContentValues initialValues) {
        if (SNUtils.isSqliteMonitorEnabled()) {
            CodePerfData codePerf = createOperation("replace");
            // opFlag "r" keeps replace apart from inserts, even though SQLite carries it out as
            // INSERT OR REPLACE.
            codePerf.getParams().put("opFlag", "r");
            codePerf.getParams().put("dbName", getDbFileName(pDatabase));
            codePerf.getParams().put("tbName", table);
            long replace = pDatabase.replace(table, nullColumnHack, initialValues);
            finishAndSync(codePerf);
            return replace;
        } else {
            return pDatabase.replace(table, nullColumnHack, initialValues);
        }
    }

    @ReplaceCallSite
    public static long replaceOrThrow(SQLiteDatabase pDatabase, String table, String nullColumnHack, ContentValues initialValues) throws SQLException {
        if (SNUtils.isSqliteMonitorEnabled()) {
            CodePerfData codePerf = createOperation("replaceOrThrow");
            codePerf.getParams().put("opFlag", "r");
            codePerf.getParams().put("dbName", getDbFileName(pDatabase));
            codePerf.getParams().put("tbName", table);
            // As with insertOrThrow, a SQLException escapes before finishAndSync and leaves no
            // record.
            long replaceOrThrow = pDatabase.replaceOrThrow(table, nullColumnHack, initialValues);
            finishAndSync(codePerf);
            return replaceOrThrow;
        } else {
            return pDatabase.replaceOrThrow(table, nullColumnHack, initialValues);
        }
    }

    /**
     * 添加到待发送队列
     *
     * @param pSQLiteData commonData
     */
    public synchronized static void syncList(CodePerfData pSQLiteData) {
        // A null record is ignored silently, without logging.
        if (pSQLiteData != null) {
            int dbCacheCount;
            // The list object itself is the lock, so this size read and add cannot interleave with
            // other code that also locks SNInstrumentation.mCodePerfList. The method's static
            // synchronized only orders callers of this class.
            synchronized (SNInstrumentation.mCodePerfList) {
                dbCacheCount = SNInstrumentation.mCodePerfList.size();
                SNInstrumentation.mCodePerfList.add(pSQLiteData);
                // dbCacheCount is the size after this add, taken inside the lock. For example, a
                // list that held 100 gives 101, which passes the check below.
                dbCacheCount++;
            }
            Logger2.debug("sqlite...syncList: " + pSQLiteData);
            // The test is strictly greater than 100 and runs on every add. While the list stays
            // above that size, each further record sends message 10 to the handler again.
            if (dbCacheCount > 100) {
                // 队列中数据较多，立即发送
                StatisticsService.getInstance().getHandler().sendEmptyMessage(10);
            }
        }
    }

    @ReplaceCallSite
    public static int update(SQLiteDatabase pDatabase, String table, ContentValues values, String whereClause, String[] whereArgs) {
        if (SNUtils.isSqliteMonitorEnabled()) {
            CodePerfData codePerf = createOperation("update");
            codePerf.getParams().put("opFlag", "u");
            codePerf.getParams().put("dbName", getDbFileName(pDatabase));
            codePerf.getParams().put("tbName", table);
            // Returns the affected row count from SQLiteDatabase unchanged.
            int update = pDatabase.update(table, values, whereClause, whereArgs);
            finishAndSync(codePerf);
            return update;
        } else {
            return pDatabase.update(table, values, whereClause, whereArgs);
        }
    }

    @ReplaceCallSite
    public static int updateWithOnConflict(SQLiteDatabase pDatabase, String table, ContentValues values, String whereClause, String[] whereArgs, int conflictAlgorithm) {
        if (SNUtils.isSqliteMonitorEnabled()) {
            CodePerfData codePerf = createOperation("updateWithOnConflict");
            codePerf.getParams().put("opFlag", "u");
            codePerf.getParams().put("dbName", getDbFileName(pDatabase));
            codePerf.getParams().put("tbName", table);
            // Records opFlag "u" like update, while conflictAlgorithm is only forwarded.
            int updateWithOnConflict = pDatabase.updateWithOnConflict(table, values, whereClause, whereArgs, conflictAlgorithm);
            finishAndSync(codePerf);
            return updateWithOnConflict;
        } else {
            return pDatabase.updateWithOnConflict(table, values, whereClause, whereArgs, conflictAlgorithm);
        }
    }

}
