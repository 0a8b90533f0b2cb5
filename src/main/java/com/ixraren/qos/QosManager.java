/*
 * Tracks one player session's quality metrics and sends them as reports on background threads.
 * Calls must come in the order init, setPlayXml, setParam, then onStatus with player states.
 * setParam throws unless the first two ran, and setPlayXml uses the context stored by init.
 * onSeeking and onBuffering time intervals with two TimeHelpers, and onStatus(PREPARING) resets
 * the counters and builds the QosTask that carries mQosInfo. sendOnlineQos turns running totals
 * into per-report amounts by subtracting mLastQosInfo, and STOPPED sends a last report with
 * lifetime totals.
 */
package com.ixraren.qos;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnera.videoplayer.PPTVVideoViewManager;
import com.zalnera.videoplayer.utils.LogUtils;
import com.ixraren.qos.utils.LogUtil;
import com.ixraren.qos.xml.BoxPlay2;
import com.ixraren.qos.xml.BoxPlayHandler2;

import java.io.File;

public class QosManager {
	private static final String VERSION = "1.0.20170906.0";
	public static final String ROOT_DIR = Environment
			.getExternalStorageDirectory() + "/pptv_video_sdk/";
	/**
	 * Player states passed to onStatus; only INITIALIZING, PREPARING, PAUSED and STOPPED change
	 * anything there.
	 */
	public static final int IDLE = 1000;
	public static final int ERROR = 1001;
	public static final int INITIALIZING = 1100;
	public static final int PREPARING = 1200;
	public static final int STARTED = 1300;
	public static final int PAUSED = 1400;
	public static final int STOPPED = 1500;
	public static final int BUFFER_START = 1600;
	public static final int BUFFER_END = 1700;
	public static final int SEEK_START = 1800;
	public static final int SEEK_END = 1900;

	/**
	 * Selectors for getCurrent. SEEK_* and STUCK_* without TOTAL return the amount since the last
	 * online report, and TOTAL_* return lifetime values.
	 */
	public static final int START_DURATION = 10001;
	public static final int CURRENT_STATUS = 10000;

	public static final int SEEK_COUNT = 11000;
	public static final int SEEK_DURATION = 11001;
	public static final int TOTAL_SEEK_COUNT = 11002;
	public static final int TOTAL_SEEK_DURATION = 11003;

	public static final int STUCK_COUNT = 12000;
	public static final int STUCK_DURATION = 12001;
	public static final int MAX_STUCK_COUNT = 12002;
	public static final int MAX_STUCK_DURATION = 12003;
	public static final int TOTAL_STUCK_COUNT = 12004;
	public static final int TOTAL_STUCK_DURATION = 12005;

	/**
	 * Query keys read by setParam.
	 */
	public static final String USERID = "userid";
	public static final String DEVICEID = "deviceid";
	public static final String DEVICETYPE = "devicetype";
	public static final String TERMINALCATEGORY = "terminalCategory";
	public static final String FT = "ft";
	public static final String SERIAL = "serial";
	public static final String TUNNEL = "tunnel";
	public static final String APKNAME = "apkname";
	public static final String APPID = "appid";
	public static final String USERTYPE = "usertype";
	public static final String VVID = "vvid";
	public static final String ROMVER = "romver";
	public static final String ROMCHANNEL = "romchannel";
	public static final String CONTROLMODE = "controlmode";
	public static final String CATEGORYID = "categoryid";
	public static final String CATEGORYNAME = "categoryname";
	public static final String PLT = "plt";
	public static final String VST = "vst";
	public static final String SWTYPE = "swtype";
	public static final String CDNIP = "cdnip";
	public static final String TRACEID = "traceid";

	private PPTVVideoViewManager pptvVideoViewManager;

	/**
	 * Each flag is true only between a start call and its matching end call, so an end call
	 * without a start does nothing.
	 */
	private boolean mSeeking = false;
	private boolean mBuffering = false;
	private QosInfo mQosInfo = new QosInfo();
	/**
	 * Subtracted from the helper totals to get per-report amounts; onInit zeroes it.
	 */
	private QosInfo mLastQosInfo = new QosInfo();//上次上报时的累计值

	private QosTask mQosTask = null;
	private TimeHelper mSeekHelper = new TimeHelper();
	private TimeHelper mBufferHelper = new TimeHelper();
	private BoxPlay2 mBoxPlay = null;

	private Context mContext = null;
	private String mIp = null;

	public QosManager(PPTVVideoViewManager pptvVideoViewManager) {
		this.pptvVideoViewManager = pptvVideoViewManager;
	}

