/*
 * Drives one download entry to its end and reports each state change to a Handler, as a Message
 * whose obj is the shared entry. start fetches the file length through InAppConnectThread when it
 * is unknown. onSuccess then stores the length and calls startDownload, which either reuses a file
 * already on disk or runs a single DownloadChunk on the executor. The chunk calls back through
 * synchronized listener methods that record each chunk's state in chunkStates and act only once
 * every chunk has reached a matching end state. pause, resume and cancel set volatile flags and
 * pass the request on to the connect task and the chunks.
 */
package cn.jpush.android.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.utils.HashUtils;
import cn.jpush.android.helper.JCoreHelper;
import cn.jpush.android.helper.Logger;
import cn.jpush.android.helper.StatHelper;

import java.io.File;
import java.util.LinkedHashMap;

public class DownloadTask implements InAppConnectThread.ConnectListener, DownloadChunk.DownloadListener2 {
    private static final String TAG = "InAppDownloadTask";
    private final DownloadEntry entry;
    private Context context;
    private final Handler handler;
    /**
     * threads and chunkStates stay null until startSingleThreadDownload runs. A chunk's index in
     * both arrays is the threadId it reports in callbacks.
     */
    private DownloadChunk[] threads;
    private int[] chunkStates;
    /**
     * These flags are written by pause, resume and cancel and read by onError(String) on the
     * connect thread, hence volatile.
     */
    private volatile boolean paused = false;
    private volatile boolean canceled = false;
    /**
     * Starts at 0, so the first onProgress call always passes the one-second throttle.
     */
    private long lastUpdateTime = 0L;

    private InAppConnectThread connectTask;

    public DownloadTask(Context context, DownloadEntry entry, Handler handler) {
        this.entry = entry;
        this.handler = handler;
        this.context = context;
    }

    /**
     * The entry itself is sent, not a copy, so the receiver sees later changes to it. The 10 ms
     * sleep after each send blocks whichever thread called this.
     */
    private void notifyUpdate(DownloadEntry entry, int action) {
        try {
            Message msg = handler.obtainMessage();
            msg.what = action;
            msg.obj = entry;
            handler.sendMessage(msg);
            Thread.sleep(10);
        } catch (Throwable e) {
            Logger.w(TAG, "[notifyUpdate] error, " + e.getMessage());
        }
    }

    /**
     * Treats the download as done only when all three checks pass: the target file exists, its
     * size equals totalLength, and the saved config holds an entry under the MD5 of the same URL
     * with a matching file path. Any exception counts as not downloaded.
     */
    private boolean checkApkDownloadAlready(DownloadEntry entry) {
        if (entry == null) return false;
        try {
            // check file exist
            String downloadApkPath = entry.getFilePath();
            File downloadFile = new File(downloadApkPath);
            if (!downloadFile.exists() || downloadFile.length() != entry.totalLength) {
                return false;
            }
            // check the downloadURL file is in the same path
            String keyURL = HashUtils.md5(entry.downloadUrl);
            LinkedHashMap<String, DownloadEntry> downloadConfig = InAppDownloadConfig.loadDownloadConfig(context);
            DownloadEntry cacheDownloadEntry = downloadConfig.get(keyURL);
            if (cacheDownloadEntry == null) return false;
            Logger.d(TAG, "[checkApkDownloadAlready] keyURL(md5): " + keyURL + ", cacheDownloadPath: " + cacheDownloadEntry.getFilePath());
            // check path the same
            return downloadApkPath.equals(cacheDownloadEntry.getFilePath());
        } catch (Throwable e) {
            Logger.w(TAG, "[checkApkDownloadAlready] error, " + e.getMessage());
        }
        return false;
    }

    private void startSingleThreadDownload() {
        try {
            entry.status = 3;
            notifyUpdate(entry, 1);
            threads = new DownloadChunk[1]; // single thread download
            // The single chunk runs from currentLength up to totalLength, so bytes kept from an
            // earlier run are not fetched again. Its chunkStates slot starts at 0, which matches
            // none of the end states the callbacks check for.
            threads[0] = new DownloadChunk(entry, 0, entry.currentLength, entry.totalLength, this);
            chunkStates = new int[1];

            //start a thread to download the app
            JCoreHelper.futureExecutor(context, threads[0]);
            StatHelper.report(entry.messageId, 1239, context);
        } catch (Throwable e) {
            Logger.w(TAG, "[startSingleThreadDownload] download failed, " + e.getMessage());
        }
    }

    private void startDownload() {
        try {
            // check is the apk downloaded already
            if (checkApkDownloadAlready(entry)) {
                // The network is skipped entirely, and the reused file is reported as finished.
                entry.status = 7;
                entry.percent = 100;
                StatHelper.report(entry.messageId,1264, context);
                notifyUpdate(entry, 9);
                Logger.d(TAG, "apk file download already, use install directory, path: " + entry.getFilePath());
                return;
            }
            startSingleThreadDownload();
        } catch (Throwable e) {
            Logger.w(TAG, "[startDownload] error, " + e.getMessage());
        }
    }

