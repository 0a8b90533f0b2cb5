/*
 * Packages one log directory into a zip in the cloudyTrace_files cache, records it in the
 * sendQueueLogFile queue, and then either uploads it at once or signals the callback. run
 * validates the directory, merges device info into packageInfo JSON, trims the cache, writes
 * packageInfo.json into the directory, zips it, and checks the zip size. Failures go through
 * notifyResult. On success the zip is kept; after later failures the zip and packageInfo.json are
 * deleted.
 */
package com.mivaro.statistics.queue;

import android.text.TextUtils;

import com.mivaro.statistics.CloudytraceLogFileUploadListener;
import com.mivaro.statistics.beans.LogFileData;
import com.mivaro.statistics.device.FileUtils2;
import com.mivaro.statistics.device.JsonUtils;
import com.mivaro.statistics.device.ZipUtils;
import com.mivaro.statistics.tools.AppContext;
import com.mivaro.statistics.tools.Logger2;
import com.mivaro.statistics.tools.StatisticsService;
import com.mivaro.statistics.tools.StatisticsUtils;
import com.mivaro.statistics.upload.StatisticsUploader;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 打包上传类
 */
public final class PackageUploader extends QueueTask {
    /**
     * Only a HashMap is used, and device info is put into it in place, so the caller's map object
     * is changed.
     */
    private Object extraParams;
    private LogFileData logFileInfo;
    private AppContext config;
    /**
     * Row id returned by saveDataToCache, passed to uploadLogFile when uploading at once.
     */
    private long dbId;
    /**
     * When true, the zip is named by getZipFileName, notifyResult neither logs nor calls the
     * listener, and the flag is forwarded to uploadLogFile.
     */
    private boolean realtime;
    /**
     * If null, a successful zip is uploaded at once. Otherwise it is uploaded at once only when
     * sendImmediately is set, and onComplete is called instead.
     */
    private UploadCallback callback;
    private CloudytraceLogFileUploadListener listener = null;

    public PackageUploader(AppContext context, String serverUrl, StatisticsUploader uploader, LogFileData logFileData, Object extraParams, boolean realtime, UploadCallback callback, CloudytraceLogFileUploadListener listener) {
        super(context, serverUrl, uploader);
        this.logFileInfo = logFileData;
        this.extraParams = extraParams;
        this.config = context;
        this.callback = callback;
        this.realtime = realtime;
        this.listener = listener;

    }

