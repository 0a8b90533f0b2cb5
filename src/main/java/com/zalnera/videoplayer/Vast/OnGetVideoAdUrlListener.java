package com.zalnera.videoplayer.Vast;

/**
 * 视频广告的播放地址(本地缓存文件或远程地址)
 */
public interface OnGetVideoAdUrlListener {
    /**
     * Receivers must accept both local file paths and http urls.
     */
    void onGetVideoAdUrl(String url);
}
