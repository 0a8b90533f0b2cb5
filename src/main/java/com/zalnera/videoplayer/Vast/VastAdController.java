/*
 * Runs a sequence of VAST video or image ads before a video or while it is paused. loadVastAd
 * stores the ad parameters and the player controller, records the seconds since the last ad, and
 * asks VastAdInfoManager to load ad infos with this object and onAdPlayMonitorListener as
 * listeners. The manager reports each material download by index into adMaterialIndexs. Playback
 * starts with the earliest successful material once every material before it has resolved. Each ad
 * that ends or fails leads to prepareToPlayNextAd until the manager has none left. onAdFinished
 * then resets the counters, stores the watch time and notifies the listener; most callbacks read
 * adParam, which only loadVastAd sets.
 */
package com.zalnera.videoplayer.Vast;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.zalnera.sdk.BipHelper;
import com.zalnera.videoplayer.BasePlayerStatusListener;
import com.zalnera.videoplayer.PPTVVideoView;
import com.zalnera.videoplayer.PPTVVideoViewManager;
import com.zalnera.videoplayer.statistics.AdLocation;
import com.zalnera.videoplayer.statistics.DACWatch;
import com.zalnera.videoplayer.utils.ConfigUtil;
import com.zalnera.videoplayer.utils.DeviceInfo;
import com.zalnera.videoplayer.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频广告的播放器的控制类 1.请求广告信息 2.根据请求回来的广告信息，控制和管理视频广告的初始化、广告视频的播放和广告顺序的播放等
 * 
 */
public class VastAdController implements IAdPlayStatusListener, IAdUiEventListener {
	private Context mContext;
	private BasePlayerStatusListener mPlayStatusListener = null;
	private PPTVVideoView videoView;
	private ArrayList<VastAdInfo> vastAdInfos;
	/**
	 * Index of the ad being shown, -1 before the first ad and after onAdFinished; prepareToPlayAd
	 * increments it once per ad it attempts.
	 */
	private volatile int mCurrentAdIndex = -1;
	/**
	 * Index of the ad whose play time was last handed to the manager, so that onAdStarted counts
	 * each index at most once.
	 */
	private volatile int mCountTimes = -1;
	private boolean mAdWebViewShow = false;
	private static final int UNKNOWN = 0;
	private static final int MATERIAL_SUCCESS = 1;
	private static final int MATERIAL_FAIL = 2;
	/**
	 * One download state (UNKNOWN, MATERIAL_SUCCESS or MATERIAL_FAIL) per loaded ad info, indexed
	 * by the index that the material callbacks pass in.
	 */
	private volatile int[] adMaterialIndexs;
	private IAdPlayController videoViewContoller;
	private AdParam adParam;
	private VastAdInfo currentAdInfo = null;
	private VastAdInfoManager manager;
	private DACWatch mDownloadAdMaterial; // 下载广告素材
	private DACWatch mDisplayAd; // 展示广告

	/**
	 * The view manager is passed straight to VastAdInfoManager; adParam and the controller stay
	 * null until loadVastAd.
	 */
	public VastAdController(Context context, PPTVVideoView videoView, PPTVVideoViewManager mVideoViewManager) {
		this.mContext = context;
		this.videoView = videoView;
		manager = new VastAdInfoManager(mVideoViewManager);
	}

	/**
	 * Hands the ad's full declared duration to the manager.
	 */
	private void countPlayTime(VastAdInfo adInfo) {
		manager.countPlayTime(adInfo, adInfo.duration);
	}

