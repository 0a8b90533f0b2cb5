/*
 * Cache for statistics payloads in the private "newstatistics_cache" SharedPreferences file. One
 * shared instance is bound to the application context. get returns "" for a missing key, and
 * append grows a value by joining entries with "!#@#!".
 */
package com.mivaro.newstatistics.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 统计数据缓存，保存在SharedPreferences中；append的多条数据以"!#@#!"连接
 */
final class CacheStore {
    private static CacheStore instance;

    private final SharedPreferences preferences;

    private CacheStore(Context context) {
        preferences = context.getSharedPreferences("newstatistics_cache", Context.MODE_PRIVATE);
    }

    static synchronized CacheStore getInstance(Context context) {
        if (instance == null) {
            // The application context is used so the singleton does not hold an Activity.
            instance = new CacheStore(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 没有时返回空串
     */
    final String get(String key) {
        return preferences.getString(key, "");
    }

    final void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Synchronized so two appends cannot both read the same old value and lose one entry.
     * Appending "a" to a missing key stores "a"; appending "b" next stores "a!#@#!b".
     */
    final synchronized void append(String key, String value) {
        String old = get(key);
        put(key, old.length() == 0 ? value : old + "!#@#!" + value);
    }

    final void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