    public void start() {
        try {
            // A length of 0 or less means it is unknown. The download then waits for onSuccess
            // from the connect thread instead of starting here.
            if (entry.totalLength <= 0) {
                Logger.d(TAG, "start download, first to get download file length");
                entry.status = 2;
                notifyUpdate(entry, 6);
                // fetch the file length
                connectTask = new InAppConnectThread(entry.downloadUrl, this);
                JCoreHelper.futureExecutor(context, connectTask);
            } else {
                Logger.d(TAG, "no need to request content length!");
                startDownload();
            }
        } catch (Throwable e) {
            Logger.w(TAG, "[start] download start error, " + e.getMessage());
        }
    }

    @Override
    public synchronized void onCompleted(int threadId) {
        Logger.d(TAG, "download completed");
        try {
            chunkStates[threadId] = 7;
            for (int i = 0; i < chunkStates.length; i++) {
                if (chunkStates[i] != 7) {
                    return;
                }
            }
            // A total of 0 or less cannot be checked, so it counts as success. For example, with a
            // total of 2048, a current length of 2048 finishes and is saved, while 2000 gets
            // status 8 and its progress is cleared.
            if (entry.totalLength <= 0 || entry.currentLength == entry.totalLength) {
                entry.status = 7;
                entry.percent = 100;
                notifyUpdate(entry, 4);
                StatHelper.report(entry.messageId, 1245, context);
                Logger.d(TAG, "download completed, file is ok");
                LinkedHashMap<String, DownloadEntry> downloadConfig = InAppDownloadConfig.loadDownloadConfig(context);
                String keyURL = HashUtils.md5(entry.downloadUrl);
                // The config is written only for a URL it does not yet hold; an existing record is
                // left unchanged.
                if (downloadConfig.containsKey(keyURL)) {
                    return;
                }
                downloadConfig.put(keyURL, entry);
                InAppDownloadConfig.saveDownloadConfig(context, downloadConfig);
            } else {
                entry.status = 8;
                entry.reset();
                notifyUpdate(entry, 5);
                Logger.w(TAG, "download completed, file is error, reset it");
                StatHelper.report(entry.messageId, 1244, context);
            }
        } catch (Throwable e) {
            Logger.w(TAG, "[onDownloadCompleted] error, " + e.getMessage());
        }
    }

    @Override
    public synchronized void onProgress(int threadId, int length, boolean isDel) {
        try {
            // Bytes are counted on every call, even when the notice below is throttled away.
            entry.currentLength += length;
            long currentTime = System.currentTimeMillis();
            // refresh the progress at most once per second
            if (currentTime - lastUpdateTime <= 1000) return;
            lastUpdateTime = currentTime;
            // The value is widened to long before multiplying so that large files do not overflow
            // int: 30000000 bytes times 100 is beyond the int range. For example, 512000 of
            // 2048000 gives 25.
            entry.percent = (int) ((long) entry.currentLength * 100 / entry.totalLength);
            if (entry.percent % 20 == 0) {
                Logger.i(TAG, "download progress update, progress: " + length + ", percent: " + entry.percent + ", update: " + isDel);
            }
            // Only calls with isDel set post a progress message; the others just update the
            // counters and percent.
            if (isDel) {
                notifyUpdate(entry, 2);
            }
        } catch (Throwable e) {
            Logger.w(TAG, "[onProgressChanged] error, " + e.getMessage());
        }
    }

    @Override
    public synchronized void onError(int threadId, String error) {
        Logger.w(TAG, "[onDownloadError] error:" + error);
        try {
            // Only the first chunk that has neither completed nor failed is told to stop, and the
            // method returns. The error status is posted only when every chunk has completed or
            // failed.
            chunkStates[threadId] = 8;
            for (int i = 0; i < chunkStates.length; i++) {
                if (chunkStates[i] != 7 &&
                        chunkStates[i] != 8) {
                    threads[i].cancelByError();
                    return;
                }
            }
            // build error download state
            entry.status = 8;
            notifyUpdate(entry, 5);
            StatHelper.report(entry.messageId, 1244, context);
        } catch (Throwable e) {
            Logger.w(TAG, "[onDownloadError] process error: " + e.getMessage());
        }
    }

    /**
     * Called by the connect thread. If the user paused or canceled, the failure is reported as a
     * stop with status 4 or 6, rather than as an error with status 8. Both paths send the same
     * statistics report.
     */
    @Override
    public void onError(String error) {
        try {
            if (!paused && !canceled) {
                entry.status = 8;
                notifyUpdate(entry, 5);
                Logger.w(TAG, "connect failed, error: " + error);
            } else {
                entry.status = paused ? 4 : 6;
                notifyUpdate(entry, 7);
                Logger.d(TAG, "user pause or cancel download, isPause: " + paused + ", isCanceled: " + canceled);
            }
            StatHelper.report(entry.messageId, 1260, context);
        } catch (Throwable e) {
            Logger.w(TAG, "[onConnectFailed] error, " + e.getMessage());
        }
    }

