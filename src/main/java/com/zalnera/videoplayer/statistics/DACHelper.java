/*
 * Collects statistics for one playback and sends them as a single report. Player status events
 * arrive through onPrepare, which creates, starts, pauses and stops stopwatch objects for
 * download, buffering, seek buffering, prepare time and viewing time, and counts seeks and stalls.
 * resetAllDac stops these watches and calls dacReport. dacReport copies the figures, the public
 * fields set by callers and values read from the video view manager into the DacPlayBackInfo
 * record and hands it to DACService. resetAllDac then clears every counter for the next playback.
 * init must supply a Context before a new start, because without one no record is created and the
 * report returns early.
 */
package com.zalnera.videoplayer.statistics;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnera.videoplayer.BasePlayerStatusListener;
import com.zalnera.videoplayer.BaseMediaPlayer;
import com.zalnera.videoplayer.PPTVVideoViewManager;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.NetworkUtils;
import com.zalnera.videoplayer.utils.UnicomConfig;
import com.zalnera.videoplayer.utils.UtilMethod;

public class DACHelper {
	/**
	 * Values for playStopPhase, which resetAllDac sets back to 0 after each report.
	 */
	public final static int PHASE_INIT = 10;
	public final static int PHASE_DETAIL = 20;
	public final static int PHASE_BOXPLAY = 30;
	public final static int PHASE_M3U8SDK = 40;
	public final static int PHASE_AD_FINISH = 50;
	public final static int PHASE_PLAY = 60;

	/**
	 * resetAllDac marks the watches as succeeded only when the stop code is ERRORCODEFINISH.
	 */
	public final static int ERRORCODEFINISH = 0;
	public final static int ERRORCODEMANUE = 1;
	public final static int ERRORCODEERROR = 2;
	/**
	 * Used by getDownloadSpeed to turn a percentage into a fraction and bytes into bits.
	 */
	private static final int MAXPERCENT = 100;
	private static final int BITESINBYTE = 8;

	private static final int ONE_THOUSAND = 1000;
	/**
	 * Window of 500 ms used twice: buffering that starts within it after a seek completes counts
	 * as seek buffering, and non-seek buffering longer than it counts as a stall.
	 */
	public	static final int BUFFER_BLOCK_TIME = 500;

	public int playStopReason = 1;// 离开播放页面原因
	public int playStopPhase;// 触发播放过程中停止phase

	private PPTVVideoViewManager videoViewManager;
	//******* 播放dac *******//
	public DacPlayBackInfo dacPlaybackInfo;
	public DACParam dacParam;
	public String channelId;
	public String videoId;
	public String videoType;
	public String videoSecond;
	public String ac;// 清晰度码率accessCode
	public long playLaunchTime;
	public String bitrate;
	public String channelName;
	public String cataId;
	public String cataName;
	public String source;
	public String keywords;
	public String accuracy;
	public String latitude;
	public String longitude;
	public String f1;
	public String f2;
	public String g1;
	public String ks;
	private long streamSdkCost;// m3u8解析耗时
	private long requestAdCost;
	public String ft;
	private String isHardwareSuccess;// 是否硬解
	private boolean seekBuffer;
	private long bufferStartTime;
	/**
	 * Non-zero only between addSeekNum and onSeekComplete; while it is set, any buffering is
	 * classed as seek buffering.
	 */
	private long seekStartTime;
	private long seekCompleteTime;
	private int blockNum;
	public String lh;
	public boolean sdkruning;
	public String pt;
	public String pp;
	public String pw;
	public long uiInitDuration; // UI初始化时间
	public DACWatch uiInitDacWatch;
	public long requestDetailDuration; // 请求详情时间
	public DACWatch playStartDacWatch; // Play点击到Start时间
	public long timeBetweenPlayAndStart; // Play点击到Start时间
	public long timeBetweenStartAndPrepared; // Start到Prepare时间

