/*
 * Wraps a texture-backed media player and turns its callbacks into play states. These go to the
 * status listener, DACHelper, and the statistics and QoS objects held by PPTVVideoViewManager.
 * Every state change goes through setPlayState. pause and resume act only from matching states.
 * Each setUrl tears down and rebuilds the player. stop saves the position into the current item so
 * a later setUrl can continue from it. Playback normally begins in onPrepared; if an ad is still
 * playing or start-paused is set, resume starts it instead. A pause can load an image ad, which is
 * shown only while the player is still paused.
 */
package com.zalnera.videoplayer;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.slkmedia.mediaplayer.MediaPlayer;
import android.slkmedia.mediaplayer.VideoViewListener;
import android.slkmedia.mediaplayerwidget.VideoTextureView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ixraren.qos.QosManager;
import com.zalnera.sdk.PlayType;
import com.zalnera.videoplayer.Vast.AdParam;
import com.zalnera.videoplayer.Vast.IAdPlayController;
import com.zalnera.videoplayer.Vast.VastAdController;
import com.zalnera.videoplayer.Vast.VendorAdUtil;
import com.zalnera.videoplayer.bean.BoxPlay2;
import com.zalnera.videoplayer.bean.PlayInfo;
import com.zalnera.videoplayer.statistics.DACHelper;
import com.zalnera.videoplayer.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 正片播放视图：在自己的texture view上播放流SDK或直接给出的地址，把播放器事件报给状态监听、
 * DAC、播放统计和QoS。播放状态取BasePlayerStatusListener的STATUS_*值。
 * 有前贴片广告时先让PPTVView请求广告，广告结束后PPTVView再调用setUrl播放正片。
 */
public class PPTVVideoView extends VideoTextureView implements VideoViewListener {

	/** 广告图片视图(由PPTVView创建，与广告视图共用) */
	public ImageView adImageView;
	/** 当前正片 */
	public PPTVPlayerItem mVideoData;
	/** 流SDK返回的播放信息 */
	public BoxPlay2 mBoxPlay;
	/** 从点击到出画面的耗时 */
	public long durFromClickToUI;

	private Context mContext;
	private PPTVViewListener mPPTVViewListener;
	private PPTVView mPPTVView;
	private PPTVVideoViewManager mVideoViewManager;
	private DACHelper mDacHelper;
	private PlayerErrorHandler mErrorHandler;
	private BasePlayerStatusListener mStatusListener;
	private VastAdController mPauseAdController;
	/**
	 * Main-thread handler behind runOnUiThread; uninit clears anything still queued on it.
	 */
	private Handler mUiHandler = new Handler(Looper.getMainLooper());
	/**
	 * Last state given to setPlayState. resume, pause and the pause-ad callback decide from it.
	 */
	private int mPlayState = BasePlayerStatusListener.STATUS_PLAY_UNKNOWN;
	/**
	 * Remembered so each player rebuilt in setUrl gets the same scaling.
	 */
	private int mScaleType = MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT;
	/**
	 * When true, onCompletion leaves the player unstopped so the last frame stays on screen.
	 */
	private boolean mKeepLastFrame = false;

	public PPTVVideoView(Context context, PPTVViewListener listener, PPTVView pptvView) {
		super(context);
		mContext = context;
		mPPTVViewListener = listener;
		mPPTVView = pptvView;
		// The manager is built around this view and supplies the statistics, QoS and playback
		// flags used below.
		mVideoViewManager = new PPTVVideoViewManager(this, context);
	}

	public PPTVVideoViewManager getmVideoViewManager() {
		return mVideoViewManager;
	}

	/**
	 * Creates the error handler and initialises DACHelper. Until this runs, those calls are
	 * skipped by their null checks.
	 */
	public void init(Context context, ImageView snapShotIv, DACHelper dacHelper, String libPath) {
		mContext = context;
		adImageView = snapShotIv;
		mDacHelper = dacHelper;
		mDacHelper.init(context);
		mErrorHandler = new PlayerErrorHandler(context, this);
		setExternalLibraryDirectory(libPath);
	}

