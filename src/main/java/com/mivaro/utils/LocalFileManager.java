/*
 * Returns the absolute path of an app-specific Pictures directory, preferring external files
 * storage and otherwise falling back to internal files storage, and creates the directory if it is
 * missing.
 */
package com.mivaro.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 本地保存目录
 */
public class LocalFileManager {

    /**
     * 创建并返回保存图片的根目录路径
     */
    public static String createRootFolder(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable, which triggers the
        // internal fallback.
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
