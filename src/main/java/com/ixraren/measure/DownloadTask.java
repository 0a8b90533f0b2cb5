/*
 * Downloads one test file over HTTP and times the DNS lookup, connection setup, wait for the first
 * chunk and the rest of the transfer, then posts a DownloadFileBody result to a Handler as a
 * Message. Timeouts come from the MeasureSpeedHelper singleton's strategy. While reading, each
 * chunk's byte count is added to that helper's secondSpeed and downloadSize counters, and the
 * helper's ERROR field is set according to the outcome. Another thread can call forceStop(true) to
 * end the read loop early. Each exception type maps to its own ERROR value and message code.
 */
package com.ixraren.measure;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.ixraren.measure.model.DownloadFileBody;
import com.ixraren.measure.model.MeasureStrategy;
import com.ixraren.measure.util.MSLogUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

public class DownloadTask implements Runnable {
    public static final String TAG = DownloadTask.class.getSimpleName();
    public Handler mHandler;
    MeasureStrategy.TestFile testFile;

    /**
     * Set once the read loop ends; the MalformedURLException and IOException handlers skip
     * reporting when it is set, so an IOException from the closes after the loop sends no failure
     * message.
     */
    public boolean isFinish = false;

    /**
     * Checked before every read in run(), so a stop takes effect only after the read in progress
     * returns.
     */
    private boolean forceStop = false;

    private static final int READ_BUFFER_SIZE = 1024;

    /**
     * The handler may be null: every send is guarded, so the download still runs and updates the
     * helper's counters but reports nothing.
     */
    public DownloadTask(Handler handler, MeasureStrategy.TestFile file) {
        this.mHandler = handler;
        this.testFile = file;
    }

    /**
     * When set during a download, the loop ends and a result is still sent with message code 4,
     * with ERROR set to 1 if the helper's handStop is true and 5 otherwise.
     */
    public void forceStop(boolean isStop) {
        MSLogUtils.error("force stop download " + isStop);
        forceStop = isStop;
    }

    public boolean isForceStop() {
        return forceStop;
    }

