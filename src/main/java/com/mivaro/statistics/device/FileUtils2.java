/*
 * Helpers for the statistics files on disk. They measure folder sizes, with or without a cap, and
 * pick a cache directory on external storage, falling back to internal storage. They also append
 * to or overwrite a file, delete trees, and list every file under a directory oldest first.
 * getFilesSortedByTime fills one shared list through collectFiles and then sorts it with
 * FileTimeComparator. The size and listing methods recurse into subdirectories.
 */
package com.mivaro.statistics.device;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.mivaro.statistics.tools.Logger2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 文件处理
 */
public final class FileUtils2 {

    /**
     * Summary.得到指定文件的大小, 当超过限制时返回-1
     *
     * @throws Exception
     */
    public static long getFolderSizeLimited(File f, long limitSize, int filesAmountLimit) throws Exception {
        // Returns the total byte size of every file under f, or -1 once either limit is passed. A
        // -1 from any subfolder is passed straight up unchanged.
        long dirSize = 0;
        File[] fileList = f.listFiles();

        // listFiles returns null when f is not a listable directory. The method then logs that and
        // returns 0.
        if (fileList != null) {
            // Counts only regular files at this level. Files inside subfolders are checked against
            // filesAmountLimit in their own recursive call, not added here.
            int fileAmount = 0;
            for (int i = 0; i < fileList.length; i++) {
                File file = fileList[i];
                if (!file.isDirectory()) {
                    dirSize += file.length();
                    fileAmount++;
                } else {
                    long tmpSize = getFolderSizeLimited(file, limitSize, filesAmountLimit);
                    if (tmpSize != -1)
                        dirSize += tmpSize;
                    else
                        return tmpSize;
                }
                // Checked after every entry, so the walk stops early. Example: limitSize 100 with
                // files of 60 and 50 bytes gives dirSize 110 after the second file, and the method
                // returns -1.
                if (dirSize > limitSize || fileAmount > filesAmountLimit) {
                    Logger2.debug("文件数量： " + fileAmount + " 文件大小:" + dirSize + "超过阀值:大小"+ limitSize + " 个数："+fileAmount);
                    return -1;
                }
            }
        } else
            Logger2.debug(f.getName() + " fileList is null");

        return dirSize;
    }

    /**
     * Summary.根据分组动态获取缓存目录(若无内置SD卡则存内部存储)
     */
    public static File getCacheDirectory(Context context, String groupName) {
        // Stays null unless external storage is mounted. A null here is what selects the
        // internal-storage branch below.
        File cacheDir = null;
        // 手机有SD卡
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // 获取SD卡缓存目录
            if (!TextUtils.isEmpty(groupName)) {
                // A non-empty groupName selects a named folder under the app's external files
                // area. An empty one selects the external cache directory.
                cacheDir = context.getExternalFilesDir(groupName);
            } else {
                cacheDir = context.getExternalCacheDir();
            }
            // 在SD卡缓存目录下获取失败
            if (cacheDir == null) {// 外部的,如果未安装或者卡出了问题,那么返回NULL
                // Falls back to a path built by hand under the external storage root. With an
                // empty groupName the path ends at ".../cache/".
                cacheDir = new File(Environment.getExternalStorageDirectory(),
                        "Android/data/" + context.getPackageName() + "/cache/" + groupName);
            }
            if (cacheDir != null) {
                if (!cacheDir.exists() && !cacheDir.mkdirs()) {// 如果未创建出该目录
                    Logger2.error("getExternalDirectory fail ,the reason is make directory fail !");
                }
            } else {
                Logger2.error("getExternalDirectory fail ,the reason is sdCard unknown exception !");
            }
        } else {
            Logger2.error("getExternalDirectory fail ,the reason is sdCard nonexistence or sdCard mount fail !");
        }

