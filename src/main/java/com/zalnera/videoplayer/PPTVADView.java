/*
 * Plays VAST advertisements on a media player surface, either before the main video or as a pause
 * ad. playPlayerAd and playPauseAd build an AdParam from the shared video item and manager fields
 * and pass it to a VastAdController that is created on first use. The controller calls back
 * through adPlayController to show an image ad, load a video ad URL, start or pause the ad, or
 * hand over to the main video. The player's own callbacks (prepared, error, buffering, size)
 * report back to the controller. mPlayState and the adFinish, adPause and isPlayAd flags hold the
 * shared state, and stop() discards the controller so the next ad call builds a new one.
 */
package com.zalnera.videoplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.slkmedia.mediaplayer.MediaPlayer;
import android.slkmedia.mediaplayer.VideoViewListener;
import android.slkmedia.mediaplayerwidget.VideoTextureView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zalnera.feedback.SdkHttpUtils;
import com.zalnera.sdk.PlayType;
import com.zalnera.videoplayer.Vast.AdParam;
import com.zalnera.videoplayer.Vast.IAdPlayController;
import com.zalnera.videoplayer.Vast.VastAdController;
import com.zalnera.videoplayer.Vast.VendorAdUtil;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.UtilMethod;

import java.io.File;

import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

public class PPTVADView extends VideoTextureView implements VideoViewListener {

	private Context mContext;
	
	/** videoview其他功能模块 **/
	private PPTVVideoViewManager mVideoViewManager;
	
	/** video zalnera videoItem info**/
	public  PPTVPlayerItem mVideoData;
	
	private PPTVView pptvView;
	
	private PPTVViewListener pptvViewListener;

	
	/** video pp def   */
	public static final int ERROR_INTERNAL = 0;
	public static final int ERROR_NETWORK = 1;
	public static final int ERROR_FILESYSTEM = 2;
	public static final int ERROR_PLAY = 2;
	public static final int ERROR_VIRTUAL = 4;
	
	/** 正在直播播放时 总时间为 30分钟 */
	public static final int DETAIL_LIVE_TOTALTIME = 30 * 60 * 1000;
	
	/** video status: -1 未准备, 5 完成, 7 播放中, 8 暂停, 10 已停止, 11 已准备 */
	private int mPlayState = BasePlayerStatusListener.STATUS_PLAY_UNKNOWN;
	
	private BasePlayerStatusListener mStatusListener;
	

	/** ad variables */ 
	private VastAdController mAdController = null; 			// vast广告请求控制器
	/**
	 * Set true by clickToSkip, by the hand-over to the main video, or through setAdFinish; the
	 * click handlers and isAdFinish read it.
	 */
	private boolean adFinish = false;						// 广告是否结束
	private boolean adPause = false; 						// 广告是否暂停
	/**
	 * When false, isAdFinish reports true whatever adFinish holds, and both click handlers return
	 * early; resetAd and stop() set it back to true.
	 */
	private boolean isPlayAd = true;						// 广告是否开启
	public boolean isSoundEffectsEnabled = true;  			// 是否开启自定义声音 


