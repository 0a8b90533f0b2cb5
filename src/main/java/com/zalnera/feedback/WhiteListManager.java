/*
 * Drives automatic log uploads for devices the server lists. startCheck polls the server through
 * WhiteListCheckTask, and each reply handled in needUploadLogs may change the poll interval. The
 * same reply starts, reschedules or cancels a second timer whose WhiteListUploadTask sends a
 * feedback report through FeedBackManager on every upload interval. Both intervals are in minutes.
 * The timers, tasks and intervals are fields that the timer threads and the response callbacks
 * both read and replace.
 */
package com.zalnera.feedback;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.sdk.BipHelper;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.UtilMethod;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

public class WhiteListManager {

    /**
     * Each Timer owns one background thread, and a cancelled Timer can't be reused, so every
     * reschedule creates a new one.
     */
    private Timer checkTimer, uploadTimer;
    /**
     * Minutes; replaced by the server's ci value and reset to 10 by startCheck.
     */
    private int CHECK_TIME_INTERVAL = 10;//白名单检测时间间隔,默认10分钟
    /**
     * Minutes; replaced by the server's ui value and reset to 30 by startCheck if it is not
     * positive.
     */
    private int UPLOAD_TIME_INTERVAL = 30;//上传白名单时间间隔,默认30分钟
    private Context mContext;
    private WhiteListCheckTask whiteListCheckTask;
    private WhiteListUploadTask whiteListUploadTask;

    public WhiteListManager(Context context){
        checkTimer = null;
        uploadTimer = null;
        mContext = context;
    }

    /**
     * Replaces the polling timer with one that first runs after ci minutes and then every ci
     * minutes; for ci = 15 both the delay and the period are 15 * 60 * 1000 = 900000 ms.
     */
    private void updateCheckTimer(final int ci) {
        LogUtils.error("updateCheckTimer checkTimer=" + checkTimer);
        if (checkTimer != null) {
            checkTimer.cancel();
            checkTimer.purge();
            checkTimer = null;
        }

        if (whiteListCheckTask != null) {
            whiteListCheckTask.cancel();
        }

        checkTimer = new Timer();
        whiteListCheckTask = new WhiteListCheckTask(WhiteListManager.this);
        checkTimer.schedule(whiteListCheckTask, ci * 60 * 1000, ci * 60 * 1000);

        // Storing ci lets needUploadLogs skip rescheduling when the server repeats the same
        // interval.
        CHECK_TIME_INTERVAL = ci;
    }

    /**
     * Stops the upload timer and drops its task without a final report; does nothing if no upload
     * timer exists.
     */
    public void cancleUpload(){
        LogUtils.error("cancleUpload uploadTimer=" + uploadTimer);
        if (uploadTimer != null) {
            uploadTimer.cancel();
            uploadTimer.purge();
            uploadTimer = null;

            if(whiteListUploadTask != null){
                whiteListUploadTask.cancel();
                whiteListUploadTask = null;
            }
        }
    }

