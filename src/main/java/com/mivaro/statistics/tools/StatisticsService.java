/*
 * Singleton collector that gathers app monitoring data and either sends it or queues it in a
 * persistent store. The data covers device details, sampled CPU and memory, HTTP, WebView, JS,
 * Ajax, socket, ANR, crash, custom and module-timing records. init must run first: it creates the
 * store, the main-thread MessageHandler, the two executors and the local broadcast receiver that
 * almost every other method relies on. onResume starts a foreground period (CPU sampler thread,
 * signal listener, connectivity and battery receiver), and dispatchSend(2), reached from the
 * background broadcast, ends it. Handler messages, thresholds and broadcasts all funnel into
 * dispatchSend. collectAndSend drains the static instrumentation lists into the string fields,
 * then submits one send task per non-empty kind or copies everything into the store's send queues
 * through deleteSavedData.
 */
package com.mivaro.statistics.tools;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.mivaro.maa.GlobalContext;
import com.mivaro.statistics.CloudytraceListener;
import com.mivaro.statistics.CloudytraceLog;
import com.mivaro.statistics.CloudytraceLogFileUploadListener;
import com.mivaro.statistics.agent.fps.CloudytraceFpsStateMonitor;
import com.mivaro.statistics.agent.outenum.AppLaunchType;
import com.mivaro.statistics.agent.outenum.ModuleDataType;
import com.mivaro.statistics.agent.tracing.TraceMachine;
import com.mivaro.statistics.beans.AppLaunchInfo;
import com.mivaro.statistics.beans.CustomDataBean;
import com.mivaro.statistics.beans.DataBean;
import com.mivaro.statistics.beans.DeviceInfoBean;
import com.mivaro.statistics.beans.EventInfo;
import com.mivaro.statistics.beans.ExceptionBean;
import com.mivaro.statistics.beans.KeyValue;
import com.mivaro.statistics.beans.LogFileData;
import com.mivaro.statistics.beans.PerfDataBean;
import com.mivaro.statistics.beans.SignalRecord;
import com.mivaro.statistics.beans.SocketBasicData;
import com.mivaro.statistics.beans.SocketRwData;
import com.mivaro.statistics.beans.SocketTotalTimeData;
import com.mivaro.statistics.beans.TimingRecord;
import com.mivaro.statistics.settings.ProbeInfo;
import com.mivaro.statistics.settings.Setting;
import com.mivaro.statistics.device.AppInfo;
import com.mivaro.statistics.device.DeviceInfo2;
import com.mivaro.statistics.device.LimitQueue;
import com.mivaro.statistics.funtion.NativeCrashHandler;
import com.mivaro.statistics.funtion.TaskExecutor;
import com.mivaro.statistics.queue.AcsQueueTask;
import com.mivaro.statistics.queue.AdrQueueTask;
import com.mivaro.statistics.queue.AjaxQueueTask;
import com.mivaro.statistics.queue.AnrQueueTask;
import com.mivaro.statistics.queue.CodePerfQueueTask;
import com.mivaro.statistics.queue.CrashQueueTask;
import com.mivaro.statistics.queue.CusHttpErrorQueueTask;
import com.mivaro.statistics.queue.CusQueueTask;
import com.mivaro.statistics.queue.DnsQueueTask;
import com.mivaro.statistics.queue.JsQueueTask;
import com.mivaro.statistics.queue.LogFileUploader;
import com.mivaro.statistics.queue.PackageUploader;
import com.mivaro.statistics.queue.QueueTask;
import com.mivaro.statistics.queue.SlowPerfSender;
import com.mivaro.statistics.queue.SocketSender;
import com.mivaro.statistics.queue.SysRunSender;
import com.mivaro.statistics.queue.WebViewSender;
import com.mivaro.statistics.upload.StatisticsUploader;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

/**
 * Final class with a private constructor; its single instance is created lazily by getInstance and
 * reached both directly and through the static helpers that take it as an argument.
 */
public final class StatisticsService {

	// --------------------自定义message值
	private static final int MSG_DISPATCHSEND = 1;
	private static final int MSG_SENDDEATH = 2;
	private static final int MSG_JSON_FAIL = 3;
	/**
	 * Location results arrive as handler messages: success carries a "province&city&code" string
	 * and failure a bare code string, both read in MessageHandler.
	 */
	private static final int GET_LOCATION_TASK_SUCCESS = 6;
	private static final int GET_LOCATION_TASK_FAILED = 7;
	/**
	 * Posted by CpuSamplerThread after every tenth sample when session IDs are enabled;
	 * MessageHandler answers it by submitting a SettingUploadTask.
	 */
	private static final int CPU_MEMORY_REFRESH_TASK_REQUEST = 8;
	/**
	 * Posted by recordPerfData once more than 100 perf records build up; MessageHandler treats it,
	 * like codes 1, 2, 3, 9, 10 and 48, as a request for dispatchSend(1).
	 */
	private static final int MSG_DISPATCHSEND2 = 5;
	private static final int MSG_DISPATCHSEND9 = 9;
	/**
	 * 在wifi环境下发送遗留数据的message
	 */
	private static final int MSG_SEND_REMAIN_DATA_WHEN_WIFI = 11;
	/*
	 * *****ADR任务执行结束
	 */
	private static final int ADR_TASK_FINISHED = 13;
	/*
	 * *****定时发送上报日志文件
	 */
	private static final int TIMER_POST_LOG = 14;
	private static final int MSG_DISPATCHSEND10 = 10;
	/**
	 * 启动一次性收集模块初始化的message
	 */
	private static final int MSG_ONCE_COLLECTORS = 15;
	/**
	 * 日志数据定时采集
	 */
	private static final int MSG_ALL_LOG_COLLECTORS = 16;
	/**
	 * Also folded into the dispatchSend(1) branch of MessageHandler.
	 */
	private static final int MSG_SEND_CACHE = 48;

	// 单例
	private static StatisticsService instance;
	/**
	 * Filled by CpuSamplerThread, one record per minute-long sample; averageCpuSamples copies it
	 * under its lock, and dispatchSend(2) copies and clears it under the same lock so each
	 * foreground period starts with no samples.
	 */
	public static List<SignalRecord> cpuSamples = new ArrayList<SignalRecord>();
	public static String mobileSignalStrength = "";
	/**
	 * Refreshed by CpuSamplerThread on every loop before it sleeps.
	 */
	public static String wifiSignalStrength = "";
	/**
	 * Opened once by markInitialized; awaitInit blocks until then, and since a CountDownLatch
	 * cannot be reset, every later awaitInit returns at once.
	 */
	private static CountDownLatch initLatch = new CountDownLatch(1);
	/**
	 * Set in onResume when a foreground period starts and cleared in dispatchSend(2) after it is
	 * unregistered, so a null value means no listener is active.
	 */
	private static PhoneStateListener phoneStateListener;

	/**
	 * Reset to 0 by init and raised to 1 at the end of the first foreground start; onResume uses
	 * it to run SysDataUploadTask only on that first start (or a session reset) and to skip the
	 * collectors and immediate send until a later start.
	 */
	private static int initCount = 0;
	private static Map<String, String> keyValueCache = Collections.synchronizedMap(new LinkedHashMap<String, String>());
	/**
	 * Each of these fields holds the text of the latest batch of its kind; collectAndSend and the
	 * recorders set them, and deleteSavedData copies them into the store's send queues when
	 * nothing can be sent.
	 */
	String anrData;
	String httpData;
	String perfData;
	String webViewData;
	String jsErrorData;
	String ajaxErrorData;
	String codePerfData;
	String slowPerfData;
	String adrData;
	String acsData;
	String socketBasicData;
	String socketRwData;
	String socketExceptionData;
	String socketTimeData;
	/**
	 * Read back from the "time_data" store key in collectAndSend.
	 */
	String timeData = "";// 冷启动 热启动 运行数据
	/**
	 * Created in init only when location lookup is requested; dispatchSend(2) drops the reference
	 * through the static instance.
	 */
	private IpLocator ipLocator;
	String serverUrl;
	/**
	 * Created in init on the calling thread's looper, so sampler, receiver and onPause messages
	 * are all handled on that thread.
	 */
	MessageHandler handler;
	/**
	 * Used for most send and load tasks; built once in init together with singleExecutor.
	 */
	private TaskExecutor sendExecutor;
	/**
	 * 监听网络变化广播
	 */
	private ConnBroadcastReceiver connReceiver;
	/**
	 * Registered once in init with the local broadcast manager; turns the background broadcast
	 * into dispatchSend(2).
	 */
	private ProgressBroadcastReceiver progressReceiver;

	/**
	 * Takes real-time queue sends from sendIfNeeded and log-file uploads from uploadLog.
	 */
	private TaskExecutor singleExecutor;
	/**
	 * 数据管理存储引擎
	 */
	AppContext dataStore;
	private ProbeInfo processInfo;
	private CloudytraceListener listener;

	private PackageManager packageManager;
	/**
	 * Page history of "datetime@page" entries, created in init with capacity 10 and read by
	 * getPageTrace for crash reports.
	 */
	BoundedQueue<String> pageTraceQueue;
	public Context context;
	private String availableMemory;
	private String totalMemory;
	private WindowManager windowManager;
	private TelephonyManager telephonyManager;
	/**
	 * Last total PSS value read by getAppMemory; reused as the app memory in crash reports and
	 * sampler records.
	 */
	private float totalPss;
	private String sysData;
	String runData;
	String dnsData;
	String crashData;
	String customData;
	/**
	 * customDataCache and fstDataCache build up records through AppContext.appendCache until a
	 * send copies them into customData and fstData.
	 */
	String customDataCache;
	String fstDataCache;
	String fstData;
	/**
	 * 当前统计数量
	 */
	private int customDataCount = 0;
	/**
	 * Counts valid module records since the last type-5 send; the 101st resets it and triggers
	 * dispatchSend(5).
	 */
	private int validModuleCount = 0;
	private int perfDataCount = 0;

	/**
	 * 采集状态
	 */
	private boolean collecting = true;

	/**
	 * Sampler thread for the current foreground period; it runs while the collecting flag stays
	 * true and is interrupted by dispatchSend(2).
	 */
	private Thread cpuThread;
	/**
	 * True at construction and after resetFirstResume; the next onResume then makes a new session
	 * timestamp and may store a new session ID.
	 */
	boolean firstResume = true;
	/**
	 * 本Session的唯一ID
	 */
	String sessionId = "";

	String activeEndTime = "";

	String cellPhoneType = "android";
	/**
	 * 当前连接网络类型,默认为未知
	 */
	public String connectType = DeviceInfo2.NetworkType.UNKNOWN;
	private String sdkVersion = "C3.4.1";

	String landType = "G";

	/**
	 * Empty means no foreground period is running; onResume fills it at the end of its start block
	 * and resetSessionState empties it after a type-2 send.
	 */
	String activeStartTime = "";
	/**
	 * 在{@link #dispatchSend(int)} 中赋值,在{@link #resetSessionState()}中使用
	 */
	private int sendType = 1;
	private StringBuilder pageBuilder;
	/**
	 * Baselines subtracted from the current app and total CPU times in getCpuRate.
	 */
	private long startCpuTime = 0L;
	private long startRealTime = 0L;
	/** 上次生命周期触发时间 */
	long lastResumeTime = 0L;

