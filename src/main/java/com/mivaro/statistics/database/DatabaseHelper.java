/*
 * Opens the local statistics SQLite database at version 1. On first creation it builds two tables
 * and copies in entries from an older SharedPreferences file. key_value holds single settings
 * under unique keys. remain_data holds queued items, each tagged with the name of the send queue
 * it belongs to. The context is kept because SQLiteOpenHelper runs onCreate only on the first open
 * of a missing database, and onCreate needs the context to find the old file.
 */
package com.mivaro.statistics.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mivaro.statistics.CloudytraceStatisticsProcessor;
import com.mivaro.statistics.tools.Logger2;

import java.io.File;
import java.util.Map;
import java.util.Set;

/**
 * 统计数据库帮助类,首次创建时迁移旧版本SharedPreferences中的数据
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
    private Context context;

    public DatabaseHelper(Context context) {
        super(context, "statistic_cloudytrace.db", null, 1);
        this.context = context;

    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // key is unique, so SQLiteDatabase.insert of an existing key fails and returns -1 instead
        // of replacing the row.
        db.execSQL("create table key_value (_id" +
                " INTEGER primary key autoincrement," +
                "key text unique not null," +
                "value text" +
                ")"
        );

        //remain data
        db.execSQL("create table remain_data (_id" +
                " INTEGER primary key autoincrement," +
                "dataType text," +
                "value text" +
                ")"
        );
        // The index is dropped first so that creating it cannot fail because one with that name
        // already exists.
        db.execSQL("drop index if exists key_index");
        db.execSQL("create unique index key_index on key_value(key)");

        // 如果第一次创建，转入SharedPreferences的数据
        if (db.getVersion() == 0) {
            // SQLiteOpenHelper sets the version only after onCreate returns, so it still reads 0
            // here and the migration runs on first creation.
            try {
                // The old file is looked up in the shared_prefs folder beside the app's files
                // directory, named after CloudytraceStatisticsProcessor's canonical class name.
                // Migration happens only if that file exists.
                File fps = new File(context.getFilesDir().getParent() + "/shared_prefs/"
                        + CloudytraceStatisticsProcessor.class.getCanonicalName() + ".xml");
                if (fps.exists()) {
                    SharedPreferences spSdk = context.getSharedPreferences(
                            CloudytraceStatisticsProcessor.class.getCanonicalName(), Context.MODE_PRIVATE);
                    Map<String, ?> map = spSdk.getAll();
                    Set<String> keys = map.keySet();
                    for (String key : keys) {
                        // String.valueOf turns every stored type into text; for example, the
                        // number 5 becomes "5".
                        String value = String.valueOf(map.get(key));
                        // The bare queue-name keys are skipped. Each per-item key is routed by its
                        // prefix instead: "senddns_id_3", for example, becomes a remain_data row
                        // with dataType "sendQueuedns".
                        if ("sendQueuecrash".equals(key) || "sendQueuedns".equals(key) || "sendQueuecus".equals(key)
                                || "sendQueueJs".equals(key) || "sendQueuesys".equals(key)
                                || "sendQueueWebView".equals(key) || "sendQueueAnr".equals(key)
                                || "sendQueueCodePerf".equals(key) || "sendQueueSocket".equals(key)) {
                            // 队列名称本身不迁移
                        } else if (key.startsWith("sendcrash_id_")) {
                            ContentValues cv = new ContentValues();
                            cv.put("dataType", "sendQueuecrash");
                            cv.put("value", value);
                            db.insert("remain_data", null, cv);
                        } else if (key.startsWith("senddns_id_")) {
                            ContentValues cv = new ContentValues();
                            cv.put("dataType", "sendQueuedns");
                            cv.put("value", value);
                            db.insert("remain_data", null, cv);
                        } else if (key.startsWith("sendcus_id_")) {
                            ContentValues cv = new ContentValues();
                            cv.put("dataType", "sendQueuecus");
                            cv.put("value", value);
                            db.insert("remain_data", null, cv);
                        } else if (key.startsWith("sendJs_id_")) {
                            ContentValues cv = new ContentValues();
                            cv.put("dataType", "sendQueueJs");
                            cv.put("value", value);
                            db.insert("remain_data", null, cv);
                        } else if (key.startsWith("sendsys_id_")) {
                            ContentValues cv = new ContentValues();
                            cv.put("dataType", "sendQueuesys");
                            cv.put("value", value);
                            db.insert("remain_data", null, cv);
                        } else if (key.startsWith("sendweb_id_")) {
                            ContentValues cv = new ContentValues();
                            cv.put("dataType", "sendQueueWebView");
                            cv.put("value", value);
                            db.insert("remain_data", null, cv);
                        } else if (key.startsWith("sendanr_id_")) {
                            ContentValues cv = new ContentValues();
                            cv.put("dataType", "sendQueueAnr");
                            cv.put("value", value);
                            db.insert("remain_data", null, cv);
                        } else if (key.startsWith("sendcodeperf_id_")) {
                            ContentValues cv = new ContentValues();
                            cv.put("dataType", "sendQueueCodePerf");
                            cv.put("value", value);
                            db.insert("remain_data", null, cv);
                        } else if (key.startsWith("sendsocket_id_")) {
                            ContentValues cv = new ContentValues();
                            cv.put("dataType", "sendQueueSocket");
                            cv.put("value", value);
                            db.insert("remain_data", null, cv);
                        } else if (key.startsWith("sendslowperf_id_")) {
                            ContentValues cv = new ContentValues();
                            cv.put("dataType", "sendQueueSlowPerf");
                            cv.put("value", value);
                            db.insert("remain_data", null, cv);

                        } else if (key.startsWith("sendadr_id_")) {
                            ContentValues cv = new ContentValues();
                            cv.put("dataType", "sendQueueAdr");
                            cv.put("value", value);
                            db.insert("remain_data", null, cv);

                        } else {
                            // Keys that match none of the listed prefixes are copied into
                            // key_value under the same key.
                            ContentValues cv = new ContentValues();
                            cv.put("key", key);
                            cv.put("value", value);
                            db.insert("key_value", null, cv);
                        }
                    }// for end
                    // The XML file is deleted once its entries are copied. The result is only
                    // logged, so a failed delete does not stop creation.
                    if (fps.exists()) {
                        boolean delres = fps.delete();
                        Logger2.info("StatisticDatabaseHelper:录入旧版本数据后删除SharedPreferences 结果：" + delres);
                    }
                } else {
                    Logger2.info("StatisticDatabaseHelper:没有旧版本SharedPreferences 直接返回");
                    // Without an old file, onCreate ends here; the tables above already exist.
                    return;
                }
            } catch (Exception e) {
                // Any exception is logged and swallowed, so the tables stay and the rows inserted
                // before the failure remain.
                Logger2.warn("第一次创建数据库，读入SharedPreferences出错！");
            }
        }
    }

    /**
     * The version is fixed at 1 and this method makes no schema change.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