	/**
	 * Treats a missing key and an empty value alike. Optional keys become "", and a required key
	 * throws a RuntimeException naming the key, which aborts setParam with the earlier fields
	 * already written.
	 */
	private String getParam(Uri uri, String key, boolean mayNull)
			throws Exception {
		String result = uri.getQueryParameter(key);
		if (TextUtils.isEmpty(result)) {
			if (mayNull)
				result = "";
			else
				throw new RuntimeException(key + " is null");
		}
		return result;
	}

	/**
	 * Seeks since the last report, clamped at zero: 7 total seeks with 5 already reported gives 2,
	 * and a baseline above the total gives 0 rather than a negative number.
	 */
	private long getSeekCount() {
		long count = mSeekHelper.getCount() - mLastQosInfo.d_count;
		if (count <= 0)
			return 0;
		return count;
	}

	private long getSeekTime() {
		long duration = mSeekHelper.getDuration() - mLastQosInfo.d_s_time;
		if (duration <= 0)
			return 0;
		return duration;
	}

	/**
	 * Same subtraction and clamping as the seek methods, applied to buffering.
	 */
	private long getStuckCount() {
		long count = mBufferHelper.getCount() - mLastQosInfo.stuck_count;
		if (count <= 0)
			return 0;
		return count;
	}

	private long getStuckTime() {
		long duration = mBufferHelper.getDuration()
				- mLastQosInfo.stuck_duration_sum;
		if (duration <= 0)
			return 0;
		return duration;
	}

	/**
	 * Starts a fresh session by clearing timers, flags, baselines and counters, so the first
	 * report's amounts start from zero. It sets status "1" on both infos and binds a new task to
	 * the stored context, address, play data and mQosInfo, without starting a thread.
	 */
	private void onInit() {
		mSeekHelper.reset();
		mBufferHelper.reset();

		mSeeking = false;
		mBuffering = false;

		mLastQosInfo.d_count = 0;
		mLastQosInfo.d_s_time = 0;
		mLastQosInfo.stuck_count = 0;
		mLastQosInfo.stuck_duration_sum = 0;
		mLastQosInfo.status = "1";

		mQosInfo.d_count = 0;
		mQosInfo.d_s_time = 0;
		mQosInfo.stuck_count = 0;
		mQosInfo.stuck_duration_sum = 0;
		mQosInfo.status = "1";

		mQosTask = new QosTask(pptvVideoViewManager);
		mQosTask.setParam(mContext, mIp, mBoxPlay, mQosInfo);
	}

	/**
	 * Closes any open seek or buffer interval first so its time is counted. It then reports
	 * lifetime totals rather than per-report amounts, with status "5", through a new task on its
	 * own thread.
	 */
	private void onStopped() {
		onSeeking(false);
		onBuffering(false);

		mQosInfo.d_count = mSeekHelper.getCount();
		mQosInfo.d_s_time = mSeekHelper.getDuration();
		mQosInfo.stuck_count = mBufferHelper.getCount();
		mQosInfo.stuck_duration_sum = mBufferHelper.getDuration();
		mQosInfo.status = "5";

		mQosTask = new QosTask(pptvVideoViewManager);
		mQosTask.setParam(mContext, mIp, mBoxPlay, mQosInfo);
		new Thread(mQosTask).start();
	}

	/**
	 * Returns null for an unknown selector, or for CURRENT_STATUS before PREPARING has created a
	 * task. START_DURATION returns the raw clock reading until PREPARING turns it into a delay.
	 */
	public String getCurrent(int what) {
		String value = null;
		switch (what) {
		case CURRENT_STATUS:
			if (mQosTask != null) {
				value = mQosTask.getStatus();
			}
			break;
		case START_DURATION:
			value = String.valueOf(mQosInfo.lt);
			break;
		case SEEK_COUNT:
			value = String.valueOf(getSeekCount());
			break;
		case SEEK_DURATION:
			value = String.valueOf(getSeekTime());
			break;
		case TOTAL_SEEK_COUNT:
			value = String.valueOf(mSeekHelper.getCount());
			break;
		case TOTAL_SEEK_DURATION:
			value = String.valueOf(mSeekHelper.getDuration());
			break;
		case STUCK_COUNT:
			value = String.valueOf(getStuckCount());
			break;
		case STUCK_DURATION:
			value = String.valueOf(getStuckTime());
			break;
		case MAX_STUCK_COUNT:
			value = String.valueOf(mQosInfo.continuous_cardon_count);
			break;
		case MAX_STUCK_DURATION:
			value = String.valueOf(mQosInfo.max_duration);
			break;
		case TOTAL_STUCK_COUNT:
			value = String.valueOf(mBufferHelper.getCount());
			break;
		case TOTAL_STUCK_DURATION:
			value = String.valueOf(mBufferHelper.getDuration());
			break;
		}
		return value;
	}