	public void uninit() {
		// Stops at the current position before release, so statistics, QoS and DAC see a normal
		// stop rather than a player-only reset.
		stop(false, false, getCurrentPosition());
		super.release();
		stopPauseAD();
		if (mErrorHandler != null) {
			mErrorHandler.uninit();
		}
		if (mDacHelper != null) {
			mDacHelper.uninit();
		}
		// Drops runnables still posted through runOnUiThread so none run after teardown.
		mUiHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * withAd: 先请求前贴片广告(还要s_isneedplayad)；direct: 地址不经流SDK(cdn、本地文件、直接地址)
	 */
	public void startPPTVPlayer(PPTVPlayerItem item, boolean withAd, boolean direct) {
		LogUtils.error("startPPTVPlayer " + item + ", withAd=" + withAd + ", direct=" + direct);
		mVideoData = item;
		// DAC learns of the new start before either branch is taken.
		if (mDacHelper != null) {
			mDacHelper.onPrepare(BasePlayerStatusListener.STATUS_NEW_START);
		}
		// With an ad, nothing is played here. Without one, item.mRefer plays from the item's saved
		// position, because fromBeginning is false.
		if (withAd && mVideoViewManager.s_isneedplayad && mPPTVViewListener != null) {
			mPPTVViewListener.pleaseRequestAd();
		} else {
			setUrl(item.mRefer, false);
		}
	}

	/**
	 * 播放url；fromBeginning为false时从mVideoData记下的位置继续
	 */
	public void setUrl(String url, boolean fromBeginning) {
		// An empty url leaves the current player untouched.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		// Stop, release and initialize, in that order, give every url a fresh player with this
		// view as its listener. The volume and data source are then applied to that new instance.
		super.stop(false);
		super.release();
		super.initialize(new MediaPlayer.MediaPlayerOptions());
		super.setListener(this);
		super.setVolume(mPPTVView != null ? mPPTVView.videoVolume : 1f);
		// Live streams use the high-delay live mode; everything else uses the high-cache VOD mode.
		super.setDataSource(url, mVideoViewManager.s_playType == PlayType.LIVE ? MediaPlayer.LIVE_HIGH_DELAY
				: MediaPlayer.VOD_HIGH_CACHE);
		setPlayState(BasePlayerStatusListener.STATUS_PREPARE_START);
		mVideoViewManager.getQosManager().onStatus(QosManager.INITIALIZING);
		mVideoViewManager.getStatistics().onSetDataSource();
		// Example: after stop(..., 90000) on the current item, setUrl(url, false) prepares from
		// 90,000 ms. A position of 0, fromBeginning, or no item takes the plain prepareAsync.
		int startPos = fromBeginning || mVideoData == null ? 0 : mVideoData.mCurrentPosition;
		if (startPos > 0) {
			super.prepareAsyncWithStartPos(startPos);
		} else {
			super.prepareAsync();
		}
		// Applies the remembered scaling to the rebuilt player.
		super.setVideoScalingMode(mScaleType);
	}

	public void replay() {
		if (mVideoData != null) {
			// Plays the current item again from the start, ignoring its saved position.
			setUrl(mVideoData.mRefer, true);
		}
	}

	public void resume() {
		// Only a paused player, or a prepared one that onPrepared held back, can be resumed. Any
		// other state is a no-op.
		if (mPlayState != BasePlayerStatusListener.STATUS_PLAY_PAUSE
				&& mPlayState != BasePlayerStatusListener.STATUS_PLAY_PREPARED) {
			return;
		}
		// Any pause ad is removed before playback restarts.
		stopPauseAD();
		startPlay();
	}

	/** isOpenAD: 暂停时请求暂停广告 */
	public void pause(boolean isOpenAD) {
		// Only a started player pauses, so a second pause does not repeat the callbacks or request
		// another ad.
		if (mPlayState != BasePlayerStatusListener.STATUS_PLAY_START) {
			return;
		}
		super.pause();
		setPlayState(BasePlayerStatusListener.STATUS_PLAY_PAUSE);
		mVideoViewManager.getStatistics().onPause();
		mVideoViewManager.getQosManager().onStatus(QosManager.PAUSED);
		if (mStatusListener != null) {
			mStatusListener.onPaused();
		}
		if (isOpenAD && mVideoData != null) {
			// Each pause creates a new controller in place of the last one. The loaded image is
			// shown only if the player is still paused when it arrives.
			mPauseAdController = new VastAdController(mContext, this, mVideoViewManager);
			mPauseAdController.setPlayStatusListener(mStatusListener);
			mPauseAdController.loadVastAd(new AdParam(VendorAdUtil.Vast.VAST_PAUSE_AD, mVideoViewManager.s_vvid,
					mVideoData.mVid, mVideoViewManager.s_cataId, getDuration()), mPauseAdPlayController);
		}
	}

	/**
	 * resetPlayerOnly: 只停播放器(换码率)，不结束统计；byError: 按错误停止上报DAC；
	 * position: 记下的位置，下次setUrl从这里继续
	 */
	public void stop(boolean resetPlayerOnly, boolean byError, int position) {
		if (mVideoData != null) {
			// The position is saved before stopping, so a later setUrl(url, false) resumes there.
			mVideoData.mCurrentPosition = position;
		}
		super.stop(true);
		setPlayState(BasePlayerStatusListener.STATUS_PLAY_STOP);
		// The bitrate-switch path skips statistics, QoS, DAC and the stopped callback, so the
		// viewing session carries on.
		if (resetPlayerOnly) {
			return;
		}
		mVideoViewManager.getStatistics().onStop();
		mVideoViewManager.getQosManager().onStatus(QosManager.STOPPED);
		if (mDacHelper != null) {
			// byError reports the code last stored by onError; otherwise the DAC counters are
			// reset.
			if (byError) {
				mDacHelper.onError(mVideoViewManager.s_player_errorcode);
			} else {
				mDacHelper.resetAllDac();
			}
		}
		if (mStatusListener != null) {
			mStatusListener.onStoped();
		}
	}

	public void seekTo(int msec, boolean fromUser) {
		// Statistics and QoS stay in seeking until OnSeekComplete clears them.
		mVideoViewManager.getStatistics().onSeek(true);
		mVideoViewManager.getQosManager().onSeeking(true);
		if (mDacHelper != null) {
			mDacHelper.addSeekNum();
		}
		if (fromUser && mStatusListener != null) {
			mStatusListener.onSeekStartFromUser();
		}
		super.seekTo(msec);
	}

	public void changeScaleType(Integer type) {
		// Stored as well as applied, so setUrl can restore it on the next player.
		mScaleType = type;
		super.setVideoScalingMode(type);
	}

	public Integer getCurrentScaleType() {
		return mScaleType;
	}

	/**
	 * Builds a new list on each call, so callers may change it.
	 */
	public List<Integer> getScaleTypeList() {
		return new ArrayList<Integer>(Arrays.asList(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FILL,
				MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT, MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING));
	}

	public void setKeepLastFrame(boolean isKeepLastFrame) {
		mKeepLastFrame = isKeepLastFrame;
	}

	/** P2P引擎当前下载速度，取不到为0 */
	public int getDownLoadSpeed() {
		PlayInfo info = P2PEngineUtilNew.getPlayInfo();
		return info == null || info.download == null ? 0 : info.download.speed;
	}

	/** 盒子服务器时间(毫秒)：起播时的服务器时间加上已播放时长 */
	public long getSvrTime() {
		// Without a channel from the streaming SDK, both time values are 0.
		if (mBoxPlay == null || mBoxPlay.channel == null) {
			return 0;
		}
		// Example: a serverTime of 1,000,000 at a position of 5,000 gives 1,005,000.
		return mBoxPlay.channel.serverTime + getCurrentPosition();
	}

	/** 本地时钟与盒子服务器时间之差(毫秒) */
	public long getBoxplayTimeOffset() {
		if (mBoxPlay == null || mBoxPlay.channel == null) {
			return 0;
		}
		// Example: a local clock of 1,005,300 against a server time of 1,005,000 gives an offset
		// of 300.
		return System.currentTimeMillis() - getSvrTime();
	}

	public void QosInit(String playInfo) {
		try {
			// Bad play info is logged and ignored, so playback goes on without QoS data.
			mVideoViewManager.getQosManager().setPlayXml(playInfo);
		} catch (Exception e) {
			LogUtils.error("QosInit " + e);
		}
	}

	public int getPlayState() {
		return mPlayState;
	}

	public int getmPlayState() {
		return mPlayState;
	}

	public void setPlayState(int state) {
		// Assigned before the callbacks, so listeners calling getPlayState see the new value.
		mPlayState = state;
		if (mDacHelper != null) {
			mDacHelper.onPrepare(state);
		}
		if (mStatusListener != null) {
			mStatusListener.onStatus(state);
		}
	}

	public int getPlayType() {
		return mVideoViewManager.s_playType.getValue();
	}

	public String getPlayerNum() {
		return String.valueOf(hashCode());
	}

	public BasePlayerStatusListener getPlayStatusListener() {
		return mStatusListener;
	}

	public void setStatusListener(BasePlayerStatusListener listener) {
		mStatusListener = listener;
	}

	public void clickToDetail() {
		if (mPauseAdController != null) {
			mPauseAdController.clickToDetail();
		}
	}

	public void stopPauseAD() {
		if (mPauseAdController != null) {
			mPauseAdController.stop();
			mPauseAdController = null;
		}
		if (mPPTVView != null && mPPTVView.pauseAdImageView != null) {
			// The pause ad image is hidden even when no controller exists.
			mPPTVView.pauseAdImageView.setVisibility(View.GONE);
		}
	}

	public void showVideoAdView() {
		if (adImageView != null) {
			adImageView.setVisibility(View.GONE);
		}
	}

	public void runOnUiThread(Runnable runnable) {
		// Runs inline on the main thread and posts to it otherwise, so callers may use it from any
		// thread.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			mUiHandler.post(runnable);
		}
	}