	/** ad image */
	private ImageView adImageView = null;  					// 广告展示imageview
	/**
	 * Player mode handed to MediaPlayerOptions; play() sets it to 2 before each reinitialisation.
	 */
	private int mVideoMode = 1;
	public PPTVADView(Context context, PPTVVideoViewManager videoViewManager,PPTVViewListener listener, PPTVView pptvVideoView) {
		super(context, null);
		this.mContext = context;
		this.mVideoViewManager = videoViewManager;
		this.pptvViewListener = listener;
		this.pptvView = pptvVideoView;
		// The image view belongs to the PPTVView returned by the manager, so image ads draw there;
		// videoViewManager must not be null here.
		this.adImageView = videoViewManager.getPPTVVideoView().adImageView;
		// Copies the reference to the manager view's PPTVPlayerItem, so getAdParam sees later
		// changes made to that same object.
		initVideoData();

		if (adImageView != null) {
			adImageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					clickToDetail();
				}
			});
		}
	}
	
	/**
	 * 获取广告参数列表
	 * @param adType
	 * @return
	 */
	private AdParam getAdParam(String adType) {
		String vid = mVideoData.mVid;
		String vvid = mVideoViewManager.s_vvid;
		String cataId = mVideoViewManager.s_cataId;
		// Every ad type gets the fixed 30-minute total time (30*60*1000 = 1,800,000 ms) along with
		// the manager's vvid, cataId and sid.
		AdParam adParam = new AdParam(adType, vvid, vid, cataId, DETAIL_LIVE_TOTALTIME);
			adParam.setSid(mVideoViewManager.s_sid);
			// localPlay is set only when mRefer's path names a file that exists on the device.
			Uri uri = (mVideoData.mRefer != null) ? Uri.parse(mVideoData.mRefer) : null;
			if(uri != null && new File(uri.getPath()).exists())
				adParam.localPlay = true;
			return adParam;
	}
	
	/** 获取播放器标识 */
	private String getPlayerNum() {
		return (this != null) ? String.valueOf(hashCode()) : "-1";
	}
	/** 重置广告状态 */
	private void resetAd() {
		adFinish = false;
		adPause = false;
		isPlayAd = true; 
	}
	
	/**
	 * Each ad URL gets a new player: the old one is stopped and released, then it is initialised
	 * in mode 2, this view is registered as listener, pptvView's ad volume is applied and async
	 * preparation begins; onPrepared later calls startAd.
	 */
	private void play(String url) {
		if(pptvView != null) {
			mVideoMode = 2;
			super.stop(false);
			super.release();
			MediaPlayer.MediaPlayerOptions mediaPlayerOptions = new MediaPlayer.MediaPlayerOptions();
			mediaPlayerOptions.mediaPlayerMode = mVideoMode;
			super.initialize(mediaPlayerOptions);			
			super.setListener(this);
			super.setVolume(pptvView.adVolume);
			super.setDataSource(url, MediaPlayer.VOD_HIGH_CACHE);
			super.prepareAsync();
			super.setVideoScalingMode(pptvView.adScaleType);
		} else {
			LogUtils.error("PPTVADView ="+ getPlayerNum() + ",pptvView = null");
		}
	}
	
	/** click detail */
	public void clickToDetail() {
		LogUtils.error("PPTVADView ="+ getPlayerNum() + ",clickToDetail");
		if (!isPlayAd || adFinish || mAdController== null) return;
		mAdController.clickToDetail();
	}
	
	/** click skip */
	public void clickToSkip() {
		LogUtils.error("PPTVADView ="+ getPlayerNum() + ",clickToSkip");
		if (!isPlayAd || adFinish || mAdController == null) return;		
		// The controller is told the ad finished with true before adFinish is set, so a second
		// skip returns at the guard above.
		mAdController.onAdFinished(true);
		adFinish = true;		
	}
	
	public boolean getEnableAd() {
		return isPlayAd;
	}

	@Override
	public void OnSeekComplete() {
	}
	/** play state*/
	public int getPlayState() {
		return mPlayState;
	}	
	public BasePlayerStatusListener getPlayStatusListener() {
		return mStatusListener;
	}
	/** video TYPE */
	public int getPlayType() {
		return mVideoViewManager.s_playType.getValue();
	} 
	public boolean isAdFinish() {
		// With ads disabled this reports finished even while adFinish is still false.
		if (!isPlayAd)  {
			return true;
		}
		return adFinish;
	} 
	public boolean isAdPlaying() {
		return isPlayAd && !adFinish;
	}
	
	public void initVideoData() {
		if(mVideoViewManager != null) {
			mVideoData = mVideoViewManager.getPPTVVideoView().mVideoData;
		}
	}
	@Override
	public void onBufferingUpdate(int percent) {
	}
	
	@Override
	public void onCompletion() {
		// Only records the finished state and logs the controller's index and count; the
		// controller itself is not notified here.
		int pos = getCurrentPosition();
		int duration = getDuration();
		mPlayState = BasePlayerStatusListener.STATUS_PLAY_FINISH;
		LogUtils.error("PPTVADView ="+ getPlayerNum() + ",onCompletion: pos="+pos+", duration="+duration);
		
		if (mAdController != null) {	
			int adIndex = mAdController.getAdIndex();
			int adCount = mAdController.getAdCount();
			LogUtils.error("PPTVADView ="+ getPlayerNum() + ",AdIndex="+adIndex+", AdCount="+adCount);
		}
	}

	@Override
	public void onError(int what, int extra) {
		LogUtils.error("PPTVADView ="+ getPlayerNum() + ",onError: what="+what+", extra="+extra);
		mPlayState = BasePlayerStatusListener.STATUS_PLAY_FINISH;
		if (mAdController != null) {
			// A playback error reaches the controller through onAdPlayed, the same call used when
			// an ad has played.
			mAdController.onAdPlayed();
		} 
	}

	@Override
	public void onInfo(int what, int extra) {
		// 401: 缓冲开始, 402: 缓冲结束
		if(what == MediaPlayer.INFO_BUFFERING_START) {
			if (mAdController != null) {
				mAdController.onAdBuffering(true);
			}
		} else if(what == MediaPlayer.INFO_BUFFERING_END) {
			if (mAdController != null) {
				mAdController.onAdBuffering(false);
			}
		}
		if(what == MediaPlayer.INFO_GOT_FIRST_KEY_FRAME) {
			LogUtils.error("INFO_GOT_FIRST_KEY_FRAME");
		}
	}
	@Override 
	public void onPrepared() { 
		mPlayState = BasePlayerStatusListener.STATUS_PLAY_PREPARED;
		LogUtils.error("PPTVADView ="+ getPlayerNum()+",onPrepared: mPlayState="+mPlayState );
		LogUtils.error("PPTVADView ="+ getPlayerNum());
		startAd();
	}

	@Override
	public void onVideoSizeChanged(int width, int height) {
		LogUtils.error("PPTVADView ="+ getPlayerNum() + ",onVideoSizeChanged: width=" + width + ", height="+height);
		if (isAdPlaying() && mAdController != null) {
			mAdController.onAdSizeChanged(width, height);
		}
	}

	public void pauseAd() {
		// Returns in the unprepared (-1), finished (5) and stopped (10) states listed on
		// mPlayState; otherwise the controller is told before the player pauses.
		if( (mPlayState == -1) || (mPlayState == 5) || 
				(mPlayState == 10) ) return;
		adPause = true;
		LogUtils.error("PPTVADView ="+ getPlayerNum() + ",pauseAd");
		if (mAdController != null) {
			mAdController.onAdPaused();
		}
		mPlayState = BasePlayerStatusListener.STATUS_PLAY_PAUSE;
		super.pause();
		
	}
	
	public void playAdDetail() {
		LogUtils.error("PPTVADView ="+ getPlayerNum() + ", playAdDetail");
		clickToDetail();
	}
	
	public void playPauseAd(IAdPlayController pauseAdController) {
		AdParam param = getAdParam(VendorAdUtil.Vast.VAST_PAUSE_AD);
		if (param == null) return;
		// The controller is reused once created; a pause ad uses the caller's IAdPlayController
		// instead of adPlayController, and the ad flags are not reset.
		if (mAdController == null) {
			mAdController = new VastAdController(mContext, mVideoViewManager.getPPTVVideoView(), mVideoViewManager);
			mAdController.setPlayStatusListener(mStatusListener);
		}
		mAdController.loadVastAd(param, pauseAdController);
	}

	public boolean playPlayerAd() {
		LogUtils.error("PPTVADView ="+ getPlayerNum() + ",playPlayerAd");
		AdParam param = getAdParam(VendorAdUtil.Vast.VAST_PREROLL_AD);
		if(param != null) {
			if (mAdController == null) {
				mAdController = new VastAdController(mContext, mVideoViewManager.getPPTVVideoView(), mVideoViewManager);
				mAdController.setPlayStatusListener(mStatusListener);
			}
			// Clears the flags a previous ad left behind, which would otherwise make the click
			// handlers and isAdFinish treat the new preroll as finished.
			resetAd();
			mAdController.loadVastAd(param, adPlayController);
		} else {
			LogUtils.error("PPTVADView ="+ getPlayerNum() + ",getAdParam is null");
			return false;
		}
		return true;
	}
	
	public void preparePlayImageAd (final Bitmap bitmap) {
		LogUtils.error("PPTVADView ="+ getPlayerNum() + ",preparePlayImageAd");
		if ((adImageView != null) && (mContext != null) ) {
			 // The view changes are posted through runOnUiThread, while adFinish is cleared at
			 // once, before the bitmap is shown.
			 mVideoViewManager.getPPTVVideoView().runOnUiThread(new Runnable() {
				    public void run() {
				    	adImageView.setVisibility(View.VISIBLE);
						adImageView.bringToFront();
						adImageView.setImageBitmap(bitmap);
						LogUtils.error("PPTVVideoView ="+ getPlayerNum() + ",adImageView setVisibility success");
				    }
				});
			
		}
		setAdFinish(false);
	}
	
	public void preparePlayVideoAd(String adUrl) {
		LogUtils.error("PPTVADView ="+ getPlayerNum() + ",preparePlayVideoAd: " + adUrl);
		// Hides any image ad before the video ad starts loading.
		if (adImageView != null)
			adImageView.setVisibility(View.GONE);
		setAdFinish(false);
		setAdUrl(adUrl);
	}
	
	public void resumeAd() {
		LogUtils.error("PPTVADView ="+ getPlayerNum() + ",resumeAd");
		if (mAdController != null) {
			adPause = false;
			mAdController.onAdResumed();
			super.start();
			mPlayState = BasePlayerStatusListener.STATUS_PLAY_START;
		}
		

	}
	
	public void setAdExist(boolean isExist) {
		// Only the no-ad case does anything: if mRefer is set, the listener is asked to play the
		// main video directly.
		if (isExist) return;
		if (mVideoData != null && mVideoData.mRefer != null) {
			LogUtils.error("PPTVADView ="+ getPlayerNum() + ", mPlayState="+mPlayState);
			if(pptvViewListener != null)
				pptvViewListener.pleasePlayVideo();
		}
	}
	
	public void setAdFinish(boolean flag) {
		adFinish = flag;
	}

	public void setAdScaleType(int scaleType) {
		super.setVideoScalingMode(scaleType);
	}
	
	public void setAdUrl(String strUrl) {
		LogUtils.error("PPTVADView ="+ getPlayerNum() + ",setAdUrl: " + strUrl);
		// A null or empty URL is ignored and mPlayState keeps its value.
		if (!TextUtils.isEmpty(strUrl)) {
			mPlayState = BasePlayerStatusListener.STATUS_PLAY_UNKNOWN;
			play(strUrl);
		} else {
			return;
		}
	}
	
	public void setEnableAd(boolean flag) {
		isPlayAd = flag;
	}
	
	public void setStatusListener(BasePlayerStatusListener listener) {
		mStatusListener = listener;
	}
	
	public void showVideoAdView() {
		if (adImageView != null)
			adImageView.setVisibility(View.GONE);		
	}

	@Override
	public void start() {
		LogUtils.error("PPTVADView ="+ getPlayerNum() + ",start: mPlayState="+mPlayState);
		// The body only logs and returns, so calls to start() never start the player; playback
		// starts in startAd and resumeAd through super.start().
		if (mPlayState == 7) {
			LogUtils.error("PPTVADView ="+ getPlayerNum() + ",skip for video");
			return;
		}
		if (!isPlayAd || adFinish) return;
		LogUtils.error("PPTVADView ="+ getPlayerNum() + ",skip for ad");
	}
	public void startAd() {
		LogUtils.error("PPTVADView ="+ getPlayerNum() + ",startAd");
		adPause = false;
		if (mAdController != null) {
			mAdController.onAdStarted();
		}

		if (mContext != null) {
			LogUtils.error("isAppOnForeground :" + mVideoViewManager.getPPTVVideoView().isAppOnForeground(mContext)
					+ ", isScreenOn=" + UtilMethod.isScreenOn(mContext) + ",isTopActivity ="+ mVideoViewManager.getPPTVVideoView().isTopActivity());
			// If the activity is not on top, the screen is off or the app is in the background,
			// the ad is paused right after onAdStarted and waits for resumeAd.
			if (!mVideoViewManager.getPPTVVideoView().isTopActivity()|| !UtilMethod.isScreenOn(mContext) 
								||!mVideoViewManager.getPPTVVideoView().isAppOnForeground(mContext)) {
				pauseAd();
			}else {
			mPlayState = BasePlayerStatusListener.STATUS_PLAY_START;
			super.start();
			}
		} 		
		
	}
	
	public void stop() {
		LogUtils.error("PPTVADView ="+ getPlayerNum() + ",stop");
		mPlayState = BasePlayerStatusListener.STATUS_PLAY_STOP;
		// Stops the player, turns ads back on and drops the controller, so the next playPlayerAd
		// or playPauseAd creates a new one.
		super.stop(true);
		setEnableAd(true);
		if (mAdController != null) {
			mAdController.stop();
			mAdController = null;
		}
		LogUtils.error("PPTVADView ="+ getPlayerNum() + ",super.stopPlayback");
	}
	public void uninit() {
		LogUtils.error("PPTVADView ="+ getPlayerNum() + ",unit");
		// stop() runs before release; mContext is then null, so a later startAd skips both the
		// foreground check and super.start(), and preparePlayImageAd shows nothing.
		stop();
		super.release();
		mContext = null;
	}
	
	/** ad complete listen */
	private IAdPlayController adPlayController 			= new IAdPlayController() {
		
		
		@Override
		public void isAdExist(boolean isExist) {
			setAdExist(isExist);
		}
		@Override
		public void onAdLast5Second()
		{
			if(pptvViewListener != null)
				pptvViewListener.onAdLast5Second();
		}
		
		@Override
		public void onAdStarted() {
			LogUtils.error("PPTVADView =" + getPlayerNum() + ",onAdStarted");
			if (mStatusListener != null) {
				mStatusListener.onAdStarted();
				// The first key frame is reported with 1 as soon as the ad starts.
				mStatusListener.onGetFirstKeyFrame(1);
			}
			/** p2p启动上报 */
			if (mVideoViewManager != null &&mVideoData != null && 
			    !TextUtils.isEmpty(mVideoData.mRefer) && (mVideoViewManager.s_playType == PlayType.LIVE)) {
				// For live playback with a non-empty mRefer, each ad start sends a POST to mRefer;
				// the response is only logged.
				LogUtils.error("PPTVADView HttpPost ="+mVideoData.mRefer);
				RequestParams params = new RequestParams();
				params.setUri(mVideoData.mRefer);
			
				SdkHttpUtils.request(HttpMethod.POST, params,new  SdkHttpUtils.ListenerJson(){
	
					@Override
					public void onFailure(String ex) {
						LogUtils.error("PPTVADView HttpPost onFailure" );
					}
	
					@Override
					public void onSuccess(String jsonStr) {
						LogUtils.error("PPTVADView HttpPost onSuccess" );
						
					}
					
				});
				
				// Set without waiting for the POST result.
				mVideoViewManager.s_isp2pStart = true;
			}
		}
		
		@Override
		public void onLastAdDownLoad() {
		}
		
		@Override
		public void onLastAdStarted() {
			LogUtils.error("PPTVADView =" + getPlayerNum() + ",onLastAdStarted");
		}
		
		@Override
		public void pleaseStartAd() {
			startAd();
		}
		
		@Override
		public void pleasePauseAd() {
			pauseAd();
		}
		
		
		@Override
		public void pleasePlayVideo() {
			if (adImageView != null) {
				adImageView.setVisibility(View.GONE);
			}
			// Ends ad playback for good: marks it finished and disables ads, then either stops the
			// player when there is no video address or asks the listener to play the main video.
			setAdFinish(true);
			setEnableAd(false);
			if ((mVideoData == null) || (mVideoData.mRefer == null)) {
				// This is the inherited stop(boolean), not stop(), so the controller and the ad
				// flags stay as they are.
				stop(false);// 停止mediaplayer
			} else {
				if(pptvViewListener != null) 
					pptvViewListener.pleasePlayVideo();
			}
		}
		
		@Override
		public void onFristAdDownLoad(long time) {
			if(mVideoViewManager != null) {
				if((mVideoViewManager.playCostHelper != null)) {
					// Records the first ad's download time for play-cost reporting.
					mVideoViewManager.playCostHelper.downloadFristAdTime = time;
				}
			}
		}
		
		/**
		 * 准备播放图片广告的接口
		 */
		@Override
		public void prepareToPlayImageAd(final Bitmap bitmap) { 
			// The inherited stop(false) halts any video ad before the bitmap is shown; the
			// controller is kept.
			stop(false);
			preparePlayImageAd(bitmap);
		}
		/**
		 * 准备播放视频广告的接口
		 */
		@Override
		public void prepareToPlayVideoAd(final String url) {
			preparePlayVideoAd(url);			
		}
	};

}
