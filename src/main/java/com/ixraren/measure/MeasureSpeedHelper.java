/*
 * Runs network speed measurements as a singleton. It loads a measurement strategy from
 * SharedPreferences or a server, downloads test files from the strategy's server nodes, and
 * uploads the collected results. Background work (strategy request, downloads, upload) runs on a
 * single-thread executor, and its outcome comes back as numbered messages to one Handler, which
 * updates shared fields such as isMeasureStart, stopNow, currentServerNode and uploadBody. Active
 * runs come from measureSpeedStart. Silent runs come from a system-monitor timer when the device
 * looks idle, and are blocked while any player reported through measureSpeedSetStatus is playing.
 * A run ends in measureStop, which queues the upload; the upload's result message leads to
 * measureComplete and a final callback.
 */
package com.ixraren.measure;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.ixraren.measure.model.DownloadFileBody;
import com.ixraren.measure.model.MeasureSpeedInfo;
import com.ixraren.measure.model.MeasureStrategy;
import com.ixraren.measure.model.MeasureUploadBody;
import com.ixraren.measure.model.RequestMeasureStrategyParameter;
import com.ixraren.measure.system.SystemInfo;
import com.ixraren.measure.system.SystemInfoUtils;
import com.ixraren.measure.system.SystemTask;
import com.ixraren.measure.util.ApplogManager;
import com.ixraren.measure.util.CryptUtils;
import com.ixraren.measure.util.MSLogUtils;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

/**
 * 测速框架实现
 */
public class MeasureSpeedHelper {
    private static final String TAG = MeasureSpeedHelper.class.getSimpleName();

    /**
     * Sent as sdk_version in strategy requests, and copied from there into every upload body.
     */
    private static final String VERSION = "1.20171013.0";

    /**
     * The strategy URL gets requestStrategyParameter.toParameters() as its query string; the
     * upload URL is given to UploadMeasureTask in measureStop.
     */
    protected static final String MEASURE_STRATEGY_SERVER = "http://speedtest.example/transfer/get_config";
    protected static final String MEASURE_SPEED_UPLOAD_SERVER = "http://speedtest.example/transfer/get_result";

    /**
     * Static, so it is shared across the process. When it is non-empty, requestMeasureStrategy
     * formats it into MEASURE_STRATEGY_SERVER_TEST and sends no query parameters.
     */
    public static String SERVER_HOST = "";
    protected static String MEASURE_STRATEGY_SERVER_TEST = "http://%s/get_config.json";

    protected static int THREAD_SIZE = 3;

    /**
     * Used both as the preferences file name and as the key of the saved strategy JSON, which sits
     * next to the keys "request_time" and "strategy_period".
     */
    protected static final String SP_NAME = "measure_strategy";
    protected static final int SP_MODE = Context.MODE_PRIVATE;

    /**
     * Millisecond units. Strategy fields are scaled by them: strategy_period in hours,
     * silence_period in minutes, silence_timer and active_timeout in seconds. TIME_DAY is
     * 86,400,000, which still fits in an int.
     */
    protected static final int TIME_SECOND = 1000;
    protected static final int TIME_MINUTE = 60 * 1000;
    protected static final int TIME_MISECOND = 60 * 1000;
    protected static final int TIME_HOUR = 60 * 60 * 1000;
    protected static final int TIME_DAY = 24 * 60 * 60 * 1000;

    /**
     * Message codes handled by mHandler. Codes 5, 6, 21, 22 and 26 all go to downloadFailure; only
     * MESSAGE_SYSTEM_INFO_OBTAIN is public.
     */
    protected static final int MESSAGE_REQUEST_STRATEGY_SUCCESS = 1;
    protected static final int MESSAGE_REQUEST_STRATEGY_FAILURE = 2;
    protected static final int MESSAGE_MEASURE_SPEED_COMPLETE = 3;
    protected static final int MESSAGE_MEASURE_SPEED_ONCE_FINISH = 4;
    protected static final int MESSAGE_DOWNLOAD_DNS_ANALYSIS_FAILURE = 5;
    protected static final int MESSAGE_DOWNLOAD_CONNECT_TIMEOUT = 6;
    protected static final int MESSAGE_MEASURE_SPEED_TIMEOUT = 8;
    protected static final int MESSAGE_REQUEST_LOCAL_STRATEGY_SUCCESS = 10;
    protected static final int MESSAGE_MEASURE_SPEED_START = 11;
    protected static final int MESSAGE_DOWNLOAD_FAILURE = 21;
    protected static final int MESSAGE_DOWNLOAD_WAIT_TIMEOUT = 26;
    protected static final int MESSAGE_DOWNLOAD_FILE_NOT_EXISTED = 22;
    protected static final int MESSAGE_MEASURE_SPEED_UPLOAD_SUCCESS = 31;
    protected static final int MESSAGE_MEASURE_SPEED_UPLOAD_FAILURE = 32;
    protected static final int MESSAGE_MEASURE_SPEED_FAILURE = 40;

    protected static final int MESSAGE_INFO_CALLBACK_SUCCESS = 15;
    public static final int MESSAGE_SYSTEM_INFO_OBTAIN = 16;

    /**
     * Period in milliseconds of the progress timer that activeTimerStart schedules.
     */
    protected static final int INTERVAL_INFO_CALLBACK = 1000;

    protected Context mContext;

    /**
     * One long-lived object, overwritten in place on each system-info message; getSystemInfo and
     * systemCallback receive this same instance.
     */
    protected SystemInfo mSystemInfo = new SystemInfo();

    /**
     * The progress, speed and duration object passed to both callbacks; measureStart resets it for
     * each run.
     */
    protected MeasureSpeedInfo mInfo = new MeasureSpeedInfo();
    /**
     * Collects download results for the current run. It is cleared at measureStart, after
     * completion and on failure, and measureStop hands it to the upload task.
     */
    protected MeasureUploadBody uploadBody = new MeasureUploadBody();
    protected MeasureStrategy strategy;
    protected RequestMeasureStrategyParameter requestStrategyParameter = new RequestMeasureStrategyParameter();
    /**
     * Key into measureFiles for the node being downloaded; uploadBody.downloadNode mirrors it.
     */
    protected String currentServerNode = "";  //当前请求的服务节点

    private MeasureSpeedCallback mActiveCallback;
    private MeasureSpeedCallback mSilenceCallback;
    protected com.ixraren.measure.system.Callback systemCallback;

    /**
     * Index into the current node's file list. It is reset to 0 whenever a node is chosen and only
     * advances in downloadFileSuccess.
     */
    protected int currentServerFileIndex = 0; //当前请求的文件index

