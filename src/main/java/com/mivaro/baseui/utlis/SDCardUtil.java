/*
 * Checks whether external storage is mounted and whether a path has at least a fixed amount of
 * free space.
 */
package com.mivaro.baseui.utlis;

import android.os.Environment;
import android.os.StatFs;

/**
 * 存储卡状态
 */
public class SDCardUtil {
    /**
     * 写日志至少需要的剩余空间：5 MB
     */
    private static final long MIN_AVAILABLE_SIZE = 1024 * 1024 * 5L;

    /**
     * 外部存储是否已挂载可写
     */
    public static boolean detectAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * path 所在存储的剩余空间是否够用
     */
    public static boolean detectStorage(String path) {
        try {
            StatFs stat = new StatFs(path);
            // getAvailableBytes needs API 18; any error, such as a bad path, counts as not enough
            // space.
            return stat.getAvailableBytes() >= MIN_AVAILABLE_SIZE;
        } catch (Exception e) {
            return false;
        }
    }
}
