/*
 * Resends statistics that were stored in a queue table. run reads the rows of the queue named by
 * the subclass's getQueueName, splits each stored value into its two parts and hands them to the
 * subclass's send together with the server URL. A row is deleted after a successful send, or when
 * it is empty or malformed. uploadLogFile separately uploads a zipped log file and removes its
 * record and files after success. The store, uploader and URL are fixed in the constructor and
 * shared by both paths.
 */
package com.mivaro.statistics.queue;

import android.database.Cursor;
import android.text.TextUtils;

import com.mivaro.statistics.CloudytraceLogFileUploadListener;
import com.mivaro.statistics.beans.LogFileData;
import com.mivaro.statistics.device.DeviceInfo2;
import com.mivaro.statistics.device.FileUtils2;
import com.mivaro.statistics.tools.AppContext;
import com.mivaro.statistics.tools.Logger2;
import com.mivaro.statistics.tools.StatisticsService;
import com.mivaro.statistics.upload.StatisticsUploader;

import java.io.File;
import java.io.IOException;

/**
 * Description: [发送未发送成功的队列]
 */

public abstract class QueueTask implements Runnable {
    /**
     * Source of queue rows through queryQueue and the place where rows are removed through
     * deleteById.
     */
    public AppContext queueStore;
    protected StatisticsUploader uploader;
    protected String serverUrl;

    public QueueTask(AppContext context, String serverUrl, StatisticsUploader uploader) {
        this.queueStore = context;
        this.serverUrl = serverUrl;
        this.uploader = uploader;
    }

    public static int getInt(Cursor cursor, String column) {
        int keyIndex = cursor.getColumnIndex(column);
        // Returns -1 when the column is absent; run treats any id of 0 or less as one it cannot
        // delete.
        return keyIndex < 0 ? -1 : cursor.getInt(keyIndex);
    }

    private static void notifyUploadResult(CloudytraceLogFileUploadListener.UploadLogFileResult result,
                                           CloudytraceLogFileUploadListener uploadListener, boolean isManual) {
        // Listener callbacks fire only for non-manual uploads, so a manual upload gets no result
        // codes.
        if (uploadListener != null) {
            if (!isManual) {
                uploadListener.getUploadLogFileResult(result.getCode());
            }
        }
    }

    public static String getString(Cursor cursor, String column) {
        int keyIndex = cursor.getColumnIndex(column);
        // Returns "" when the column is absent, which run treats as an empty value and deletes the
        // row.
        return keyIndex < 0 ? "" : cursor.getString(keyIndex);
    }

    public abstract String getQueueName();