	public long downloadAdMaterialDuration; // 广告获取视频物料时间
	public long requestAdInfoDuration;
	public long displayAdDuration; // 广告展示时长
	private int seekNum = 0;
	private DACWatchBuffer dacDownload;
	private DACWatch dacSeekBuffer;
	private DACWatch dacBuffer;
	private MaxDACWatch maxDacBuffer;
	private DACWatch dacViewVideo;
	/**
	 * Forwards the player's buffering percentage to the download watch; updates are dropped while
	 * no playback has created dacDownload.
	 */
	private BaseMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new BaseMediaPlayer.OnBufferingUpdateListener() {
		@Override
		public void onBufferingUpdate(BaseMediaPlayer baseMediaPlayer, int percent) {
			if (dacDownload != null) {
				dacDownload.setBuffer(percent);
			}
		}
	};
	private DACWatch dacJumpUrl;
	private boolean playSucceed;
	private Context mContext;
	private String playErrorCode = "0"; //对应dac playbackinfo的errorcode
	private int errorCode = ERRORCODEMANUE; // 0为停播 1为手工停止 2为错误停止
	public DACWatch playerPrepareDacWatch;// 打印第一次prepare耗时
	public String uh; // 用户地址
	public String ph; // 服务器端地址

	public DACHelper(PPTVVideoViewManager pptvVideoviewManager) {
		videoViewManager = pptvVideoviewManager;
	}

