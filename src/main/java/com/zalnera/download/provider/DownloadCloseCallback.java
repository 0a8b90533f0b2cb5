/*
 * Receives a close callback from MediaSDK for one download thread and only logs the reported state
 * with that thread's info control value and title.
 */
package com.zalnera.download.provider;

import com.zalnera.sdk.MediaSDK;
import com.zalnera.videoplayer.utils.LogUtils;

class DownloadCloseCallback implements MediaSDK.Download_Callback {
    final private DownloadThread thread;

    DownloadCloseCallback(DownloadThread thread) {
        this.thread = thread;
    }

    @Override
    public void invoke(long state) {
        LogUtils.error("download close call back == " + state + "  " + thread.mInfo.mControl + " " +  thread.mInfo.mTitle );
    }
}
