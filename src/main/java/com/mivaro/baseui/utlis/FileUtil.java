/*
 * Deletes one path; returns true also when nothing was there, and false only when delete fails.
 */
package com.mivaro.baseui.utlis;

import java.io.File;

/**
 * 文件操作
 */
public class FileUtil {

    /**
     * 删除文件，返回是否已不存在
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return !file.exists() || file.delete();
    }
}