	/**
	 * Does nothing without a record or a context, but a missing view watch only reports a viewing
	 * time of 0. Watch durations are turned into seconds by integer division, so 2999 ms becomes 2
	 * s.
	 */
	private void dacReport(final int reason) {
		if (dacPlaybackInfo == null) {
			LogUtils.error("dacPlaybackInfo == null");
			return;
		} else if (dacViewVideo == null) {
			LogUtils.debug("dacViewVideo == null，还未播放起来");
		}

		if (this.mContext == null) {
			LogUtils.debug("统计DAC，但是channelVideoView为空！");
			return;
		}

		final Context mcontext = this.mContext;

		if (mcontext != null) { //防止其他人发送统计时再次导致nullpointer

			if (dacViewVideo == null) {
				dacPlaybackInfo.setVideoviewTime(0);
			} else {
				long time = dacViewVideo.getDuration();

				dacPlaybackInfo.setVideoviewTime(
						(int) (time / ONE_THOUSAND));// 观看时长
			}
			LogUtils.debug("观看时长：" + dacPlaybackInfo.getVideoviewTime() + "s");

			dacPlaybackInfo.setSeekNum(seekNum);
			dacPlaybackInfo.setStartuptimeVideoplay(
					timeBetweenStartAndPrepared);
			LogUtils.debug("播放启动时长：" + timeBetweenStartAndPrepared + "ms");
			dacPlaybackInfo.setSucceedVideoPlay(playSucceed);
			LogUtils.debug("播放是否成功：" + playSucceed);

			if (dacJumpUrl != null) {
				LogUtils.debug(
						"跳转中心时长：" + (int) dacJumpUrl.getDuration() + "ms");
				dacPlaybackInfo.setSucceedJumpVideoUrl(
						dacJumpUrl.isSucceed() ? "1" : "0");
				LogUtils.debug("跳转中心是否成功：" + dacJumpUrl.isSucceed());
			}

			dacPlaybackInfo.playStopReason = playStopReason;
			dacPlaybackInfo.isHardwareSuccess = isHardwareSuccess;
			dacPlaybackInfo.streamSdkCost = streamSdkCost;
			dacPlaybackInfo.requestAdCost = requestAdCost;


			// Seconds since STATUS_PLAY_START; left untouched when playback never reached that
			// status, or after a reset set playLaunchTime to 0.
			if (playLaunchTime > 0) {
				dacPlaybackInfo.stopTime = (SystemClock.elapsedRealtime() - playLaunchTime) / ONE_THOUSAND;
			}
			dacPlaybackInfo.errorcode = playErrorCode;

			if (dacBuffer != null) {
				dacPlaybackInfo
						.setBufferTime(((int) dacBuffer.getDuration()) / ONE_THOUSAND);
				dacPlaybackInfo.bufferNum = dacBuffer.num;
			}
			// The maximum buffer count and time are read from the manager, but only once a start
			// has created maxDacBuffer.
			if (maxDacBuffer != null) {
				// 最大缓冲次数
				dacPlaybackInfo.setMaxBufferNum(
						videoViewManager.s_max_buffer_count);

				// 最大缓冲时间
				dacPlaybackInfo.setMaxBufferTime(
						videoViewManager.s_max_buffer_time);
			}
			dacPlaybackInfo.q = blockNum;
			LogUtils.error("Dac日志       Dac卡顿次数=" + blockNum);
			if (dacSeekBuffer != null) {
				dacPlaybackInfo
						.seekBufferTime = ((int) (dacSeekBuffer.getDuration() / ONE_THOUSAND));
			}

			if (dacDownload != null) {
				dacPlaybackInfo.averageDownloadSpeed = dacDownload
						.getDownloadSpeed();
			}

			// Wi-Fi gives "0" and mobile gives "1"; on any other connection the data type is not
			// set here.
			if (NetworkUtils.isWifiNetwork(mcontext)) {
				dacPlaybackInfo.setDataType("0"); // wifi
			} else {
				if (NetworkUtils.isMobileNetwork(mcontext)) {
					// 0：wifi，1：运营商网络
					dacPlaybackInfo.setDataType("1");
				}
			}

			dacPlaybackInfo.setVvid(videoViewManager.s_vvid);
			dacPlaybackInfo.pt = this.pt;
			dacPlaybackInfo.pp = this.pp;

			dacPlaybackInfo.ac = this.ac;
			dacPlaybackInfo.lh =this.lh;
			dacPlaybackInfo.f1 = this.f1;
			dacPlaybackInfo.f2 = this.f2;
			dacPlaybackInfo.g1 = this.g1;

			dacPlaybackInfo.channelId = this.channelId;
			dacPlaybackInfo.videoId = this.videoId;
			dacPlaybackInfo.videoType = this.videoType;

			dacPlaybackInfo.ft = this.ft;
			dacPlaybackInfo.bitrate = this.bitrate;
			dacPlaybackInfo.videoSecond = this.videoSecond;
			dacPlaybackInfo.channelName = this.channelName;
			dacPlaybackInfo.cataId = this.cataId;
			dacPlaybackInfo.cataName = this.cataName;

			dacPlaybackInfo.source = this.source;
			dacPlaybackInfo.keywords = this.keywords;
			dacPlaybackInfo.latitude = this.latitude;
			dacPlaybackInfo.longitude = this.longitude;
			dacPlaybackInfo.accuracy = this.accuracy;

			dacPlaybackInfo.s_cdnip = videoViewManager.s_cdnip;
			dacPlaybackInfo.s_realcdnip = videoViewManager.s_realcdnip;

			dacPlaybackInfo.s_play_success = videoViewManager.s_play_success;
			dacPlaybackInfo.s_playType = videoViewManager.s_playType;
			dacPlaybackInfo.pw = this.pw;
			dacPlaybackInfo.pk = sdkruning ? "1" : "0";//加解密sdk
			dacPlaybackInfo.pd = sdkruning ? "2.0.20180321.0" : null;//加解密sdk版本号

			dacPlaybackInfo.uiInitDuration = this.uiInitDuration;
			dacPlaybackInfo.requestDetailDuration =
					this.requestDetailDuration;
			dacPlaybackInfo.downloadAdMaterialDuration = this.downloadAdMaterialDuration;
			dacPlaybackInfo.displayAdDuration = videoViewManager.s_ad_playtime;
			// A play-start watch that is still running wins over the stored value, and it is
			// dropped afterwards so a second report falls back to the field.
			if (playStartDacWatch == null) {
				dacPlaybackInfo.timeBetweenPlayAndStart = this.timeBetweenPlayAndStart;
			} else {
				dacPlaybackInfo.timeBetweenPlayAndStart = playStartDacWatch
						.getDuration();
				playStartDacWatch = null;
			}

			LogUtils.debug(
					"DAC UI Init Duration: " + this.uiInitDuration + "(ms)");
			LogUtils.debug(
					"DAC Detail Request Duration: "
							+ dacPlaybackInfo.requestDetailDuration + "(ms)");
			LogUtils.debug("DAC Play Request Duration: "
					+ (dacJumpUrl == null ? 0 : dacJumpUrl.getDuration())
					+ "(ms)");
			LogUtils.debug(
					"DAC AD Material Download Duration: "
							+ dacPlaybackInfo.downloadAdMaterialDuration
							+ "(ms)");
			LogUtils.debug("DAC AD Display Duration: "
					+ dacPlaybackInfo.displayAdDuration + "(s)");
			LogUtils.debug(
					"DAC timeBetweenPlayAndPrepared Duration: "
							+ timeBetweenStartAndPrepared + "(ms)");
			LogUtils.debug(
					"DAC timeBetweenPlayAndStart Duration: "
							+ dacPlaybackInfo.timeBetweenPlayAndStart + "(ms)");

			// 移动网络的情况
			if (NetworkUtils.isMobileNetwork(mcontext)) {
				// On mobile, r1 holds the channel when a Unicom number is stored and is otherwise
				// "0", while r3 and r4 are always "0".
				String durationTxt = UnicomConfig.getUnicomNumber(mcontext);
				if (!TextUtils.isEmpty(durationTxt)) {
					dacPlaybackInfo.r1 = UnicomConfig
							.getUnicomNumberChannel(mcontext);
					dacPlaybackInfo.r2 = durationTxt;
				} else {
					dacPlaybackInfo.r1 = "0";
				}
				dacPlaybackInfo.r3 = "0";
				dacPlaybackInfo.r4 = "0";
			}

			dacPlaybackInfo.serverAddrass = this.ph;
			dacPlaybackInfo.userAddrass = this.uh;

			// The same record object is handed over; resetAllDac drops its own reference only
			// after this returns.
			DACService.get(mcontext, videoViewManager)
					.sendRequest(dacPlaybackInfo);
		}
	}