    /**
     * A single worker thread, so strategy requests, downloads and uploads run one at a time in the
     * order they are queued. measureSpeedUnit shuts it down and measureSpeedInit creates a new
     * one.
     */
    protected ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    //定时器操作任务：根据playerState 启动普通测速，开启定时测速
    protected Timer systemTimer;
    protected SystemTask systemTask;
    //开始测速定时器
    protected MeasureSpeedTask measureSpeedTask;
    protected Timer ActiveMeasureTimer;

    //定时器计时获取计时器相对时间，判断是否测试时间达到
    protected Timer mTimer;

    //判断是否静默测速
    protected boolean isSilence = false;

    //保存每个服务器节点对应的文件列表
    protected Map<String, MeasureStrategy.ServerNode> measureFiles; //<node key,TestFile list>
    //静默网络测速最近一次完整结束的时间(包括测评时间和空闲时间)
    protected long silentInterval = 0;
    //当前活跃测试的开始时间 判断测试是否超时
    protected long measureStartTime;

    /**
     * Per-node state: false means chosen but not finished, true means finished (a success, or
     * failures that were given up on). checkAllDownloaded looks only at this map.
     */
    protected Map<String, Boolean> downloadedNodes = new HashMap<String, Boolean>();  //当前测速下载过的节点列表

    protected boolean isMeasureStart = false; //测速已开始
    protected boolean isUploadFinish = false; //是否上传完毕
    public boolean inited = false;  //标记测速sdk是否可用
    //下载线程相关
    protected DownloadTask downloadtask;
    /**
     * Set by forceStop. It takes effect when the next download result arrives: that handler clears
     * it and calls measureStop, which uploads what was measured.
     */
    protected boolean stopNow = false;
    /**
     * Set when an active start interrupts a silent run. The next download result clears it and
     * drops that result, without uploading.
     */
    protected boolean stopNowAndDonotUpload = false;
    /**
     * Paired with stopNowAndDonotUpload: when the dropped result is handled, this flag makes it
     * call measureStart for the waiting active run.
     */
    protected boolean reStartMeasureSpeed = false;
    /**
     * Number of retries of the current file. downloadFailure compares it with strategy.retry_times
     * and resets it to 0 when it gives up on the file.
     */
    protected int retryTime = 0;
    /**
     * Each progress tick reports secondSpeed / 1024 and then zeroes it, so each tick shows only
     * what was added since the last tick.
     */
    protected long secondSpeed = 0;
    
    /**
     * Codes set in this file: 0 for success or start, 5 for an active-run timeout, 6 for strategy,
     * upload or network-type failures. It is copied into uploadBody.error_code and passed to the
     * callbacks.
     */
    protected int ERROR = 0; // 开始状态
    // 开始和正常上传和停止，用于停止时区分是否用户手动停止
    protected boolean handStop = true;
    /**
     * totalSize is in KB and downloadSize in bytes; progress is downloadSize * 100 / 1024 /
     * totalSize.
     */
    protected float totalSize, downloadSize;
    //下载上传过程使用
    protected long downloadStartTime;
    /**
     * Sums of download_size and total_duration over successfully downloaded files; their ratio is
     * the reported speed.
     */
    protected float downloadTotalTime, downloadTotalSize;

    //handle 静默为0 主动从1开始递增防止被停止
    protected int handle;
    //记录播放设备状态
    private boolean is_playing = false;

    //mobileNetworkEnable=true表示允许4g网络测速，反之则禁止
    private boolean mobileNetworkEnable = true;
    //记录播放器实例的标识
    protected Set<String> players= new HashSet<String>();

