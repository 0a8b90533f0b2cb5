/*
 * Callbacks covering an ad's life in order: loading the ad list, loading each ad's material by
 * index with a backup flag, then playback events such as start, pause, buffering, size change,
 * countdown, error and finish.
 */
package com.zalnera.videoplayer.Vast;

import java.util.ArrayList;

/**
 * 广告信息加载、素材下载和广告播放的状态
 */
public interface IAdPlayStatusListener {
    void onAdInfosLoading();

    void onAdInfosLoadSucceed(ArrayList<VastAdInfo> vastAdInfos);

    void onAdInfosLoadFailed();

    void onAdMaterialLoadSucceed(int index, boolean isBackup, VastAdInfo adInfo);

    void onAdMaterialLoadFail(int index, boolean isBackup, VastAdInfo adInfo);

    void onFristAdDownLoad(long adLoadEndTime);

    void onAdStarted();

    void onAdPaused();

    void onAdResumed();

    void onAdBuffering(boolean isBuffering);

    void onAdSizeChanged(int width, int height);

    void onTimesCountDown(int times, int adType);

    void onAdLast5Second();

    void onAdPlayed();

    void onAdError(int what, int extra);

    void onAdFinished(boolean playVideo);
}