        // 当SD卡不存在 ,SD卡读写异常等 ,则存于内部存储目录
        if (cacheDir == null) {
            // 在内部存储创建该目录
            if (!TextUtils.isEmpty(groupName)) {
                // Internal storage follows the same rule: a named subfolder of the files
                // directory, or the plain cache directory when groupName is empty.
                cacheDir = new File(context.getFilesDir(), groupName);
            } else {
                cacheDir = context.getCacheDir();
            }
            if (!cacheDir.exists() && !cacheDir.mkdirs()) {// 如果未创建出该目录
                Logger2.error("getInternalDirectory fail ,the reason is make directory fail !");
            }
        }
        // 当在SD卡存储和内部存储目录都未创建成功
        if (cacheDir != null) {
            if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                Logger2.error("getCacheDirectory fail ,the reason is make directory fail !");
            }
        } else {
            Logger2.error("getCacheDirectory fail ,the reason is mobile phone unknown exception !");
        }
        return cacheDir;
    }

    /**
     * Summary.将数据追加写入文件末尾
     *
     * @param path       写入目的文件
     * @return 文件的绝对路径, 失败时为null
     */
    public static String appendToFile(String newDataStr, String path) {
        File file = null;
        RandomAccessFile raf = null;
        try {
            file = new File(path);
            // A missing file is created along with its parent folders. A path with no parent makes
            // getParentFile() null, and the resulting exception is caught below, so the method
            // returns null.
            if (!file.exists()) {
                Logger2.debug("Create the file:" + path);
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // The "rwd" mode makes each write of file content reach storage synchronously before
            // write returns.
            raf = new RandomAccessFile(file, "rwd");
            // Seeking to the current length puts the new bytes after the existing content.
            raf.seek(file.length());
            // getBytes() encodes with the platform default charset.
            raf.write(newDataStr.getBytes());
            return file.getAbsolutePath();
        } catch (Exception e) {
            Logger2.logException(e);
        } finally {
            try {
                if (raf != null) {
                    raf.close();
                }
            } catch (IOException process) {
            }
        }

        // Reached only after an exception was caught and logged.
        return null;
    }

    /**
     * Replaces the file's content entirely, unlike appendToFile. Any existing file is deleted and
     * recreated empty, so the seek below goes to 0. Example: strDir "a" and strFullName "b.txt"
     * write to "a/b.txt". IO errors reach the caller instead of being swallowed.
     */
    public static String writeToFile(String newDataStr, String strDir, String strFullName) throws IOException {
        File file = null;
        RandomAccessFile raf = null;
        String path = strDir + File.separator + strFullName;
        try {
            file = new File(path);
            if (file.exists()) {
                file.delete();
            } else {
                Logger2.debug("Create the file:" + path);
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
            raf = new RandomAccessFile(file, "rwd");
            raf.seek(file.length());
            raf.write(newDataStr.getBytes());
            return file.getAbsolutePath();
        } finally {
            if (raf != null) {
                raf.close();
            }
        }
    }

    /**
     * get files under specified path, and sort by time
     */
    public static List<File> getFilesSortedByTime(String strDir) {
        // Returns a flat list of regular files from every depth under strDir, oldest first. The
        // list is empty when strDir is not a directory.
        List<File> files = new ArrayList<>();
        collectFiles(strDir, files);
        if (files != null && files.size() > 0)
            Collections.sort(files, new FileTimeComparator());
        return files;
    }

    /**
     * Appends into the caller's list and returns that same list. Directories themselves are never
     * added, only their files.
     */
    private static List<File> collectFiles(String strDir, List<File> fileList) {
        File dir = new File(strDir);

        if (dir.isDirectory()) {
            // 递归
            File[] files = dir.listFiles();
            if (files == null) return fileList;
            for (File file : files) {
                if (!file.isDirectory()) {
                    fileList.add(file);
                } else {
                    collectFiles(file.getAbsolutePath(), fileList);

                }
            }
        }

        return fileList;
    }

    /**
     * The return value is set only by the final delete of a directory. For a regular file
     * isSuccess stays false whatever delete() does, and a missing or null file also gives false.
     */
    public static boolean deleteFile(File file) {
        boolean isSuccess = false;
        if (file == null || !file.exists()) {
            Logger2.error("该文件不存在，path:" + (file != null ? file.getAbsolutePath() : "null"));
        } else {
            if (file.isFile()) {
                file.delete();
            } else {
                if (file.isDirectory()) {
                    // 递归
                    File[] files = file.listFiles();
                    // Children are removed first because File.delete() only removes a directory
                    // once it is empty.
                    for (int i = 0; files != null && i < files.length; i++) {
                        deleteFile(files[i]);
                    }
                    isSuccess = file.delete();
                }
            }
        }
        return isSuccess;
    }

    /**
     * Same recursive total as getFolderSizeLimited but without limits. f must be a listable
     * directory: otherwise listFiles returns null, and reading its length throws
     * NullPointerException to the caller.
     */
    public static long getFolderSize(File f) throws Exception {
        long dirSize = 0;
        File[] fileList = f.listFiles();
        for (int i = 0; i < fileList.length; i++) {
            File file = fileList[i];
            if (!file.isDirectory()) {
                dirSize += file.length();
            } else {
                dirSize += getFolderSize(file);
            }
        }
        return dirSize;
    }
}
