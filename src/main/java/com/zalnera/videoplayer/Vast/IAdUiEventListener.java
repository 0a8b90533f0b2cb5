/*
 * Callbacks for ad clicks, skips and the ad web view opening or closing.
 */
package com.zalnera.videoplayer.Vast;

/**
 * 广告界面上的用户操作
 */
public interface IAdUiEventListener {
    void onAdClick(VastAdInfo info, String adUrl);

    void onSkipAdClick(VastAdInfo info);

    void onAdWebViewShow();

    void onAdWebViewHidden();
}