    @Override
    public void onSuccess(boolean isSupportRange, final int contentLength) {
        Logger.d(TAG, "connect success, start download, fileSize: " + contentLength);
        try {
            StatHelper.report(entry.messageId, 1261, context);
            // Storing the length lets startDownload compare file sizes and lets onProgress compute
            // a percent. The download then goes on from this callback's thread.
            entry.totalLength = contentLength;
            entry.isSupportRange = isSupportRange;
            startDownload();
        } catch (Throwable e) {
            Logger.w(TAG, "[onConnectSuccess] error, " + e.getMessage());
        }
    }

    /**
     * Status becomes 4 only if a chunk was actually downloading; the final paused notice comes
     * from onPaused.
     */
    public void pause() {
        try {
            paused = true;
            // Because paused is already set, a failure that the stopped length request reports
            // through onError(String) counts as a pause.
            if (connectTask != null && connectTask.isDownloading()) {
                connectTask.cancel();
            }
            if (threads != null && threads.length > 0) {
                for (DownloadChunk thread : threads) {
                    if (thread != null && thread.isConnecting()) {
                        thread.pause();
                        entry.status = 4;
                    }
                }
            }
        } catch (Throwable e) {
            Logger.w(TAG, "[pause] pause download failed, " + e.getMessage());
        }
    }

    @Override
    public synchronized void onPaused(int threadId) {
        try {
            // A pause is announced only when every chunk is either paused or already complete.
            chunkStates[threadId] = 4;
            for (int i = 0; i < chunkStates.length; i++) {
                if (chunkStates[i] != 7 &&
                        chunkStates[i] != 4) {
                    return; // not all chunks are finished or paused
                }
            }
            Logger.i(TAG, "download pause, index: " + threadId);
            entry.status = 4;
            notifyUpdate(entry, 3);
        } catch (Throwable e) {
            Logger.w(TAG, "[onDownloadPaused] error, " + e.getMessage());
        }
    }

    public void resume() {
        try {
            paused = false;
            if (connectTask != null && connectTask.isDownloading()) {
                connectTask.cancel();
            }
            if (threads != null && threads.length > 0) {
                for (DownloadChunk thread : threads) {
                    // Only chunks that report isPaused are restarted, and status goes back to 3
                    // only if at least one of them was.
                    if (thread != null && thread.isPaused()) {
                        thread.resume();
                        entry.status = 3;
                    }
                }
            }
        } catch (Throwable e) {
            Logger.w(TAG, "[resume] resume download failed, " + e.getMessage());
        }
    }

    @Override
    public synchronized void onCancelled(int threadId) {
        try {
            // Once every chunk is canceled or complete, progress is cleared and a single cancel
            // notice is posted.
            chunkStates[threadId] = 6;
            for (int i = 0; i < chunkStates.length; i++) {
                if (chunkStates[i] != 7 &&
                        chunkStates[i] != 6) {
                    return; // not all chunks are finished or canceled
                }
            }
            Logger.i(TAG, "download cancel, index: " + threadId);
            entry.status = 6;
            entry.reset();
            notifyUpdate(entry, 7);
            StatHelper.report(entry.messageId, 1243, context);
        } catch (Throwable e) {
            Logger.w(TAG, "[onDownloadCanceled] error, " + e.getMessage());
        }
    }

    public void cancel() {
        try {
            canceled = true;
            // As in pause, setting the flag first makes a failure from the stopped length request
            // count as a cancel.
            if (connectTask != null && connectTask.isDownloading()) {
                connectTask.cancel();
            }
            if (threads != null && threads.length > 0) {
                for (DownloadChunk thread : threads) {
                    if (thread != null && thread.isConnecting()) {
                        thread.cancel();
                        entry.status = 6;
                    }
                }
            }
        } catch (Throwable e) {
            Logger.w(TAG, "[cancel] cancel download failed, " + e.getMessage());
        }
    }

    @Override
    public synchronized void onRetry(int threadId) {
        try {
            // A retry marks the chunk with the same state as a cancel, so the check below waits
            // until every chunk is canceled, retrying or complete.
            chunkStates[threadId] = 6;
            for (int i = 0; i < chunkStates.length; i++) {
                if (chunkStates[i] != 7 &&
                        chunkStates[i] != 6) {
                    return; // not all chunks are finished or canceled
                }
            }
            Logger.i(TAG, "connect error, try download again, index: " + threadId);
            entry.status = 3;
            // restart download
            if (entry.isSupportRange && entry.isUseRange){
                notifyUpdate(entry, 2);
            }else{
                // without range requests the whole file is downloaded again
                entry.reset();
            }
        } catch (Throwable e) {
            Logger.w(TAG, "[onDownloadTryAgain] error, " + e.getMessage());
        }
    }
}
