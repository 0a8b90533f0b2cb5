/*
 * Callbacks that tell the player view whether ads exist, which image or video ad to prepare, and
 * when to start, pause or hand over to the main video. They also report progress points such as
 * the last five seconds.
 */
package com.zalnera.videoplayer.Vast;

import android.graphics.Bitmap;

/**
 * 广告控制器对播放视图的要求
 */
public interface IAdPlayController {
    void isAdExist(boolean isExist);

    void prepareToPlayImageAd(Bitmap bitmap);

    void prepareToPlayVideoAd(String url);

    void pleaseStartAd();

    void pleasePauseAd();

    void pleasePlayVideo();

    void onAdStarted();

    void onAdLast5Second();

    void onLastAdStarted();

    void onLastAdDownLoad();

    void onFristAdDownLoad(long time);
}