	/**
	 * Stops every watch first, so that the durations are final before dacReport reads them. It
	 * then reports and adds the viewing time to the stored play time before clearing everything.
	 * An exception from dacReport is logged and swallowed, so the reset always completes. The seek
	 * watch is always stopped as succeeded, whatever the code.
	 */
	private void resetAllDac(final int errorCode) {
		LogUtils.debug("errorCode:" + errorCode);
		if (playerPrepareDacWatch != null) {
			playerPrepareDacWatch.stop(errorCode == ERRORCODEFINISH);
			// Milliseconds, as status 4 stores them in the same field.
			timeBetweenStartAndPrepared = Math.round(
					playerPrepareDacWatch.getDuration());
			playerPrepareDacWatch = null;
		}

		if (dacDownload != null) {
			dacDownload.stop(errorCode == ERRORCODEFINISH);
		}

		if (dacBuffer != null) {
			dacBuffer.stop(errorCode == ERRORCODEFINISH);
		}
		if (dacSeekBuffer != null) {
			dacSeekBuffer.stop(true);
			LogUtils.error("dacSeekBuffer.stop(true)");
		}

		if (dacViewVideo != null) {
			dacViewVideo.stop(errorCode == ERRORCODEFINISH);
		}

		if (mContext == null) {
			LogUtils.debug("统计DAC，但是PPTVVideoView为空！");
		}
		try {
			dacReport(errorCode);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}

		// Must run before dacViewVideo is nulled below; it is skipped when there was no record to
		// report.
		if (dacViewVideo != null && dacPlaybackInfo != null) {
			LogUtils.debug("dacViewVideo不为空");
			UtilMethod.addPlayTime(mContext, dacViewVideo.getDuration());
		} else {
			LogUtils.debug("dacViewVideo为空");
		}
		dacPlaybackInfo = null;

		// s_playerType must be non-null here; "1" gives pt "1", and any other value gives "2".
		pt = videoViewManager.s_playerType.equals("1") ? "1" : "2";
		pp = "2";
		ac = "";

		seekNum = 0;
		blockNum = 0;
		this.seekStartTime = 0;
		this.seekCompleteTime = 0;
		streamSdkCost = 0;
		requestAdCost = 0;
		isHardwareSuccess = null;
		playSucceed = false;
		dacBuffer = null;
		maxDacBuffer = null;
		dacSeekBuffer = null;
		dacDownload = null;
		dacViewVideo = null;
		dacJumpUrl = null;
		playerPrepareDacWatch = null;

		playStartDacWatch = null;
		uiInitDacWatch = null;
		uiInitDuration = 0;
		requestAdInfoDuration = 0;
		downloadAdMaterialDuration = 0;
		displayAdDuration = 0;
		timeBetweenStartAndPrepared = 0;
		timeBetweenPlayAndStart = 0;
		playLaunchTime = 0;
		playErrorCode = "0";
		playStopPhase = 0;
		playStopReason = 1;

		// With this reset, a later resetAllDac() call without an argument reports a manual stop.
		this.errorCode = ERRORCODEMANUE;
		sdkruning = false;
	}