    /**
     * Sends a GET with format, username, report keyword and device id, and the reply drives both
     * timers. A ci from 1 to 99 that differs from the current check interval reschedules polling.
     * A result of "1" with a ui from 1 to 99 starts or reschedules uploads, and any other result
     * cancels them. A missing key throws JSONException, which is printed and stops handling after
     * any changes already made.
     */
    public void needUploadLogs(){
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("format", "json");
        params.addQueryStringParameter(FeedbackDetail.USERNAME, BipHelper.last_username);
        params.addQueryStringParameter(FeedbackDetail.PFKW, WhiteListManager.UPLOAD_PFKW_REPORT);
        params.addQueryStringParameter("deviceid", UtilMethod.getUUID(mContext));

        params.setUri(WhiteListManager.CHECK_UPLOAD_URL);
        LogUtils.error("needUploadLogs deviceid="+UtilMethod.getUUID(mContext));
        LogUtils.error("needUploadLogs username="+BipHelper.last_username);
        SdkHttpUtils.request(HttpMethod.GET, params, new SdkHttpUtils.ListenerJson() {
            @Override
            public void onFailure(String error) {
                LogUtils.error("needUploadLogs onFailure=" + error);
            }

            @Override
            public void onSuccess(String json) {
                LogUtils.error("needUploadLogs onSuccess=" + json);
                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONObject root = new JSONObject(json);
                        String result = root.getString("result");
                        //检测时间间隔
                        int ci = root.getInt("ci");
                        // Trace: ci = 5 with a current interval of 10 reschedules polling to every
                        // 5 minutes; ci = 0 or 100 is ignored.
                        if (ci > 0 && ci < 100) {
                            if (ci != CHECK_TIME_INTERVAL) {
                                updateCheckTimer(ci);
                            }
                        }
                        //上传时间间隔
                        if ("1".equals(result)) {
                            int ui = root.getInt("ui");
                            if (ui > 0 && ui < 100) {
                                // An existing upload timer is rebuilt only when the interval
                                // changes, so repeated identical replies don't restart its
                                // countdown; with no timer, uploads start at the given ui.
                                if (uploadTimer != null) {
                                    //存在定时上传的task
                                    if (UPLOAD_TIME_INTERVAL != ui) {
                                        //间隔不一样,更新时间
                                        UPLOAD_TIME_INTERVAL = ui;
                                        startUpload();
                                    }
                                } else {
                                    UPLOAD_TIME_INTERVAL = ui;
                                    startUpload();
                                }
                            } else {
                                // An out-of-range ui with result "1" leaves any running upload
                                // timer as it is and skips the final log line.
                                return;
                            }
                        }else{
                            // Any result other than "1" stops uploads without a final report.
                            cancleUpload();
                        }
                        LogUtils.error("needUploadLogs result=" + result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Restarts polling with a 10-minute period and a zero delay, so the server is queried at once.
     * It also resets a non-positive upload interval to 30 before any reply can use it.
     */
    public void startCheck() {
        LogUtils.error("startCheck checkTimer=" + checkTimer);
        if (UPLOAD_TIME_INTERVAL <= 0) {
            //上传间隔为0,异常
            LogUtils.error("startUpload UPLOAD_TIME_INTERVAL<=0");
            UPLOAD_TIME_INTERVAL = 30;
        }
        if (checkTimer != null) {
            checkTimer.cancel();
            checkTimer.purge();
            checkTimer = null;
        }

        CHECK_TIME_INTERVAL = 10;
        checkTimer = new Timer();
        whiteListCheckTask = new WhiteListCheckTask(WhiteListManager.this);
        checkTimer.schedule(whiteListCheckTask, 0, CHECK_TIME_INTERVAL * 60 * 1000);
    }

    /**
     * Replaces any upload timer with one whose first report comes after one full interval, for 30
     * minutes 1800000 ms; with a non-positive interval nothing is scheduled and an existing timer
     * keeps running.
     */
    public void startUpload() {
        LogUtils.error("startUpload uploadTimer=" + uploadTimer);
        if (UPLOAD_TIME_INTERVAL > 0) {
            if (uploadTimer != null) {
                uploadTimer.cancel();
                uploadTimer.purge();
                uploadTimer = null;
            }

            uploadTimer = new Timer();
            whiteListUploadTask = new WhiteListUploadTask(WhiteListManager.this);
            uploadTimer.schedule(whiteListUploadTask, UPLOAD_TIME_INTERVAL * 60 * 1000, UPLOAD_TIME_INTERVAL * 60 * 1000);
        }else{
            LogUtils.error("startUpload UPLOAD_TIME_INTERVAL<=0");
        }
    }

    /**
     * Cancels polling, then calls stopUpload, which can send one last report.
     */
    public void stopCheck() {
        LogUtils.error("stopCheck checkTimer=" + checkTimer);
        if (checkTimer != null) {
            checkTimer.cancel();
            checkTimer.purge();
            checkTimer = null;
        }

        if(whiteListCheckTask != null){
            whiteListCheckTask.cancel();
            whiteListCheckTask = null;
        }
        stopUpload();
    }

    /**
     * Unlike cancleUpload, this runs the current upload task once on a new thread after cancelling
     * its timer, sending one final report; the task reference is kept, and nothing runs if there
     * was no upload timer.
     */
    public void stopUpload() {
        LogUtils.error("stopUpload uploadTimer=" + uploadTimer);
        if (uploadTimer != null) {
            uploadTimer.cancel();
            uploadTimer.purge();
            uploadTimer = null;

            if(whiteListUploadTask != null){
                Thread whiteThread = new Thread(whiteListUploadTask);
                whiteThread.start();
            }
        }
    }

    /**
     * Sends a fixed automatic report under the upload keyword with the last username; the boolean
     * and text arguments go to FeedBackManager as they are, and the outcome is only logged.
     */
    public void uploadFeedBack(){
        FeedBackManager.getInstance(mContext).uploadFeedBack(
                WhiteListManager.UPLOAD_PFKW_REPORT,
                null,
                BipHelper.last_username,
                false,
                false,
                "白名单自动上报","自动上报","白名单自动上报",
                new FeedBackListener() {
                    @Override
                    public void onSuccess(int number) {
                        LogUtils.error("uploadFeedBack onSuccess=" + number);
                    }

                    @Override
                    public void onFail(String msg) {
                        LogUtils.error("uploadFeedBack onFail=" + msg);
                    }
                });
    }



    /**
     * Report keyword sent both with the whitelist query and with each automatic report.
     */
    private final static String UPLOAD_PFKW_REPORT = "sports_aphone";
    private final static String FORMAL_ROOT_URL = "http://feedback.api.ixraren.com";
    private final static String WHITELIST_PATH = "/v1/needuploadlogs";

    private final static String CHECK_UPLOAD_URL = FORMAL_ROOT_URL+WHITELIST_PATH;
}
