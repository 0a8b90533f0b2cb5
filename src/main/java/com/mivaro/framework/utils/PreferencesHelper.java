/*
 * Wraps one private SharedPreferences file, opened by name in the constructor. Each setter writes
 * through apply(), so a read right afterwards sees the new value in memory while the disk write
 * finishes in the background.
 */
package com.mivaro.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按名称打开的 SharedPreferences 读写
 */
public class PreferencesHelper {

    private SharedPreferences mPreferences;

    public PreferencesHelper(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void setString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public void setInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }
}
