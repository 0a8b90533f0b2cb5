/*
 * Probes a download URL before downloading by opening a GET connection, requiring HTTP 200,
 * reading the content length and checking whether the server accepts byte ranges. The result goes
 * to ConnectListener. cancel may run on another thread; it shares the volatile canceled flag and
 * activeConn with run2, so it can tear down a request that is in flight.
 */
package cn.jpush.android.download;

import cn.jpush.android.helper.Logger;
import cn.jpush.android.util.NamedRunnable;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class InAppConnectThread extends NamedRunnable {

    /**
     * run2 calls this callback on the thread that executes the runnable; a normal run calls
     * onSuccess or onError once.
     */
    interface ConnectListener {
        void onSuccess(boolean isSupportRange, int totalSize);

        void onError(String errorMsg);
    }

    private final ConnectListener listener;

    /**
     * True only while run2 is executing; volatile so isDownloading sees it from other threads.
     */
    private volatile boolean downloading;

    private volatile boolean canceled;

    /**
     * Published so cancel, on another thread, can disconnect the connection run2 may be blocked
     * on.
     */
    private volatile HttpURLConnection activeConn;

    private String currentUrl;

    /**
     * The constructor puts only downloadUrl here, so the loop in run2 runs once.
     */
    private List<String> urls;


    public InAppConnectThread(final String downloadUrl, ConnectListener listener) {
        this.currentUrl = downloadUrl;
        this.listener = listener;
        this.urls = new ArrayList<String>() {
            {
                add(downloadUrl);
            }
        };
        this.threadName = "InAppConnectThread";
    }

    @Override
    public void run2() {
        downloading = true;
        HttpURLConnection conn = null;
        try {
            boolean canRangeDownload = false;
            int totalSize = 0;
            int responseCode = 0;
            boolean isConnected = false;
            // With several URLs, sizes would be summed and range support set if any response
            // allowed it; a single non-200 stops the loop and fails the whole probe.
            for (String url : urls) {
                currentUrl = url;
                URL u = new URL(url);
                conn = (HttpURLConnection) u.openConnection();
                activeConn = conn;
                // openConnection does not send anything yet, so a cancel seen here skips the
                // request; isConnected stays false and the listener gets onError.
                if (canceled) {
                    break;
                }
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                // getResponseCode sends the request; a disconnect from cancel during it surfaces
                // as an exception handled by the catch block.
                responseCode = conn.getResponseCode();
                // HttpURLConnection returns -1 when the length is unknown, and that value is added
                // into totalSize as is.
                int contentLength = conn.getContentLength();
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    // 服务器错误
                    Logger.w("InAppConnectThread", "InAppConnectThread==>run()#####" + currentUrl + "*****server error: " + responseCode);
                    isConnected = false;
                    break;
                }
                //判断断点续传
                String acceptRanges = conn.getHeaderField("Accept-Ranges");
                // Exact, case-sensitive match; an absent header or "none" leaves range support
                // false.
                if (null != acceptRanges && "bytes".equals(acceptRanges)) {
                    canRangeDownload = true;
                }
                totalSize = totalSize + contentLength;
                Logger.d("InAppConnectThread", "downloadUrl: " + currentUrl + ", connect success, fileSize: " + totalSize + ", isSupportRange: " + canRangeDownload);
                isConnected = true;
            }
            if (null != listener) {
                // A cancel that arrives after a 200 response still turns the result into onError,
                // whose message then carries the last code, e.g. "server error: 200".
                if (isConnected && !canceled) {
                    listener.onSuccess(canRangeDownload, totalSize);
                } else {
                    listener.onError("server error: " + responseCode);
                }
            }
        } catch (final Throwable throwable) {
            Logger.w("InAppConnectThread", "connect url: " + currentUrl + ", exception: " + throwable.getMessage());
            downloading = false;
            if (null != listener) {
                listener.onError(throwable.getMessage());
            }
        } finally {
            // Disconnects only the last connection opened; cancel may already have disconnected
            // it.
            downloading = false;
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public boolean isDownloading() {
        return downloading;
    }

    /**
     * Marks the probe as canceled and disconnects the active connection, so run2 stops and
     * reports onError to the listener instead of onSuccess.
     */
    public void cancel() {
        canceled = true;
        HttpURLConnection c = activeConn;
        if (c != null) {
            c.disconnect();
        }
    }
}
