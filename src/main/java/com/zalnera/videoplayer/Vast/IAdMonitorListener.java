/*
 * Three begin/end callback pairs, one each for the ad-info request, the material download and the
 * display, so each stage can be timed.
 */
package com.zalnera.videoplayer.Vast;

/**
 * 广告请求、素材下载和展示的计时点
 */
public interface IAdMonitorListener {
    void onReqeustAdInfoBegin();

    void onRequestAdInfoEnd();

    void onDownloadAdMaterialBegin();

    void onDownloadAdMaterialEnd();

    void onDisplayAdBegin();

    void onDisplayAdEnd();
}