	/**
	 * Opens a seek window; buffering that starts before onSeekComplete counts as seek buffering
	 * rather than a stall.
	 */
	public void addSeekNum() {
		seekStartTime = SystemClock.elapsedRealtime();
		seekCompleteTime = 0;
		seekNum++;
		LogUtils.debug("seekNum:" + seekNum);
	}

	/**
	 * 设置下载相关的dac统计
	 *
	 */
	private static class DACWatchBuffer extends DACWatch {
		/**
		 * Percentage reported by the first update after a reset; later updates count progress from
		 * it.
		 */
		private int bufferBase;
		/**
		 * Progress already made before the latest reset, so that seeks do not lose earlier
		 * download progress.
		 */
		private int downloadPercentBase = 0;
		private boolean reset;
		private long fileSize;
		private int buffer = 0;

		/**
		 * 获取缓冲百分比
		 */
		public int getBuffer() {
			// For example: progress reaches 40 and a seek resets, so the base is 40. The next
			// update of 70 becomes the new bufferBase, and a later update of 85 gives 40 + 15 =
			// 55.
			return downloadPercentBase + buffer;
		}

		/**
		 * Bits downloaded divided by the watch duration. For example, fileSize 1000000, buffer 50
		 * and duration 2000 give 8 × 1000000 × 50 / 100 / 2000 = 2000. It returns 0 without
		 * progress, without elapsed time, or when fileSize is not positive.
		 */
		public int getDownloadSpeed() {
			if (getBuffer() <= 0 || getDuration() <= 0) {
				return 0;
			}
			if (fileSize > 0) {
				return (int) ((float) BITESINBYTE * fileSize
						* getBuffer() / (float) MAXPERCENT / getDuration());
			}
			return 0;
		}

		/**
		 * 设置下载缓冲百分比
		 *
		 */
		public void setBuffer(int buffer) {
			if (this.reset) {
				this.bufferBase = buffer;
				this.reset = false;
			}

			// Reaching 100 stops the watch as succeeded, which fixes the duration used for the
			// speed.
			if (buffer == MAXPERCENT) {
				stop(true);
			}

			this.buffer = buffer - this.bufferBase;
		}
		/**
		 * 重置改变
		 *
		 */
		public void setReset(boolean reset) {
			this.reset = reset;
			// The current progress must be read before buffer is zeroed, or the earlier progress
			// would be lost.
			this.downloadPercentBase = getBuffer();
			this.buffer = 0;
		}

	}

	public DACWatch getDacViewVideo() {
		return dacViewVideo;
	}

	/**
	 * The context is needed both to build the record on a new start and to send it.
	 */
	public void init(Context context) {
		this.mContext = context;
		playSucceed = false;
		this.errorCode = ERRORCODEMANUE;
	}