	/**
	 * Returns the first click-through URL, or null when there is none or it is empty, and also
	 * null whenever clickTrackings is null. With sendMonitor true, each distinct tracking URL is
	 * sent once, keeping the first occurrence; for trackings [a, b, a], a then b are sent.
	 */
	private String getAdWebUrl(VastAdInfo adInfo, boolean sendMonitor) {

		if (adInfo == null || adInfo.clickTrackings == null) {
			return null;
		}

		String url = null;
		List<VastAdInfo.InLine.Creative.Linear.ClickThrough> videoClicks = adInfo.videoClicks;
		if (videoClicks != null && !videoClicks.isEmpty()) {
			url = videoClicks.get(0).getClickThroughUrl();
		}
		List<VastAdInfo.InLine.Creative.Linear.ClickTracking> listClicks = new ArrayList<VastAdInfo.InLine.Creative.Linear.ClickTracking>();
		boolean isexit = false;
		for (int i = 0; i < adInfo.clickTrackings.size(); i++) {
			isexit = false;
			VastAdInfo.InLine.Creative.Linear.ClickTracking item = adInfo.clickTrackings.get(i);
			String tempurl = item.getClickTrackingUrl();
			for (int j = 0; j < listClicks.size(); j++) {
				if (listClicks.get(j).getClickTrackingUrl().equals(tempurl)) {
					isexit = true;
					break;
				}
			}
			if (!isexit) {
				listClicks.add(item);
			}

		}

		if (listClicks != null && !listClicks.isEmpty()) {
			for (int n = 0; n < listClicks.size(); n++) {

				if (adInfo != null) {
					String clickurl = listClicks.get(n).getClickTrackingUrl();
					if (sendMonitor) {
						SendMonitorRequest.sendMonitor(mContext, clickurl, adInfo.sdkMonitor, true);
					}
				}
			}
		}
		if (url != null && !url.equalsIgnoreCase("")) {
			return url;
		} else {
			return null;
		}
	}

	/**
	 * Seconds between now and the stored watch time for a preroll or pause ad; any other ad id
	 * leaves lastWatchTime at 0. For a stored 1000 and a current 1060, the result is 60.
	 */
	private long getDurationSinceLastAd() {
		long current = System.currentTimeMillis() / 1000;
		long lastWatchTime = 0;
		if (adParam.getAdId().equals(VendorAdUtil.Vast.VAST_PREROLL_AD)) {
			lastWatchTime = ConfigUtil.getLastAdWatchTime(mContext, "PLAYER_LAST_AD_WATCHTIME");
		} else if (adParam.getAdId().equals(VendorAdUtil.Vast.VAST_PAUSE_AD)) {
			lastWatchTime = ConfigUtil.getLastAdWatchTime(mContext, "PAUSE_LAST_AD_WATCHTIME");
		}
		return current - lastWatchTime;
	}

