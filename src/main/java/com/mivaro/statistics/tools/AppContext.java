/*
 * Singleton wrapper over a ContentResolver that reads and writes the statistics provider's two
 * tables. Key/value access goes through getOrDefault, put and remove, and every other key/value
 * method forwards to one of these three. Queue methods insert rows tagged with a queue name, read
 * them back ordered by _id, and delete them by id or by whole queue. getInstance is the only way
 * to get an instance, and it sets up the provider authority before any content URI is used.
 */
package com.mivaro.statistics.tools;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.mivaro.statistics.contentprovider.StatisticContentProvider;
import com.mivaro.statistics.database.StatisticContract;

/**
 * 统计数据存储：经StatisticContentProvider读写统计数据库。
 * key_value表保存键值数据(设备信息、设置、待发送的各类数据)；
 * remain_data表是发送队列，dataType为队列名，value为 "sys_data:设备信息!@!队列名:数据"
 */
public final class AppContext {
    /**
     * Created once by getInstance and shared for the life of the process.
     */
    private static AppContext instance;

    private final ContentResolver resolver;

    private AppContext(Context context) {
        this.resolver = context.getContentResolver();
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances or initialise the
     * authority twice.
     */
    public static synchronized AppContext getInstance(Context context) {
        if (instance == null) {
            // The authority must be known before StatisticContract builds its URIs.
            if (StatisticContentProvider.getAuthority() == null) {
                StatisticContentProvider.initAuthority(context);
            }
            // Only the application context is used, so the stored resolver does not keep an
            // Activity or Service alive.
            instance = new AppContext(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 在缓存串后追加一条数据，以"#@#"分隔，返回新的缓存串
     */
    public static String appendCache(String cacheKey, String cache, String data) {
        // For example, cache "a#@#b" with data "c" gives "a#@#b#@#c". An empty or null cache gives
        // just "c". The result is logged in full, which prints only when Logger2.enabled is true.
        String result = TextUtils.isEmpty(cache) ? data : cache + "#@#" + data;
        Logger2.debug(cacheKey + ":" + result);
        return result;
    }

    // ---------------- key_value ----------------

    /**
     * 取不到时返回defaultValue
     */
    public final String getOrDefault(String key, String defaultValue) {
        // Selects only the value column of rows whose key matches exactly.
        Cursor cursor = resolver.query(StatisticContract.KeyValueTable.CONTENT_URI, new String[]{"value"},
                "key=?", new String[]{key}, null);
        if (cursor == null) {
            return defaultValue;
        }
        try {
            // A missing row and a row whose value is SQL NULL both fall through to defaultValue.
            // Only the first matching row is read.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
        return defaultValue;
    }

    /**
     * 取不到时返回空串
     */
    public final String get(String key) {
        return getOrDefault(key, "");
    }

    public final String get(String key, String defaultValue) {
        return getOrDefault(key, defaultValue);
    }

    public final String getValue(String key) {
        return get(key);
    }

    public final boolean contains(String key) {
        // A key that is stored with a null value counts as absent, because getOrDefault returns
        // the null default in that case too.
        return getOrDefault(key, null) != null;
    }

    /**
     * 写入或覆盖一个键值
     */
    public final void put(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        // The insert goes to the provider as a plain insert, so whether an existing key is
        // replaced depends on the provider's insert handling.
        resolver.insert(StatisticContract.KeyValueTable.CONTENT_URI, values);
    }

    public final void set(String key, String value) {
        put(key, value);
    }

    public final void saveValue(String key, String value) {
        put(key, value);
    }

    public final void putString(String key, String value) {
        put(key, value);
    }

    public final void putTag(String key, String value) {
        put(key, value);
    }

    /**
     * 每个键写为一条key_value记录，值按文本保存
     */
    public final void putAll(ContentValues values) {
        for (String key : values.keySet()) {
            Object value = values.get(key);
            // Each value is stored as its String.valueOf text, so Integer 5 becomes "5" and
            // Boolean true becomes "true". A null value stays null and is not stored as the text
            // "null".
            put(key, value == null ? null : String.valueOf(value));
        }
    }

    public final void remove(String key) {
        resolver.delete(StatisticContract.KeyValueTable.CONTENT_URI, "key=?", new String[]{key});
    }

    public final void delete(String key) {
        remove(key);
    }

    public final void deleteSavedData(String key) {
        remove(key);
    }

    public final void clear(String key) {
        remove(key);
    }

    // ---------------- remain_data ----------------

    /**
     * 加入发送队列，返回记录id，失败时返回-1
     */
    public final long insert(String queueName, String data) {
        ContentValues values = new ContentValues();
        values.put("dataType", queueName);
        values.put("value", data);
        Uri uri = resolver.insert(StatisticContract.RemainDataTable.CONTENT_URI, values);
        // ContentUris.parseId reads the trailing numeric segment of the returned row URI. A null
        // URI from the provider becomes -1.
        return uri == null ? -1L : ContentUris.parseId(uri);
    }

    public final boolean hasData(String queueName) {
        // Runs the full queue query just to count rows. The cursor is closed here, unlike the
        // cursor returned by queryQueue.
        Cursor cursor = queryQueue(queueName);
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * 按加入顺序返回队列中的记录(_id, value)，调用方负责关闭
     */
    public final Cursor queryQueue(String queueName) {
        // Rows are sorted by _id ascending, and each row carries its _id so the caller can later
        // pass it to deleteById.
        return resolver.query(StatisticContract.RemainDataTable.CONTENT_URI, new String[]{"_id", "value"},
                "dataType=?", new String[]{queueName}, "_id");
    }

    public final void deleteById(long id) {
        // The id is bound as a string argument, and the row is removed whatever its queue name is.
        resolver.delete(StatisticContract.RemainDataTable.CONTENT_URI, "_id=?", new String[]{String.valueOf(id)});
    }

    /**
     * 清空一个队列
     */
    public final void clearTable(String queueName) {
        // Deletes every row of that queue in one call. Rows of other queues are untouched.
        resolver.delete(StatisticContract.RemainDataTable.CONTENT_URI, "dataType=?", new String[]{queueName});
    }
}