	public String getVersion() {
		return VERSION;
	}

	/**
	 * 初始化一次
	 * 
	 * @param context
	 * @param ip 上报地址
	 */
	public void init(Context context, String ip) {
		LogUtil.e("init: version=" + VERSION);
		mContext = context;
		mIp = ip;
		// Only the .local folder under ROOT_DIR is created when it is missing.
		String path = ROOT_DIR + ".local/";
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdir();
		}
	}

	/**
	 * 卡顿
	 * 
	 * @param enable
	 */
	public void onBuffering(boolean enable) {
		LogUtil.e("start=" + enable);
		// 缓冲开始
		if (enable) {
			mBuffering = enable;
			mBufferHelper.start();
			if (mQosTask != null) {
				mQosTask.setStatus("2");
			}
		}

		// This guard makes a false call without an earlier start a no-op, which is why onStopped
		// can call both end methods unconditionally.
		if (mBuffering && !enable) {
			mBuffering = false;
			mBufferHelper.stop();

			// 缓冲结束
			mQosInfo.stuck_count = mBufferHelper.getCount();
			mQosInfo.stuck_duration_sum = mBufferHelper.getDuration();
			if (mQosTask != null) {
				mQosTask.setStatus("4");
			}

			LogUtils.error("stuck_count="+mQosInfo.stuck_count+", stuck_duration_sum="+ mQosInfo.stuck_duration_sum);
		}
	}

	/**
	 * seek
	 * 
	 * @param enable
	 */
	public void onSeeking(boolean enable) {
		LogUtil.e("start=" + enable);
		if (enable) {
			mSeeking = enable;
			mSeekHelper.start();
			if (mQosTask != null) {
				mQosTask.setStatus("2");
			}
		}

		if (mSeeking && !enable) {
			mSeeking = false;
			mSeekHelper.stop();

			mQosInfo.d_count = mSeekHelper.getCount();
			mQosInfo.d_s_time = mSeekHelper.getDuration();
			if (mQosTask != null) {
				mQosTask.setStatus("4");
			}

			LogUtil.e("d_count=" + mQosInfo.d_count + ", d_s_time="
					+ mQosInfo.d_s_time);
		}
	}

	/**
	 * 设置播放器状态
	 * 
	 * @param status
	 */
	public void onStatus(int status) {
		LogUtil.e("status=" + status);

		switch (status) {
		// lt first holds the clock reading at INITIALIZING, and PREPARING replaces it with the
		// elapsed time: INITIALIZING at 10000 ms and PREPARING at 12500 ms give lt 2500. PREPARING
		// therefore depends on INITIALIZING having run first.
		case INITIALIZING:
			mQosInfo.lt = SystemClock.elapsedRealtime();
			break;
		case PREPARING:
			mQosInfo.lt = SystemClock.elapsedRealtime() - mQosInfo.lt;
			pptvVideoViewManager.s_play_delay = mQosInfo.lt;
			mQosInfo.ilt = 1;

			// onInit runs after the delay is computed and leaves lt and ilt alone, so the measured
			// delay survives the reset.
			onInit();
			if (mQosTask != null) {
				// 缓冲结束，继续播放
				mQosTask.setStatus("4");
			}
			break;
		case STOPPED:
			onStopped();
			break;
		case PAUSED:
			if (mQosTask != null) {
				// 暂停
				mQosTask.setStatus("3");
			}
			break;
		}
	}

	/**
	 * 在线qos直接上报
	 */
	public void sendOnlineQos() {
		// Nothing is sent until PREPARING has created a task.
		LogUtil.e("sendOnlineQos mQosTask ="+mQosTask);
		if(mQosTask == null)
			return;

		LogUtil.e("Qos日志 卡顿总次数 ="+mBufferHelper.getCount()+",卡顿总时长="+mBufferHelper.getDuration());

		//计算本次上报的seek增量
		long totalSeekCount = mSeekHelper.getCount();
		long totalSeekDur = mSeekHelper.getDuration();
		// The per-report amounts are recomputed only when both totals are nonzero; otherwise
		// mQosInfo keeps its previous values. The baselines then move to the totals: 5 seeks and
		// 4000 ms against a baseline of 3 and 2500 send 2 and 1500, and the next report counts
		// from 5 and 4000.
		if (totalSeekCount != 0 && totalSeekDur != 0 ) {
			mQosInfo.d_count = totalSeekCount - mLastQosInfo.d_count;
			mQosInfo.d_s_time = totalSeekDur - mLastQosInfo.d_s_time;
			if(mQosInfo.d_count < 0)
				mQosInfo.d_count = 0;
			if(mQosInfo.d_s_time < 0)
				mQosInfo.d_s_time = 0;
			if(totalSeekCount > 0)
				mLastQosInfo.d_count = totalSeekCount;
			if(totalSeekDur > 0)
				mLastQosInfo.d_s_time = totalSeekDur;
		}

		//计算本次上报的卡顿增量
		long total_stuck_count = mBufferHelper.getCount();
		long total_stuck_dur = mBufferHelper.getDuration();
		// Same calculation for buffering: the amount since the last report is clamped at zero, and
		// the baseline moves up to the current totals.
		if (total_stuck_count != 0 && total_stuck_dur != 0 ) {
			mQosInfo.stuck_count = total_stuck_count - mLastQosInfo.stuck_count;
			mQosInfo.stuck_duration_sum = total_stuck_dur - mLastQosInfo.stuck_duration_sum;
			if(mQosInfo.stuck_count < 0)
				mQosInfo.stuck_count = 0;
			if(mQosInfo.stuck_duration_sum < 0)
				mQosInfo.stuck_duration_sum = 0;
			if(total_stuck_count > 0)
				mLastQosInfo.stuck_count = total_stuck_count;
			if(total_stuck_dur > 0)
				mLastQosInfo.stuck_duration_sum = total_stuck_dur;
		}

		//开启线程上报
		new Thread(mQosTask).start();
	}

	/**
	 * 设置qos参数
	 * 
	 * @param param query格式的参数串
	 * @throws Exception
	 */
	public void setParam(String param) throws Exception {
		LogUtil.e("param=" + param);
		// setPlayXml must have run, and it in turn needs the context from init.
		if (mBoxPlay == null || mContext == null) {
			throw new RuntimeException("please call init and setPlayXml first");
		}

		// The scheme and host only let Uri parse the query; it is Uri.getQueryParameter that reads
		// each value back out.
		Uri uri = Uri.parse("pptv://player/?" + param);

		mQosInfo.tunnel = getParam(uri, TUNNEL, false);
		mQosInfo.vvid = getParam(uri, VVID, false);
		mQosInfo.plt = getParam(uri, PLT, false);
		mQosInfo.vst = getParam(uri, VST, false);

		mQosInfo.deviceid = getParam(uri, DEVICEID, false);
		mQosInfo.devicetype = getParam(uri, DEVICETYPE, false);
		mQosInfo.terminalCategory = getParam(uri,TERMINALCATEGORY, false);
		mQosInfo.ft = getParam(uri, FT, false);
		mQosInfo.swtype = getParam(uri, SWTYPE, false);
		mQosInfo.controlmode = getParam(uri, CONTROLMODE, false);
		mQosInfo.serial = getParam(uri, SERIAL, false);
		mQosInfo.apkname = getParam(uri, APKNAME, false);
		mQosInfo.appid = getParam(uri, APPID, false);

		mQosInfo.romver = getParam(uri, ROMVER, true);
		mQosInfo.romchannel = getParam(uri, ROMCHANNEL, true);
		mQosInfo.categoryid = getParam(uri, CATEGORYID, true);
		mQosInfo.categoryname = getParam(uri, CATEGORYNAME, true);
		mQosInfo.usertype = getParam(uri, USERTYPE, true);
		mQosInfo.userid = getParam(uri, USERID, true);
		mQosInfo.userName = pptvVideoViewManager.s_userName;
		mQosInfo.traceid = getParam(uri, TRACEID, true);

		// ft must be an integer string, or parseInt throws NumberFormatException. It selects the
		// stream entry whose bwt and sh become bwt and cdnip.
		int ft = Integer.parseInt(mQosInfo.ft);
		mQosInfo.bwt = mBoxPlay.getDt(ft).bwt;
		mQosInfo.cdnip = mBoxPlay.getDt(ft).sh;
		mQosInfo.channelid = pptvVideoViewManager.s_cid;
		mQosInfo.channelname = mBoxPlay.channel.nm;

		// A vt of "4" marks the channel as "2", anything else as "0"; this value decides whether
		// toString adds the max-buffer fields.
		if (!mBoxPlay.channel.vt.equals("4")) {
			mQosInfo.liveondemand = "0";
		} else {
			mQosInfo.liveondemand = "2";
		}

		mQosInfo.version = mContext.getPackageManager().getPackageInfo(
				mContext.getPackageName(), 0).versionName;
	}

	/**
	 * 设置从服务器获取到的播放XML
	 * 
	 * @param xml
	 */
	public void setPlayXml(String xml) throws Exception {
		LogUtil.e("xml=" + xml);
		// Needs the context from init. It replaces any earlier play data, which setParam then
		// reads.
		mBoxPlay = new BoxPlayHandler2(mContext).parseXMLforStreamSDK(xml);
	}
}