	private volatile boolean flushing = false;
	private int sendInterval = 1;
	/**
	 * Text with one decimal place, written by the battery branch of ConnBroadcastReceiver and
	 * copied into crash reports.
	 */
	private String batteryLevel = "0.0";
	private int batteryCharging = 0;
	private boolean autoSend = true;
	private boolean nativeCrashEnabled = true;
	private boolean sessionIdEnabled = true;
	/**
	 * anr数据暂存
	 */
	List<KeyValue> anrList = new ArrayList<KeyValue>();

	/**
	 * 初始化时需要加载配置
	 */
	volatile boolean needInitData = true;
	/**
	 * Setting JSON read once from the store by getSettings and reused while it stays non-empty.
	 */
	private String settingJsonCache = "";
	String appKey = "";
	String channel = "";
	/** 日志文件缓存大小(单位:byte) */
	private long maxCacheSize = 50 * 1024 * 1024;

	/**
	 * 模块上下文状态缓存
	 */
	private LimitQueue<TimingRecord> moduleTraceCache = new LimitQueue<TimingRecord>();

	/**
	 * Registered in the constructor, so the first getInstance call installs crash handling before
	 * init runs.
	 */
	private CrashHandler crashHandler = new CrashHandler();

	/**
	 * Numeric network code refreshed in initDeviceInfo and on every connectivity change.
	 */
	int networkCode;

	/**
	 * Only crash handling and the reusable page-name buffer are set up here; everything tied to a
	 * Context waits for init.
	 */
	private StatisticsService() {
		crashHandler.register();
		pageBuilder = new StringBuilder(100);
	}

	/**
	 * Looks the service up once and caches it; needs the context set by init.
	 */
	private TelephonyManager getTelephonyManager() {
		if (this.telephonyManager == null)
			this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return this.telephonyManager;
	}

	/**
	 * 日志数据(保存非时效数据)
	 */
	final void saveMonitorData() {
		Logger2.log("--saveMonitorDataToFile--");
		// A record is written only when at least one of time, run, HTTP or perf data is non-empty;
		// sysData is included as is, and a null field is appended as the text "null" by
		// StringBuffer.
		if (!TextUtils.isEmpty(timeData) || !TextUtils.isEmpty(runData) || !TextUtils.isEmpty(httpData)
				|| !TextUtils.isEmpty(perfData)) {
			StringBuffer sb = new StringBuffer(200);
			// Sections are separated by "!@!", giving for example
			// "sys_data:{...}!@!run_data:R!@!http_data:H!@!perf_data:P!@!time_data:T" under the
			// "sendQueuesys" queue.
			sb.append("sys_data:").append(sysData).append("!@!").append("run_data:").append(runData).append("!@!")
					.append("http_data:").append(httpData).append("!@!").append("perf_data:").append(perfData)
					.append("!@!").append("time_data:").append(timeData);
			saveToStore(sb.toString(), "sendQueuesys");
		}
	}

	/**
	 * socket数据(保存非时效数据)
	 */
	final void saveSocketData() {
		Logger2.log("--saveSocketDataToFile--");
		// Written to the "sendQueueSocket" queue only when at least one of the four socket kinds
		// is non-empty, in the same "!@!"-separated layout as saveMonitorData.
		if (!TextUtils.isEmpty(socketBasicData) || !TextUtils.isEmpty(socketRwData)
				|| !TextUtils.isEmpty(socketExceptionData) || !TextUtils.isEmpty(socketTimeData)) {
			StringBuffer sb = new StringBuffer(200);
			sb.append("sys_data:").append(sysData).append("!@!").append("socket_data_basic:").append(socketBasicData)
					.append("!@!").append("socket_data_rw:").append(socketRwData).append("!@!")
					.append("socket_data_exception:").append(socketExceptionData).append("!@!")
					.append("socket_data_time:").append(socketTimeData);
			saveToStore(sb.toString(), "sendQueueSocket");
		}
	}

	/**
	 * 清空所有数据
	 */
	private void deleteSavedData() {

		// 日志数据
		saveMonitorData();
		Logger2.log("--deletesaveddata-run_data-");
		// saveMonitorData has already copied run, perf, HTTP and time data into the sys queue, so
		// their live keys can be dropped without losing a batch.
		dataStore.remove("run_data");
		dataStore.remove("perf_data");
		dataStore.remove("http_data");
		dataStore.remove("time_data");
		// 崩溃数据
		saveDataToCache(crashData, "sendQueuecrash");
		dataStore.remove("crash_data");
		// DNS数据
		saveDataToCache(dnsData, "sendQueuedns");
		dataStore.remove("dns_data");
		// 自定义数据
		saveDataToCache(customData, "sendQueuecus");
		// customData has no store key of its own; emptying the cache stops the next collectAndSend
		// from queueing the same custom records again.
		Logger2.log("--deletesaveddata-custom_data-");
		customDataCache = "";
		// WebView数据
		saveDataToCache(webViewData, "sendQueueWebView");
		dataStore.remove("webviewData");
		// js错误数据
		saveDataToCache(jsErrorData, "sendQueueJs");
		dataStore.remove("jsError");
		// ajax错误数据
		saveDataToCache(ajaxErrorData, "sendQueueAjax");
		dataStore.remove("ajaxError");
		// http错误数据
		saveDataToCache(httpErrorData, "sendQueuecusHttpError");
		dataStore.remove("httpError_data");
		// anr分析
		saveDataToCache(anrData, "sendQueueAnr");
		// ANR text has no store key; without clearing it, the next collectAndSend would queue the
		// old batch again whenever no new ANR entries arrived.
		anrData = null;
		// 代码性能 code_perf_data
		saveDataToCache(codePerfData, "sendQueueCodePerf");
		dataStore.remove("code_perf_data");
		// Socket数据存储到关联表中
		saveSocketData();
		dataStore.remove("socket_data_basic");
		dataStore.remove("socket_data_rw");
		dataStore.remove("socket_data_exception");
		dataStore.remove("socket_data_time");
		// 慢性能数据
		saveDataToCache(slowPerfData, "sendQueueSlowPerf");
		saveDataToCache(adrData, "sendQueueAdr");
		saveDataToCache(acsData, "sendQueueAcs");
		dataStore.remove("acs_data");
	}

	/**
	 * 获取设备信息json
	 *
	 * @return
	 */
	final String getDeviceInfoJson() {
		// Builds the bean from stored device values and returns its text form, which becomes the
		// sys_data section of every queued record.
		DeviceInfoBean deviceInfo = getDeviceInfo();
		if (deviceInfo == null)
			return null;
		return deviceInfo.toString();
	}

	/**
	 * 获取SNInstrumentation中的js错误数据
	 */
	private String getJsErrorData() {
		// Each drain takes a copy of the shared list, clears the list under its own lock, joins
		// the copy with StatisticsUtils.joinList and stores the result under its key; the
		// HTTP-error, Ajax, ADR, socket, WebView and HTTP drains below follow the same pattern.
		List jsErrorList = new ArrayList(SNInstrumentation.mJsErrorList);
		synchronized (SNInstrumentation.mJsErrorList) {
			SNInstrumentation.mJsErrorList.clear();
		}
		jsErrorData = StatisticsUtils.joinList(jsErrorList);
		dataStore.put("jsError", jsErrorData);
		return jsErrorData;
	}

	String httpErrorData;

	/**
	 * 批量获取http错误信息
	 */
	private String getHttpErrorData() {
		// HTTP error entries go to "httpError_data" and are queued under "sendQueuecusHttpError"
		// when they cannot be sent.
		List httpErrorList = new ArrayList(SNInstrumentation.mEHttpInfoList);
		synchronized (SNInstrumentation.mEHttpInfoList) {
			SNInstrumentation.mEHttpInfoList.clear();
		}
		httpErrorData = StatisticsUtils.joinList(httpErrorList);
		dataStore.put("httpError_data", httpErrorData);
		return httpErrorData;
	}

	/**
	 * 批量获取ajax错误信息
	 */
	private String getAjaxErrorData() {
		// Ajax error entries are stored under "ajaxError".
		List ajaxErrorList = new ArrayList(SNInstrumentation.mAjaxErrorData);
		synchronized (SNInstrumentation.mAjaxErrorData) {
			SNInstrumentation.mAjaxErrorData.clear();
		}
		ajaxErrorData = StatisticsUtils.joinList(ajaxErrorList);
		dataStore.put("ajaxError", ajaxErrorData);
		return ajaxErrorData;
	}

	/**
	 * Static accessor that empties the ANR batch field; always returns null.
	 */
	static String clearAnrData(StatisticsService service) {
		service.anrData = null;
		return null;
	}

	/**
	 * Fills adrData from TraceMachine's list; dispatchSend(4) and collectAndSend both call it and
	 * check the result before sending.
	 */
	private void getAdrData() {
		List adrList = new ArrayList(TraceMachine.mAdrList);
		synchronized (TraceMachine.mAdrList) {
			TraceMachine.mAdrList.clear();
		}
		adrData = StatisticsUtils.joinList(adrList);
		dataStore.put("adr_data", adrData);
	}

	/**
	 * Socket数据分类
	 */
	private void getSocketData() {
		List socketList = new ArrayList(SNInstrumentation.mSocketList);
		synchronized (SNInstrumentation.mSocketList) {
			SNInstrumentation.mSocketList.clear();
		}
		List socketBasicList = new ArrayList();
		List socketRwList = new ArrayList();
		List socketExceptionList = new ArrayList();
		List socketTimeList = new ArrayList();
		// 分类处理
		for (DataBean d : (List<DataBean>) socketList) {
			// Entries are sorted by runtime type into four lists; an entry of any other type is
			// dropped, and each of the four keys is written even when its list is empty.
			if (d instanceof SocketBasicData) {
				socketBasicList.add(d);
			} else if (d instanceof SocketRwData) {
				socketRwList.add(d);
			} else if (d instanceof ExceptionBean) {
				socketExceptionList.add(d);
			} else if (d instanceof SocketTotalTimeData) {
				socketTimeList.add(d);
			}
		}
		socketBasicData = StatisticsUtils.joinList(socketBasicList);
		socketRwData = StatisticsUtils.joinList(socketRwList);
		socketExceptionData = StatisticsUtils.joinList(socketExceptionList);
		socketTimeData = StatisticsUtils.joinList(socketTimeList);
		dataStore.put("socket_data_basic", socketBasicData);
		dataStore.put("socket_data_rw", socketRwData);
		dataStore.put("socket_data_exception", socketExceptionData);
		dataStore.put("socket_data_time", socketTimeData);
	}

	/**
	 * 获取SNInstrumentation中的WebView数据
	 */
	private String getWebViewData() {
		List webViewInfoList = new ArrayList(SNInstrumentation.mWebViewInfoList);
		synchronized (SNInstrumentation.mWebViewInfoList) {
			SNInstrumentation.mWebViewInfoList.clear();
		}
		webViewData = StatisticsUtils.joinList(webViewInfoList);
		dataStore.put("webviewData", webViewData);
		return webViewData;
	}