	/** 宿主Activity的界面正在显示 */
	public boolean isTopActivity() {
		Activity activity = mPPTVView == null ? null : mPPTVView.activity;
		// False when there is no PPTVView or activity, when the activity is finishing, or when its
		// decor view is not shown.
		return activity != null && !activity.isFinishing() && activity.getWindow().getDecorView().isShown();
	}

	public boolean isAppOnForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// A missing service or process list counts as background. Only the process named after the
		// package is checked.
		List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			if (context.getPackageName().equals(process.processName)) {
				return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}

	private void startPlay() {
		super.start();
		setPlayState(BasePlayerStatusListener.STATUS_PLAY_START);
		mVideoViewManager.getStatistics().onStart();
		if (mStatusListener != null) {
			mStatusListener.onStarted();
		}
	}

	@Override
	public void onPrepared() {
		// Two states in sequence; the second is the prepared state that resume accepts.
		setPlayState(BasePlayerStatusListener.STATUS_PREPARE_FINISH);
		setPlayState(BasePlayerStatusListener.STATUS_PLAY_PREPARED);
		mVideoViewManager.getQosManager().onStatus(QosManager.PREPARING);
		mVideoViewManager.getStatistics().onPrepared();
		if (mStatusListener != null) {
			mStatusListener.onPrepared();
		}
		// 广告还在播(提前准备)或要求起播暂停时，等resume再开始
		if ((mPPTVView != null && mPPTVView.isAdPlaying()) || mVideoViewManager.s_isstartpause) {
			return;
		}
		startPlay();
	}

