/*
 * Drains the sendQueueLogFile queue, where each row describes a prepared log zip, and uploads each
 * zip that still exists on disk. For each row, run splits the stored value into system info and
 * LogFileData JSON, checks the zip path, and hands the data to the inherited uploadLogFile with
 * realtime false. Rows that are empty, malformed or point at a missing file are deleted, and so
 * are rows whose upload throws an IOException. Rows hit by any other upload exception stay queued
 * for a later run.
 */
package com.mivaro.statistics.queue;

import android.database.Cursor;
import android.text.TextUtils;

import com.mivaro.statistics.CloudytraceLogFileUploadListener;
import com.mivaro.statistics.beans.LogFileData;
import com.mivaro.statistics.tools.AppContext;
import com.mivaro.statistics.tools.Logger2;
import com.mivaro.statistics.upload.StatisticsUploader;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * 上传日志Sender
 * 描述: 上传至服务器
 */
public final class LogFileUploader extends QueueTask {

    /**
     * Passed to uploadLogFile for every row; it stays null when the three-argument constructor is
     * used.
     */
    private CloudytraceLogFileUploadListener listener = null;

    public LogFileUploader(AppContext context, String serverUrl, StatisticsUploader uploader) {
        super(context, serverUrl, uploader);
    }

    public LogFileUploader(AppContext context, String serverUrl, StatisticsUploader uploader, CloudytraceLogFileUploadListener listener) {
        super(context, serverUrl, uploader);
        this.listener = listener;
    }


    @Override
    public void run() {
        Cursor cursor = queueStore.queryQueue("sendQueueLogFile");

        if (cursor == null) {
            return;
        }

        try {
            while (cursor.moveToNext()) {
                // 读取失败时为-1
                int _id = -1;
                try {
                    String mDataString = getString(cursor, "value");

                    // This is read after value, so if reading value throws, the outer catch
                    // deletes by the initial -1.
                    _id = this.getInt(cursor, "_id");

                    if (!TextUtils.isEmpty(mDataString)) {

                        Logger2.debug("从数据库取出单条LogFileInfo信息：" + mDataString);

                        // A well-formed row looks like "sys_data:S!@!sendQueueLogFile:J" and
                        // splits into two parts. Because split drops trailing empty strings,
                        // "X!@!" yields one part and is deleted as damaged.
                        String[] contents = mDataString.split("!@!");

                        Logger2.debug("解析LogFileInfo信息：" + Arrays.toString(contents));

                        if (contents.length == 2) {

                            // replace strips the prefix wherever it occurs, so the example above
                            // gives systemInfo S and logDataStr J.
                            String systemInfo = contents[0].replace("sys_data:", "");
                            String logDataStr = contents[1].replace("sendQueueLogFile:", "");
                            Logger2.debug("LogFile:systemInfo:" + systemInfo + "  LogFileData:" + logDataStr);
                            LogFileData logFileData = LogFileData.fromJson(logDataStr);
                            // When fromJson returns null, nothing is deleted, and the row is read
                            // again on the next run.
                            if (logFileData != null) {

                                File file = new File(logFileData.getLogZipPath());
                                Logger2.debug("LogFile:检测" + logFileData.getLogZipPath() + "文件是否存在");
                                // A record whose zip file is gone can never be sent, so it is
                                // dropped instead of being retried each run.
                                if (!file.exists()) {
                                    Logger2.debug("LogFile:文件不存在,开始删除数据记录" + _id);
                                    queueStore.deleteById(_id);
                                    continue;
                                }

                                try {
                                    Logger2.debug("LogFile:文件存在,开始上传");
                                    uploadLogFile(_id, logFileData, systemInfo, listener,false);
                                } catch (IOException ioException) {
                                    // An IOException removes the record. Any other exception,
                                    // caught just below, leaves the record queued for retry.
                                    Logger2.debug("Error on uploadFile:", ioException);
                                    Logger2.debug("LogFile:开始删除数据记录" + _id);
                                    queueStore.deleteById(_id);
                                } catch (Exception e) {

                                    Logger2.debug("Error on uploadFile:", e);
                                }
                            }
                        } else {
                            Logger2.debug("字段损坏开始删除数据记录" + _id);
                            //如果字段损坏，则删除对应的数据库记录
                            queueStore.deleteById(_id);
                        }


                    } else {
                        // An empty value carries nothing to send, so the row is removed.
                        queueStore.deleteById(_id);
                    }
                } catch (Exception e) {
                    Logger2.error(e);
                    Logger2.debug("UploadLogFile:开始删除数据记录" + _id);
                    queueStore.deleteById(_id);
                }
            }
        } catch (Exception e) {
            Logger2.error(e);
        } finally {
            cursor.close();
        }
    }

    /**
     * Accepts only an existing regular file strictly under 5 * 1024 * 1024 = 5,242,880 bytes. A
     * file of exactly that size, a directory, a missing path or any exception gives false.
     */
    public static boolean isFileSizeValid(File file) {

        try {

            if (file.exists()) {
                if (file.isFile()) {
                    final boolean result = file.length() < 5 * 1024 * 1024;
                    Logger2.debug("UploadLogFile:文件大小 " + file.length());
                    return result;

                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            Logger2.error(e);
            return false;
        }

    }


    @Override
    public String getQueueName() {
        return "sendQueueLogFile";
    }

    @Override
    protected boolean send(String sysInfo, String typeData, String serverUrl) {
        // Always false. This class uploads through uploadLogFile in its own run and does not use
        // send.
        return false;
    }
}