	/**
	 * 获取http请求数据
	 */
	private String getHttpData() {
		List httpInfoList = new ArrayList(SNInstrumentation.mHttpInfoList);
		synchronized (SNInstrumentation.mHttpInfoList) {
			SNInstrumentation.mHttpInfoList.clear();
		}
		List rHttpInfoList = new ArrayList(SNInstrumentation.mRHttpInfoList);
		synchronized (SNInstrumentation.mRHttpInfoList) {
			SNInstrumentation.mRHttpInfoList.clear();
		}
		// rhttp_data 和 http_data 用统一key：http_data
		httpData = "";
		// The plain and the other HTTP lists are joined separately and merged under the single
		// "http_data" key.
		String httpDataStr = StatisticsUtils.joinList(httpInfoList);
		String rhttpDataStr = StatisticsUtils.joinList(rHttpInfoList);
		// Both non-empty gives "A#@#B"; only one non-empty gives that one; both empty leaves the
		// empty string set just above.
		if (!TextUtils.isEmpty(httpDataStr) && !TextUtils.isEmpty(rhttpDataStr))
			httpData = httpDataStr + "#@#" + rhttpDataStr;
		else {
			if (TextUtils.isEmpty(httpDataStr)) {
				if (!TextUtils.isEmpty(rhttpDataStr))
					httpData = rhttpDataStr;
			} else
				httpData = httpDataStr;
		}
		dataStore.put("http_data", httpData);
		return httpData;
	}

	/**
	 * Run at the end of every collectAndSend; clearing activeStartTime only for type 2 lets the
	 * next onResume start a new foreground period.
	 */
	private void resetSessionState() {
		customDataCache = "";
		if (sendType == 2)
			activeStartTime = "";
	}

	/**
	 * App CPU time above startCpuTime as a percent of total CPU time above startRealTime; with
	 * zero baselines, app 50 and total 1000 give 5.0, and the float cast forces float division.
	 */
	private float getCpuRate() {

		return (float) ((DeviceInfo2.getAppCpuTime() - startCpuTime) * 100L)
				/ (DeviceInfo2.getTotalCpuTime() - startRealTime);

	}

	/**
	 * 检测是否可以发送数据
	 *
	 * @return
	 */
	final boolean canSendData() {
		// Refreshes connectType as a side effect; returns false with no network, or when the
		// setting allows sending only over WiFi and the link is another type.
		connectType = DeviceInfo2.getNetworkType(context);
		if (!DeviceInfo2.NetworkType.UNKNOWN.equals(connectType)) {
			if (!connectType.equals(DeviceInfo2.NetworkType.WIFI) && getSettings().isSendOnlyWifi()) {
				Logger2.log("App设置仅在wifi下发送，当前网络状态不符合" + connectType);
				return false;
			}
		} else {
			Logger2.log("当前是无网状态无法发送数据:" + connectType);
			return false;
		}

		return true;
	}

	/**
	 * 单例初始化
	 *
	 * @return
	 */
	public static StatisticsService getInstance() {
		// Lazily creates the single instance without a lock.
		if (instance == null) {
			instance = new StatisticsService();
		}
		return instance;
	}

	/**
	 * Returns the canonical class name of the given object, "" if the lookup throws;
	 * Class.getCanonicalName gives null for anonymous and local classes.
	 */
	private static String getClassName(Object obj) {
		String name = "";
		try {
			name = obj.getClass().getCanonicalName();
		} catch (Exception e) {
			Logger2.log("getActivityNamegetActivityNamegetActivityName");
		}
		return name;
	}

	/**
	 * 格式化用户自定义数据
	 *
	 * @param obj
	 * @param flag
	 */
	private static String formatData(Object obj, String flag) {
		// Strings pass through (Base64-encoded when the flag is "ERROR", ignoring case), numbers
		// become their text, HashMaps become "key:value:type" entries, and any other type gives
		// "".
		StringBuffer sb = new StringBuffer(100);
		String topic = "#$#";
		String result = "";
		if (obj instanceof String) {
			result = (String) obj;
			if ("ERROR".equalsIgnoreCase(flag)) {
				result = StatisticsUtils.encodeBase64(result);
			}
		} else if (obj instanceof Number) {
			result = String.valueOf(obj);
		} else if (obj instanceof HashMap) {
			HashMap<?, ?> mm = (HashMap<?, ?>) obj;
			Iterator<?> iterator = mm.entrySet().iterator();
			while (iterator.hasNext()) {
				Object element = iterator.next();
				Map.Entry<?, ?> entry = (Map.Entry<?, ?>) element;
				Object key = entry.getKey();
				Object value = entry.getValue();
				// A String key with a non-Calendar value writes its value text, Base64-encoded for
				// the "ERROR" flag, plus the type letter from getValueType.
				if (key instanceof String && !(value instanceof Calendar)) {
					if ("ERROR".equalsIgnoreCase(flag)) {
						sb.append(topic).append((String) key).append(":")
								.append(StatisticsUtils.encodeBase64(String.valueOf(value))).append(":")
								.append(getValueType(value));
					} else {
						sb.append(topic).append((String) key).append(":").append(value).append(":")
								.append(getValueType(value));
					}
				} else {
					// Calendar values are written as "yyyyMMddHHmmssSSS" local time with type
					// letter "T".
					Calendar cal = (Calendar) value;
					StringBuffer append = sb.append(topic).append(key).append(":");
					long timeInMillis = cal.getTimeInMillis();
					append.append(new SimpleDateFormat("yyyyMMddHHmmssSSS").format(timeInMillis).toString()).append(":")
							.append(getValueType(value));
				}
			}
			// result is still empty here, so it becomes just the joined entries.
			result += sb.toString();
			if (result.length() != 0) {
				// Each entry is prefixed with "#$#", so the first separator is cut off: {a=1, b=x}
				// gives "#$#a:1:D#$#b:x:S" and then "a:1:D#$#b:x:S".
				result = result.substring(topic.length(), result.length());
			}

		} else {
			Logger2.log("未知数据类型过滤统计");
		}
		return result;
	}

	/**
	 * 主动触发发送
	 *
	 * @param isRealTime
	 *            : true为实时发送
	 */
	private void sendIfNeeded(QueueTask queueTask, boolean isRealTime) {
		// 队列中是否有数据
		boolean hasData = dataStore.hasData(queueTask.getQueueName());
		// A queue task is submitted only when the store has rows under its queue name and
		// canSendData allows sending.
		Logger2.log("检测数据库中是否有相关类型数据需要发送" + queueTask.getQueueName() + "-" + hasData);
		// Real-time tasks go to singleExecutor and the rest to sendExecutor.
		if (hasData && canSendData()) {
			if (isRealTime) {
				singleExecutor.submit(queueTask);
			} else {
				sendExecutor.submit(queueTask);
			}

		}
	}

	/**
	 * Schedules a log-file upload after the given delay, carrying an optional listener as the
	 * message object.
	 */
	static void scheduleLogUpload(StatisticsService service, int delay,
			CloudytraceLogFileUploadListener uploadListener) {
		Message msg = Message.obtain(service.handler, TIMER_POST_LOG, uploadListener);
		// Any pending upload is removed first, so repeated calls keep only the latest; with the
		// 60000 ms delay from ConnBroadcastReceiver, each network change pushes the upload a
		// minute further out.
		service.handler.removeMessages(TIMER_POST_LOG);
		service.handler.sendMessageDelayed(msg, delay);
	}