    @Override
    public void run() {
        MSLogUtils.error("download file:" + testFile.toString());

        InputStream inputStream = null;
        HttpURLConnection connection = null;
        BufferedInputStream bufferedInputStream = null;
        // Timings are kept in milliseconds and divided by 1000 to give seconds in every result
        // body.
        float dnsTimeUsed = 0.0f;
        float connectTimeUsed = 0.0f;
        float downloadTimeUsed = 0.0f;
        float transTimeUsed = 0.0f;
        // Reused for the connect timeout first, then for the read timeout.
        int timeOut = 0;

        // Stays at its initial value if the lookup throws, and that is what the
        // UnknownHostException report carries.
        String hostAddress = "";

        try {
            URL url = new URL(testFile.file_url);
            // The lookup is timed on its own, before the connection resolves the host again.
            float dnsStartTime = SystemClock.elapsedRealtime();
            InetAddress address = InetAddress.getByName(url.getHost());
            hostAddress = address.toString();
            dnsTimeUsed = (SystemClock.elapsedRealtime() - dnsStartTime);
            connection = (HttpURLConnection) url.openConnection();
            // Strategy values are seconds, so a connect_timeout of 5 becomes 5000 ms here.
            timeOut = (int) (MeasureSpeedHelper.getInstance().strategy.connect_timeout * 1000L);
            connection.setConnectTimeout(timeOut);

            timeOut = (int) (MeasureSpeedHelper.getInstance().strategy.wait_timeout * 1000L);
            connection.setReadTimeout(timeOut);
            float connectStartTime = SystemClock.elapsedRealtime();
            connection.connect();
            connectTimeUsed = (SystemClock.elapsedRealtime() - connectStartTime);
            // Any code other than 404 takes the download branch; for other error codes
            // getInputStream throws an IOException, which the IOException handler reports.
            int code = connection.getResponseCode();
            MSLogUtils.error("code:" + code);
            if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                MeasureSpeedHelper.getInstance().ERROR = 4;
                // Nothing was read, so only DNS and connect times are filled in; for 40 ms and 60
                // ms the body gets 0.04, 0.06 and a total of 0.1 seconds.
                DownloadFileBody resultBody = new DownloadFileBody(testFile.file_url, testFile.file_size,
                        testFile.file_isp,
                        0,
                        hostAddress,
                        4,
                        dnsTimeUsed / 1000, connectTimeUsed / 1000, 0, 0, 0,
                        (dnsTimeUsed + connectTimeUsed) / 1000);
                Message msg = Message.obtain();
                MSLogUtils.error("http error 404,can't find file on server");
                msg.what = 22;
                msg.obj = resultBody;
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }

                return;
            } else {
                // Each read moves up to 4096 bytes into this array, on top of the
                // BufferedInputStream's own buffer.
                byte[] buff = new byte[1024 * 4];
                inputStream = connection.getInputStream();
                bufferedInputStream = new BufferedInputStream(inputStream);

                long size = 0;
                long readBytes = 0;
                boolean isFirstRead = true;
                // Starts before the first read; it is reset after the first chunk, so
                // transTimeUsed covers only the reads after it.
                float firstReadTime = SystemClock.elapsedRealtime();
                MSLogUtils.error("forceStop:" + (forceStop ? "强行停止" : "正常测速"));
                // The stop flag is tested first, so once it is set no further read is started;
                // read returns -1 at end of stream.
                while (!forceStop 
                		&& (size = bufferedInputStream.read(buff)) != -1) {
                    if (isFirstRead) {
                        // Time to the first chunk; give up if it exceeds the wait timeout
                        downloadTimeUsed = SystemClock.elapsedRealtime() - firstReadTime;
                        // Fails with ERROR 5 and an empty message 26 and no result body; the
                        // finally block then closes the streams again.
                        if (downloadTimeUsed > MeasureSpeedHelper.getInstance().strategy.wait_timeout * 1000L) {
                            if (inputStream != null) inputStream.close();
                            if (bufferedInputStream != null)
                                bufferedInputStream.close();
                            if (connection != null) connection.disconnect();
                            MeasureSpeedHelper.getInstance().ERROR = 5;
                            if (mHandler != null) {
                                mHandler.sendEmptyMessage(26);
                            }
                            return;
                        }
                        firstReadTime = SystemClock.elapsedRealtime();
                        isFirstRead = false;
                    }

                    // readBytes is this task's total, while the helper's two counters are shared
                    // totals that grow with every chunk.
                    readBytes += size;
                    Log.d("download task", "downloaded file size =" + readBytes);
                    MeasureSpeedHelper.getInstance().secondSpeed += size;
                    MeasureSpeedHelper.getInstance().downloadSize += size;
                }

                transTimeUsed = SystemClock.elapsedRealtime() - firstReadTime;

                Log.d("download task", "file size=" + readBytes);

                isFinish = true;
                bufferedInputStream.close();
                inputStream.close();
                // A stop request does not discard the data read so far; it only changes the error
                // code sent with the result.
                if (!forceStop)
                    MeasureSpeedHelper.getInstance().ERROR = 0;
                else {
                    if (!MeasureSpeedHelper.getInstance().handStop)
                        MeasureSpeedHelper.getInstance().ERROR = 5;
                    else
                        MeasureSpeedHelper.getInstance().ERROR = 1;
                }
                // Size is whole kilobytes by long division, while speed uses float division:
                // 2,097,152 bytes over 50+100+150+1700 ms gives 2048 KB in 2.0 s, or 1024 KB/s. A
                // total time of zero gives Infinity or NaN rather than an exception.
                DownloadFileBody resultBody = new DownloadFileBody(testFile.file_url, testFile.file_size,
                        testFile.file_isp,
                        readBytes / 1024,
                        hostAddress,
                        MeasureSpeedHelper.getInstance().ERROR,
                        dnsTimeUsed / 1000,
                        connectTimeUsed / 1000,
                        downloadTimeUsed / 1000,
                        transTimeUsed / 1000,
                        (readBytes / 1024f) / ((dnsTimeUsed + connectTimeUsed + downloadTimeUsed + transTimeUsed) / 1000f),
                        (dnsTimeUsed + connectTimeUsed + downloadTimeUsed + transTimeUsed) / 1000f);
                resultBody.name = null;
                MSLogUtils.error("download file :" + resultBody.toString());
                if (mHandler != null) {
                    // A finished or stopped download is reported with message code 4.
                    Message msg = Message.obtain();
                    msg.what = 4;
                    msg.obj = resultBody;
                    mHandler.sendMessage(msg);
                }
                return;
            }

        } catch (UnknownHostException e) {
            e.printStackTrace();
            MeasureSpeedHelper.getInstance().ERROR = 2;
            // Thrown by the lookup before any connection opens, so every timing is zero.
            DownloadFileBody resultBody = new DownloadFileBody(testFile.file_url, testFile.file_size,
                    testFile.file_isp,
                    0,
                    hostAddress,
                    5,
                    0, 0, 0, 0, 0, 0);
            if (mHandler != null) {
                Message msg = Message.obtain();
                msg.what = 5;
                msg.obj = resultBody;
                mHandler.sendMessage(msg);
            }
        } catch (SocketTimeoutException e1) {
            e1.printStackTrace();
            MSLogUtils.error("SocketTimeoutException " + e1.getMessage() + "  connect timeout");
            MeasureSpeedHelper.getInstance().ERROR = 3;
            // Raised by connect or a blocked read; only the DNS time is sent, as both its own
            // field and the total.
            DownloadFileBody resultBody = new DownloadFileBody(testFile.file_url, testFile.file_size,
                    testFile.file_isp,
                    0,
                    hostAddress,
                    3,
                    dnsTimeUsed / 1000, 0, 0, 0, 0,
                    dnsTimeUsed / 1000);
            if (mHandler != null) {
                Message msg = Message.obtain();
                msg.what = 6;
                msg.obj = resultBody;
                mHandler.sendMessage(msg);
            }
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
            // new URL throws this before anything else runs, so every timing is zero.
            if (!isFinish) {
                MeasureSpeedHelper.getInstance().ERROR = 6;
                DownloadFileBody resultBody = new DownloadFileBody(testFile.file_url, testFile.file_size,
                        testFile.file_isp,
                        0,
                        hostAddress,
                        5,
                        0, 0, 0, 0, 0,
                        0);
                if (mHandler != null) {
                    Message msg = Message.obtain();
                    msg.what = 21;
                    msg.obj = resultBody;
                    mHandler.sendMessage(msg);
                }
            }
        } catch (ProtocolException e1) {
            e1.printStackTrace();
            //连接错误
            MeasureSpeedHelper.getInstance().ERROR = 6;
            // Reported with the same message code 21 as general I/O failures, with an error value
            // of 6 in the body.
            DownloadFileBody resultBody = new DownloadFileBody(testFile.file_url, testFile.file_size, testFile.file_isp,
                    0,
                    hostAddress,
                    6,
                    0, 0, 0, 0, 0, 0);
            if (mHandler != null) {
                Message msg = Message.obtain();
                msg.what = 21;
                msg.obj = resultBody;
                mHandler.sendMessage(msg);
            }
        } catch (IOException e1) {
            e1.printStackTrace();
            //连接错误
            if (!isFinish) {
                MeasureSpeedHelper.getInstance().ERROR = 6;
                DownloadFileBody resultBody = new DownloadFileBody(testFile.file_url, testFile.file_size, testFile.file_isp,
                        0,
                        hostAddress,
                        5,
                        0, 0, 0, 0, 0, 0);
                if (mHandler != null) {
                    Message msg = Message.obtain();
                    msg.what = 21;
                    msg.obj = resultBody;
                    mHandler.sendMessage(msg);
                }
            }
        } catch (NullPointerException ne) {
            ne.printStackTrace();
            MeasureSpeedHelper.getInstance().ERROR = 6;
            DownloadFileBody resultBody = new DownloadFileBody(testFile.file_url, testFile.file_size, testFile.file_isp,
                    0,
                    hostAddress,
                    6,
                    0, 0, 0, 0, 0, 0);
            if (mHandler != null) {
                Message msg = Message.obtain();
                msg.what = 21;
                msg.obj = resultBody;
                mHandler.sendMessage(msg);
            }
        } finally {
            // Each close has its own try, so a failure closing the first stream still lets the
            // second be closed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