	/**
	 * Resolves the URL on a new thread and calls the listener on that worker thread, so callers
	 * must post UI work themselves. When the local copy matches the remote file, the URL is
	 * rebuilt from the text after the last slash, so ".../clip.mp4" becomes the local URI for
	 * "clip.mp4".
	 */
	private void getVideoAdUrl(final VastAdInfo adInfo, final OnGetVideoAdUrlListener onGetVideoAdUrlListener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String currentAdUri = adInfo.currentMediaFile.getUrl();
				if (AdUtils.compareLocalFileToRemote(currentAdUri)) {
					String fileName = currentAdUri.substring(currentAdUri.lastIndexOf("/") + 1);
					currentAdUri = AdUtils.getAdUriStr(fileName);
				}
				onGetVideoAdUrlListener.onGetVideoAdUrl(currentAdUri);
			}
		}).start();
	}

	private void prepareToPlayAd(VastAdInfo adInfo) {
		LogUtils.error("VastAdController prepareToPlayAd");
		// Incremented before any check, so ads whose file did not download still advance the
		// index.
		mCurrentAdIndex++;
		if (adInfo.isFileDownSuc) {

			if (videoViewContoller != null) {
				videoViewContoller.isAdExist(adInfo.isFileDownSuc);
				// The controller is told when the ad being prepared is the last one the manager
				// counts.
				if (mCurrentAdIndex == manager.getAdCount() - 1) {
					videoViewContoller.onLastAdStarted();
				}
			}
			if (mPlayStatusListener != null && VendorAdUtil.Vast.VAST_PREROLL_AD.equals(adParam.getAdId())) {
				// Passing false only checks for a link and sends no click tracking; that is sent
				// by clickToDetail.
				String adUrl = getAdWebUrl(adInfo, false); // 根据广告参数判断当前广告是否支持点击跳转到详情
				if (adUrl != null) {
					mPlayStatusListener.onAdHasLink(true);
				} else {
					mPlayStatusListener.onAdHasLink(false);
				}
			}
			if (adInfo.playMode == VastAdInfo.PlayMode.IMAGE) {
				prepareToPlayImageAd(adInfo);
			} else if (adInfo.playMode == VastAdInfo.PlayMode.VIDEO) {
				prepareToPlayVideoAd(adInfo);
			}
		} else {
			// Without a downloaded file, nothing plays here. Only once the index reaches the last
			// ad is the controller asked to start the main video.
			if (mCurrentAdIndex >= manager.getAdCount() - 1) {
				if (videoViewContoller != null) {
					videoViewContoller.pleasePlayVideo();
				}
			}
		}

	}

	/**
	 * If the image cannot be loaded, its file is removed, display timing stops and onAdPlayed
	 * moves on to the next ad on the UI thread. Play time is counted only when the image was
	 * handed over or no controller is set.
	 */
	private void prepareToPlayImageAd(VastAdInfo adInfo) {
		if (videoViewContoller != null) {
			String uri = adInfo.currentMediaFile.getUrl();
			Bitmap loadImgFromSdcard = AdUtils.loadImgFromSdcard(mContext, uri);
			if (loadImgFromSdcard == null) {
				// 图片素材加载失败，删除广告文件，继续播放下一个广告
				AdUtils.removeAdFile(uri);
				onAdPlayMonitorListener.onDisplayAdEnd();
				this.onAdPlayed();
				return;
			} else {
				videoViewContoller.prepareToPlayImageAd(loadImgFromSdcard);
			}
		}
		countPlayTime(adInfo);
	}

	private void prepareToPlayNextAd() {
		// A null result means no ads remain, so the display timer stops and the run ends with the
		// main video allowed to play.
		currentAdInfo = manager.getNextAvailableVastAdInfo();
		if (currentAdInfo != null) {
			prepareToPlayAd(currentAdInfo);
		} else {
			onAdPlayMonitorListener.onDisplayAdEnd(); // 展示广告结束
			this.onAdFinished(true);
		}
	}

	/**
	 * The URL arrives on the worker thread from getVideoAdUrl, so the view calls are posted back
	 * to the UI thread.
	 */
	private void prepareToPlayVideoAd(final VastAdInfo adInfo) {
		getVideoAdUrl(adInfo, new OnGetVideoAdUrlListener() {
			@Override
			public void onGetVideoAdUrl(final String url) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						if (videoViewContoller != null) {
							videoViewContoller.prepareToPlayVideoAd(url);
						}
						videoView.showVideoAdView();
					}

				});
			}
		});
	}

	/**
	 * Passed to the manager in loadVastAd. Each Begin callback creates a fresh DACWatch, and each
	 * End callback stops it only if a Begin has run.
	 */
	private IAdMonitorListener onAdPlayMonitorListener = new IAdMonitorListener() {
		@Override
		public void onDisplayAdBegin() {
			mDisplayAd = new DACWatch();
			mDisplayAd.start();
		}

		@Override
		public void onDisplayAdEnd() {

			if (mDisplayAd != null)
				mDisplayAd.stop(true);

		}

		@Override
		public void onDownloadAdMaterialBegin() {
			LogUtils.debug("WHAT_DOWNLOAD_AD_MATERIAL_BEGIN");
			mDownloadAdMaterial = new DACWatch();
			mDownloadAdMaterial.start();

		}

		@Override
		public void onDownloadAdMaterialEnd() {
			LogUtils.debug("WHAT_DOWNLOAD_AD_MATERIAL_END");

			if (mDownloadAdMaterial != null)
				mDownloadAdMaterial.stop(true);
		}

		@Override
		public void onReqeustAdInfoBegin() {
			LogUtils.error("WHAT_REQUEST_ADINFO_BEGIN");
			// Request timing is written into the view manager's playCostHelper only when that
			// helper exists.
			if (videoView.getmVideoViewManager().playCostHelper != null) {
				videoView.getmVideoViewManager().playCostHelper.requestAdStartTime = System.currentTimeMillis();
			}

		}

		@Override
		public void onRequestAdInfoEnd() {
			LogUtils.error("WHAT_REQUEST_ADINFO_END");
			if (videoView.getmVideoViewManager().playCostHelper != null) {
				videoView.getmVideoViewManager().playCostHelper.requestAdEndTime = System.currentTimeMillis();
			}
		}
	};

	/**
	 * The runnable is dropped when no context was given.
	 */
	private void runOnUiThread(Runnable runnable) {
		if (mContext != null) {

			videoView.runOnUiThread(runnable);
		}
	}

	/**
	 * Stores the current time in seconds under the same keys that getDurationSinceLastAd reads.
	 */
	private void setLastAdWatchTime() {
		long current = System.currentTimeMillis() / 1000;
		if (adParam.getAdId().equals(VendorAdUtil.Vast.VAST_PREROLL_AD)) {
			ConfigUtil.putLastAdWatchTime(mContext, "PLAYER_LAST_AD_WATCHTIME", current);
		} else if (adParam.getAdId().equals(VendorAdUtil.Vast.VAST_PAUSE_AD)) {
			ConfigUtil.putLastAdWatchTime(mContext, "PAUSE_LAST_AD_WATCHTIME", current);
		}
	}

	public void clickToDetail() {
		// Passing true sends the click tracking monitors before the click is forwarded.
		onAdClick(currentAdInfo, getAdWebUrl(currentAdInfo, true));
	}

	public void clickToSkip() {
		// Stops display timing before the skip is forwarded.
		if (onAdPlayMonitorListener != null)
			onAdPlayMonitorListener.onDisplayAdEnd();

		onSkipAdClick(currentAdInfo);
	}


	public int getAdCount() {
		return manager.getAdCount();
	}

	public int getAdIndex() {
		return mCurrentAdIndex;
	}

	/**
	 * The log type depends on isError. The position id is always the preroll constant, whatever
	 * adParam holds, and vvid is set only when adParam is not null.
	 */
	protected BaseBipLog getBaseBipData(boolean isError, AdParam adParam) {

		BaseBipLog buffLog = null;
		if (!isError) {
			buffLog = new AdPlayLog();
		} else {
			buffLog = new AdErrorLog();
		}
		String uid = CookieUtils.getCookieByKey(mContext, "http://adserver.example/delivery/vast/3.0draft/", "aduid");
		buffLog.setAdUid(uid);
		if (adParam != null) {
			buffLog.setVvid(adParam.getVvid());
		}

		String plt = BipHelper.s_appplt;
		buffLog.setPlatform(plt);
		buffLog.setPositionId(AdPosition.VAST_PREROLL_AD);
		String osv = Build.VERSION.RELEASE;
		buffLog.setOsv(osv);

		String appVersion = DeviceInfo.getAppVersionName(mContext);
		buffLog.setVer(appVersion);
		buffLog.setMake(Build.MANUFACTURER);
		String areaCode = AdLocation.getinstance().getCityCode();
		buffLog.setAreaCode(areaCode);

		return buffLog;
	}

	public void loadVastAd(AdParam adParam, IAdPlayController videoViewContoller) {
		this.videoViewContoller = videoViewContoller;
		// adParam must be assigned first because getDurationSinceLastAd reads its ad id.
		this.adParam = adParam;
		this.adParam.setWatchTimeSinceLastAd(getDurationSinceLastAd());
		manager.loadVastAdInfo(mContext, adParam, this, onAdPlayMonitorListener);
	}

	@Override
	public void onAdBuffering(boolean isBuffering) {

	}

	@Override
	public void onAdClick(VastAdInfo info, String adUrl) {
		if (mPlayStatusListener == null || adParam == null)
			return;

		LogUtils.error("onAdClick info.getId =" + adParam.getAdId());
		// Preroll clicks are forwarded with type 1 and pause clicks with type 2; other ad ids are
		// ignored.
		if (VendorAdUtil.Vast.VAST_PREROLL_AD.equals(adParam.getAdId())) {
			mPlayStatusListener.onAdClick(adUrl, 1);
		} else if (VendorAdUtil.Vast.VAST_PAUSE_AD.equals(adParam.getAdId())) {
			mPlayStatusListener.onAdClick(adUrl, 2); // PausedAD
		}
	}

	@Override
	public void onAdError(int what, int extra) {
		Log.e("pptv_sdk", "onAdError: what=" + what + ", extra=" + extra);
		if (mPlayStatusListener != null) {
			mPlayStatusListener.onAdError(what, extra);
		}
		// A playback error moves straight on to the next available ad.
		prepareToPlayNextAd();
	}

	@Override
	public void onAdFinished(final boolean playVideo) {
		LogUtils.error("onAdFinished");
		// The counters reset on the calling thread, while the watch time, teardown and
		// notifications run on the UI thread. A playVideo of false keeps a preroll from starting
		// the main video.
		mCurrentAdIndex = -1;
		mCountTimes = -1;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setLastAdWatchTime();
				manager.destroyAd();
				if (adParam.getAdId().equals(VendorAdUtil.Vast.VAST_PREROLL_AD)) {
					if (mPlayStatusListener != null) {
						mPlayStatusListener.onAdFinished();
					}
					if (videoViewContoller != null && playVideo) {
						videoViewContoller.pleasePlayVideo();
					}
				} else if (adParam.getAdId().equals(VendorAdUtil.Vast.VAST_PAUSE_AD)) {
					if (mPlayStatusListener != null) {
						mPlayStatusListener.onPauseAdFinished();
					}
				}

			}
		});

	}

	@Override
	public void onAdInfosLoadFailed() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (videoViewContoller != null) {
					// A load failure only tells the controller that there is no ad; no finish
					// callback is sent.
					videoViewContoller.isAdExist(false);
				}
			}
		});
	}

	@Override
	public void onAdInfosLoadSucceed(ArrayList<VastAdInfo> vastAdInfos) {
		LogUtils.info("jsmith condition onAdInfosLoadSuccess => 广告信息加载完成");
		this.vastAdInfos = vastAdInfos;
		// 每个素材都初始化为未下载的状态
		adMaterialIndexs = new int[this.vastAdInfos.size()];
		for (int i = 0; i < adMaterialIndexs.length; i++) {
			adMaterialIndexs[i] = UNKNOWN;
		}
	}

	@Override
	public void onAdInfosLoading() {
		if (mPlayStatusListener != null) {
			mPlayStatusListener.onAdLoading();
		}
	}

	@Override
	public void onAdLast5Second() {
		if (videoViewContoller != null) {
			videoViewContoller.onAdLast5Second();
		}
	}

	@Override
	public void onAdMaterialLoadFail(final int index, final boolean isBackup, VastAdInfo adInfo) {
		LogUtils.error("onAdMaterialLoadFail: index=" + index + ", isBackupAd=" + isBackup);
		if (adInfo != null && adInfo.currentMediaFile != null) {
			LogUtils.info("mlee onAdMaterialLoadFail index:" + index + "isBackupAd:" + isBackup + " url:" + adInfo.currentMediaFile.getUrl());
		}
		if (videoViewContoller != null) {
			// Reaching the last index tells the controller that the last download has been
			// resolved.
			if (index == adMaterialIndexs.length - 1) {
				videoViewContoller.onLastAdDownLoad();
			}
		}

		if (adMaterialIndexs != null) {
			adMaterialIndexs[index] = MATERIAL_FAIL;
		}
		// The run ends only when every entry has failed; with states [FAIL, FAIL, UNKNOWN], count
		// is 2 of 3 and the run keeps waiting.
		int count = 0;
		for (int i = 0; i < adMaterialIndexs.length; i++) {
			if (adMaterialIndexs[i] == MATERIAL_FAIL) {
				count++;
			}
		}
		if (count == adMaterialIndexs.length) {
			// 全部广告缓存失败，调用展示结束的方法

			onAdPlayMonitorListener.onDisplayAdEnd();
			this.onAdFinished(true);

		}

	}

	@Override
	public void onAdMaterialLoadSucceed(final int index, final boolean isBackup, final VastAdInfo adinfo) {
		LogUtils.error("onAdMaterialLoadSucceed: index=" + index + ", isBackupAd:" + isBackup + ", url=" + adinfo.currentMediaFile.getUrl() + ", adMaterialIndexs.length=" + adMaterialIndexs.length);
		if (videoViewContoller != null)
			if (index == adMaterialIndexs.length - 1) {
				videoViewContoller.onLastAdDownLoad();
			}

		String tempString = "";
		int i = 0;
		// Builds a space-separated dump of the states before this update, for logging only.
		for (; i < adMaterialIndexs.length; i++) {
			tempString = tempString + adMaterialIndexs[i] + " ";
		}
		LogUtils.error("adMaterialIndexs: " + tempString);
		if (adMaterialIndexs != null) {
			adMaterialIndexs[index] = MATERIAL_SUCCESS;
		}
		// Playback starts only if this index is the first success and all earlier entries have
		// failed. For [FAIL, SUCCESS, UNKNOWN] with index 1, entry 0 is skipped and entry 1
		// matches, so the ad starts. For [UNKNOWN, FAIL, SUCCESS] it returns at entry 0. Successes
		// after the started ad return here, so later ads come only through prepareToPlayNextAd.
		for (i = 0; i < adMaterialIndexs.length; i++) {
			if (adMaterialIndexs[i] == UNKNOWN) { // 前面还有未下载完成的广告素材，暂不开始播放
				return;
			} else if (adMaterialIndexs[i] != MATERIAL_SUCCESS) { // 下载失败的素材跳过
				continue;
			} else {
				if (i != index) {
					return;
				}
				break;
			}
		}
		if (videoViewContoller != null) {
			videoViewContoller.onAdStarted();
		}

		currentAdInfo = adinfo;

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 暂停广告只在播放器处于暂停状态(8)时播放
				if (adParam.getAdId().equals(VendorAdUtil.Vast.VAST_PAUSE_AD) && videoView.getmPlayState() != BasePlayerStatusListener.STATUS_PLAY_PAUSE) {
					return;
				}
				prepareToPlayAd(adinfo);
			}
		});

	}

	@Override
	public void onAdPaused() {
		// The pause flag in the manager is also set by onAdStarted and onBuffering.
		manager.setAdPause(true);
	}

	@Override
	public void onAdPlayed() {
		LogUtils.error("onAdPlayed");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				prepareToPlayNextAd();
			}
		});

	}

	@Override
	public void onAdResumed() {
		LogUtils.error("onAdResumed: mCountTimes=" + mCountTimes + ", mCurrentAdIndex=" + mCurrentAdIndex);
		manager.setAdPause(false);
	}


	@Override
	public void onAdSizeChanged(int width, int height) {
		if (mPlayStatusListener != null) {
			mPlayStatusListener.onAdSizeChanged(width, height);
		}
	}

	@Override
	public void onAdStarted() {
		LogUtils.error("onAdStarted: mCountTimes=" + mCountTimes + ", mCurrentAdIndex=" + mCurrentAdIndex);
		// The first start of an index counts the full play time. A start after a pause counts it
		// only when the manager reports no time left. For example, index 0 with mCountTimes -1 is
		// counted and records 0, and a second start at index 0 returns.
		if (!manager.getAdPause()){
			manager.setAdPause(false);
			if (mCountTimes == mCurrentAdIndex) {
				LogUtils.error("mCountTimes==mCurrentAdIndex==" + mCountTimes);
				return;
			} else {
				countPlayTime(currentAdInfo);
				mCountTimes = mCurrentAdIndex;
			}
		} else {
			LogUtils.error("adResume");
			manager.setAdPause(false);
			if (mCountTimes == mCurrentAdIndex) {
				LogUtils.error("adResume: mCountTimes==mCurrentAdIndex==" + mCountTimes);
				return;
			} else {
				mCountTimes = mCurrentAdIndex;
				long counttime = manager.getCurrentAdLeftTime();
				if (counttime == 0) {
					LogUtils.error("getCurrentAdLeftTime() == 0");
					countPlayTime(currentAdInfo);
				}
			}
		}

	}

	@Override
	public void onAdWebViewHidden() {
		// Hiding the detail web view resumes a current ad; showing it in onAdWebViewShow pauses
		// it.
		mAdWebViewShow = false;
		if (currentAdInfo != null && videoViewContoller != null) {
			videoViewContoller.pleaseStartAd();
		}
		if (mPlayStatusListener != null) {
			mPlayStatusListener.onAdWebViewVisibleChanged(View.GONE);
		}
	}

	@Override
	public void onAdWebViewShow() {
		mAdWebViewShow = true;
		if (currentAdInfo != null && videoViewContoller != null) {
			videoViewContoller.pleasePauseAd();
		}
		if (mPlayStatusListener != null) {
			mPlayStatusListener.onAdWebViewVisibleChanged(View.VISIBLE);
		}
	}

	public void onBuffering(boolean isBuffering) {
		// Buffering is reported to the manager through the same pause flag that onAdPaused sets.
		manager.setAdPause(isBuffering);
	}

	@Override
	public void onFristAdDownLoad(long adLoadEndTime) {
		
		if (videoViewContoller != null) {
			videoViewContoller.onFristAdDownLoad(adLoadEndTime);
		}
	}

	@Override
	public void onSkipAdClick(VastAdInfo info) {

	}

	@Override
	public void onTimesCountDown(int times, int adType) {
		// The countdown reaches the listener only for preroll ads.
		if (mPlayStatusListener == null || adParam == null) {
			return;
		}
		if (VendorAdUtil.Vast.VAST_PREROLL_AD.equals(adParam.getAdId())) {
			mPlayStatusListener.onAdCountDown(times);
		}
	}

	public void playBackupAd() {
		// Falls back to the next available ad when the manager has no backup ad.
		currentAdInfo = manager.getBackupAdInfo();
		if (currentAdInfo != null) {
			prepareToPlayAd(currentAdInfo);
		} else {
			prepareToPlayNextAd();
		}
	}

	public void setPlayStatusListener(BasePlayerStatusListener listener) {
		mPlayStatusListener = listener;
	}

	public void stop() {
		// Stops through the manager only; the counters and material states are left as they are.
		manager.stop();
		
	}
}
