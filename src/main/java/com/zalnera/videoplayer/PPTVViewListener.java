package com.zalnera.videoplayer;

/**
 * PPTVView对视频和广告子视图的调度
 */
public interface PPTVViewListener {

	/** 广告还剩5秒，正片可以先准备 */
	void onAdLast5Second();

	/** 广告结束(或没有广告)，播放正片 */
	void pleasePlayVideo();

	/** 正片播放前请求前贴片广告 */
	void pleaseRequestAd();
}