    //处理逻辑的handler
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg){
            // Only NullPointerException is caught, so a null strategy, measureFiles or msg.obj
            // inside any case is logged and that message is dropped.
            try{
                //log时太频繁，不打印
                if (msg.what != MESSAGE_SYSTEM_INFO_OBTAIN && msg.what != MESSAGE_INFO_CALLBACK_SUCCESS) {
                    MSLogUtils.error("handler message :" + msg.what);
                }
                switch (msg.what){

                    case MESSAGE_REQUEST_STRATEGY_SUCCESS:
                        MSLogUtils.error("request server strategy successful");
                        // A JSONException from parsing posts MESSAGE_REQUEST_STRATEGY_FAILURE; the
                        // finally block sets inited on both paths.
                        try {
                            MSLogUtils.error((String) msg.obj);
                            //初始化server strategy
                            strategy = new MeasureStrategy((String) msg.obj);
                            //保存strategy,strategy失效自动更新
                            saveMeasureStrategy(mContext, (String) msg.obj);
                            //正常只可能一个config id, 多个暂时无法区分
                            uploadBody.config_id = strategy.config_id;

                            inited = true;
                            //如果测速已开始 启动定时活跃测试任务
                            if(isMeasureStart){
                                if (!isSilence) {
                                    activeTimerStart();
                                }
                                //开始测速自下载
                                sendEmptyMessage(MESSAGE_MEASURE_SPEED_START);
                            }
                            //获取到有效strategy，启动定时器获取系统状态，那么何时取消？
                            if(strategy.allow_silent == 1 && !is_playing ){
                                launchSystemTimer();
                            }
                        }catch (JSONException e) {
                            MSLogUtils.error("server strategy json exception" + e.getMessage());

                            sendEmptyMessage(MESSAGE_REQUEST_STRATEGY_FAILURE);

                        }finally {
                            inited = true;
                        }
                        break;

                    // Ends the waiting run without an upload and reports progress -1 with ERROR 6
                    // to the current callback.
                    case MESSAGE_REQUEST_STRATEGY_FAILURE:
                        MSLogUtils.error("request strategy fail");
                        stopNow = false;
                        inited = true;
                        isMeasureStart = false;

                        mInfo.setProgress(-1);
                        ERROR = 6;
                        onCallback();
                        break;
                    // requestLocalMeasureStrategy has already parsed the cached strategy into the
                    // field, so this path only starts timers and downloads, and saves nothing.
                    case MESSAGE_REQUEST_LOCAL_STRATEGY_SUCCESS:
                        inited = true;
                        if (strategy.allow_silent == 1 && !is_playing)
                            launchSystemTimer();

                        if (isMeasureStart) {
                            if (!isSilence) {
                                activeTimerStart();
                            }
                            sendEmptyMessage(MESSAGE_MEASURE_SPEED_START);
                        }
                        break;
                    case MESSAGE_MEASURE_SPEED_START:
                        //读取srategy配置开始下载
                        startMeasureDownload();
                        break;
                    //下载成功
                    case MESSAGE_MEASURE_SPEED_ONCE_FINISH:
                        downloadFileSuccess((DownloadFileBody) msg.obj);
                        break;
                    case MESSAGE_DOWNLOAD_DNS_ANALYSIS_FAILURE:
                    case MESSAGE_DOWNLOAD_FAILURE:
                    case MESSAGE_DOWNLOAD_CONNECT_TIMEOUT:
                    case MESSAGE_DOWNLOAD_FILE_NOT_EXISTED:
                    case MESSAGE_DOWNLOAD_WAIT_TIMEOUT:
                        downloadFailure((DownloadFileBody) msg.obj);
                        break;
                    //测试完成
                    case MESSAGE_MEASURE_SPEED_COMPLETE:
                        measureComplete();
                        break;
                    // The first test passes unless an active run has been going longer than
                    // active_timeout seconds. Example: with active_timeout 30, the first tick more
                    // than 30000 ms after measureStartTime falls through to the timeout branch
                    // below.
                    case MESSAGE_INFO_CALLBACK_SUCCESS:
                        //周期性回调当前测速进度和结果，用以实时展示
                        if(isSilence || !isMeasureStart || strategy==null || SystemClock.elapsedRealtime() - measureStartTime <= strategy.active_timeout * TIME_SECOND) {
                            if (isMeasureStart && !isSilence) {
                                mInfo.setSpeed(secondSpeed / 1024);
                                // Example: totalSize 1000 KB and downloadSize 512000 bytes give
                                // 50%. Once the bytes exceed totalSize in KB, progress is pinned
                                // at 98.1 until measureComplete reports 100.
                                if (downloadSize / 1024 > totalSize) {
                                    MSLogUtils.error("downloadSize :" + downloadSize / 1024 + "Kb");
                                    mInfo.setProgress((float) 98.1);
                                } else {
                                    mInfo.setProgress((int) (downloadSize * 100 / 1024 / totalSize));
                                }
                                onCallback();
                            }
                            secondSpeed = 0;
                            break;
                        }
                        //主动测速超时
                        MSLogUtils.error("active measure speed timeout");
                        // The tick timer is cancelled so no further ticks arrive. measureSpeedStop
                        // only sets stopNow; the in-flight download's result then reaches
                        // measureStop and uploads with ERROR 5.
                        ERROR = 5;
                        handStop = false;
                        if (mTimer != null)
                            mTimer.cancel();
                        mTimer = null;
                        measureSpeedStop(handle);
                        break;
                    //主动测速超时
                    case MESSAGE_MEASURE_SPEED_TIMEOUT:
                        // Same timeout test as the tick branch, for a separately posted timeout
                        // message.
                        if(!isSilence && isMeasureStart && strategy != null && SystemClock.elapsedRealtime() - measureStartTime > (strategy.active_timeout * TIME_SECOND)) {
                            MSLogUtils.error("measure speed active timeout");
                            ERROR = 5;
                            handStop = false;
                            measureSpeedStop(handle); //还是通过stop方式更加清晰
                        }
                        break;
                    // Resets run state and reports without uploading. Setting silentInterval makes
                    // the next silent run wait a full silence_period.
                    case MESSAGE_MEASURE_SPEED_FAILURE:
                        isMeasureStart = false;
                        totalSize = 0;
                        downloadSize = 0;
                        stopNow = false;
                        measureStartTime = 0;
                        silentInterval = SystemClock.elapsedRealtime();

                        uploadBody.clearData();  //清除测速数据
                        stopNow = false;


                        onCallback();
                        downloadTotalSize = 0;
                        downloadTotalTime = 0;
                        break;

                    case MESSAGE_SYSTEM_INFO_OBTAIN:
                        //获取到的系统信息
                        mSystemInfo.copy(SystemInfoUtils.getInstance().getSystemInfo());
                        //直接回调给客户端
                        if(systemCallback != null){
                            systemCallback.onCall(mSystemInfo);
                        }

                        if(checkSystemIdleCondition())
                        {
                            // silentInterval is set before the run starts, so later idle checks
                            // fail their interval test until silence_period has passed again.
                            silentInterval = SystemClock.elapsedRealtime();
                            silentMeasureSpeedStart();
                        }
                        break;

                    //upload成功
                    case MESSAGE_MEASURE_SPEED_UPLOAD_SUCCESS:
                        MSLogUtils.error("upload successful");
                        // Clearing the node map and setting isUploadFinish lets measureComplete
                        // proceed. COMPLETE is posted rather than called, so it runs after this
                        // message.
                        downloadedNodes.clear();
                        isUploadFinish = true;

                        //清除错误码
                        ERROR = 0;
                        sendEmptyMessage(MESSAGE_MEASURE_SPEED_COMPLETE);
                        break;
                    case MESSAGE_MEASURE_SPEED_UPLOAD_FAILURE:
                        MSLogUtils.error("upload failure");

                        downloadedNodes.clear();
                        isUploadFinish = true;
                        // Same path as a successful upload, but the final callback reports ERROR
                        // 6.
                        ERROR = 6;
                        sendEmptyMessage(MESSAGE_MEASURE_SPEED_COMPLETE);
                        break;
                }
            }catch (NullPointerException e){
                MSLogUtils.error("handler message :" + msg.what + "," + e.getMessage());
            }
        }
    };

    //保存处理逻辑的handler实例，退出后再次初始化时复用
    private final Handler mHandlerInstance = mHandler;

    /**
     * 服务器策略测速文件下载失败处理
     * 可能的下载失败原因：链接问题  文件不存在
     * */
    private void downloadFailure(DownloadFileBody body) {
        MSLogUtils.error("downloadFailure");

        // This is the result of a silent run that an active start interrupted. It is discarded; if
        // a restart is pending, measureStart begins the active run that measureSpeedStart held
        // back.
        if (stopNowAndDonotUpload) {
            MSLogUtils.error("stop now and do not upload measure data");
            stopNowAndDonotUpload = !stopNowAndDonotUpload;
            if (reStartMeasureSpeed) {
                MSLogUtils.error("stop success and restart measure");
                reStartMeasureSpeed = !reStartMeasureSpeed;
                stopNow = false;
                measureStart();
            }

            return;
        }

        // The file is given up on when there is no strategy, a stop is pending, or retries are
        // used up; otherwise the same file is retried. Example: retry_times 2 leads to attempts
        // with retryTime 0, 1 and 2, and the third failure gives up.
        if (strategy == null || stopNow || retryTime >= strategy.retry_times) {
            //失败的下载请求也上报
            uploadBody.download_files.add(body);
            retryTime = 0;
            downloadedNodes.put(currentServerNode, true);

            //这个判断算是保险 危险？
            if (stopNow) {
                stopNow = !stopNow;
                MSLogUtils.error("stop right now");
                measureStop();
                return;
            }
            // A failure on a node's first file moves to another node. A failure on a later file
            // ends the run and uploads the files already measured.
            if (currentServerFileIndex == 0) { //上来就失败了！！
                if(!checkAllDownloaded()) {
                    //找到另一个node开始测试
                    if (measureFiles != null) {
                        Set<String> nodes = measureFiles.keySet();
                        // Takes the first node whose flag is missing or false, in the key order of
                        // the strategy's map.
                        for (String node : nodes) {
                            if (!downloadedNodes.containsKey(node) || !downloadedNodes.get(node)) {
                                MSLogUtils.error("download error,try download another node " + node);
                                //设置当前服务器信息
                                currentServerNode = node;
                                totalSize = measureFiles.get(currentServerNode).totalSize;
                                currentServerFileIndex = 0;
                                //设置记录测速节点 如果这个节点可用开始测速否则测下一个节点
                                uploadBody.downloadNode = currentServerNode;
                                downloadedNodes.put(currentServerNode, false);
                                startDownload(measureFiles.get(currentServerNode).files.get(currentServerFileIndex));
                                break;
                            }

                        }
                    }
                } else {
                    //过期会新请求，其实已经新请求了，防止新请求错误，可以排查此错误是否失败
                    if (checkStrategyError()) {
                        MSLogUtils.error("download file error,perhaps the server strategy was wrong");
                        ERROR = 6;
                        measureStop();
                    } else {
                        MSLogUtils.error("测速文件不存在，策略需要重新请求");
                        uploadBody.download_files.clear();
                        requestMeasureStrategy();
                    }
                    return;
                }
            }else{
                MSLogUtils.error("download file error,file index is "+currentServerFileIndex);
                measureStop();
            }
        } else {
            MSLogUtils.error("redownload " + "  node:" + currentServerNode + ",第" + currentServerFileIndex + "个文件");
            retryTime++;
            // Retries the same node and file index.
            startDownload(measureFiles.get(currentServerNode).files.get(currentServerFileIndex));
        }
    }
	
    /**
     * 当前节点测试下一个文件测速OK
     * */
    private void downloadFileSuccess(DownloadFileBody body) {
        MSLogUtils.error("downloadFileSuccess");

        if (stopNowAndDonotUpload) {
            MSLogUtils.error("stop now and do not upload measure data");
            stopNowAndDonotUpload = !stopNowAndDonotUpload;


            //这种情况需要重启测速
            if(reStartMeasureSpeed){
                MSLogUtils.error("stop success and restart measure");
                reStartMeasureSpeed = !reStartMeasureSpeed;
                stopNow = false;
                measureStart();
            }
            return;
        }

        //记录并汇总下载文件的大小,时间及下载速度
        uploadBody.download_files.add(body);
        downloadTotalSize += body.download_size;
        downloadTotalTime += body.total_duration;

        // A node is marked finished after any success, so changeDownloadNode never returns to it.
        downloadedNodes.put(currentServerNode, true);
        //判断测速是否已停止
        if (stopNow) {
            stopNow = !stopNow;
            MSLogUtils.error("stop right now");
            measureStop();
        } else {
            // Below the strategy's "low" speed, the next node is tried; the run stops when every
            // node is finished.
            if (strategy != null && body.download_speed < strategy.speed.get("low")) {
                //不是最后一个文件且速度不满足继续执行下载
                // 转到文件下载速度最低节点测试下一个
                if (!changeDownloadNode()) {
                    MSLogUtils.error("speed is smaller than low speed and has no node to measure next,stop");
                    measureStop();
                }
                return;
            } else {
                //不是最后一个文件继续执行下载文件
                // 这里逻辑依赖没有问题吗？
                if (measureFiles.get(currentServerNode).files.size() - 1 > currentServerFileIndex && checkMeasureSpeedOK(body) > currentServerFileIndex) {
                    MSLogUtils.error("download the " + currentServerFileIndex + "th file,the speed measured is high enough to download bigger file");
                    currentServerFileIndex++;
                    startDownload(measureFiles.get(currentServerNode).files.get(currentServerFileIndex));
                } else {
                    ERROR = 0;
                    MSLogUtils.error("download the " + currentServerFileIndex + "th file," + "files in this server node have all measured successful,stop");
                    measureStop();
                }
            }
        }
    }


    /**
     * Holder idiom: the instance, and with it mHandler, is created on the first getInstance call,
     * and JVM class initialization makes that creation happen once.
     */
    public static MeasureSpeedHelper getInstance(){
        return SingleTon.INSTANCE;
    }

    private static class SingleTon{
        private static MeasureSpeedHelper INSTANCE = new MeasureSpeedHelper();
    }

    private MeasureSpeedHelper(){ }

    /**
     * 初始化测试
     * @param silenceCallback 可选
     * @param systemCallback 可选
     * @param uid    通道id
     * @param terminal_category 终端设备类型
     * @param cachePath 日志路径
     */
    public boolean measureSpeedInit(Context context, String uid, String terminal_category, String cachePath, MeasureSpeedCallback silenceCallback, com.ixraren.measure.system.Callback systemCallback) {
        // Returns false without changes when already inited. inited is set when a strategy result
        // arrives or the cached one is loaded, not by this method directly.
        if(!inited) {

            //初始化日志工具
            File filesDir = context.getExternalCacheDir();
            String path;
            // The external cache directory is used for logs only when cachePath is empty.
            if (TextUtils.isEmpty(cachePath)) {
                path = filesDir.getAbsolutePath();
            } else {
                path = cachePath;
            }
            ApplogManager.getInstance().init(path);
            MSLogUtils.enableLog();
            MSLogUtils.error("measure speed sdk init version = " + VERSION);
            mContext = context;
            // Restores the handler and executor that measureSpeedUnit removed.
            if (mHandler == null)
                mHandler = mHandlerInstance;
            if (mExecutor == null)
                mExecutor = Executors.newSingleThreadExecutor();
            //初始化当前静默测速最近一次完整结束的时间
            silentInterval = SystemClock.elapsedRealtime();
            //初始化测速需要的信息
            requestStrategyParameter.terminal_category = terminal_category;
            requestStrategyParameter.uid = uid;
            requestStrategyParameter.sdk_version = VERSION;
            //增加鉴权参数
            String decryptData = (new Date().getTime() / 1000) + "<TOKEN_SALT>";
            Log.d(TAG, "encrypt data prepared");
            try {
                requestStrategyParameter.token = new String(CryptUtils.encrypt3DES((decryptData.getBytes()), CryptUtils.sk));
            } catch (NullPointerException e) {
                requestStrategyParameter.token = "";
            }

            Log.d(TAG, "requestStrategyParameter.token prepared");
            requestStrategyParameter.device_type = Build.MODEL;
            requestStrategyParameter.access_type = SystemInfoUtils.getInstance().getAccessType(context);
            requestStrategyParameter.config_type = 1; //初始化默认主动测速方式
            mSilenceCallback = silenceCallback;
            this.systemCallback = systemCallback;

            // A fresh cached strategy is used; otherwise one is requested. isMeasureStart is still
            // false here, so the strategy handlers can only start the silent monitor.
            if (!checkMeasureStrategyOutDate(context)) {
                requestLocalMeasureStrategy(context);
            } else {
                requestMeasureStrategy();
            }

            return true;
        }else {
            MSLogUtils.error("measure speed had already initialized");
            return false;
        }
    }

    /**
     * 单元退出
     */
    public void measureSpeedUnit(){
        MSLogUtils.error("measure speed unit start");
        //取消测速和系统监控任务
        if (systemTask != null)
            systemTask.cancel();
        systemTask = null;

        if (mExecutor != null)
            mExecutor.shutdownNow();

        //清空消息队列
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);

        //取消测速计时器 系统监控定时器
        if (mTimer != null)
            mTimer.cancel();
        if (systemTimer != null)
            systemTimer.cancel();

        mActiveCallback = null;
        mSilenceCallback = null;
        mExecutor = null;
        uploadTask = null;
        systemTask = null;
        mContext = null;
        mHandler = null;

        inited = false;
    }

    /**
     * 设置测速状态
     * @param is_playing
     */
    public void measureSpeedSetStatus(boolean is_playing,String playerId){
        MSLogUtils.error("measureSpeedSetStatus isplaying=" + is_playing);
        if (!inited) {
            MSLogUtils.error("please initialized first");
            return;
        }
        if(strategy == null){
            MSLogUtils.error("strategy is null");
        }
        this.is_playing = is_playing;
        if(!is_playing){
            if(players.contains(playerId))
            {
                players.remove(playerId);
            }
        }
        else{
            if(!players.contains(playerId))
            {
                players.add(playerId);
            }
        }
        // The field tracks whether any player is playing. The parameter of the same name shadows
        // it, so the branch below follows this call's report. Example: A and B playing, A reports
        // false: the set still holds B, so nothing restarts.
        this.is_playing = !players.isEmpty();
        MSLogUtils.error("player instance size = "  + players.size() );
        if(!is_playing) {
            if(players.isEmpty()) {
                MSLogUtils.error("measure speed set status is_playing  " + is_playing);
                //播放器由播放转为停止 重新启动定时器
                stopNow = false;
                if (strategy != null) {
                    if (strategy.allow_silent == 1) {
                        stopNow = false;
                        launchSystemTimer();
                    }
                }
            }
        }
        else
        {
            MSLogUtils.error("measure speed set status is_playing  " + is_playing);
            //播放器由停止转为播放,首先停止测速
            isMeasureStart = false; // stop measure speed and cancel system timer task
            measureSpeedStop(handle); //需要测试 measureStop如果没测速进来等于没走测速流程
            if(systemTask!=null)systemTask.cancel();systemTask = null;
            if(measureSpeedTask!=null)measureSpeedTask.cancel();systemTask = null;measureSpeedTask = null;
            if(mTimer!=null)mTimer.cancel();mTimer = null;
            if(systemTimer!=null)systemTimer.cancel();systemTimer = null;
        }


    }

    /**
     * 启动系统空闲监控定时器
     */
    private void launchSystemTimer() {
        MSLogUtils.error("launch system timer start,allow silence is " + strategy.allow_silent);
        // Any existing monitor timer is replaced. SystemTask runs at once and then every
        // silence_timer seconds; for example, 10 gives a period of 10000 ms.
        if (strategy == null || strategy.allow_silent != 1)
            return;

        if (systemTimer != null)
            systemTimer.cancel();
        systemTimer = null;
        systemTimer = new Timer();
        systemTask = null;
        systemTask = new SystemTask(mContext, mHandler);
        systemTimer.schedule(systemTask, 0, TIME_SECOND * strategy.silence_timer);
    }

    /**
     * 系统定时器监控系统状态达到测速条件启动静默测速
     */
    private void silentMeasureSpeedStart() {
        MSLogUtils.error("silent measure speed start,allow silence is " + strategy.allow_silent + ",isMeasureStart is " + isMeasureStart);
        if (!inited) {
            MSLogUtils.error("please initialize sdk first!!!");
            return;
        }
        if(strategy!=null && strategy.allow_silent == 1 ) {} else {return;}
        //如果测速已经开始 返回，重叠防止再次测速
        if (isMeasureStart && !isSilence) {
            MSLogUtils.error("active measure speed is already started");
            return;
        }
        if (isMeasureStart) {
            MSLogUtils.error("measure speed is already started");
            return;
        }
        if (is_playing) {
            MSLogUtils.error("media player is playing now");
            return;
        }
        //记录是否静默测速
        isSilence = true;
        // Silent runs use handle 0 and report to mSilenceCallback.
        handle = 0; // handle 和 isSilence的区别？或则是否可以用都是标志下是哪次静默测试的干嘛
        // While an interrupted run's result is still pending, no new run starts.
        if(!stopNowAndDonotUpload) {
            measureStart();
        }

    }

    /**
     * 主动测速，接口启动
     * */
    public int measureSpeedStart (long measureId, MeasureSpeedCallback activeCallback){
        if (!inited){
            MSLogUtils.error("please initialize sdk first!!!");
            // -1 only when not inited. While playing, or while an active run is going, the current
            // handle is returned and nothing starts.
            return -1;
        }
        //播放时暂停测速
        if(is_playing){
            MSLogUtils.error("media player is playing now");
            return handle;
        }

        //主动测速与静默测速互斥，如果静默测速在进行则停止
        if(isMeasureStart && !isSilence){
            MSLogUtils.error("active measure speed is already started");
            return handle;
        }
        //停止静默测速,先停止后启动,由于是耗时操作后需要重新启动，需要两次停止释放资源
        if(isMeasureStart && isSilence)
        {
            MSLogUtils.error("silence measure speed is running, stop it now" );
            // measureSpeedStop must run before resetMeasureSpeed, because the reset sets
            // downloadtask to null. The reset also clears strategy, so the restarted run loads it
            // again.
            stopNowAndDonotUpload = true;
            reStartMeasureSpeed = true;
            measureSpeedStop(handle);
            resetMeasureSpeed();
        }

        MSLogUtils.error("active start measure speed");
        mActiveCallback = activeCallback;
        requestStrategyParameter.config_type = 1;
        //获取当前测速实例在测速任务表中的实例编号
        handle++;
        isSilence = false;
        // While interrupting a silent run, start is left to the handler of that run's last
        // download result.
        if(!stopNowAndDonotUpload) {
            measureStart();
        }

        return handle;

    }
    /**
     * 主动停止
     * */
    public void measureSpeedStop(long measureId){
        MSLogUtils.error("measure speed stop");
        if(!inited) {
            MSLogUtils.error("please initialize sdk first!!!");
            return;
        }
        // Only requests a stop: the DownloadTask is told to stop, and the stop takes effect when
        // its result message arrives.
        forceStop();
        if(downloadtask!=null)
            downloadtask.forceStop(true);
    }

    /**
     * 测速流程完成，回调测速结果
     * */

    private void measureComplete() {
        // Runs only after an upload result has set isUploadFinish.
        if (!isUploadFinish)
            return;
        MSLogUtils.error("measure complete");
        measureStartTime = 0;
        isMeasureStart = false; //测速流程完毕
        silentInterval = SystemClock.elapsedRealtime();
        downloadSize = 0;
        //计算测速结果
        calculateMeasureResult();
        uploadBody.clearData();  //清除测速数据
        stopNow = false;
        if(downloadTotalTime != 0 && downloadTotalSize != 0){
            mInfo.setSpeed(downloadTotalSize/downloadTotalTime);
        }else{
            mInfo.setSpeed(0);
       }
       downloadTotalTime = 0;
       downloadTotalSize = 0;
       onCallback();
    }

    /**
     * 下载文件速度监控定时器回调
     */
    private void activeTimerStart() {
        // silentInterval is also pushed forward here, which delays the next silent run.
        MSLogUtils.error("active timer start");
        silentInterval = SystemClock.elapsedRealtime();
        if (measureSpeedTask != null)
            measureSpeedTask = null;
        measureSpeedTask = new MeasureSpeedTask(mHandler);
        if(mTimer != null){
            mTimer.cancel();
        }
        mTimer = null;
        mTimer = new Timer();
        // The task runs at once and then every INTERVAL_INFO_CALLBACK ms on the Timer's own
        // thread, with mHandler passed in.
        mTimer.schedule(measureSpeedTask, 0,1 * INTERVAL_INFO_CALLBACK);
    }

    private boolean checkMeasureStrategyOutDate(Context context) {
        boolean outdated = false;
        // This local named strategy is the preferences object, not the strategy field.
        SharedPreferences strategy = context.getSharedPreferences(SP_NAME, SP_MODE);
        String oldStrategy = strategy.getString(SP_NAME, null);
        if (oldStrategy != null) {
            float strategy_period = strategy.getFloat("strategy_period", 0);
            long requestTime = strategy.getLong("request_time", 0);
            // Uses wall-clock time. Example: strategy_period 24 saved at time T is outdated after
            // T + 86,400,000 ms; a missing period of 0 is outdated after any time passes.
            if ((new Date().getTime() - requestTime) > strategy_period * TIME_HOUR) {
                outdated = true;
            }
            MSLogUtils.error("checked whether measure strategy outdate :" + outdated);
        } else {
            outdated = true;
        }
        return outdated;
    }

    private boolean checkStrategyError() {
        boolean isOK;
        MSLogUtils.error("check strategy error start");

        SharedPreferences strategy = mContext.getSharedPreferences(SP_NAME, SP_MODE);
        long requestTime = strategy.getLong("request_time", 0);
        // Example: saved 30 s ago gives 30000 < 60000, so isOK is false and the method returns
        // true (error). A missing request_time of 0 returns false, which leads to a new request.
        isOK = (new Date().getTime() - requestTime) >= TIME_MINUTE;

        MSLogUtils.error(isOK ? "需要重新请求策略" : "服务器策略可能出错，新请求的策略还是无法获取测速文件");
        return !isOK; //isOK 过期未请求之前  重新请求后就是false了
    }

    private void requestLocalMeasureStrategy(Context context) {
        MSLogUtils.error("request local measure strategy");
        SharedPreferences sp = null;
        try {
            if(strategy != null){
                strategy = null;
            }
            sp = context.getSharedPreferences(SP_NAME, SP_MODE);
            // A JSONException only prints its stack trace and posts no message; finally still sets
            // inited.
            strategy = new MeasureStrategy(sp.getString(SP_NAME, null));
            //本地测速也使用config id,是否验证该id有效性？
            uploadBody.config_id = strategy.config_id;
            MSLogUtils.error(sp.getString(SP_NAME, null));
            // The next step is posted rather than called directly, so it runs after the current
            // handler work finishes.
            mHandler.sendEmptyMessage(MESSAGE_REQUEST_LOCAL_STRATEGY_SUCCESS);
        }catch (JSONException e){
            e.printStackTrace();
        } finally {
            inited = true;
        }
    }

    /**
     * 请求测速策略
     */
    private void requestMeasureStrategy() {
        MSLogUtils.error("request server measure strategy");

        String requestStrategyUrl;
        if (!TextUtils.isEmpty(SERVER_HOST)){
            requestStrategyUrl = String.format(MEASURE_STRATEGY_SERVER_TEST, SERVER_HOST);
        } else {
            requestStrategyUrl = MEASURE_STRATEGY_SERVER + "?" + requestStrategyParameter.toParameters();
        }
		
        // The request is queued on the single executor, behind any running download or upload. Its
        // result arrives as message 1 (JSON in msg.obj) or message 2.
        mExecutor.execute(new MeasureStrategyTask(mHandler, requestStrategyUrl));
    }

    /**
     * 用服务器测速策略下载
     */
    private void startMeasureDownload() {
        if(strategy == null){
            mHandler.sendEmptyMessage(MESSAGE_REQUEST_STRATEGY_FAILURE);
            return;
        }
        // Files are chosen by the access type of the current run, and initDownloadNode marks every
        // node of the strategy as not finished.
        measureFiles = strategy.getDownloadFiles(uploadBody.access_type);
        initDownloadNode();
        //读取strategy配置开始下载
        Object obj[] = measureFiles.keySet().toArray();
        // The first key of the map's key set becomes the starting node.
        currentServerNode = (String) obj[0];

        totalSize = strategy.getDownloadFileSize(uploadBody.access_type);
        currentServerFileIndex = 0;

        //设置测速节点信息
        uploadBody.downloadNode = currentServerNode;

        //记录已经下载过的节点
        downloadedNodes.put(currentServerNode, false);
        MSLogUtils.error("measure download process start,current node is " + currentServerNode);

        startDownload(measureFiles.get(currentServerNode).files.get(currentServerFileIndex));
    }

    /**
     * 判断所有节点是否都被测速过
     * @return
     */
    private boolean checkAllDownloaded() {
        MSLogUtils.error("check all download state start");
        boolean allFinish = true;
        // True only when every recorded value is true, and also true for an empty map. Example:
        // {A:true, B:false} gives false, with 2 nodes and 1 downloaded.
        int num = downloadedNodes.size();
        int downloaded = 0;
        for (Boolean isdownload :
                downloadedNodes.values()) {
            if (isdownload) {
                downloaded++;
            } else {
                allFinish = false;
            }
        }

        MSLogUtils.error("检查下载过的节点情况:" + (allFinish ? "节点都下载过了" : "还有节点没下载") + "节点个数：" + num + ",下载了：" + downloaded + "个");
        return allFinish;
    }

    /**
     * 初始化下载节点记录
     */
    private void initDownloadNode() {
        MSLogUtils.error("init download node flags");
        if (downloadedNodes == null) {
            downloadedNodes = new HashMap<>();
        }
        // Cleared and refilled, so node state never carries over between runs.
        downloadedNodes.clear();

        if (measureFiles != null) {
            Set<String> nodes = measureFiles.keySet();
            for (String key :
                    nodes) {
                downloadedNodes.put(key, false);
            }
        }
    }

    /**
     * 改变测速节点(测速文件速度较低)
     * @return 是否找到下一个节点测速
     */
    private boolean changeDownloadNode() {
        //找到另一个没测试的服务器节点
        MSLogUtils.error("change download node start");
        // Same node choice as downloadFailure. Returns false when all nodes are finished or no
        // node qualifies.
        if (!checkAllDownloaded()) {
            boolean isGetAnotherNode = false;
            Set<String> nodes = measureFiles.keySet();
            for (String node : nodes) {
                if (!downloadedNodes.containsKey(node) || !downloadedNodes.get(node)) {
                    isGetAnotherNode = true;
                    MSLogUtils.error("there is server node don't measured ,node is " + node + ",start download");
                    currentServerNode = node;
                    totalSize = measureFiles.get(currentServerNode).totalSize;
                    currentServerFileIndex = 0;
                    //设置记录测速节点
                    uploadBody.downloadNode = currentServerNode;
                    downloadedNodes.put(currentServerNode, false);
                    startDownload(measureFiles.get(currentServerNode).files.get(currentServerFileIndex));
                    break;
                }
            }
            return isGetAnotherNode;
        }
        return false;
    }

    /**
     * 检查当前测评结果是否符合要求
     * 0 低速
     * 1 正常
     * 2 不错
     * 3 超赞
     * 判断下载文件速度并取出对应值，按照此值判断大小文件是否测速,
     * 如需判断中大文件请设置大于1的值，
     * ERROR：如果返回3小文件还没测就超赞？？
     */
    private int checkMeasureSpeedOK(DownloadFileBody body) {
        int checkResult;
        String str;
        // Bounds are inclusive. Example: low 100, normal 500, high 1000; a speed of 700 gives 2,
        // and exactly 100 gives 0.
        if (body.download_speed <= strategy.speed.get("low")) {
            checkResult = 0;
            str = "low";
        } else if (body.download_speed <= strategy.speed.get("normal")) {
            checkResult = 1;
            str = "normal";
        } else if (body.download_speed <= strategy.speed.get("high")) {
            checkResult = 2;
            str = "high";
        } else {
            checkResult = 3;
            str = "more high";
        }

        MSLogUtils.error("check measure speed " + str);
        return checkResult;
    }


    /**
     * 重置测速
     */
    private void resetMeasureSpeed() {
        // Also clears strategy and downloadtask, so the next measureStart reloads the strategy and
        // startDownload builds a new DownloadTask.
        uploadBody.clearData();  //清除测速数据
        downloadedNodes.clear();  //清空下载过的节点列表
        totalSize = 0;
        downloadSize = 0;
        downloadTotalSize = 0;
        downloadTotalTime = 0;

        if (measureSpeedTask != null) {
            measureSpeedTask.cancel();
        }
        measureSpeedTask = null;

        if (systemTask != null)
            systemTask.cancel();
        systemTask = null;

        if (mTimer != null)
            mTimer.cancel();
        if (systemTimer != null){
            systemTimer.cancel();
        }
        mTimer = null;
        systemTimer = null;
        strategy = null;
        currentServerNode = null;
        currentServerFileIndex = 0;
        downloadtask = null;
        mInfo.reset();
    }

    /**
     * 开始测速
     */
    private void measureStart() {
        MSLogUtils.error("measure speed start");
        //重置测速state,设置测速开始flag
        mInfo.reset();
        uploadBody.clearData();
        // Set before the strategy loads, so that the strategy handlers continue into downloads;
        // measureStartTime is the base for the active timeout.
        isMeasureStart = true;  //测速流程启动
        handStop = false;
        measureStartTime = SystemClock.elapsedRealtime();
        downloadTotalTime = 0;
        downloadTotalSize = 0;

        int networkType = SystemInfoUtils.getInstance().getAccessType(mContext);
        // With mobile networks disabled, only access type 1 may measure; otherwise the run ends at
        // once with ERROR 6.
        if (mobileNetworkEnable || networkType == 1) {
            //更新网络状态
            if (requestStrategyParameter!=null && requestStrategyParameter.access_type != networkType) {
                MSLogUtils.error("network type has been changed!!!");
                requestStrategyParameter.access_type = networkType;
            }
            requestStrategyParameter.config_type = 1;
            //重置uploadbody
            uploadBody.sdk_version = requestStrategyParameter.sdk_version;
            uploadBody.device_type = requestStrategyParameter.device_type;
            uploadBody.token = requestStrategyParameter.token;
            uploadBody.uid = requestStrategyParameter.uid;
            uploadBody.access_type = requestStrategyParameter.access_type;
            uploadBody.terminal_category = requestStrategyParameter.terminal_category;
            //检查策略是否过期 ? 联网请求 : 本地策略
            if(isSilence){
                // Silent runs are uploaded with config_type 2, active runs with 1.
                uploadBody.config_type = 2;
            }else {
                uploadBody.config_type = 1;
            }
            // The strategy is checked and loaded again on every run, from cache or from the
            // server.
            if (!checkMeasureStrategyOutDate(mContext)) {
                requestLocalMeasureStrategy(mContext);
            } else {
                requestMeasureStrategy();
            }
        }else{
            MSLogUtils.error("measure speed end,4g measure is forbidden");
            isMeasureStart = false;
            ERROR = 6;
            onCallback();
        }
    }

    /**
     * 停止测速
     */
    private void measureStop(){
        MSLogUtils.error("measure stop");
        //在测速start前保存了silentInterval，防止两种状态切换时，silentInterval没有同步更新
        silentInterval = SystemClock.elapsedRealtime();
        if (mTimer != null)
            mTimer.cancel(); // 结束测试必须停止timer
        mTimer = null;
        uploadBody.error_code = ERROR;
        if(downloadTotalTime != 0 && downloadTotalSize != 0) {
            // Example: 3000 over 6 gives a speed of 500 for both the upload and the callback.
            uploadBody.download_speed = (float)downloadTotalSize / downloadTotalTime;
            mInfo.setSpeed((float)downloadTotalSize / downloadTotalTime);
        }else if(uploadBody.download_speed == 0) {
            uploadBody.download_speed = 0;
            mInfo.setSpeed(0);
        }
        mInfo.setDuration(downloadTotalTime);
        //发送上传
        uploadJson = uploadBody.toString();
        // The task is built once, with a reference to uploadBody, and reused for later runs until
        // measureSpeedUnit sets it to null.
        if(uploadTask == null) {
            uploadTask = new UploadMeasureTask(mHandler, uploadBody, MEASURE_SPEED_UPLOAD_SERVER);
        }
        mExecutor.execute(uploadTask);
    }

    /**
     * 计算测速结果
     *
     */
    private void calculateMeasureResult() {
        MSLogUtils.error("calculate measure result start");
        // Progress is forced to 100 here. measureComplete then sets speed again with a zero check.
        float total_duration = downloadTotalTime;
        mInfo.setDuration(total_duration);
        MSLogUtils.error("size = " + downloadTotalSize + "KB , time = " + total_duration + "s");
        mInfo.setSpeed(downloadTotalSize / total_duration);
        mInfo.setProgress(100);
    }

    /**
     * 开始下载目标文件
     * @param testFile
     */
    private void startDownload(MeasureStrategy.TestFile testFile){
        // While stopping, nothing new is downloaded. During an interruption a failure message is
        // posted so that downloadFailure still runs its discard-and-restart branch.
        if (stopNow) {
            if (stopNowAndDonotUpload)
                mHandler.sendEmptyMessage(MESSAGE_DOWNLOAD_FAILURE);
            return;
        }
        // The existing task is told to stop, gets the new file and is queued again; only the first
        // download creates a task.
        if (downloadtask != null) {
            downloadtask.forceStop(false);
            downloadtask.testFile = testFile;
        } else {
            downloadtask = new DownloadTask(mHandler, testFile);
        }
        MSLogUtils.error(" start download" + testFile.file_url);
        mExecutor.execute(downloadtask);
    }

    /**
     * 停止当前流程
     */
    private void forceStop(){
        // The stop takes effect only when the next download result is handled.
        stopNow = true;
    }

    /**
     * 获取测速状态
     */
    public boolean getMeasureState(){
        return isMeasureStart;
    }

    protected UploadMeasureTask uploadTask; //上传异步任务
    public String uploadJson; //测速数据json串，供客户端接口查看

    /******     _______________------------MEASURE SPEED CALLBACK START--------------_____________   **********************/

    /**
     * 主动测速回调方法
     */
    private void onCallback() {

        // The callback is chosen by isSilence at the moment of the call; a null callback is
        // skipped.
        if (isSilence) {
            if (mSilenceCallback != null)
                mSilenceCallback.OnProgress(isSilence, ERROR, mInfo);
        } else {
            if (mActiveCallback != null){
                mActiveCallback.OnProgress(isSilence, ERROR, mInfo);
            }
        }
    }

    public void deleteStrategy(Context context){
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, SP_MODE);
        // Clears the cached strategy and its times, so the next check treats it as outdated;
        // commit writes synchronously.
        sp.edit().clear().commit();
    }

    private void saveMeasureStrategy(Context context, String strategyJson) {
        MSLogUtils.error("save measure strategy start");
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, SP_MODE);
        SharedPreferences.Editor editor = sp.edit();
        // request_time is wall-clock milliseconds, read back by checkMeasureStrategyOutDate and
        // checkStrategyError.
        editor.putLong("request_time", new Date().getTime());
        editor.putFloat("strategy_period", (float)strategy.strategy_period);
        editor.putString(SP_NAME, strategyJson);
        editor.commit();
    }

    public SystemInfo getSystemInfo(){
        // Returns the live object that each system-info message overwrites.
        return mSystemInfo;
    }

    /**
     * 检查时间间隔符合，用户未手动停止
     * 网络类型允许
     * 播放器未启动
     * 现有系统状态  判断是否进行静默测试
     */
    private boolean checkSystemIdleCondition() {
        boolean idle = true;
        if(mSystemInfo!=null) {
            // Every test must pass. Example: silence_period 30 needs over 1,800,000 ms since
            // silentInterval. CPU use and traffic must be strictly below their limits; signal,
            // free memory and power must be strictly above theirs.
            if ((strategy == null) ||
                    (is_playing) ||
                    (isMeasureStart) ||
                    (strategy.allow_silent != 1) ||
                    (SystemClock.elapsedRealtime() - silentInterval <= strategy.silence_period * TIME_MINUTE) ||
                    (mSystemInfo.getSysCpuUsage() >= strategy.getCpuStrategy()) ||
                    (mSystemInfo.getSignalStrength() <= strategy.getStrengthStrategy()) ||
                    (mSystemInfo.getSysMemoryFree() <= strategy.getMemoryFreeStrategy()) ||
                    (mSystemInfo.getPowerUsage() <= strategy.getPowerUsageStrategy()) ||
                    (!(mSystemInfo.getRealTraffic() < strategy.getInternetSpeedStrategy()))) {
                idle = false;
            }
        } else {
            MSLogUtils.error("SystemInfo null");
            idle = false;
        }

        MSLogUtils.debug("check systemIdle condition  need silence:" + idle + " time interval:" + (SystemClock.elapsedRealtime() - silentInterval) + ",system state:" + mSystemInfo.toString());
        return idle;
    }

    public void set4GSwitch(boolean enable){
        // Read only at measureStart, so a run that is already going is not affected.
        mobileNetworkEnable = enable;
    }

    public void setMeasureServer(String server) {
        // Takes effect at the next strategy request; an empty string returns to the default URL
        // with parameters.
        SERVER_HOST = server;
    }
}