	@Override
	public void onCompletion() {
		// Completion counts as a stop for statistics and QoS.
		setPlayState(BasePlayerStatusListener.STATUS_PLAY_FINISH);
		mVideoViewManager.getStatistics().onStop();
		mVideoViewManager.getQosManager().onStatus(QosManager.STOPPED);
		if (mStatusListener != null) {
			mStatusListener.onCompletion();
		}
		if (!mKeepLastFrame) {
			super.stop(true);
		}
	}

	@Override
	public void onError(int what, int extra) {
		LogUtils.error("PPTVVideoView onError what=" + what + ", extra=" + extra);
		// Stored as text, so a later stop with byError reports this code to DAC.
		mVideoViewManager.s_player_errorcode = String.valueOf(what);
		mVideoViewManager.getStatistics().onError();
		if (mDacHelper != null) {
			mDacHelper.onError(String.valueOf(what));
		}
		if (mStatusListener != null) {
			mStatusListener.onError(0, what, extra);
		}
		if (mErrorHandler != null) {
			// The error handler is called last, after the statistics, DAC and the listener have
			// been told.
			mErrorHandler.onError(0, what, extra);
		}
	}

	/** 401 缓冲开始, 402 缓冲结束 */
	@Override
	public void onInfo(int what, int extra) {
		// Only buffering start and end are handled; every other info is ignored.
		if (what != MediaPlayer.INFO_BUFFERING_START && what != MediaPlayer.INFO_BUFFERING_END) {
			return;
		}
		boolean start = what == MediaPlayer.INFO_BUFFERING_START;
		mVideoViewManager.getStatistics().onBuffer(start);
		mVideoViewManager.getQosManager().onBuffering(start);
		if (mDacHelper != null) {
			mDacHelper.onPrepare(start ? BasePlayerStatusListener.STATUS_BUFFER_START : BasePlayerStatusListener.STATUS_BUFFER_END);
		}
		if (mStatusListener != null) {
			if (start) {
				mStatusListener.onBufferStart();
			} else {
				mStatusListener.onBufferEnd();
			}
		}
	}

