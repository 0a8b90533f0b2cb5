/*
 * Downloads one byte range of a remote file over HTTP into a local file and reports each outcome,
 * by chunk index, to a DownloadListener2. run() loops over attempts. Each attempt opens a
 * connection, adds a Range header when the entry allows ranges, and writes the body through a
 * RandomAccessFile at the current position. Other threads steer the loop through volatile flags
 * that pause(), resume(), cancel() and cancelByError() set. An attempt that is not completed or
 * cancelled is retried, up to five times with a five-second wait, before onError ends it.
 */
package cn.jpush.android.download;

import cn.jpush.android.helper.Logger;
import cn.jpush.android.util.IoUtils;
import cn.jpush.android.util.NamedRunnable;

import java.io.Closeable;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The control methods only set flags, and run() checks them between reads, so a change takes
 * effect at the next buffer.
 */
public class DownloadChunk extends NamedRunnable {

    private static final String TAG = "InAppDownloadThread";

    /**
     * Volatile so that flag writes from the control methods are seen by the thread running run().
     */
    private volatile boolean cancelled;
    private volatile boolean paused;
    private volatile boolean errored;
    /**
     * True only when the entry both asks for and supports ranges. It decides the Range header, the
     * seek, and whether a failure restarts from byte 0.
     */
    private boolean resumable;

    //3: connecting; 4: paused; 6: cancelled; 7: completed; 8: error;
    private int state;

    private String url;
    private int index;
    /**
     * startPos and endPos become an inclusive HTTP range, so 0 and 1023 request 1024 bytes.
     */
    private int startPos;
    private int endPos;
    private String fileName;

    private String savePath;
    private DownloadListener2 listener;

    public DownloadChunk(DownloadEntry entry, int index, int startPos, int endPos, DownloadListener2 listener) {
        this.threadName = "InAppDownloadThread";
        this.url = entry.downloadUrl;
        this.index = index;
        this.startPos = startPos;
        this.endPos = endPos;
        this.fileName = entry.generateFileName();
        this.savePath = entry.getFilePath();
        this.listener = listener;

        this.resumable = entry.isUseRange && entry.isSupportRange;
    }