    /**
     * Uploads only on WiFi or when the data asks to be sent immediately; otherwise it reports
     * UPLOAD_IT_LATER and returns false with the record kept. A zip rejected by the size check is
     * deleted along with its record and returns false without any callback. The method returns
     * true only after a successful upload.
     */
    public final boolean uploadLogFile(long id, LogFileData data, String logZipPath,
                                       CloudytraceLogFileUploadListener uploadListener, boolean isManualUpload) throws IOException {
        // 上传文件
        String networkType = DeviceInfo2.getNetworkType(StatisticsService.getInstance().getContext());
        Logger2.debug("UploadLogFile:检测网络环境：" + "当前网络" + networkType + " 是否立即发送：" + data.isSendImmediately());
        // 当前在WiFi环境
        if (TextUtils.equals(networkType, DeviceInfo2.NetworkType.WIFI) || data.isSendImmediately()) {
            Logger2.debug("UploadLogFile:网络验证通过开始压缩文件。。。");

            File sourceLogFile = new File(data.getLogPath());
            File zipLogFile = new File(data.getLogZipPath());
            // 验证压缩包大小
            boolean isValid = LogFileUploader.isFileSizeValid(zipLogFile);
            if (!isValid) {
                FileUtils2.deleteFile(zipLogFile);
                Logger2.debug("UploadLogFile:开始删除zip包 " + zipLogFile + ":" + !zipLogFile.exists());
                // 删除数据库中的记录
                queueStore.deleteById(id);
                Logger2.debug("UploadLogFile:开始删除数据记录 " + id);
                return false;
            }
            // 发送上报
            boolean isSuccess = uploader.uploadLogFile(logZipPath, zipLogFile, serverUrl);
            // 上传失败
            if (!isSuccess) {
                Logger2.debug("UploadLogFile:上传失败 " + data.getLogZipPath());
            } else {
                // SUCCESS is reported before cleanup, so a listener can then also receive
                // DELETE_FAILED for the same upload.
                notifyUploadResult(CloudytraceLogFileUploadListener.UploadLogFileResult.SUCCESS, uploadListener,
                        isManualUpload);
                Logger2.debug("UploadLogFile:上传成功 " + data.getLogZipPath());
                // 上传成功之后判断是否需要删除源日志文件
                if (data.isDeleteLogSourceFile()) {
                    // 删除日志文件夹
                    boolean isDeleted = FileUtils2.deleteFile(sourceLogFile);
                    if (!isDeleted) {
                        notifyUploadResult(CloudytraceLogFileUploadListener.UploadLogFileResult.DELETE_FAILED,
                                uploadListener, isManualUpload);
                    }
                    Logger2.debug("UploadLogFile:开始删除源文件夹 " + sourceLogFile + ":" + !sourceLogFile.exists());
                }
                // 删除压缩包zip
                FileUtils2.deleteFile(zipLogFile);
                Logger2.debug("UploadLogFile:开始删除zip包 " + zipLogFile + ":" + !zipLogFile.exists());
                Logger2.debug("UploadLogFile:开始删除数据记录" + id);
                // 删除数据库中的记录
                queueStore.deleteById(id);
            }
            return isSuccess;
        } else {
            notifyUploadResult(CloudytraceLogFileUploadListener.UploadLogFileResult.UPLOAD_IT_LATER, uploadListener,
                    isManualUpload);
        }
        return false;
    }

    /**
     * serverUrl receives the server URL given to the constructor.
     */
    protected abstract boolean send(String sysInfo, String typeData, String serverUrl);

    @Override
    public void run() {
        // A null cursor means there is nothing to resend.
        Cursor query = queueStore.queryQueue(getQueueName());
        if (query == null) {
            return;
        }
        try {
            while (query.moveToNext()) {
                String values = getString(query, "value");
                int rowId = getInt(query, "_id");
                if (TextUtils.isEmpty(values)) {
                    if (rowId > 0) {
                        queueStore.deleteById(rowId);
                    }
                } else {
                    // The expected value is "sys_data:<sys>!@!<queueName>:<type>". For example,
                    // "sys_data:S!@!sendQueueAcs:T" gives sysInfo "S" and type data "T". A value
                    // with an extra "!@!", or with an empty part after it (split drops trailing
                    // empties), does not have exactly 2 parts and is deleted unsent.
                    String[] camStr = values.split("!@!");
                    if (camStr.length == 2) {
                        // replace strips every occurrence of the marker, not only a leading one.
                        String sysInfo = camStr[0].replace("sys_data:", "");
                        String type_Data = camStr[1].replace(getQueueName() + ":", "");
                        Logger2.info("开始发送残留数据：" + "sysInfo_" + sysInfo);
                        Logger2.info("开始发送残留数据：" + "typeData_" + type_Data);
                        boolean result = send(sysInfo, type_Data, serverUrl);
                        // A failed send keeps the row so the next run retries it.
                        if (result && rowId > 0) {
                            queueStore.deleteById(rowId);
                        }
                    } else {
                        if (rowId > 0) {
                            queueStore.deleteById(rowId);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception ends the loop, so the remaining rows wait for the next run; the cursor
            // is still closed in finally.
            Logger2.exception(e);
        } finally {
            if (query != null) {
                query.close();
            }
        }
    }
}