	/**
	 * 收集设备信息并保存
	 */
	static void initDeviceInfo(StatisticsService service, Context context) {
		// Gathers device and app details into one ContentValues and writes them in a single putAll
		// at the end, then clears needInitData.
		ContentValues values = new ContentValues();
		String versionName = AppInfo.getVersionName(service.context);
		String cachedVersionName = service.dataStore.get("versionNameCashe");
		// When the current version name differs from the stored one, the stored name is kept as
		// previousVersionName and the cache key is updated.
		if (!versionName.equals(cachedVersionName)) {
			values.put("previousVersionName", cachedVersionName);
			values.put("versionNameCashe", versionName);
		}
		service.networkCode = DeviceInfo2.getNetworkCode(service.context);
		service.connectType = DeviceInfo2.getNetworkType(service.context);
		// On WiFi the connection's SSID is taken as the valid connect type; if it cannot be read,
		// the plain network type is used instead.
		String validConnectType = DeviceInfo2.NetworkType.UNKNOWN;
		if (service.connectType.equals(DeviceInfo2.NetworkType.WIFI)) {
			Context ctx = service.context;
			WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
			if (!DeviceInfo2.hasPermission(ctx, "android.permission.ACCESS_WIFI_STATE")) {
				Logger2.log("权限错误，请添加权限android.permission.ACCESS_WIFI_STATE");
			}
			if (wifiManager != null) {
				WifiInfo connectionInfo = wifiManager.getConnectionInfo();
				if (connectionInfo != null) {
					validConnectType = connectionInfo.getSSID();
				} else {
					validConnectType = "";
				}
			} else {
				validConnectType = "";
			}
		}
		if (TextUtils.isEmpty(validConnectType)) {
			validConnectType = service.connectType;
		}
		GlobalContext.lastValidConnectType = validConnectType;
		GlobalContext.curValidConnectType = validConnectType;
		// An explicitly set channel wins; otherwise the app's own channel is read, with a fixed
		// default when that is empty or throws.
		String appChannel = service.channel;
		service.cellPhoneType = service.dataStore.get("cellPhoneType");
		if (TextUtils.isEmpty(appChannel)) {
			try {
				appChannel = AppInfo.getChannel(service.context);
				if (TextUtils.isEmpty(appChannel)) {
					appChannel = "11000";
				}
			} catch (Exception e) {
				appChannel = "11000";
			}
		}
		// A cellPhoneType stored by setCellPhoneType overrides the "android" default.
		if (TextUtils.isEmpty(service.cellPhoneType)) {
			service.cellPhoneType = "android";
		}
		// 屏幕尺寸区分手机与平板
		if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) < Configuration.SCREENLAYOUT_SIZE_LARGE) {
			// Screen size classes below SCREENLAYOUT_SIZE_LARGE are stored with the phone label,
			// LARGE and above with the tablet label.
			values.put("sacellPhoneType", "手机");
		} else {
			values.put("sacellPhoneType", "平板");
		}
		Display defaultDisplay = ((WindowManager) service.context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		StringBuffer sb = new StringBuffer();
		String resolution;
		// On newer API levels the real display size is used, falling back to DisplayMetrics when
		// either side is reported as 0, for example "1080x2340".
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point size = new Point();
			defaultDisplay.getRealSize(size);
			Logger2.log("info size.x:" + size.x + "  size.y:" + size.y);
			if (size.x == 0 || size.y == 0) {
				defaultDisplay.getMetrics(metrics);
				sb.append(metrics.widthPixels).append("x").append(metrics.heightPixels);
				resolution = sb.toString();
			} else {
				resolution = size.x + "x" + size.y;
			}
		} else {
			defaultDisplay.getMetrics(metrics);
			sb.append(metrics.widthPixels).append("x").append(metrics.heightPixels);
			resolution = sb.toString();
			Logger2.log("version <= 13宽：" + metrics.widthPixels + "，高：" + metrics.heightPixels);
		}
		values.put("resolution", resolution);
		values.put("mac", DeviceInfo2.getMacAddress());
		values.put("connectType", service.connectType);
		values.put("factory", Build.MANUFACTURER);
		values.put("deviceID", DeviceInfo2.getDeviceId(context, service.dataStore));
		String model = Build.MODEL;
		values.put("model", Build.MANUFACTURER + model);
		values.put("ip", DeviceInfo2.getUserIp(service.context));
		values.put("versionName", versionName);
		values.put("packageName", service.context.getPackageName());
		values.put("SDK", Build.VERSION.RELEASE);
		values.put("providersName", DeviceInfo2.getProvidersName(service.context));
		values.put("cellPhoneType", service.cellPhoneType);
		values.put("channel", appChannel);
		values.put("landType", service.landType);
		values.put("appKey", service.appKey);
		values.put("url", service.serverUrl);
		// One write of all values; getDeviceInfo reads them back under the same keys.
		service.dataStore.putAll(values);
		service.needInitData = false;
	}

	/**
	 * Sends a queue through the real-time path, so the task goes to singleExecutor.
	 */
	static void sendQueueTaskNow(StatisticsService service, QueueTask queueTask) {
		service.sendIfNeeded(queueTask, true);
	}

	public static void setDebug(boolean enabled) {
		Logger2.enabled = enabled;
	}

	/**
	 * Type letters used in formatted custom data: "B" for Boolean, "T" for Calendar, "D" for
	 * Number, and "S" for String and everything else.
	 */
	private static String getValueType(Object obj) {
		String result = "S";
		if (obj instanceof String) {
			result = "S";
		} else if (obj instanceof Boolean) {
			result = "B";
		} else if (obj instanceof Calendar) {
			result = "T";
		} else if (obj instanceof Number) {
			result = "D";
		}
		return result;
	}

	public static void awaitInit() {
		try {
			// An interrupt while waiting is logged and the method returns without waiting further.
			if (initLatch != null) {
				initLatch.await();
			}
		} catch (InterruptedException e) {
			Logger2.logError(e.getMessage());
		}
	}

	/**
	 * 持久化保存数据库
	 *
	 * @param data
	 * @param key
	 */
	private long saveToStore(String data, String key) {
		// Adds the record to the store's queue table under the given key and returns the insert
		// result.
		return dataStore.insert(key, data);
	}

	/**
	 * 标记初始化结束
	 */
	public static void markInitialized() {
		// Releases every thread blocked in awaitInit.
		if (initLatch != null) {
			initLatch.countDown();
		}
	}

	/**
	 * Averages the current CPU samples the same way dispatchSend(2) does, but leaves cpuSamples in
	 * place; used for crash reports.
	 */
	private SignalRecord averageCpuSamples(String createTime) {
		List<SignalRecord> samples;
		synchronized (cpuSamples) {
			samples = new ArrayList<SignalRecord>(cpuSamples);
		}
		SignalRecord value = new SignalRecord();
		// Without samples the record still carries the times but zero rates and an empty total
		// memory.
		if (samples.size() != 0) {
			float totalCpuRate = 0;
			float appCpuRate = 0;
			String lastTotalMemory;
			lastTotalMemory = "";
			float appMemory = 0;
			for (SignalRecord record : samples) {
				totalCpuRate += record.getStats().getTotalCpuRate();
				appCpuRate += record.getStats().getAppCpuRate();
				appMemory += record.getStats().getAppMemory();
				lastTotalMemory = record.getStats().getTotalMemory();
			}
			int size = samples.size();
			value.setCreateTime(createTime);
			value.setRequestAddr(createTime);
			value.setActiveStartTime(activeStartTime);
			value.getStats().setTotalCpuRate(totalCpuRate / size);
			value.getStats().setAppCpuRate(appCpuRate / size);
			value.getStats().setTotalMemory(lastTotalMemory);
			value.getStats().setAppMemory(appMemory / size);

		} else {
			value.setCreateTime(createTime);
			value.setRequestAddr(createTime);
			value.setActiveStartTime(activeStartTime);
			value.getStats().setTotalCpuRate(0);
			value.getStats().setAppCpuRate(0);
			value.getStats().setTotalMemory("");
			value.getStats().setAppMemory(0);
		}
		return value;
	}

	/**
	 * Static accessor that makes the next onResume start a new session; always returns true.
	 */
	static boolean resetFirstResume(StatisticsService service) {
		service.firstResume = true;
		return true;
	}

	public static String getCrashTag() {
		return "Statistics_sdk_crash";
	}

	// 主动触发日志的定时采集 ===================
	private void startCollectors() {
		// One queue task per data kind, each submitted only if its store queue has rows and the
		// network allows; all use sendExecutor except the final log-file uploader, which goes
		// through the real-time singleExecutor.
		sendIfNeeded(new SysRunSender(dataStore, getServerUrl(), StatisticsUploader.getInstance(context)), false);
		sendIfNeeded(new CrashQueueTask(dataStore, getServerUrl(), StatisticsUploader.getInstance(context)), false);
		sendIfNeeded(new CusQueueTask(dataStore, getServerUrl(), StatisticsUploader.getInstance(context)), false);
		sendIfNeeded(new DnsQueueTask(dataStore, getServerUrl(), StatisticsUploader.getInstance(context)), false);
		sendIfNeeded(new WebViewSender(dataStore, getServerUrl(), StatisticsUploader.getInstance(context)), false);
		// JS错误信息
		sendIfNeeded(new JsQueueTask(dataStore, getServerUrl(), StatisticsUploader.getInstance(context)), false);
		// ANR分析
		sendIfNeeded(new AnrQueueTask(dataStore, getServerUrl(), StatisticsUploader.getInstance(context)), false);
		// 代码性能优化
		sendIfNeeded(new CodePerfQueueTask(dataStore, getServerUrl(), StatisticsUploader.getInstance(context)), false);
		// Socket网络优化
		sendIfNeeded(new SocketSender(dataStore, getServerUrl(), StatisticsUploader.getInstance(context)), false);
		// 慢性能数据
		sendIfNeeded(new SlowPerfSender(dataStore, getServerUrl(), StatisticsUploader.getInstance(context)), false);
		sendIfNeeded(new AdrQueueTask(dataStore, getServerUrl(), StatisticsUploader.getInstance(context)), false);
		// 启动耗时
		sendIfNeeded(new AcsQueueTask(dataStore, getServerUrl(), StatisticsUploader.getInstance(context)), false);
		// 自定义数据网络错误
		sendIfNeeded(new CusHttpErrorQueueTask(dataStore, getServerUrl(), StatisticsUploader.getInstance(context)),
				false);

		sendIfNeeded(new AjaxQueueTask(dataStore, getServerUrl(), StatisticsUploader.getInstance(context)), false);

		// 日志数据定时采集
		sendIfNeeded(new LogFileUploader(dataStore, getServerUrl(), StatisticsUploader.getInstance(context)), true);
	}

	/**
	 * 模块启动采集
	 *
	 * @return 模块数据id,不采样时为null
	 */
	public final String moduleStart(String moduleName, String requestUrl) {
		// Module timing is recorded only when the collection strategy is 1.
		if (getSettings().getCollectionStrategy() == 1) {
			// The returned UUID is the key the caller passes to recordModuleData to find this
			// record in moduleTraceCache.
			String id = UUID.randomUUID().toString();
			TimingRecord record = new TimingRecord(moduleName, StatisticsUtils.encodeBase64(requestUrl),
					System.currentTimeMillis(), id);
			moduleTraceCache.add(record);
			Logger2.log("moduleStart moduleName:" + moduleName + " requestURL:" + requestUrl + " "
					+ moduleTraceCache.size());
			return id;
		}
		Logger2.log("采样总开关为:" + getSettings().getCollectionStrategy() + " 不采样模块启动数据");
		return null;
	}

	/**
	 * 设置发送间隔
	 */
	public final void setSendInterval(int interval) {
		this.serverUrl = String.valueOf(interval);
		this.sendInterval = interval;

	}

	/**
	 * 设置最大日志大小,负数按0处理
	 *
	 * @param mb
	 */
	public final void setMaxCacheSize(long mb) {
		// Negative sizes are stored as 0; the value is converted from megabytes to bytes.
		if (mb < 0)
			mb = 0;
		// For example 2 gives 2 * 1024 * 1024 = 2097152 bytes.
		this.maxCacheSize = mb * 1024 * 1024;
	}

	/**
	 * 客户端调用页面统计
	 *
	 * @param pageName
	 *            页面名称
	 */
	public final void onResume(Context context, final String pageName) {

		// Runs on every page resume: the page is always added to the trace, the session block runs
		// only after firstResume is set, and the start-up block only when no foreground period is
		// active.
		Logger2.log("Static---onResume---start--");

		// 记录页面的开始时间戳
		recordPageStart(context, pageName);

		// session重置标识
		boolean sessionReset = false;
		// 首次进入
		if (firstResume) {
			// sessionId is set here and again in the foreground-start block below.
			sessionId = StatisticsUtils.getCurrentTimestamp();// session时间戳
			firstResume = false;
			// 当前会话
			GlobalContext.Resume();
			// ----------重新生成sessionID--------
			if ((System.currentTimeMillis() - lastResumeTime) > 30000L && sessionIdEnabled) {
				// A new stored "sessionID" is made only when more than 30000 ms have passed since
				// lastResumeTime and session IDs are enabled; sessionReset then also triggers a
				// sys-data upload below.
				sessionReset = true;
				String value = String.valueOf(System.currentTimeMillis());
				Logger2.log("setSessionID--called:" + value);
				dataStore.set("sessionID", value);
			}
			// ---end----------重新生成sessionID--------
			CloudytraceFpsStateMonitor.getInstance().start();
		}

		// An empty activeStartTime marks the start of a new foreground period; every branch below runs
		// once per period, and activeStartTime is set again at the end.
		if (TextUtils.isEmpty(activeStartTime)) {
			// The previous version name is kept in Settings.System under the package name; user
			// types are "-" for same version, "U" for upgraded, and on first run "N" with no
			// previous name, "S" for a different one and "F" for the same one.
			boolean isFirstIn = dataStore.contains("isFirstIn");
			try {
				String lastVersionName = Settings.System.getString(this.context.getContentResolver(),
						this.context.getPackageName());
				if (!isFirstIn) {
					if (AppInfo.getVersionName(this.context).equals(lastVersionName)) {
						// 非首次使用
						dataStore.set("userType", "-");
					} else {
						// 升级过的用户
						dataStore.set("userType", "U");
						// 更新
						Settings.System.putString(this.context.getContentResolver(), this.context.getPackageName(),
								AppInfo.getVersionName(this.context));
					}
				} else {
					// 首次使用
					dataStore.clear("isFirstIn");
					// Any exception in this block, such as a refused settings write, is swallowed
					// so the rest of the start still runs.
					if (lastVersionName == null || lastVersionName.length() == 0) {
						dataStore.set("userType", "N");
					} else {
						if (!lastVersionName.equals(AppInfo.getVersionName(this.context)))
							dataStore.set("userType", "S");
						else
							dataStore.set("userType", "F");
					}
					// 更新
					Settings.System.putString(this.context.getContentResolver(), this.context.getPackageName(),
							AppInfo.getVersionName(this.context));
				}
			} catch (Exception e) {

			}
			// The network type is refreshed here so the sys upload below is skipped when there is
			// no connection.
			sessionId = StatisticsUtils.getCurrentTimestamp();
			connectType = DeviceInfo2.getNetworkType(this.context);
			// 更新网络信息
			if (!DeviceInfo2.NetworkType.UNKNOWN.equals(connectType)) {
				// Device info is uploaded on the first start after init and whenever the session
				// was reset.
				if (initCount == 0 || sessionReset) {
					SysDataUploadTask sysUpload = new SysDataUploadTask(this);
					sendExecutor.submit(sysUpload);
				}
			}

			// 启动cpu采样线程
			collecting = true;
			// A new sampler thread is made for every foreground period; the previous one was
			// interrupted by dispatchSend(2), and collecting was set to true just before so the
			// new loop runs.
			cpuThread = new CpuSamplerThread();
			cpuThread.setName("getCPURateThread");
			cpuThread.setUncaughtExceptionHandler(new ThreadCrashHandler());
			cpuThread.start();
			// 注册监听网络信号强度的服务
			TelephonyManager tm = getTelephonyManager();
			// The listener is static and replaced each period; dispatchSend(2) stops it with
			// LISTEN_NONE.
			phoneStateListener = new SignalStrengthListener(this);
			tm.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
			// 注册接受网络变化的广播
			try {
				// ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the
				// current battery state at once and batteryLevel is filled without waiting for a
				// change.
				IntentFilter filter = new IntentFilter();
				filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
				filter.addAction(Intent.ACTION_BATTERY_CHANGED);
				if (connReceiver == null) {
					connReceiver = new ConnBroadcastReceiver();
				}
				// Registration errors are ignored; the receiver object is reused across periods.
				this.context.registerReceiver(connReceiver, filter);
			} catch (Exception e) {
			}
			// ANR分析抓取
			if (StatisticsUtils.needCollectAnrData()) {
				// ANR loading runs only when StatisticsUtils reports that ANR data should be
				// collected.
				AnrLoadTask anrLoad = new AnrLoadTask(this);
				sendExecutor.submit(anrLoad);
			}
			StatisticsUtils.prepareCollect();
			// A DataFlushTask is submitted on every foreground start, after prepareCollect.
			DataFlushTask logLoad = new DataFlushTask(this);
			sendExecutor.submit(logLoad);
			// 只有第二次进来才开启后续动作
			if (initCount != 0) {
				// 延迟五秒执行MSG_ONCE_COLLECTORS
				handler.sendEmptyMessageDelayed(MSG_ONCE_COLLECTORS, 5000L);

				// The 5 s MSG_ONCE_COLLECTORS message queued just before marks that collectors
				// were started here, so a network change inside that window does not start them
				// again.
				startCollectors();
				// 立刻上报
				handler.sendEmptyMessage(MSG_DISPATCHSEND);
			}
			// Set last so this whole block does not run again until resetSessionState clears the
			// field after a type-2 send.
			activeStartTime = StatisticsUtils.getCurrentTimestamp();
			// Only the first start raises the counter; later starts leave it at 1.
			if (initCount == 0) {
				initCount++;
			}
		}
	}

	/**
	 * 设置Cloudytrace 上传接口调取时传回数据，（或结果）方便客户端测试
	 *
	 * @param cc
	 *            CloudytraceListener
	 */
	public final void setListener(CloudytraceListener cc) {
		// A null listener is ignored, so an existing listener cannot be cleared this way.
		if (cc != null)
			this.listener = cc;
	}

	/**
	 * ACS统计
	 *
	 * @param type
	 */
	public final void recordColdLaunch(final AppLaunchType type, final String activityName, long coldStartupTimestamp) {

		// Only the latest launch is kept: acsData and "acs_data" are replaced on each call, and
		// nothing is recorded unless the collection strategy is 1.
		if (getSettings().getCollectionStrategy() == 1) {
			final String startTime = StatisticsUtils.getCurrentTimestamp();
			AppLaunchInfo acs = new AppLaunchInfo(startTime, activityName, coldStartupTimestamp, type);
			acsData = acs.toString();
			dataStore.put("acs_data", acsData);
		} else
			Logger2.log("采样总开关为:" + getSettings().getCollectionStrategy() + " 不采样冷启动数据");
	}

	/**
	 * 记录模块各阶段时间
	 *
	 * @param dataType
	 * @param id
	 */
	public final void recordModuleData(ModuleDataType dataType, String id) {
		if (getSettings().getCollectionStrategy() == 1) {
			// A probe record built from the id is used to find the live record; an unknown id or
			// one already finished gives null and the call does nothing.
			TimingRecord fstData = moduleTraceCache.getElement(new TimingRecord(id));
			Logger2.log("setModuleInitTimeData dataType:" + dataType + " id:" + id + " fstData:" + fstData);
			if (fstData != null)
				switch (dataType) {
				case httpStart:
					fstData.setSendStart(System.currentTimeMillis());
					break;
				case httpEnd:
					fstData.setSendEnd(System.currentTimeMillis());
					break;
				case jsonStart:
					fstData.setReceiveStart(System.currentTimeMillis());
					break;
				case jsonEnd:
					fstData.setReceiveEnd(System.currentTimeMillis());
					break;
				case viewStart:
					fstData.setProcessStart(System.currentTimeMillis());
					break;
				case viewEnd:

					fstData.setProcessEnd(System.currentTimeMillis());
					break;
				case moduleEnd:
					// moduleEnd closes the record: only valid records are added to fstDataCache
					// and counted.
					fstData.setEndTime(System.currentTimeMillis());
					// 验证无效数据并统计
					if (!fstData.isInvalid()) {
						// 有效数据
						validModuleCount++;
						fstDataCache = AppContext.appendCache("fst_data_cache", fstDataCache, fstData.toString());
						Logger2.log("moduleEnd Invalid size:" + validModuleCount + "fstDataCache:" + fstDataCache);
						// Valid records build up in fstDataCache; the 101st triggers a type-5
						// send and resets the count. Valid and invalid records are both removed
						// from the trace cache.
						if (validModuleCount > 100) {
							validModuleCount = 0;
							dispatchSend(5);
						}
					}
					// 移除当前采集器
					moduleTraceCache.remove(fstData);
					break;
				default:
					break;
				}
		} else
			Logger2.log("采样总开关为:" + getSettings().getCollectionStrategy() + " 不采样模块启动数据");
	}

	/**
	 * 提交任务到队列中
	 *
	 * @param r
	 */
	public final void submitTask(Runnable r) {
		// Tasks given before init created the executor are dropped.
		if (sendExecutor != null) {
			sendExecutor.submit(r);
		}
	}

	/**
	 * 设置用户的ip地址
	 *
	 * @param ip
	 *            用户的Ip地址
	 */
	public final void setIp(final String ip) {
		if (TextUtils.isEmpty(ip) || "0.0.0.0".equals(ip)) {
			return;
		}
		dataStore.set("ip", ip);
	}

	/**
	 *
	 * @param type
	 *            数据类型
	 * @param key
	 *            数据名称
	 * @param value
	 *            type=ERROR 时字符串值会进行base64编码
	 * @param bypass
	 *            是否绕开采样率
	 * @param isRealTime
	 *            是否实时
	 */
	public final void recordCustomData(String type, String key, Object value, boolean bypass, boolean isRealTime) {
		// Custom data is taken only when the collection strategy is 1.
		if (getSettings().getCollectionStrategy() == 1) {
			// 自定义数据采样
			Random rm = new Random();
			// Sampling draws 0 to 99 and keeps the record when the draw is below the rate; a rate
			// of 30 keeps about 30 in 100, and bypass skips the draw.
			int cr = rm.nextInt(100);
			StringBuffer sb = new StringBuffer(100);
			sb.append("自定义数据采样率拦截:采样率=").append(getSettings().getCustomSamplingRate()).append(" 当前随机数:").append(cr);
			Logger2.log(sb.toString());
			// Only sampled records are counted and cached, in the "time type key value" form built
			// by CustomDataBean.
			if (bypass == true || cr < getSettings().getCustomSamplingRate()) {
				final String timeStamp = StatisticsUtils.getCurrentTimestamp();
				String formatValue = formatData(value, type);

				customDataCount++;
				CustomDataBean customData = new CustomDataBean(timeStamp, type, key, formatValue);
				/** 存入缓存中 */
				customDataCache = AppContext.appendCache("custom_data_cache", customDataCache,
						customData.toString());
				// A real-time record or the 101st sampled record resets the count and sends the
				// cache through dispatchSend(3).
				if (customDataCount > 100 || isRealTime == true) {
					customDataCount = 0;
					dispatchSend(3);
				}
			}
		} else
			Logger2.log("采样总开关为:" + getSettings().getCollectionStrategy() + " 不采样自定义数据");
	}

	/**
	 * 性能统计
	 */
	public final void recordPerfData(String url, String method, String host, String resopnse, String error) {
		// Perf records skip the collection-strategy check; each one is stored under "perf_data".
		perfDataCount++;
		String startTime = StatisticsUtils.getCurrentTimestamp();
		PerfDataBean perfData = new PerfDataBean(startTime, url, method, host, resopnse, error);

		dataStore.put("perf_data", perfData.toString());
		// The 101st record resets the count and posts MSG_DISPATCHSEND2, which MessageHandler
		// turns into dispatchSend(1).
		if (perfDataCount > 100) {
			perfDataCount = 0;
			handler.sendEmptyMessage(MSG_DISPATCHSEND2);
		}

	}

	/**
	 * 自定义地理位置
	 */
	public final void setLocation(String country, String street, String province, String city, String longitude,
			String latitude) {

		// Province and city are written only when non-empty and then also set locationCode to "0";
		// the other four fields are stored as "" when null.
		if (!TextUtils.isEmpty(province) && !"".equals(province)) {
			dataStore.set("locationCode", "0");
			dataStore.set("province", province);
		}

		if (!TextUtils.isEmpty(city) && !"".equals(city)) {
			dataStore.set("locationCode", "0");
			dataStore.set("city", city);
		}

		// dataStore 不接受为空
		dataStore.set("country", country == null ? "" : country);

		dataStore.set("street", street == null ? "" : street);

		dataStore.set("longitude", longitude == null ? "" : longitude);

		dataStore.set("latitude", latitude == null ? "" : latitude);
	}

	/**
	 * Sets up every object the other methods rely on, in this order: process info, store, context,
	 * handler, optional IP lookup, page queue, executors, native crash handling, background
	 * receiver, and finally a ServiceRefreshTask.
	 */
	public final void init(boolean startLocator, Context context) {
		this.processInfo = new ProbeInfo();
		this.processInfo.setPackageName(context.getPackageName());
		this.processInfo.setPid(android.os.Process.myPid());
		// 查找当前进程名
		List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
		int myPid = android.os.Process.myPid();
		String processName = null;
		// The process name is found by matching this process's pid in the running-process list; it
		// stays null when there is no match.
		for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
			if (info.pid == myPid) {
				processName = info.processName;
				break;
			}
		}
		this.processInfo.setProcessName(processName);
		dataStore = AppContext.getInstance(context);
		this.context = context;
		// A new handler is made on each init, on the looper of the calling thread.
		handler = new MessageHandler();
		// A location lookup is started only once, while no locator exists.
		if (startLocator && ipLocator == null) {
			ipLocator = new IpLocator(handler);
			ipLocator.startLookup();
		}
		if (pageTraceQueue == null) {
			pageTraceQueue = new BoundedQueue<String>(10);
		}
		if (sendExecutor == null) {
			// Executors are built once; sendExecutor is given a SynchronousQueue, which holds no
			// tasks, and singleExecutor an unbounded LinkedBlockingQueue.
			sendExecutor = new TaskExecutor(Integer.MAX_VALUE, 20L, TimeUnit.SECONDS,
					new SynchronousQueue<Runnable>());
			singleExecutor = new TaskExecutor(1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
		}
		if (nativeCrashEnabled) {
			try {
				// Throwable is caught because a missing native library raises an Error, not an
				// Exception, so init continues without native crash capture.
				System.loadLibrary("CloudytraceNativeCrash");
				new NativeCrashHandler().registerForNativeCrash(context);
			} catch (Throwable e) {
				Logger2.logError(e.getMessage());
			}
		}
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction("statistic.action.sendinfo.background");
			if (progressReceiver == null) {
				progressReceiver = new ProgressBroadcastReceiver();
			}
			// Registered with LocalBroadcastManager, so only broadcasts sent inside this app reach
			// it.
			LocalBroadcastManager.getInstance(this.context.getApplicationContext()).registerReceiver(progressReceiver,
					filter);
		} catch (Exception e) {
		}
		// Reset here so the next onResume is treated as the first start after init.
		initCount = 0;
		sendExecutor.submit(new ServiceRefreshTask(this));
	}

	/**
	 * 上传日志文件
	 */
	public final boolean uploadLog(String filePath, Object savedFileName, boolean checkSampling, boolean isUrgent,
			boolean needCompress, boolean needFilter, boolean needEncrypt,
			CloudytraceLogFileUploadListener logFileUploadListener) {
		// 采样判断
		if (!checkSampling || (isUrgent && isUrgentLogSampled()) || (!isUrgent && isNormalLogSampled())) {
			// With checkSampling false the upload always proceeds; otherwise urgent logs need a
			// positive urgent rate and other logs a positive normal rate.
			try {
				LogFileData logFileData = new LogFileData(StatisticsUtils.getCurrentTimestamp(), filePath, isUrgent,
						needCompress, needFilter);
				// The upload runs on singleExecutor with a RandomDelayUploadCallback wrapping the
				// caller's listener.
				singleExecutor.submit(new PackageUploader(dataStore, getServerUrl(),
						StatisticsUploader.getInstance(context), logFileData, savedFileName, needEncrypt,
						new RandomDelayUploadCallback(this, logFileUploadListener), logFileUploadListener));
				// true only means the upload task was queued; failures while building it return
				// false.
				return true;
			} catch (Exception e) {
				Logger2.logException(e);
				return false;
			}
		}
		return false;
	}

	/**
	 * Queues one batch under cacheKey as "sys_data:<device json>!@!<cacheKey>:<data>" and returns
	 * the insert result.
	 */
	public final long saveDataToCache(String typeData, String cacheKey) {
		Logger2.log("--saveDataToFile--：" + cacheKey + " typeData:" + typeData);
		// Device JSON is built lazily so records queued before any send still carry it.
		if (TextUtils.isEmpty(sysData))
			sysData = this.getDeviceInfoJson();
		// Empty batches and the sys key return -1 without writing; the sys queue is written by
		// saveMonitorData instead.
		if (TextUtils.isEmpty(typeData) || "sendQueuesys".equals(cacheKey))
			return -1L;
		StringBuffer sb = new StringBuffer(200);
		sb.append("sys_data:").append(sysData).append("!@!").append(cacheKey).append(":").append(typeData);
		return saveToStore(sb.toString(), cacheKey);
	}

	/**
	 * 手动调发送方法
	 *
	 *            视场景值的不同会发送不同的数据
	 */
	public final void dispatchSend(int sendType) {
		// Type 2 ends a foreground period and then falls through to the full send; types 3, 4 and
		// 5 only submit their own task and return; any other value, such as 1 or 7, goes straight
		// to the full send.
		if (sendType == 2) {
			final String stTime = StatisticsUtils.getCurrentTimestamp();
			/** 处理完毕关闭采样 */
			this.collecting = false;
			// Clearing the flag before the interrupt makes the sleeping sampler thread exit
			// instead of starting another minute.
			if (this.cpuThread != null) {
				this.cpuThread.interrupt();
			}
			// Uses the static instance, the same object whenever it was reached through
			// getInstance.
			instance.ipLocator = null;
			List<SignalRecord> samples;
			// Samples are copied and cleared under one lock, so a sample added by the thread goes
			// either into this average or into the next period.
			synchronized (cpuSamples) {
				samples = new ArrayList<SignalRecord>(cpuSamples);
				cpuSamples.clear();
			}
			SignalRecord value = new SignalRecord();
			if (samples.size() != 0) {
				float totalCpuRate = 0;
				float appCpuRate = 0;

				String lastTotalMemory;
				float appMemory = 0;
				lastTotalMemory = "";
				for (SignalRecord record : samples) {
					totalCpuRate += record.getStats().getTotalCpuRate();
					appCpuRate += record.getStats().getAppCpuRate();

					appMemory += record.getStats().getAppMemory();
					lastTotalMemory = record.getStats().getTotalMemory();
				}
				int size = samples.size();
				value.setCreateTime(stTime);
				value.setRequestAddr(stTime);

				value.setActiveStartTime(activeStartTime);
				// The averages are taken over sample count; for example, three samples with
				// appCpuRate 10, 20 and 30 give 20. The total memory kept is the one from the last sample.
				value.getStats().setTotalCpuRate(totalCpuRate / size);
				value.getStats().setAppCpuRate(appCpuRate / size);
				value.getStats().setTotalMemory(lastTotalMemory);
				value.getStats().setAppMemory(appMemory / size);
				// The averaged run record is stored under "run_data"; collectAndSend reads it back
				// for the run-data send.
				dataStore.set("run_data", value.toString());

			} else {
				value.setCreateTime(stTime);
				value.setRequestAddr(stTime);

				value.setActiveStartTime(activeStartTime);
				value.getStats().setTotalCpuRate(0);
				value.getStats().setAppCpuRate(0);
				value.getStats().setTotalMemory("");
				value.getStats().setAppMemory(0);
				dataStore.set("run_data", value.toString());
			}

			// 取消网络信号强度的监听
			if (phoneStateListener != null) {
				// Stops signal updates and drops the static listener, matching the registration in
				// onResume.
				getTelephonyManager().listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
				phoneStateListener = null;
			}
			// 取消网络监听
			try {
				if (connReceiver != null) {
					// Unregistering a receiver that is not registered throws
					// IllegalArgumentException, which is ignored here.
					this.context.unregisterReceiver(connReceiver);
					connReceiver = null;
				}
			} catch (Exception e) {
			}
		} else if (sendType == 3) {
			// Type 3 sends the pending custom data without resetting the perf counter.
			PendingCustomDataSendTask customTask = new PendingCustomDataSendTask(this);
			sendExecutor.submit(customTask);
			return;
		} else if (sendType == 4) {
			// Type 4 drains the ADR list first and submits a send only when it produced data.
			getAdrData();
			if (!TextUtils.isEmpty(adrData)) {
				sendExecutor.submit(new AdrPendingSendTask(this));
			}
			return;
		} else if (sendType == 5) {
			// Type 5 sends the pending module timing records built up in fstDataCache.
			FstPendingSendTask fstPendingTask = new FstPendingSendTask(this);
			sendExecutor.submit(fstPendingTask);
			return;
		}
		// Only the full-send path resets both counters and records sendType; resetSessionState
		// reads sendType later, and type 2 also clears activeStartTime there.
		this.perfDataCount = 0;
		// Only the full-send path records sendType; resetSessionState reads it when the run task
		// finishes collecting.
		this.customDataCount = 0;
		this.sendType = sendType;
		sendExecutor.submit(new ServiceRunTask(this));
	}

	/**
	 * 记录访问页面
	 */
	public final void recordPageStart(Context context, String pageName) {
		// A null page name falls back to the canonical class name of the given context.
		String name = pageName == null ? getClassName(context) : pageName;
		// The shared builder is emptied before and after use; each entry looks like "<current
		// date-time>@<page name>".
		pageBuilder.setLength(0);
		pageBuilder.append(StatisticsUtils.getCurrentDateTime()).append("@").append(name);
		pageTraceQueue.offer(pageBuilder.toString());
		pageBuilder.setLength(0);
	}

	public final void setChannel(String channel) {
		this.channel = channel;
	}

	public final void setAutoSend(boolean autoSend) {
		this.autoSend = autoSend;
	}

	/**
	 * 设置手机类型
	 *
	 * @param type
	 */
	public final void setCellPhoneType(String type) {
		cellPhoneType = type;
		// Also stored so initDeviceInfo reads the same type back.
		dataStore.set("cellPhoneType", type);
	}

	public final void setNativeCrashEnabled(boolean enabled) {
		this.nativeCrashEnabled = enabled;
	}

	/**
	 * 返回IP
	 *
	 * @return
	 */
	public final String getIp() {
		return dataStore.getOrDefault("ip", "");
	}

	/**
	 * 设置用户登录后的用户ID
	 *
	 * @param userId
	 */
	public final void setUserId(String userId) {
		dataStore.set("userId", userId);
	}

	public final void setSessionIdEnabled(boolean enabled) {
		this.sessionIdEnabled = enabled;
	}

	/**
	 * 客户端调用页面统计
	 */
	public final void onPause() {

		Logger2.log("Static---onPause---start--");
		// The pause work runs 1500 ms later on the handler's thread.
		handler.postDelayed(new OnPauseTask(this), 1500L);

		Logger2.log("Static---onPause---end--");
	}

	/**
	 * 设置appKey
	 *
	 * @param appKey
	 */
	public final void setAppKey(String appKey) {
		Logger2.log("appKey--called:" + appKey);
		this.appKey = appKey;
	}

	public final Context getContext() {
		return this.context;
	}

	/**
	 * 获取程序崩溃数据
	 *
	 * @param tag
	 */
	public final String getActivityCrashData(String tag) {
		// An empty or null tag is returned unchanged; otherwise the method returns the full crash
		// event text.
		if (tag != null && !tag.equals("")) {
			EventInfo eventInfo = new EventInfo();
			// The page trace is read before the stored "pageTrace" table is cleared, so it still
			// shows the pages visited before the crash.
			String[] traceList = getPageTrace();
			eventInfo.setPageTrace(traceList[0]);
			eventInfo.setLastPage(traceList[1]);
			// 清空页面路径
			dataStore.clearTable("pageTrace");
			// The tag is "time|info|stacks"; these three fields are filled only when the split
			// gives exactly three parts.
			String[] tags = tag.split("\\|");
			if (tags.length == 3) {
				eventInfo.setCrashTime(tags[0]);
				eventInfo.setCrashInfo(tags[1]);
				eventInfo.setThreadStacks(tags[2]);
			}
			// The memory pair from DeviceInfo2 gives available memory first and total memory
			// second.
			String[] mem = DeviceInfo2.getSystemMemory(this.context);
			availableMemory = mem[0];
			totalMemory = mem[1];
			// The CPU average is taken without clearing samples, so the running period keeps its
			// data.
			String cpuSample = averageCpuSamples(StatisticsUtils.getCurrentTimestamp()).toString();
			String[] cpuSampleFields = cpuSample.split("\\|");
			eventInfo.setActiveStartTime(activeStartTime);
			if (cpuSampleFields != null && cpuSampleFields.length > 0) {
				// The averaged record's text is split on "|"; the fourth field, when there is one,
				// becomes the total CPU rate field.
				if (cpuSampleFields.length <= 3) {
					eventInfo.setTotalCpuRate("");
					eventInfo.setAppCpuRate(String.valueOf(getCpuRate()));
					eventInfo.setTotalMemory(totalMemory);
					eventInfo.setAppMemory(String.valueOf(totalPss));
				} else {
					eventInfo.setTotalCpuRate(cpuSampleFields[3]);
					eventInfo.setAppCpuRate(String.valueOf(getCpuRate()));
					eventInfo.setTotalMemory(totalMemory);
					eventInfo.setAppMemory(String.valueOf(totalPss));
				}
			}
			// Logcat is attached Base64-encoded, and the last page is then set to "".
			eventInfo.setLogcat(CrashHandler.getLogcatBase64());
			eventInfo.setLastPage("");
			StatisticsService instance = StatisticsService.getInstance();
			if (instance.windowManager == null) {
				instance.windowManager = ((WindowManager) instance.context.getSystemService(Context.WINDOW_SERVICE));
			}
			WindowManager mm = instance.windowManager;
			// Width not greater than height gives the portrait label, otherwise landscape.
			int pWidth = mm.getDefaultDisplay().getWidth();
			int pHeight = mm.getDefaultDisplay().getHeight();
			// 横竖屏
			String orientation = pWidth <= pHeight ? "竖屏" : "横屏";
			eventInfo.setOrientation(orientation);
			eventInfo.setAvailableMemory(availableMemory);
			File path = Environment.getDataDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			// 获取空闲Block的数量
			long availableBlocks = stat.getAvailableBlocks();
			// Free space in KB is available blocks times block size over 1024; 1000 blocks of 4096
			// bytes give 4000.
			eventInfo.setFreeStorageKb(String.valueOf(availableBlocks * blockSize / 1024L));
			// 当前电量
			eventInfo.setBatteryLevel(batteryLevel);
			eventInfo.setBatteryCharging(String.valueOf(batteryCharging));
			BoundedQueue<String> logQueueList = CloudytraceLog.getUserLog();
			if (logQueueList != null && !logQueueList.isEmpty()) {
				StringBuffer mBuffer = new StringBuffer();
				// User log lines are joined with "\n", the trailing newline is removed, the text
				// is Base64-encoded and the user log queue is emptied.
				for (String log : logQueueList.snapshot()) {
					mBuffer.append(log).append("\n");
				}
				if (mBuffer.length() > 0) {
					mBuffer.delete(mBuffer.length() - 1, mBuffer.length());
				}

				eventInfo.setUserLog(StatisticsUtils.encodeBase64(mBuffer.toString()));
				logQueueList.clear();

			} else
				eventInfo.setUserLog("");
			tag = eventInfo.toString();
		}
		Logger2.log("--activity-" + "crash_data-" + tag);
		return tag;
	}

	@Override
	protected final void finalize() throws Throwable {
		// Only delegates to the superclass.
		super.finalize();
	}

	public final AppContext getDataStore() {
		return dataStore;
	}

	/**
	 * 日志数据专用
	 *
	 * @param logName
	 * @return
	 */
	public final String getZipName(String logName) {
		// Names look like "<timestamp>_<log path>_<digit 0-9>_<logName>.zip"; the random digit
		// lowers the chance of two names matching within one timestamp.
		return StatisticsUtils.getCurrentTimestamp() + "_" + getDeviceInfo().getLogPath() + "_"
				+ new Random().nextInt(10) + "_" + logName + ".zip";
	}

	/**
	 * Returns null on any failure, although the signature declares NameNotFoundException.
	 */
	public final PackageInfo getPackageInfo() throws PackageManager.NameNotFoundException {
		try {
			if (packageManager == null)
				packageManager = context.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			return packInfo;
		} catch (PackageManager.NameNotFoundException e) {
			Logger2.printException(e);
		} catch (Exception e) {
			Logger2.printException(e);
		}
		return null;
	}

	public final String getSettingValue() {
		return getSettings().getCustomConf();
	}

	/**
	 * Any positive normal log rate counts as sampled; no random draw is made.
	 */
	public final boolean isNormalLogSampled() {
		// 采样率是否大于0
		boolean result = getSettings().getLogSamp() > 0;
		Logger2.log("日志非急时采样率 " + getSettings().getLogSamp() + " result:" + (!result ? "不采" : "采集"));
		return result;
	}

	/**
	 * Same rule for urgent logs: a positive rate means sampled.
	 */
	public final boolean isUrgentLogSampled() {
		boolean result = getSettings().getUrgentLogSamp() > 0;
		Logger2.log("日志急时采样率 " + getSettings().getUrgentLogSamp() + " result:" + (!result ? "不采" : "采集"));
		return result;
	}

	/**
	 * 获得程序最大的缓存字节大小
	 *
	 * @return
	 */
	public final long getMaxCacheSize() {
		return maxCacheSize;
	}

	public final CloudytraceListener getListener() {
		return this.listener;
	}

	/**
	 * 运行数据
	 */
	protected final synchronized void collectAndSend() {
		// Synchronized so two runs cannot interleave while they fill and read the shared batch
		// fields.
		Logger2.log("sending data ...");
		// Device JSON is rebuilt on every run so the sent sys data matches the stored device
		// values.
		sysData = getDeviceInfoJson();
		crashData = dataStore.get("crash_data");
		perfData = dataStore.get("perf_data");

		timeData = dataStore.get("time_data");
		runData = dataStore.get("run_data");
		acsData = dataStore.get("acs_data");
		// http数据
		httpData = getHttpData();
		// http错误数据
		httpErrorData = getHttpErrorData();
		// Custom and module records come from in-memory caches, not the store.
		customData = customDataCache;
		fstData = this.fstDataCache;
		dnsData = dataStore.get("dns_data");
		getWebViewData();
		getJsErrorData();
		getAjaxErrorData();
		// =========================
		List codePerfList = new ArrayList(SNInstrumentation.mCodePerfList);
		// Code performance and trace entries are drained with the same copy-and-clear pattern as
		// the helper methods.
		synchronized (SNInstrumentation.mCodePerfList) {
			SNInstrumentation.mCodePerfList.clear();
		}

		codePerfData = StatisticsUtils.joinList(codePerfList);
		dataStore.put("code_perf_data", codePerfData);
		// ======================================

		/**
		 * socket数据处理
		 */
		getSocketData();
		// =========================
		List traceList = new ArrayList(TraceMachine.mTraceList);
		synchronized (TraceMachine.mTraceList) {
			TraceMachine.mTraceList.clear();
		}
		slowPerfData = StatisticsUtils.joinList(traceList);
		dataStore.put("slow_perf_data", slowPerfData);
		getAdrData();

		Logger2.log("MonitorData---getMonitorData succese:");
		// 从ANR中捕获到的错误日志
		if (anrList.size() != 0) {
			// ANR entries are joined with "#@#" after a locked copy and clear; entries "a" and "b"
			// give "#@#a#@#b", and the leading separator is removed below.
			StringBuffer sb = new StringBuffer();
			List<KeyValue> temp;
			synchronized (anrList) {
				temp = new ArrayList<KeyValue>(anrList);
				anrList.clear();
			}
			for (KeyValue kn : temp) {
				sb.append("#@#").append(kn.toString());
			}
			// Strips the first "#@#", so "#@#a#@#b" becomes "a#@#b".
			if (sb.length() > "#@#".length()) {
				sb.delete(0, "#@#".length());
			}
			if (!temp.isEmpty()) {
				String anrTag = temp.get(0).getValue();
				// The ANR tag keeps only the first line of the first entry's value; a value with
				// no newline is kept whole.
				int newlineIndex = anrTag.indexOf('\n');
				dataStore.putTag("anrTag", newlineIndex < 0 ? anrTag : anrTag.substring(0, newlineIndex));
			}
			// anrData is set only when entries arrived; deleteSavedData clears it after queueing.
			anrData = sb.toString();
		}
		// =========================END

		// 根据网络状况决定发送与缓存
		connectType = DeviceInfo2.getNetworkType(context);
		// With a known network, canSendData can still refuse, for a WiFi-only setting on another
		// link; in that case the batches are queued instead.
		if (!DeviceInfo2.NetworkType.UNKNOWN.equals(connectType)) {

			if (!canSendData()) {
				// 不能发送,数据转存到缓存队列
				deleteSavedData();
			} else {
				// 运行数据
				RunDataSendTask runDataTask = new RunDataSendTask(this);
				// The run-data task is always submitted; every other task only when its batch is
				// non-empty.
				sendExecutor.submit(runDataTask);

				if (!TextUtils.isEmpty(crashData)) {
					sendExecutor.submit(new CrashDataSendTask(this));

				}
				if (!TextUtils.isEmpty(dnsData)) {
					sendExecutor.submit(new DnsDataSendTask(this));
				}
				if (!TextUtils.isEmpty(customData)) {
					sendExecutor.submit(new CustomDataSendTask(this));
				}
				if (!TextUtils.isEmpty(jsErrorData)) {
					sendExecutor.submit(new JsErrorDataSendTask(this));
				}
				if (!TextUtils.isEmpty(webViewData)) {
					sendExecutor.submit(new WebViewDataSendTask(this));
				}
				if (!TextUtils.isEmpty(anrData)) {
					sendExecutor.submit(new AnrDataSendTask(this));
				}
				// 代码性能优化
				if (!TextUtils.isEmpty(codePerfData)) {
					sendExecutor.execute(new CodePerfDataSendTask(this));
				}
				if (!TextUtils.isEmpty(acsData)) {
					sendExecutor.execute(new AcsDataSendTask(this));
				}
				if (!TextUtils.isEmpty(fstData)) {
					sendExecutor.execute(new FstDataSendTask(this));
				}
				if (!TextUtils.isEmpty(socketBasicData) || !TextUtils.isEmpty(socketRwData)
						|| !TextUtils.isEmpty(socketExceptionData) || !TextUtils.isEmpty(socketTimeData)) {
					sendExecutor.submit(new SocketDataSendTask(this));
				}
				// 慢性能数据
				if (!TextUtils.isEmpty(slowPerfData)) {
					sendExecutor.execute(new SlowPerfSendTask(this));
				}
				if (!TextUtils.isEmpty(adrData)) {
					sendExecutor.execute(new AdrDataSendTask(this));
				}
				if (!TextUtils.isEmpty(ajaxErrorData)) {
					sendExecutor.submit(new AjaxErrorSendTask(this));
				}
				if (!TextUtils.isEmpty(httpErrorData)) {
					HttpErrorSendTask errorSendTask = new HttpErrorSendTask(this);
					sendExecutor.submit(errorSendTask);
				}
			}
			resetSessionState();
			return;
		}
		// 无网络,不发送
		deleteSavedData();
		// Without a network every batch goes into the store's queues, to be sent later by
		// startCollectors.
		resetSessionState();
	}

	/**
	 * Stored values come from initDeviceInfo, setLocation, setIp, setUserId and the location
	 * messages; version code, package, build display, root flag and SDK level are read live.
	 */
	public final DeviceInfoBean getDeviceInfo() {
		String appKey = dataStore.get("appKey");
		String versionName = dataStore.get("versionName");
		String cellPhoneType2 = dataStore.get("sacellPhoneType");
		String factory = dataStore.get("factory");
		String SDK = dataStore.get("SDK");
		String model = dataStore.get("model");
		String deviceID = dataStore.get("deviceID");
		String ip = dataStore.get("ip");
		String userId = dataStore.get("userId");
		String province = dataStore.get("province");
		String city = dataStore.get("city");
		String longitude = dataStore.get("longitude");
		String latitude = dataStore.get("latitude");
		String country = dataStore.get("country");
		String street = dataStore.get("street");
		String location_code = dataStore.get("locationCode");
		String contype = dataStore.get("connectType");
		String providersName = dataStore.get("providersName");
		String appChannel = dataStore.get("channel");
		String Resolution = dataStore.get("resolution");
		String packageName = dataStore.get("packageName");
		String appVersionCode = AppInfo.getVersionCode(context);
		String appname = context.getPackageName();
		String extra4 = Build.DISPLAY;
		// The root flag is "1" when DeviceUtils reports root, "0" otherwise.
		String isRooted = DeviceUtils.isDeviceRooted() == false ? "0" : "1";
		String sdkInt = String.valueOf(Build.VERSION.SDK_INT);
		return new DeviceInfoBean(appKey, versionName, cellPhoneType2, factory, SDK, model, deviceID, ip, province,
				city, contype, providersName, userId, appChannel, sdkVersion, location_code, Resolution, packageName,
				appVersionCode, appname, extra4, isRooted, sdkInt, longitude, latitude, country, street);
	}

	/**
	 * Returns {joined trace, last page}, both "" for an empty queue.
	 */
	public final String[] getPageTrace() {
		String[] str = { "", "" };
		StringBuffer lsSb = new StringBuffer();
		if (!pageTraceQueue.isEmpty()) {
			// Relies on the snapshot's text being "[a, b, c]": the leading bracket is cut here and
			// the closing one from the last element.
			String sting = pageTraceQueue.snapshot().toString().substring(1);
			String[] split = sting.split("\\, ");
			if (split != null && split.length > 0) {
				for (int i = 0; i < split.length; i++) {
					if (i == split.length - 1) {
						// For "[a, b, c]" this gives {"a;b;c", "c"}.
						split[i] = split[i].substring(0, split[i].length() - 1);
						str[1] = split[i];
					}
					lsSb.append(";").append(split[i]);
				}
			}
			str[0] = lsSb.toString().substring(1);
		}
		return str;
	}

	public final boolean isAutoSend() {
		return this.autoSend;
	}

	public final Setting getSettings() {
		// The setting JSON is read from the store only while the cache is empty and the store
		// exists, so calls before init pass an empty string to Setting.getInstance.
		if (TextUtils.isEmpty(this.settingJsonCache) && dataStore != null) {
			this.settingJsonCache = dataStore.getOrDefault("setting", null);
		}
		return Setting.getInstance(settingJsonCache);
	}

	public final MessageHandler getHandler() {
		return handler;
	}

	public final ProbeInfo getProcessInfo() {
		return processInfo;
	}

	public final boolean isFirstResume() {
		return this.firstResume;
	}

	public final StatisticsUploader getUploader() {
		return StatisticsUploader.getInstance(context);
	}

	public final String getServerUrl() {
		// The stored "url" value is used only while serverUrl is empty.
		if (TextUtils.isEmpty(this.serverUrl)) {
			// 从数据库中取出目标
			this.serverUrl = dataStore.getOrDefault("url", String.valueOf(1));
		}
		return this.serverUrl;
	}

	/**
	 * Same naming as getZipName without the log name part.
	 */
	public final String getZipFileName() {
		return StatisticsUtils.getCurrentTimestamp() + "_" + getDeviceInfo().getLogPath() + "_"
				+ new Random().nextInt(10) + ".zip";
	}

	/**
	 * Handles connectivity and battery broadcasts while a foreground period is active; any
	 * Throwable is caught and logged so a bad broadcast cannot stop the receiver.
	 */
	public class ConnBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// 网络的状态
			try {
				String action = intent.getAction();
				if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
					// 网络状态已经改变
					connectType = DeviceInfo2.getNetworkType(StatisticsService.this.context);
					dataStore.set("connectType", connectType);
					// A remaining-data send is queued 2000 ms later only if none is pending, so
					// bursts of connectivity changes give one send.
					if (!handler.hasMessages(MSG_SEND_REMAIN_DATA_WHEN_WIFI)) {
						// 延迟两秒钟发送
						handler.sendEmptyMessageDelayed(MSG_SEND_REMAIN_DATA_WHEN_WIFI, 2000L);
					}
					networkCode = DeviceInfo2.getNetworkCode(StatisticsService.this.context);
					GlobalContext.networkChange(connectType);
					// Every connectivity change moves the log upload 60000 ms later.
					scheduleLogUpload(StatisticsService.this, 60000, null);
				} else if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
					int level = intent.getIntExtra("level", -1);
					int scale = intent.getIntExtra("scale", -1);
					double batteryLevel1 = -1;
					// Level as a percent of scale, e.g. level 45 with scale 50 gives "90.0";
					// missing extras leave -1, written as "-1.0".
					if (level >= 0 && scale > 0)
						batteryLevel1 = level * 100F / scale;
					DecimalFormat decimalFormat = new DecimalFormat("0.0");
					batteryLevel = decimalFormat.format(batteryLevel1);
					// Only BATTERY_STATUS_CHARGING counts as charging; full, discharging and
					// unknown all give 0.
					int status = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN);
					// 充电状态
					if (status == BatteryManager.BATTERY_STATUS_CHARGING)
						batteryCharging = 1;
					else
						batteryCharging = 0;
				}
			} catch (Throwable e) {
				// 避免监听崩溃
				Logger2.log("localThrowable:" + e.getMessage());
			}
		}
	}

	/**
	 * Ends the foreground period when the local background broadcast arrives for this app.
	 */
	public class ProgressBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			String packageName = intent.getPackage();
			int pid = intent.getIntExtra("process_pid", -1);
			// The intent's package must equal this app's package, so an intent with no package is
			// ignored.
			if (context.getApplicationContext().getPackageName().equals(packageName)) {
				// 收到程序置入后台通知
				if (action.equals("statistic.action.sendinfo.background")
						&& (pid == android.os.Process.myPid() || AppInfo.isInBackground(context))) {
					dispatchSend(2);
				}
			}
		}
	}

	/**
	 * Reads this process's total PSS in kilobytes, keeps it in totalPss for crash reports and
	 * sampler records, and returns it.
	 */
	private float getAppMemory() {
		Debug.MemoryInfo mi = new Debug.MemoryInfo();
		Debug.getMemoryInfo(mi);
		Logger2.log("---getAppMemory called---appMemory=" + mi.getTotalPss());
		totalPss = mi.getTotalPss();
		return totalPss;
	}

	/**
	 * 线程采样cpu
	 */
	private class CpuSamplerThread extends Thread {
		/**
		 * Minute-long CPU sampler; each pass reads CPU times, memory and WiFi strength, sleeps 60
		 * s, reads CPU time again and stores one record.
		 */
		@Override
		public final void run() {
			int value = 0;
			// Each loop sleeps 60 s between two readings, so appCpuRate is app CPU time as a
			// percent of the total CPU time in that minute; for example, 300 app ticks out of 6000
			// gives 5.0.
			while (collecting) {
				try {
					// 获取app cpu开销和android 系统开销
					float totalCpuTime1 = DeviceInfo2.getTotalCpuTime();
					float appCpuTime1 = DeviceInfo2.getAppCpuTime();
					// 获取app内存开销
					getAppMemory();
					wifiSignalStrength = DeviceInfo2.getWifiStrength(context);
					String[] systemMemory = DeviceInfo2.getSystemMemory(context);
					availableMemory = systemMemory[0];
					totalMemory = systemMemory[1];
					// 1分钟采样一次
					Thread.sleep(60000L);
					// An interrupt from dispatchSend(2) lands in the catch below; the loop then
					// rechecks collecting, which is already false, and ends.
					float totalCpuTime2 = DeviceInfo2.getTotalCpuTime();
					// app cpu开销占系统开销百分比
					float cpuRate = (DeviceInfo2.getAppCpuTime() - appCpuTime1) * 100F
							/ (totalCpuTime2 - totalCpuTime1);
					SignalRecord cpu = new SignalRecord();
					cpu.getStats().setAppCpuRate(cpuRate);
					cpu.getStats().setAppMemory(totalPss);
					cpu.getStats().setTotalMemory(totalMemory);
					// totalCpuRate scales the total CPU time delta against the 60000 ms window; for
					// example, a delta of 6000 gives 10.
					cpu.getStats().setTotalCpuRate((totalCpuTime2 - totalCpuTime1) * 100F / 60000F);
					// A period stopped during the sleep adds no sample.
					if (!collecting)
						return;
					// Every tenth sample, about every ten minutes, asks the handler for a refresh
					// when session IDs are enabled.
					if (++value >= 10 && sessionIdEnabled) {
						handler.sendEmptyMessage(CPU_MEMORY_REFRESH_TASK_REQUEST);
						value = 0;
					}
					cpuSamples.add(cpu);
				} catch (InterruptedException e) {
					// 中断后由collecting决定是否继续
				}
			}
		}
	}

	/**
	 * 主线程消息处理
	 */
	public class MessageHandler extends Handler {
		/**
		 * Runs on the looper of the thread that called init; location results, send requests,
		 * refreshes and log timers all end up here.
		 */
		final StatisticsService service = StatisticsService.this;

		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 地址定位失败回调
			if (msg.what == GET_LOCATION_TASK_FAILED) {
				String code = (String) msg.obj;
				// 如果码值不为空则保存
				if (!TextUtils.isEmpty(code))
					dataStore.set("locationCode", code);
				Logger2.logError("GET_LOCATION_FAIL");
			}
			// 地址定位成功回调信息
			else if (msg.what == GET_LOCATION_TASK_SUCCESS) {
				String location = (String) msg.obj;
				// Only a three-part value such as "P&C&X" is used, and each part is stored only
				// when non-empty.
				String[] locArray = location.split("&");
				if (locArray.length == 3) {
					String province = locArray[0];
					String city = locArray[1];
					String locationCode = locArray[2];
					if (!TextUtils.isEmpty(city))
						dataStore.set("city", city);
					if (!TextUtils.isEmpty(province))
						dataStore.set("province", province);
					if (!TextUtils.isEmpty(locationCode))
						dataStore.set("locationCode", locationCode);
					Logger2.log("StatisticsService province " + province + " city " + city + " locationCode "
							+ locationCode);
				}
			} else if (msg.what == MSG_DISPATCHSEND || msg.what == MSG_SENDDEATH || msg.what == MSG_JSON_FAIL
					|| msg.what == MSG_DISPATCHSEND2 || msg.what == MSG_DISPATCHSEND10
					|| msg.what == MSG_DISPATCHSEND9 || msg.what == MSG_SEND_CACHE) {
				// All these codes lead to the full send path with type 1.
				dispatchSend(1);
			} else if (msg.what == CPU_MEMORY_REFRESH_TASK_REQUEST) {
				// 定时收集
				SettingUploadTask cpur = new SettingUploadTask(this);
				// The refresh task is given this handler and runs on sendExecutor.
				sendExecutor.submit(cpur);

			} else if (msg.what == MSG_SEND_REMAIN_DATA_WHEN_WIFI) {
				// A pending MSG_ONCE_COLLECTORS means onResume started the collectors within the
				// last 5 s, so they are not started twice.
				if (!hasMessages(MSG_ONCE_COLLECTORS)) {
					Logger2.log("MSG_SEND_REMAIN_DATA_WHEN_WIFI handle");
					startCollectors();
				} else {
					Logger2.logInfo("onResume时已启动残留数据采集，无需再通过网络变化触发");
				}
			} else if (msg.what == ADR_TASK_FINISHED) {
				// A finished ADR task leads to a type-4 send, which drains and sends ADR data.
				dispatchSend(4);
			} else if (msg.what == TIMER_POST_LOG) {
				// The listener is taken from the message when present, null otherwise, and the
				// upload uses the real-time path.
				CloudytraceLogFileUploadListener uploadListener = msg.obj instanceof CloudytraceLogFileUploadListener
						? (CloudytraceLogFileUploadListener) msg.obj : null;
				sendQueueTaskNow(StatisticsService.this,
						new LogFileUploader(dataStore, getServerUrl(), getUploader(), uploadListener));
			} else if (msg.what == MSG_ALL_LOG_COLLECTORS) {
				// Type 7 matches none of the special cases in dispatchSend, so it runs the full
				// send.
				dispatchSend(7);
			}
		}
	}

}