    @Override
    public void run() {
        // With ranges, curPos starts at startPos and advances by the bytes written, so a retry
        // asks only for the rest. With startPos 1000 and 500 bytes written, the next request is
        // bytes=1500-endPos. Without ranges it starts at 0.
        int curPos = resumable ? startPos : 0;
        int retry = 0;
        // Holds how far a non-range download got before it failed, so retry progress can mark when
        // it has caught up.
        int progressNotifyStep = 0;
        // The label lets the pause handling inside the read loop jump straight to a fresh request
        // from curPos without counting a retry.
        attempts:
        do {
            try {
                File file = new File(savePath);
                this.state = 3;
                RandomAccessFile downloadFile = null;
                HttpURLConnection connection = null;
                InputStream in = null;
                try {
                    Logger.d(TAG, "start downloadUrl: " + url);
                    connection = (HttpURLConnection) new URL(url).openConnection();

                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    connection.setRequestProperty("Connection", "Keep-Alive");
                    connection.setRequestProperty("Charset", "UTF-8");
                    // Asks for an uncompressed body, so the bytes read match file offsets one to
                    // one.
                    connection.setRequestProperty("Accept-Encoding", "identity");

                    if (resumable) {
                        connection.setRequestProperty("Range", "bytes=" + curPos + "-" + endPos);
                        Logger.v(TAG, "use range download, startPos: " + curPos + ", endPos: " + endPos);
                    }
                    connection.connect();
                    downloadFile = new RandomAccessFile(file, "rwd");
                    if (resumable) {
                        // Without ranges nothing seeks, and writes start at offset 0 of the file.
                        downloadFile.seek(curPos);
                    }

                    final int responseCode = connection.getResponseCode();
                    connection.getContentLength();
                    // On this path a pause spins in 30 ms sleeps, then restarts the attempt. The
                    // finally block closes the old connection before the new Range request.
                    if (responseCode == HttpURLConnection.HTTP_PARTIAL) {//range download, response code must be 206
                        byte[] buffer = new byte[10240];
                        int count = 0;
                        in = connection.getInputStream();
                        while ((count = in.read(buffer)) != -1) {
                            if (paused || cancelled || errored) {
                                Logger.w(TAG, "user interrupt apk download task");
                                if (paused && !cancelled && !errored) {
                                    state = 4;
                                    if (listener != null) listener.onPaused(index);
                                    while (paused && !cancelled && !errored) {
                                        try {
                                            Thread.sleep(30);
                                        } catch (InterruptedException e) {}
                                    }
                                    if (!cancelled && !errored) {
                                        continue attempts;
                                    }
                                }
                                // A cancel or error flag seen mid-read deletes the whole file and
                                // reports onCancelled in both cases.
                                if (file.exists()) {
                                    file.delete();
                                }
                                if (listener != null) listener.onCancelled(index);
                                return;
                            }
                            downloadFile.write(buffer, 0, count);
                            curPos = curPos + count;
                            if (listener != null) listener.onProgress(index, count, true);
                        }

                    } else if (responseCode == HttpURLConnection.HTTP_OK) {
                        byte[] buffer = new byte[10240];
                        int count = 0;
                        in = connection.getInputStream();
                        // A 200 means the full body is streamed. A pause here blocks after each
                        // write and keeps the connection open instead of reconnecting.
                        while ((count = in.read(buffer)) != -1) {
                            if (cancelled || errored) {
                                Logger.w(TAG, "user interrupt apk download task");
                                if(file.exists()) {
                                    file.delete();
                                }
                                if (listener != null) listener.onCancelled(index);
                                return;
                            }
                            downloadFile.write(buffer, 0, count);
                            curPos = curPos + count;

                            // On a retry, current stays false until curPos reaches
                            // progressNotifyStep. If a failure came at 4000 bytes, the retry
                            // reports false until 4000 bytes are written again.
                            if(retry <= 0) { //this is the first time download, show real-time progress
                                if (listener != null) listener.onProgress(index, count, true);

                            } else {//retry download, only show progress per block
                                if (listener != null) {
                                    listener.onProgress(index, count, curPos >= progressNotifyStep);
                                }
                            }

                            // Only cancel or error leaves this wait early, and onPaused is not
                            // called here.
                            while (paused) {
                                state = 4;
                                try {
                                    Thread.sleep(30);
                                    if (cancelled || errored) {
                                        break;
                                    }
                                }catch (InterruptedException e) {}
                            }
                        }

                    } else {//error, don't retry
                        Logger.w(TAG, "download with server error, code: " + responseCode);
                        state = 8;
                        if (listener != null) listener.onError(index, "server error:" + responseCode);
                        return;
                    }

                    // only a completed or cancelled download ends the thread; the other outcomes go on to the retry check
                    if (!paused) {
                        if (!cancelled) {
                            if (!errored) {
                                Logger.d(TAG, "download thread -> completed");
                                state = 7;
                                if (listener != null) listener.onCompleted(index);
                                return;
                            } else {
                                // Unlike completion, this error does not return; it goes on to the
                                // retry check.
                                Logger.d(TAG, "download thread -> error");
                                state = 8;
                                if (listener != null) listener.onError(index, "cancel manually by error");
                            }
                        } else {
                            Logger.d(TAG, "download thread -> cancel");
                            state = 6;
                            if (listener != null) listener.onCancelled(index);
                            return;
                        }
                    } else {
                        // A pause seen after the stream ends also falls through to the retry wait.
                        Logger.d(TAG, "download thread -> pause");
                        state = 4;
                        if (listener != null) listener.onPaused(index);
                    }
                } catch (Throwable t) {
                    // Any failure during connecting, reading or writing lands here, and the retry
                    // check below decides whether to try again.
                    Logger.w(TAG, "download apk, url: " + url + " failed, " + t.getMessage());
                    // without range support the whole file is downloaded again
                    if (!resumable && file.exists()) {
                        file.delete();
                        // For example, a failure at byte 4000 sets progressNotifyStep to 4000 and
                        // restarts writing at 0.
                        progressNotifyStep = curPos;
                        curPos = 0;
                    }
                    // A paused attempt reports and then retries, while a cancelled one ends the
                    // thread.
                    if (paused) {
                        Logger.w(TAG, "user pause download task");
                        state = 4;
                        if (listener != null) listener.onPaused(index);
                    } else if (cancelled) {
                        Logger.w(TAG, "user cancel download task");
                        state = 6;
                        if (listener != null) listener.onCancelled(index);
                        return;
                    }
                } finally {
                    // This runs on every exit from the attempt, including return and continue
                    // attempts, so each connection and file handle is closed.
                    if (connection != null) {
                        connection.disconnect();
                    }
                    if (in != null) {
                        IoUtils.close((Closeable) in);
                    }
                    if (downloadFile != null) {
                        IoUtils.close(downloadFile);
                    }
                }
            } catch (Exception e) {
                Logger.d(TAG, "http client execute error:" + e.getMessage());
            } catch (AssertionError e) {
                // The log names this case as an AssertionError raised while the HTTP connection
                // closes; catching it keeps the thread going to the retry check.
                Logger.e(TAG, "Catch AssertionError to avoid http close crash - " + e.toString());
            }
            //retry
            if (retry < 5) {
                retry++;
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e1) {}
                // Reported after the five-second wait and just before the next attempt starts.
                if (listener != null) listener.onRetry(index);
                continue;
            } else {//error, try 5 times steal failed
                Logger.w(TAG, "try times: " + retry + " download apk failed.");
                state = 8;
                if (listener != null) listener.onError(index, "try " + retry + " times steal failed");
                return;
            }
        } while (true);
    }

    /**
     * Takes effect at the next read, or after the current response ends on the 200 path.
     */
    public void pause() {
        Logger.d(TAG, "[pause], index: " + index);
        paused = true;
    }

    /**
     * On the 206 path resuming triggers a new request from curPos, while the 200 path continues
     * the open stream.
     */
    public void resume() {
        Logger.d(TAG, "[resume], index: " + index);
        paused = false;
    }

    public void cancel() {
        Logger.d(TAG, "[cancel], index: " + index);
        this.cancelled = true;

        // The download loop notices the flag at its next read.
    }

    /**
     * State 3 is set at the start of each attempt and stays until another state is written, so
     * this is also true during transfer.
     */
    public boolean isConnecting() {
        return state == 3;
    }

    public boolean isPaused() {
        return state == 4;
    }

    /**
     * run() treats this like cancel inside the read loop, but after a finished stream it reports
     * onError and retries.
     */
    public void cancelByError() {
        Logger.d(TAG, "[cancelByError], index: " + index);
        this.errored = true;
    }

    /**
     * Every callback runs on the download thread and carries the chunk index given to the
     * constructor.
     */
    interface DownloadListener2 {
        public void onCompleted(int index);
        /**
         * 进度回调
         * @param index chunk的序列
         * @param downloadCount 下载字节数，这里是比上一次progress多下载的字节数
         * @param current 首次下载时为 true；重试下载时表示是否已追上重试前的下载进度
         */
        public void onProgress(int index, int downloadCount, boolean current);
        public void onError(int index, String msg);
        public void onPaused(int index);
        public void onCancelled(int index);
        public void onRetry(int index);
    }

}