	public void onPrepare(int type) {
		LogUtils.error(
				"dacHelper.onPrepare: status=" + type + ", seekNum=" + seekNum + ", blockNum=" + blockNum + ",videoViewManager.s_isplay_url=" + videoViewManager.s_isplay_url);
		// While the manager reports s_isplay_url, every status is ignored and nothing is recorded.
		if (videoViewManager.s_isplay_url) {
			return;
		}

		switch (type) {
			case BasePlayerStatusListener.STATUS_NEW_START: {
				// 新起一个start，必需把上一个记录上报了
				LogUtils.debug("STATUS_NEW_START");
				// A record left over from the previous playback is reported and cleared before the
				// new watches are created, so the reset cannot stop or null them.
				if (dacPlaybackInfo != null) {
					resetAllDac();
				}
				// The download and prepare watches start at once, while the buffer watches wait
				// for buffer events.
				dacDownload = new DACWatchBuffer();
				dacDownload.start();

				dacBuffer = new DACWatch();

				dacSeekBuffer = new DACWatch();

				maxDacBuffer = new MaxDACWatch();

				playerPrepareDacWatch = new DACWatch();
				playerPrepareDacWatch.start();

				playSucceed = false;

				LogUtils.error("dachelper onPrepare mContext=" + mContext);
				if (mContext == null) {
					LogUtils.debug("新节目播放，但 VideoView 为空");
				} else {
					// Without a context no record exists, so this playback is never reported.
					dacPlaybackInfo = new DacPlayBackInfo(UtilMethod
							.getDacBaseInfo(mContext, videoViewManager));
				}

				seekNum = 0;
				blockNum = 0;
				dacViewVideo = null;
				break;
			}
			// Recreates the watches but keeps the record, the counters and the viewing watch, so
			// one report covers a playback that prepares again.
			case BasePlayerStatusListener.STATUS_PREPARE_START: {
				LogUtils.debug("STATUS_PREPARE_START");
				dacDownload = new DACWatchBuffer();
				dacDownload.start();

				dacBuffer = new DACWatch();
				dacSeekBuffer = new DACWatch();

				maxDacBuffer = new MaxDACWatch();

				playerPrepareDacWatch = new DACWatch();
				playerPrepareDacWatch.start();
				break;
			}
			case BasePlayerStatusListener.STATUS_PREPARE_FINISH: {
				LogUtils.debug("STATUS_PREPARE_FINISH");
				playSucceed = true;
				if (playerPrepareDacWatch != null) {
					playerPrepareDacWatch.stop(true);
					// Kept in milliseconds here, as resetAllDac stores it in the same field.
					timeBetweenStartAndPrepared = Math
							.round(playerPrepareDacWatch.getDuration());
					playerPrepareDacWatch = null;
				}

				// Created only once per playback, so a second prepare keeps the viewing time
				// already gathered.
				if (dacViewVideo == null) {
					dacViewVideo = new DACWatch();
				}
				this.errorCode = ERRORCODEMANUE;
				break;
			}
			case BasePlayerStatusListener.STATUS_BUFFER_START: {
				LogUtils.error("STATUS_BUFFER_START");
				bufferStartTime = SystemClock.elapsedRealtime();
				if (dacBuffer != null) {
					dacBuffer.start();
				}
				this.seekBuffer = false;
				LogUtils.error(
						"STATUS_BUFFER_START dacSeekBuffer =" + dacSeekBuffer + " ,seekStartTime =" + seekStartTime + " ,bufferStartTime =" + bufferStartTime + " ,seekCompleteTime + 3000 =" + seekCompleteTime + "3000");
				// 此次开始缓冲并非是拖动引起则算做Max_Buffer
				if (seekStartTime > 0 || bufferStartTime < seekCompleteTime + BUFFER_BLOCK_TIME) {
					this.seekBuffer = true;
					if (dacSeekBuffer != null) {
						dacSeekBuffer.start();
						LogUtils.error("dacSeekBuffer.start()");
					}
				} else {
					LogUtils.debug("MAXDACBUFFER.START");
					if (maxDacBuffer == null) {
						// Created here as well in case no start status has created it.
						maxDacBuffer = new MaxDACWatch();
					}
					maxDacBuffer.start();
				}
				break;
			}
			case BasePlayerStatusListener.STATUS_BUFFER_END: {
				LogUtils.error("STATUS_BUFFER_END");
				// Pausing rather than stopping lets each watch add up several buffering periods.
				if (dacBuffer != null) {
					dacBuffer.pause();
				}
				LogUtils.error("STATUS_BUFFER_END dacSeekBuffer =" + dacSeekBuffer);
				if (dacSeekBuffer != null) {
					dacSeekBuffer.pause();
					LogUtils.error("dacSeekBuffer.pause()");
				}
				// 卡顿时间小于500ms不算做卡顿
				if (bufferStartTime > 0 && !seekBuffer && SystemClock.elapsedRealtime() - bufferStartTime > BUFFER_BLOCK_TIME) {
					LogUtils.debug("MAXDACBUFFER.STOP");
					if (maxDacBuffer != null) {
						maxDacBuffer.stop();
					}
					blockNum = blockNum + 1;
					if (dacSeekBuffer != null) {
						dacSeekBuffer.getDurationNoStop();
					}
				}
				// Zeroing the start time stops a second end event without a new start from
				// counting again.
				bufferStartTime = 0;
				break;
			}
			case BasePlayerStatusListener.STATUS_PLAY_PAUSE: {
				LogUtils.error("STATUS_PLAY_PAUSE");
				break;
			}
			case BasePlayerStatusListener.STATUS_PLAY_FINISH: {
				LogUtils.error("STATUS_PLAY_FINISH");
				 // playStopReason is passed as the stop code; its default of 1 equals
				 // ERRORCODEMANUE, so the watches stop as succeeded only when the reason is 0.
				 resetAllDac(playStopReason);
				break;
			}
			case BasePlayerStatusListener.STATUS_PLAY_START: { // 播放开始
				// Takes the play-to-start time from a watch a caller started, and marks the launch
				// time used for stopTime.
				if (playStartDacWatch != null) {
					playStartDacWatch.stop(true);
					timeBetweenPlayAndStart = playStartDacWatch.getDuration();
					playStartDacWatch = null;
				}
				playLaunchTime = SystemClock.elapsedRealtime();
				break;
			}
			default:
				break;

		}
	}

