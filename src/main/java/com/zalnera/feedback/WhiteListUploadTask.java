/*
 * Timer task that makes its WhiteListManager send one automatic feedback report per run;
 * stopUpload also runs it directly on a plain thread for a final report.
 */
package com.zalnera.feedback;

import com.zalnera.videoplayer.utils.LogUtils;

import java.util.TimerTask;

public class WhiteListUploadTask extends TimerTask {

    private WhiteListManager whiteListManager;

    public WhiteListUploadTask(WhiteListManager whiteListManager){
        this.whiteListManager = whiteListManager;
    }

    @Override
    public void run() {
        LogUtils.error("WhiteListUploadTask UploadLogs");
        whiteListManager.uploadFeedBack();
    }
}