	@Override
	public void onVideoSizeChanged(int width, int height) {
		if (mStatusListener != null) {
			mStatusListener.onSizeChanged(width, height);
		}
	}

	@Override
	public void onBufferingUpdate(int percent) {
		if (mDacHelper != null) {
			// The DAC listener gets null in place of a player.
			mDacHelper.getBufferingUpdateListener().onBufferingUpdate(null, percent);
		}
		if (mStatusListener != null) {
			mStatusListener.onBufferingUpdate(percent);
		}
	}

	@Override
	public void OnSeekComplete() {
		mVideoViewManager.getStatistics().onSeek(false);
		mVideoViewManager.getQosManager().onSeeking(false);
		if (mDacHelper != null) {
			mDacHelper.onSeekComplete();
		}
		if (mStatusListener != null) {
			// Listeners get the position and duration as they stand after the seek.
			mStatusListener.onSeekComplete(getCurrentPosition(), getDuration());
		}
	}

	/** 暂停广告只有图片形式：显示在PPTVView的暂停广告图上 */
	private IAdPlayController mPauseAdPlayController = new IAdPlayController() {
		@Override
		public void isAdExist(boolean isExist) {
		}

		// Only this callback acts; every other one is a no-op.
		@Override
		public void prepareToPlayImageAd(final Bitmap bitmap) {
			// Drops the image if the player resumed or stopped while the ad loaded.
			if (mPPTVView == null || mPPTVView.pauseAdImageView == null
					|| mPlayState != BasePlayerStatusListener.STATUS_PLAY_PAUSE) {
				return;
			}
			mPPTVView.pauseAdImageView.setImageBitmap(bitmap);
			mPPTVView.pauseAdImageView.setVisibility(View.VISIBLE);
			if (mStatusListener != null) {
				mStatusListener.onPauseAdView();
			}
		}

		@Override
		public void prepareToPlayVideoAd(String url) {
		}

		@Override
		public void pleaseStartAd() {
		}

		@Override
		public void pleasePauseAd() {
		}

		@Override
		public void pleasePlayVideo() {
		}

		@Override
		public void onAdStarted() {
		}

		@Override
		public void onAdLast5Second() {
		}

		@Override
		public void onLastAdStarted() {
		}

		@Override
		public void onLastAdDownLoad() {
		}

		@Override
		public void onFristAdDownLoad(long time) {
		}
	};
}