    @Override
    public void run() {

        //判断文件是否存在
        File logDirectory = null;
        File packageFile = null;
        File zipFile = null;
        try {
            String pathName = logFileInfo.getLogPath();
            logDirectory = new File(pathName);

            // Returns before anything is written. isPackageDirValid has already reported whether
            // the directory was missing, empty or too large.
            if (!isPackageDirValid(logDirectory)) {
                Logger2.error("上传目录不是有效文件夹：" + pathName);
                return;
            }


            //将map转化成json格式
            Map obj = StatisticsService.getInstance().getDeviceInfo().toMap();

            String json = "";
            // Device entries are put over the caller's entries, so the device value wins on a
            // shared key. Without a HashMap, only the device map is serialized.
            if (extraParams != null && extraParams instanceof HashMap) {
                HashMap<String, String> map = (HashMap<String, String>) extraParams;
                map.putAll(obj);
                json = JsonUtils.toJson(map);
            } else {
                json = JsonUtils.toJson(obj);
            }
            Logger2.debug("解析传入的map参数，并转化成json:" + json);

            logFileInfo.setPackageInfo(json);


            //生成压缩包路径
            String zipPath;

            //根据是否实时上传获取相应的zip包名称
            if (!realtime) {
                // Non-realtime zips are named from the log directory's name; realtime zips use
                // getZipFileName.
                zipPath = FileUtils2.getCacheDirectory(StatisticsService.getInstance().getContext(), "cloudyTrace_files").getAbsolutePath() + File.separator + StatisticsService.getInstance().getZipName(logDirectory.getName());
            } else {
                zipPath = FileUtils2.getCacheDirectory(StatisticsService.getInstance().getContext(), "cloudyTrace_files").getAbsolutePath() + File.separator + StatisticsService.getInstance().getZipFileName();
            }

            String name = FileUtils2.getCacheDirectory(StatisticsService.getInstance().getContext(), "cloudyTrace_files").getAbsolutePath();

            // Deletes the oldest cache files until the cache fits getMaxCacheSize. Only files
            // already present are measured, because the new zip is written afterward. If trimming
            // fails, run returns without any result notification.
            boolean needContinue = trimCacheDirectory(new File(name));

            if (!needContinue) {
                return;
            }

            Logger2.debug("UploadLogFile:压缩目标文件存在,是个目录");

            // 压缩成zip前先将json写到日志文件夹下
            String packagePath = FileUtils2.writeToFile(logFileInfo.getPackageInfo(), logFileInfo.getLogPath(), "packageInfo.json");

            Logger2.debug("UploadLogFile:开始写入" + packagePath);

            // An empty path from writeToFile counts as a failed write, just like a path whose file
            // does not exist.
            packageFile = TextUtils.isEmpty(packagePath) ? null : new File(packagePath);
            if (packageFile == null || !packageFile.exists()) {
                notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.PACKAGE_WRITE_FAILED);
                Logger2.error("UploadLogFile:写入packageInfo失败，path:" + packagePath);
            } else {

                Logger2.debug("UploadLogFile:写入packageInfo.json成功");


                Logger2.debug("UploadLogFile:开始压缩文件 " + zipPath);
                ZipUtils.zipFiles(logDirectory.getPath(), zipPath);

                zipFile = new File(zipPath);

                // Only a zip under 5,242,880 bytes is kept. Otherwise isZipFileSizeValid has
                // already reported the reason, and the cleanup below deletes the zip.
                if (isZipFileSizeValid(zipFile)) {
                    Logger2.debug("UploadLogFile:压缩成功 " + zipPath);
                    logFileInfo.setLogZipPath(zipPath);

                    // Saved under the queue that LogFileUploader drains, so a zip not uploaded now
                    // is sent later. setLogZipPath must come first so the stored JSON carries the
                    // path.
                    dbId = StatisticsService.getInstance().saveDataToCache(logFileInfo.toJson(), "sendQueueLogFile");

                    Logger2.debug("存入数据库id:" + dbId);

                    // 清除文件夹下的packageInfo.json
                    FileUtils2.deleteFile(packageFile);

                    Logger2.debug("UploadLogFile:开始删除packageInfo.json:" + !packageFile.exists());
                    // For ZIP_SUCCESS, notifyResult skips the error log and only informs the
                    // listener.
                    notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.ZIP_SUCCESS);

                    if (callback == null || logFileInfo.isSendImmediately()) {
                        uploadLogFile(dbId, logFileInfo, StatisticsService.getInstance().getDeviceInfo().toString(), listener,realtime);
                    } else {
                        callback.onComplete();
                    }
                    // 压缩包保留，供后续上传使用
                    return;
                } else {
                    Logger2.error("UploadLogFile:压缩包大小超过限制");
                }
            }
        } catch (IOException e) {
            notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.ZIP_FAILED);
            Logger2.debug(e);
        }

        // Reached after every failure past the early returns. It deletes whichever of the zip and
        // packageInfo.json was created.
        if (zipFile != null) {
            FileUtils2.deleteFile(zipFile);

            Logger2.debug("UploadLogFile:开始删除zip包 " + zipFile +":" + !zipFile.exists());
        }

        if (packageFile != null) {
            FileUtils2.deleteFile(packageFile);
            Logger2.debug("UploadLogFile:开始删除packageInfo.json: " + packageFile + ":" + !packageFile.exists());
        }
    }

    /**
     * Builds one line as "<yyyy-MM-dd HH:mm:ss.SSS>\t(<pid>) ERR/16842961 <logInfo>" and appends
     * it to SDKLog.log in a new timestamp-named folder under cloudyTrace_log. That folder is then
     * passed to uploadLog with extraParams. Returns true only when the append yields a path;
     * realtime mode and any exception give false.
     */
    private boolean writeErrorLog(String logInfo, boolean realtime) {

        try {
            if (realtime) {
                return false;
            }
            StringBuffer buffer = new StringBuffer();
            // 毫秒时间戳
            String dataFormat = "yyyy-MM-dd HH:mm:ss.SSS";
            SimpleDateFormat format = new SimpleDateFormat(dataFormat);
            String currentTime = format.format(Calendar.getInstance().getTimeInMillis()).toString();
            buffer.append(currentTime).append("\t");
            // pid
            int pid = android.os.Process.myPid();
            buffer.append("(").append(pid).append(")").append(" ");
            // 等级
            String level = "ERR/";
            String tag = "16842961";
            buffer.append(level).append(tag).append(" ");
            buffer.append(logInfo);

            String sdkLog = buffer.toString();


            Logger2.debug("UploadLogFile:写入错误日志：" + sdkLog);

            String logPath = FileUtils2.getCacheDirectory(StatisticsService.getInstance().getContext(), "cloudyTrace_log").getAbsolutePath() + File.separator + StatisticsUtils.getCurrentTimestamp();

            String sdkPackagePath = FileUtils2.appendToFile(sdkLog, logPath + File.separator + "SDKLog.log");
            if (!TextUtils.isEmpty(sdkPackagePath)) {
                StatisticsService.getInstance().uploadLog(logPath, extraParams, false, true, true, false, true, null);
                return true;
            }

        } catch (Exception e) {
            Logger2.error(e);
        }

        return false;
    }

    /**
     * 清理缓存目录空间
     *
     * @param target 缓存目录
     */
    private static boolean trimCacheDirectory(File target) {
        //如果压缩的时候不超过设定空间，则进行store操作
        while (!isCacheSizeValid(target)) {

            //删除创建时间最早的文件
            List<File> sortedByTime = FileUtils2.getFilesSortedByTime(target.getAbsolutePath());
            // Each pass deletes the first, oldest file in the listing. An empty listing or a
            // failed delete returns false, so run stops before zipping.
            if (!sortedByTime.isEmpty()) {

                File oldestFile = sortedByTime.get(0);

                Logger2.info("删除创建时间最早的文件：" + oldestFile.getAbsolutePath() + " 创建时间：" + oldestFile.lastModified());

                boolean delete = oldestFile.delete();

                if (!delete) {
                    //无法删除文件
                    return false;
                }
            } else {
                return false;
            }
        }

        Logger2.info("缓存目录大小合格，开始压缩文件放入存储");

        return true;
    }

    /**
     * Passes only for an existing directory whose total size is at most getMaxCacheSize. A missing
     * path, a plain file or an exception counts as over the limit.
     */
    private static boolean isCacheSizeValid(File target) {
        try {
            if (target.exists()) {
                if (target.isDirectory()) {
                    //获取目录大小
                    long folderSize = FileUtils2.getFolderSize(target);
                    final boolean result = folderSize <= StatisticsService.getInstance().getMaxCacheSize();

                    Logger2.debug("UploadLogFile:文件夹大小 " + folderSize + " 缓存区大小：" + StatisticsService.getInstance().getMaxCacheSize() + (result ? "符合阀值" : "不符合阀值"));
                    return result;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            Logger2.debug(e);
            return false;
        }
    }

    /**
     * Uses the same 5,242,880-byte limit as LogFileUploader.isFileSizeValid. It reports
     * ZIP_TOO_LARGE for a big file and ZIP_FAILED for a missing path or non-file. An exception
     * returns false with no report.
     */
    private boolean isZipFileSizeValid(File bytes) {
        try {
            if (bytes.exists()) {
                if (bytes.isFile()) {
                    final boolean result = bytes.length() < 5 * 1024 * 1024;
                    Logger2.debug("UploadLogFile:文件大小 " + bytes.length());
                    if (!result) {
                        notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.ZIP_TOO_LARGE);
                    }

                    return result;
                } else {
                    notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.ZIP_FAILED);
                    return false;
                }
            } else {
                notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.ZIP_FAILED);
                return false;
            }
        } catch (Exception e) {
            Logger2.error(e);
            return false;
        }

    }

    /**
     * Sizes the directory through getFolderSizeLimited with a 10,485,760-byte cap and a limit of
     * 500. A positive size passes, 0 reports EMPTY_DIRECTORY, and any negative value reports
     * LOG_FILE_TOO_LARGE. A missing path or a plain file reports FILE_NO_EXIST.
     */
    private boolean isPackageDirValid(File bytes) {
        try {
            if (bytes.exists()) {
                if (bytes.isDirectory()) {

                    //获取目录大小，限定大小与递归深度
                    final long folderSize = FileUtils2.getFolderSizeLimited(bytes, 10485760L, 500);
                    Logger2.debug("UploadLogFile:文件夹大小 " + folderSize);
                    final boolean result = folderSize > 0;

                    if (!result) {
                        if (folderSize == 0) {
                            notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.EMPTY_DIRECTORY);
                        } else {
                            notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.LOG_FILE_TOO_LARGE);
                        }
                    }
                    return result;
                } else {
                    notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.FILE_NO_EXIST);
                    return false;
                }
            } else {
                notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.FILE_NO_EXIST);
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
        // Always false, because run does the packaging and upload itself.
        return false;
    }


    /**
     * Called only after a successful zip that stays queued instead of being uploaded at once.
     */
    public interface UploadCallback {
        void onComplete();
    }

    /**
     * Every result except ZIP_SUCCESS goes to writeErrorLog, which returns early when realtime is
     * true. The listener is skipped in realtime mode as well, so realtime runs report nothing.
     */
    private void notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult uploadLogFileResult) {
        if (uploadLogFileResult != CloudytraceLogFileUploadListener.UploadLogFileResult.ZIP_SUCCESS) {
            //写入上传结果日志
            writeErrorLog("UploadLogFile:resultCode:" + uploadLogFileResult.getCode() + " resultMsg:" + uploadLogFileResult.getMsg() + " 日志路径：" + logFileInfo.getLogPath(), realtime);
        }


        if (listener != null && !realtime) {
            listener.getUploadLogFileResult(uploadLogFileResult.getCode());
        }
    }
}