	/**
	 * The percentage is ignored; each call makes the next buffering update the new download
	 * baseline.
	 */
	public void onProgressChange(int percent) {
		if (dacDownload != null) {
			dacDownload.setReset(true);
		}
	}

	/**
	 * Ends the seek window, but buffering within BUFFER_BLOCK_TIME after this still counts as seek
	 * buffering.
	 */
	public void onSeekComplete() {
		seekCompleteTime = SystemClock.elapsedRealtime();
		seekStartTime = 0;
	}

	/**
	 * Reports the current state without stopping watches or clearing anything, so the same record
	 * is sent again by the next reset.
	 */
	public void sendDAC() {
		try {
			dacReport(ERRORCODEMANUE);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}

	public void setDacJumpUrl(DACWatch dacJumpUrl) {
		this.dacJumpUrl = dacJumpUrl;
	}

	public void setHardwareDecode(String isSuccess) {
		this.isHardwareSuccess = isSuccess;
	}

	public void setRequestAdCost(long requestAdCost) {
		this.requestAdCost = requestAdCost;
	}

	public void setStreamSdkCost(long streamSdkCost) {
		this.streamSdkCost = streamSdkCost;
	}

	/**
	 * Without the context and the record, later reports return early; the watches and counters
	 * stay as they are.
	 */
	public void uninit() {
		mContext = null;
		dacPlaybackInfo = null;

	}

	public BaseMediaPlayer.OnBufferingUpdateListener getBufferingUpdateListener() {
		return bufferingUpdateListener;
	}

	public int getSeekCount() {
		return seekNum;
	}

	public long getSeekBufferTime() {
		if (dacSeekBuffer != null) {
			LogUtils.error("dacSeekBuffer.getDurationNoStop() = " + dacSeekBuffer.getDurationNoStop());
		}
		// Returns 0 before the first start and after a reset.
		return dacSeekBuffer != null ? dacSeekBuffer.getDurationNoStop() : 0;
	}

	public boolean isSeekBuffer() {
		return seekBuffer;
	}

	/**
	 * The code goes into the record's errorcode, and the watches stop as not succeeded.
	 */
	public void onError(String errorCode) {
		this.playErrorCode = errorCode;
		resetAllDac(ERRORCODEERROR);
	}

	/**
	 * errorCode is only ever set to ERRORCODEMANUE in this class, so this reports a manual stop.
	 */
	public void resetAllDac() {
		resetAllDac(this.errorCode);
	}

}
